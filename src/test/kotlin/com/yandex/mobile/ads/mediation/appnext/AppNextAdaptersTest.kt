/*
 * Robolectric tests for the AppNext native and rewarded adapters, checked against the strings in
 * host.events. The placement ID "7" both selects the ad and appears in the loaded asset title. The
 * tests cover successful flows, no-fill conversion, parameter checks, once-only native impressions
 * and the state after invalidation.
 */
package com.yandex.mobile.ads.mediation.appnext

import android.app.Activity
import com.appnext.nativeads.NativeAd
import com.yandex.mobile.ads.mediation.nativeads.AppNextNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.AppNextRewardedAdapter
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
class AppNextAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    private val placement = mapOf("placement_id" to "7")

    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun nativeAdLoadsWithAssetsAndReportsImpressionAndClick() {
        host.load(AppNextNativeAdapter(), serverExtras = placement)

        // Three events are expected: the loaded assets, then one impression and one click.
        assertEquals(3, host.events.size)
        // Only the start of the asset string is checked, so the fields after the title are free to
        // vary.
        assertTrue(host.events[0], host.events[0].startsWith("loaded MediatedNativeAdAssets(title=Title 7"))
        assertEquals(listOf("impression", "clicked"), host.events.drop(1))
    }

    @Test
    fun rewardedAdLoadsAndShowsWithReward() {
        host.load(AppNextRewardedAdapter(), serverExtras = placement)

        assertEquals(listOf("loaded", "shown", "impression", "rewarded null", "dismissed"), host.events)
    }

    @Test
    fun noFillIsReportedAsCode4() {
        // Marks placement "7" as no-fill, so both kinds fail with code 4 and the message "No Ads".
        System.setProperty("standin.nofill", "7")
        host.load(AppNextNativeAdapter(), serverExtras = placement)
        host.load(AppNextRewardedAdapter(), serverExtras = placement)

        assertEquals(listOf("failed 4 No Ads", "failed 4 No Ads"), host.events)
    }

    @Test
    fun missingPlacementIdFailsWithInvalidParameters() {
        // A bid ID alone does not satisfy the placement requirement, so both adapters fail with
        // code 2.
        host.load(AppNextNativeAdapter(), serverExtras = mapOf("bid_id" to "b"))
        host.load(AppNextRewardedAdapter(), serverExtras = mapOf("bid_id" to "b"))

        val failure = "failed 2 Invalid ad request parameters"
        assertEquals(listOf(failure, failure), host.events)
    }

    @Test
    fun nativeImpressionIsReportedOnce() {
        // The listener is built directly with its collaborators, so that adImpression can be
        // called twice on the same ad without going through a load.
        val listener = AppNextNativeAdLoadListener(
            host, AppNextErrorConverter(), AppNextAdAssetsCreator(),
            AppNextImpressionTrackerFactory(), AppNextMediaViewFactory(),
        )
        val nativeAd = NativeAd(activity, "7")
        listener.adImpression(nativeAd)
        listener.adImpression(nativeAd)

        // Two impression calls give a single event.
        assertEquals(listOf("impression"), host.events)
    }

    @Test
    fun invalidatedRewardedAdIsNotLoaded() {
        val adapter = AppNextRewardedAdapter()
        adapter.loadRewardedAd(activity, host, emptyMap(), placement)
        assertTrue(adapter.isLoaded())

        adapter.onInvalidate()
        // Show after invalidation adds no event.
        adapter.showRewardedAd(activity)

        assertFalse(adapter.isLoaded())
        // Only the load that came before invalidation is recorded.
        assertEquals(listOf("loaded"), host.events)
    }
}
