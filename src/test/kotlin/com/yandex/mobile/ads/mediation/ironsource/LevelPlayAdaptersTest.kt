/*
 * Robolectric tests for the LevelPlay banner, interstitial and rewarded adapters, checked against
 * the strings in host.events and the IronSource consent and metadata. Each successful run ends
 * with a prefetch event. Failures in load and prefetch are expected in pairs, and missing IDs,
 * sizes or an activity all fail with code 1.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.yandex.mobile.ads.mediation.banner.LevelPlayBannerAdapter
import com.yandex.mobile.ads.mediation.interstitial.LevelPlayInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.LevelPlayRewardedAdapter
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelPlayAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    private val ids = mapOf("app_key" to "a", "instance_id" to "7")
    /**
     * A banner needs a size in addition to the IDs. Width 320 and height 50 are the fixed-size
     * keys.
     */
    private val bannerExtras = ids + mapOf("width" to "320", "height" to "50")
    /**
     * Invalid parameters give code 1 here, not the code 2 used by the other networks' adapters.
     */
    private val invalid = "failed 1 IronSource SDK requires appKey/instanceId parameter to initialize"

    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun bannerLoadsAndPrefetches() {
        host.run(LevelPlayBannerAdapter(), emptyMap(), bannerExtras)
        // The banner reports its layout class on load and shows no shown or impression events.
        assertEquals(listOf("loaded IronSourceBannerLayout", "clicked", "prefetched"), host.events)
    }

    @Test
    fun interstitialLoadsShowsAndPrefetches() {
        host.run(LevelPlayInterstitialAdapter(), emptyMap(), ids)
        assertEquals(listOf("loaded", "shown", "impression", "dismissed", "prefetched"), host.events)
    }

    @Test
    fun rewardedLoadsShowsRewardsAndPrefetches() {
        host.run(LevelPlayRewardedAdapter(), emptyMap(), ids)
        val reward = "rewarded MediatedReward(amount=10, type=coins)"
        assertEquals(listOf("loaded", "shown", "impression", reward, "dismissed", "prefetched"), host.events)
    }

    @Test
    fun noFillReachesLoadAndPrefetchAsConvertedError() {
        // Lists the instance ID and the app key, so both the load and the prefetch hit no-fill.
        System.setProperty("standin.nofill", "7,a")
        // Adaptive size keys take the place of width and height for this banner.
        val adaptive = ids + mapOf("adaptive_width" to "320", "adaptive_height" to "100")
        host.run(LevelPlayBannerAdapter(), emptyMap(), adaptive)
        host.run(LevelPlayRewardedAdapter(), emptyMap(), ids)
        // Each adapter is expected to give "failed 4 No fill" followed by "prefetch failed 4 No
        // fill".
        assertEquals(List(2) { listOf("failed 4 No fill", "prefetch failed 4 No fill") }.flatten(), host.events)
        // IronSource error 508 converts to code 1 and keeps the original message.
        assertEquals(MediatedAdRequestError(1, "Init failed"), LevelPlayErrorFactory().createError(IronSourceError(508, "Init failed")))
    }

    @Test
    fun missingIdSizeOrActivityFails() {
        host.load(LevelPlayInterstitialAdapter(), emptyMap(), mapOf("app_key" to "a"))
        host.load(LevelPlayRewardedAdapter(), emptyMap(), mapOf("instance_id" to "7"))
        // A banner with IDs but no size fails with the same message as missing IDs.
        host.load(LevelPlayBannerAdapter(), emptyMap(), ids)
        // An application context is not an activity, so the banner load fails with the activity
        // message.
        LevelPlayBannerAdapter().loadBanner(activity.applicationContext, host, emptyMap(), bannerExtras)
        val noActivity = "failed 1 IronSource SDK requires an Activity context to initialize"
        assertEquals(listOf(invalid, invalid, invalid, noActivity), host.events)
    }

    @Test
    fun privacyValuesReachTheSdkEvenWhenLoadFails() {
        // Privacy values are applied even though the load then fails for lack of IDs.
        host.load(LevelPlayInterstitialAdapter(), mapOf("user_consent" to true, "age_restricted_user" to true), emptyMap())
        host.load(LevelPlayBannerAdapter(), mapOf("ccpa_consent" to false), ids)
        assertEquals(listOf(invalid, invalid), host.events)
        assertEquals(true, IronSource.consent)
        // The age flag becomes is_child_directed "true", and ccpa_consent false becomes
        // do_not_sell "true".
        assertEquals(mapOf("is_child_directed" to "true", "do_not_sell" to "true"), IronSource.metaData)
    }

    @Test
    fun loadAfterPrefetchReportsToItsOwnListenerOnly() {
        val adapter = LevelPlayRewardedAdapter()
        // The prefetch runs first, then a normal load on the same adapter.
        adapter.prefetchAd(activity, ids, host)
        host.load(adapter, emptyMap(), ids)
        assertEquals(listOf("prefetched", "loaded", "shown", "impression"), host.events.take(4))
        // The prefetch event appears only once, so the later load does not report to the prefetch
        // listener again.
        assertEquals(1, host.events.count { it == "prefetched" })
    }
}
