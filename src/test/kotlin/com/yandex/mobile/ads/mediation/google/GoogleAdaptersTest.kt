/*
 * Robolectric tests that run the AdMob and Ad Manager adapters, in interstitial, rewarded and
 * native form, through the same checks: load and show sequences, reward and native assets, no-fill
 * and missing-ID failures, error conversion and network names. Each adapter gets a fresh Host, so
 * the events of one adapter never mix with another's inside a loop.
 */
package com.yandex.mobile.ads.mediation.google

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yandex.mobile.ads.mediation.interstitial.AdManagerInterstitialAdapter
import com.yandex.mobile.ads.mediation.interstitial.AdMobInterstitialAdapter
import com.yandex.mobile.ads.mediation.nativeads.AdManagerNativeAdapter
import com.yandex.mobile.ads.mediation.nativeads.AdMobNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.AdManagerRewardedAdapter
import com.yandex.mobile.ads.mediation.rewarded.AdMobRewardedAdapter
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleAdaptersTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server = mapOf("ad_unit_id" to "unit")

    /**
     * A new Host for each call means the returned list holds events from this adapter only.
     */
    private fun events(adapter: Any, serverExtras: Map<String, String> = server) =
        Host(activity).apply { load(adapter, emptyMap(), serverExtras) }.events

    /**
     * Builds new adapter instances on each call, so no state carries over between tests.
     */
    private fun allAdapters() = listOf(
        AdMobInterstitialAdapter(), AdManagerInterstitialAdapter(),
        AdMobRewardedAdapter(), AdManagerRewardedAdapter(),
        AdMobNativeAdapter(), AdManagerNativeAdapter(),
    )

    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun interstitialLoadsAndShows() {
        listOf(AdMobInterstitialAdapter(), AdManagerInterstitialAdapter()).forEach {
            assertEquals(listOf("loaded", "shown", "impression", "dismissed"), events(it))
        }
    }

    @Test
    fun eachNetworkLoadsItsOwnInterstitialKind() {
        // Records which concrete ad each factory's load returns, to tell the two networks apart.
        val loaded = mutableListOf<InterstitialAd>()
        val callback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                loaded += ad
            }
        }
        GoogleAdapterFactories.createAdMobViewFactory().loadInterstitial(activity, "unit", callback)
        GoogleAdapterFactories.createAdManagerViewFactory().loadInterstitial(activity, "unit", callback)
        // The AdMob factory must give a plain InterstitialAd, and the Ad Manager factory an
        // AdManagerInterstitialAd.
        assertEquals(listOf(false, true), loaded.map { it is AdManagerInterstitialAd })
    }

    @Test
    fun rewardedLoadsAndShowsWithTheReward() {
        listOf(AdMobRewardedAdapter(), AdManagerRewardedAdapter()).forEach {
            assertEquals(
                listOf("loaded", "shown", "impression", "rewarded MediatedReward(amount=1, type=reward)", "dismissed"),
                events(it),
            )
        }
    }

    @Test
    fun nativeLoadsWithTheAdsAssetsAndReportsImpressionAndClick() {
        listOf(AdMobNativeAdapter(), AdManagerNativeAdapter()).forEach {
            val events = events(it)
            // Compares the whole string form of the assets, including the icon, with width and
            // height of 0.
            assertEquals(
                "loaded MediatedNativeAdAssets(title=Headline, body=Body, callToAction=Install, domain=null, " +
                    "sponsored=Advertiser, warning=null, age=null, price=null, rating=4.5, reviewCount=null, " +
                    "icon=MediatedNativeAdImage(url=https://example.com/icon.png, width=0, height=0, drawable=null), " +
                    "image=null, media=null)",
                events[0],
            )
            assertEquals(listOf("impression", "clicked"), events.drop(1))
        }
    }

    @Test
    fun noFillFailsWithTheConvertedGoogleError() {
        // The no-fill list includes "unit", so every one of the six adapters fails with code 4 and
        // Google's message.
        System.setProperty("standin.nofill", "other,unit")
        allAdapters().forEach { assertEquals(listOf("failed 4 No fill."), events(it)) }
    }

    @Test
    fun missingAdUnitIdFailsWithInvalidParameters() {
        allAdapters().forEach {
            // Extras that hold only app_id and no ad_unit_id make each adapter fail with code 2.
            assertEquals(listOf("failed 2 Invalid ad request parameters"), events(it, mapOf("app_id" to "unit")))
        }
    }

    @Test
    fun errorsConvert() {
        val converter = ErrorConverter()
        // A Google load error with code 0 is expected to become request error code 1.
        assertEquals(1, converter.convertToRequestError(LoadAdError(0, "Internal")).code)
        // An exception that is not a Google error converts to the description "Unknown reason".
        assertEquals("Unknown reason", converter.convertToRequestError(IllegalStateException()).description)
    }

    @Test
    fun adapterInfoNamesEachNetwork() {
        // AdMob adapters report the name "admob", and both Ad Manager adapters report "admanager".
        assertEquals("admob", AdMobRewardedAdapter().getAdapterInfo().networkName)
        assertEquals("admanager", AdManagerInterstitialAdapter().getAdapterInfo().networkName)
        assertEquals("admanager", AdManagerNativeAdapter().getAdapterInfo().networkName)
    }
}
