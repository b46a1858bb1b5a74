/*
 * Drives the myTarget banner, interstitial, rewarded and native adapters, created by class name
 * through Host. It checks the recorded event strings, the banner view left in the Activity, and
 * the global MyTargetPrivacy flags. In the events of Host.run, the bidder token comes after the
 * load and show events, while Host.load records only the load. MyTargetPrivacy and the no-fill
 * system property outlive a single load, so one test resets the flags before each adapter, and the
 * property is cleared after every test.
 */
package com.yandex.mobile.ads.mediation.mytarget

import android.app.Activity
import android.view.ViewGroup
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.my.target.ads.MyTargetView
import com.my.target.common.MyTargetPrivacy
import com.my.target.common.models.IAdLoadingError
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTargetAdaptersTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)

    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    /**
     * Returns host.events itself, so a later call in the same test would append to the list
     * already returned.
     */
    private fun run(adapter: String, server: Map<String, String>, local: Map<String, Any> = emptyMap()): List<String> {
        host.run(host.create(adapter), local, server)
        return host.events
    }

    /**
     * The loaded banner is expected as the first child of the content view. The cast throws if no
     * MyTargetView was placed there.
     */
    private fun bannerView() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as MyTargetView

    @Test
    fun bannerLoadsItsViewAndATokenForItsSize() {
        val server = mapOf("slot_id" to "7", "width" to "320", "height" to "50", "bid_response" to "bid")
        val events = run("banner.MyTargetBannerAdapter", server, mapOf("user_consent" to true, "ccpa_consent" to false))
        // The token carries the 320x50 size from the extras, and the bid_response value ends up as
        // the view's bidId.
        assertEquals(listOf("loaded MyTargetView", "impression", "clicked", "token mytarget_token(size=320x50)"), events)
        assertEquals("bid", bannerView().bidId)
        assertEquals(true, MyTargetPrivacy.userConsent)
        assertEquals(false, MyTargetPrivacy.ccpaUserConsent)
    }

    @Test
    fun interstitialShowsAndIsGoneAfterInvalidate() {
        // Kept typed as MediatedInterstitialAdapter so the test can call isLoaded and onInvalidate
        // after the run.
        val adapter = host.create("interstitial.MyTargetInterstitialAdapter") as MediatedInterstitialAdapter
        host.run(adapter, emptyMap(), mapOf("slot_id" to "8"))
        assertEquals(listOf("loaded", "shown", "impression", "dismissed", "token mytarget_token(size=null)"), host.events)
        // The run, show included, leaves the adapter loaded; only onInvalidate clears that state.
        assertTrue(adapter.isLoaded())
        adapter.onInvalidate()
        assertFalse(adapter.isLoaded())
    }

    @Test
    fun rewardedShowsWithItsReward() {
        val events = run("rewarded.MyTargetRewardedAdapter", mapOf("slot_id" to "7"), mapOf("user_consent" to true))
        assertEquals(
            listOf("loaded", "shown", "impression", "rewarded null", "dismissed", "token mytarget_token(size=null)"),
            events
        )
    }

    @Test
    fun nativeAdLoadsWithItsAssetsAndImagesAsDrawables() {
        val events = run("nativeads.MyTargetNativeAdapter", mapOf("slot_id" to "9"))
        assertTrue(events[0], events[0].startsWith("loaded MediatedNativeAdAssets(title=Ad 9, body=Description of ad 9"))
        // Both images arrive as BitmapDrawable, so that drawable text appears exactly twice in the
        // assets string.
        assertEquals(2, Regex("drawable=android.graphics.drawable.BitmapDrawable").findAll(events[0]).count())
        assertEquals(listOf("impression", "clicked", "token mytarget_token(size=null)"), events.drop(1))
    }

    @Test
    fun interstitialNativeAndRewardedSetConsentAndAgeRestrictionEachInItsOwnFlag() {
        for (adapter in listOf("interstitial.MyTargetInterstitialAdapter", "nativeads.MyTargetNativeAdapter", "rewarded.MyTargetRewardedAdapter")) {
            // MyTargetPrivacy is a global object. Each adapter starts from all-null flags, so it
            // cannot pass on values left by the adapter before it.
            MyTargetPrivacy.apply { userConsent = null; ccpaUserConsent = null; userAgeRestricted = null }
            host.load(host.create(adapter), mapOf("user_consent" to false, "age_restricted_user" to true), mapOf("slot_id" to "7"))
            val flags = MyTargetPrivacy.run { listOf(userConsent, ccpaUserConsent, userAgeRestricted) }
            // user_consent sets userConsent and age_restricted_user sets userAgeRestricted. With
            // no ccpa_consent given, the CCPA flag stays null.
            assertEquals(adapter, listOf(false, null, true), flags)
        }
    }

    @Test
    fun noFillIsReportedAsTheConvertedError() {
        // The property lists ids 3 and 7. Slot 7 is among them, so the rewarded load fails with
        // code 4 and "No ad".
        System.setProperty("standin.nofill", "3,7")
        host.load(host.create("rewarded.MyTargetRewardedAdapter"), serverExtras = mapOf("slot_id" to "7"))
        assertEquals(listOf("failed 4 No ad"), host.events)
        val otherError = object : IAdLoadingError {
            override val code = 2000
            override val message = "Network error"
        }
        // An error that is not the no-fill case, here code 2000, converts to code 1.
        assertEquals(1, MyTargetAdapterErrorConverter().convert(otherError).code)
    }

    @Test
    fun missingOrNonNumericSlotIdIsInvalid() {
        for (adapter in listOf("interstitial.MyTargetInterstitialAdapter", "nativeads.MyTargetNativeAdapter")) {
            // "seven" cannot be read as a number, and the banner below has no slot_id at all. All
            // three fail with code 2.
            host.load(host.create(adapter), serverExtras = mapOf("slot_id" to "seven"))
        }
        host.load(host.create("banner.MyTargetBannerAdapter"), serverExtras = mapOf("width" to "320", "height" to "50"))
        assertEquals(List(3) { "failed 2 Invalid ad request parameters" }, host.events)
    }

    @Test
    fun bannerSizeUsesExplicitPairOnlyWhenWholeElseAdaptive() {
        val banner = host.create("banner.MyTargetBannerAdapter")
        // The width comes without a height, so the explicit pair is skipped and the view takes the
        // adaptive 360x60.
        host.load(banner, serverExtras = mapOf("slot_id" to "7", "width" to "320", "adaptive_width" to "360", "adaptive_height" to "60"))
        assertEquals(360 to 60, bannerView().adSize!!.let { it.width to it.height })
        // A width of 0 with no adaptive pair fails the load. The token request that has only a
        // width fails as well.
        host.load(banner, serverExtras = mapOf("slot_id" to "7", "width" to "0", "height" to "50"))
        (banner as MediatedBidderTokenLoader).loadBidderToken(activity, mapOf("width" to "320"), host)
        assertEquals(
            listOf("failed 2 Invalid ad request parameters", "token failed Invalid ad request parameters"),
            host.events.takeLast(2)
        )
    }
}
