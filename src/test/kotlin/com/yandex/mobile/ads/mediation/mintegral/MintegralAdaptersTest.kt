/*
 * Runs the four Mintegral adapters under Robolectric and checks the event strings Host records for
 * each load, show, click, reward or bidder token. Each test gets a fresh Activity and Host, and
 * every call in a test appends to one event list, so assertions read events in call order. Two
 * pieces of process-wide state are involved: the standin.nofill system property, which turns loads
 * of the ids it lists into no-fill and is cleared after each test, and the SDK consent status.
 * Failing inputs are made by adding keys to, or removing keys from, the shared server-extras maps.
 */
package com.yandex.mobile.ads.mediation.mintegral

import android.app.Activity
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.yandex.mobile.ads.mediation.banner.MintegralBannerAdapter
import com.yandex.mobile.ads.mediation.interstitial.MintegralInterstitialAdapter
import com.yandex.mobile.ads.mediation.nativeads.MintegralNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.MintegralRewardedAdapter
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MintegralAdaptersTest {

    /**
     * JUnit 4 creates a new instance for each test, so every test has its own set-up Activity and
     * a Host whose event list starts empty.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    /**
     * These extras are complete enough for every adapter to load. The invalid-parameter test
     * derives its failing cases by subtracting single keys from them.
     */
    private val server = mapOf(
        "app_id" to "app", "app_key" to "key", "placement_id" to "p", "ad_unit_id" to "7", "bid_response" to "bid"
    )
    /**
     * 320x50 is itself a served size, so the configurator keeps it unchanged, as
     * sizeIsTheLargestServedSizeThatFits shows.
     */
    private val bannerServer = server + mapOf("width" to "320", "height" to "50")

    @After
    fun tearDown() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun bannerLoadsItsView() {
        host.load(MintegralBannerAdapter(), serverExtras = bannerServer)
        assertEquals(listOf("loaded MBBannerView", "clicked"), host.events)
    }

    @Test
    fun interstitialLoadsAndShows() {
        host.load(MintegralInterstitialAdapter(), serverExtras = server)
        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), host.events)
    }

    @Test
    fun rewardedLoadsAndShowsWithTheReward() {
        host.load(MintegralRewardedAdapter(), serverExtras = server)
        assertEquals(
            listOf("loaded", "shown", "impression", "rewarded MediatedReward(amount=1, type=coins)", "dismissed"),
            host.events
        )
    }

    @Test
    fun nativeAdLoadsWithTheCampaignAssets() {
        host.load(MintegralNativeAdapter(), serverExtras = server)
        assertEquals(
            listOf(
                "loaded MediatedNativeAdAssets(title=App of unit 7, body=Bid bid, callToAction=Install, domain=null, " +
                    "sponsored=null, warning=null, age=null, price=null, rating=null, reviewCount=null, " +
                    "icon=MediatedNativeAdImage(url=https://cdn.example/7/icon.png, width=0, height=0, drawable=null), " +
                    "image=MediatedNativeAdImage(url=https://cdn.example/7/image.png, width=0, height=0, drawable=null), " +
                    "media=null)",
                "clicked"
            ),
            host.events
        )
    }

    @Test
    fun bidderTokensCarryTheBannerSizeOrNone() {
        // The three token requests land in order. events[0] is the sized banner token, events[1]
        // is the failure of the banner with no width or height, and events[2] is the rewarded
        // token. substringAfter turns "...size=320x50" into "320x50".
        MintegralBannerAdapter().loadBidderToken(activity, bannerServer, host)
        MintegralBannerAdapter().loadBidderToken(activity, server, host)
        MintegralRewardedAdapter().loadBidderToken(activity, server, host)
        assertEquals("token failed Invalid ad request parameters", host.events[1])
        assertEquals(listOf("320x50", "none"), listOf(host.events[0], host.events[2]).map { it.substringAfter("size=") })
    }

    @Test
    fun noFillReportsTheSdkMessageAsCodeOne() {
        System.setProperty("standin.nofill", "7")
        // Every adapter is given ad unit 7, which the property marks as no fill. So all four loads
        // fail with code 1 and the SDK's own message.
        host.load(MintegralBannerAdapter(), serverExtras = bannerServer)
        host.load(MintegralInterstitialAdapter(), serverExtras = server)
        host.load(MintegralRewardedAdapter(), serverExtras = server)
        host.load(MintegralNativeAdapter(), serverExtras = server)
        assertEquals(List(4) { "failed 1 No ads available" }, host.events)
    }

    @Test
    fun missingIdBidOrFittingSizeIsInvalidParameters() {
        // A lambda rather than a list, so each round gets new adapter instances. The eight
        // failures are four loads without ad_unit_id, three without bid_response (the interstitial
        // is left out), and one banner whose 300x40 slot fits no served size.
        val adapters = { listOf(MintegralBannerAdapter(), MintegralInterstitialAdapter(), MintegralRewardedAdapter(), MintegralNativeAdapter()) }
        adapters().forEach { host.load(it, serverExtras = bannerServer - "ad_unit_id") }
        adapters().filter { it !is MintegralInterstitialAdapter }
            .forEach { host.load(it, serverExtras = bannerServer - "bid_response") }
        host.load(MintegralBannerAdapter(), serverExtras = server + mapOf("width" to "300", "height" to "40"))
        assertEquals(List(8) { "failed 2 Invalid ad request parameters" }, host.events)
    }

    @Test
    fun fullScreenAdsNeedAnActivity() {
        // The Application is passed instead of the Activity, which makes both full-screen adapters
        // fail with code 2.
        MintegralInterstitialAdapter().loadInterstitial(activity.application, host, emptyMap(), server)
        MintegralRewardedAdapter().loadRewardedAd(activity.application, host, emptyMap(), server)
        assertEquals(List(2) { "failed 2 Mintegral SDK requires an Activity context to initialize" }, host.events)
    }

    @Test
    fun sizeIsTheLargestServedSizeThatFits() {
        val configurator = MintegralAdSizeConfigurator(MintegralBannerSizeUtils())
        // Worked cases: 320x50 stays 320x50. 728x300 gives 300x250, which is larger in area than
        // 728x90. 400x100 gives 320x90, because 300x250 is too tall. 800x90 gives 728x90. A null
        // width gives no size.
        val sizes = listOf(320 to 50, 728 to 300, 400 to 100, 800 to 90).map { (width, height) ->
            configurator.calculateAdSize(width, height)?.let { "${it.width}x${it.height}" }
        }
        assertEquals(listOf("320x50", "300x250", "320x90", "728x90"), sizes)
        assertNull(configurator.calculateAdSize(null, 50))
    }

    @Test
    fun initFlagReachesTheSdkConsentStatus() {
        // The consent status lives on the SDK singleton, so each load overwrites the last one.
        // user_consent false leaves IS_SWITCH_OFF, and a later load with only debug_mode leaves
        // IS_SWITCH_ON.
        host.load(MintegralRewardedAdapter(), mapOf("user_consent" to false), server)
        assertEquals(MBridgeConstans.IS_SWITCH_OFF, MBridgeSDKFactory.getMBridgeSDK().consentStatus)
        host.load(MintegralBannerAdapter(), mapOf("debug_mode" to true), bannerServer)
        assertEquals(MBridgeConstans.IS_SWITCH_ON, MBridgeSDKFactory.getMBridgeSDK().consentStatus)
    }
}
