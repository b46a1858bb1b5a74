/*
 * Robolectric tests for the Bigo Ads interstitial, rewarded and native adapters, checked against
 * the strings in host.events. Each successful run is expected to end with a token event built from
 * app_id. Further tests check that consent reaches BigoAdSdk, that no-fill is converted, that
 * missing IDs are named in the error, and that the ad is dropped after invalidation.
 */
package com.yandex.mobile.ads.mediation.bigoads

import android.app.Activity
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.yandex.mobile.ads.mediation.interstitial.BigoAdsInterstitialAdapter
import com.yandex.mobile.ads.mediation.nativeads.BigoAdsNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.BigoAdsRewardedAdapter
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.ConsentOptions

@RunWith(RobolectricTestRunner::class)
class BigoAdsAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    private val ids = mapOf("app_id" to "a1", "slot_id" to "7")
    /**
     * The expected bidder token embeds app_id=a1 from the server extras.
     */
    private val token = "token bigo-token:app_id=a1"

    @After
    fun tearDown() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun interstitialShowsAndLoadsTokenWithConsent() {
        host.run(BigoAdsInterstitialAdapter(), mapOf("user_consent" to false), ids)
        assertEquals(listOf("loaded", "shown", "impression", "dismissed", token), host.events)
        // user_consent false is expected in the SDK's consent map under the GDPR option.
        assertEquals(false, BigoAdSdk.consents[ConsentOptions.GDPR])
    }

    @Test
    fun rewardedShowsWithHostRewardAndLoadsToken() {
        host.run(BigoAdsRewardedAdapter(), emptyMap(), ids)
        assertEquals(listOf("loaded", "shown", "impression", "rewarded null", "dismissed", token), host.events)
    }

    @Test
    fun nativeLoadsAssetsReportsClickAndLoadsToken() {
        host.run(BigoAdsNativeAdapter(), emptyMap(), ids)
        // Only title, body and call to action are set, and the rest use their defaults. The
        // comparison is made on the assets' string form, through "loaded $assets".
        val assets = MediatedNativeAdAssets(title = "Title of 7", body = "Description of 7", callToAction = "Open")
        assertEquals(listOf("loaded $assets", "impression", "clicked", token), host.events)
    }

    @Test
    fun invalidateDropsTheAd() {
        val adapter = BigoAdsRewardedAdapter()
        adapter.loadRewardedAd(activity, host, emptyMap(), ids)
        assertTrue(adapter.isLoaded())
        adapter.onInvalidate()
        assertFalse(adapter.isLoaded())
    }

    @Test
    fun noFillIsConvertedForEachAdKind() {
        // Marks slot "7" as no-fill for all three ad kinds, and each failure carries code 4 with
        // Bigo's code 1001.
        System.setProperty("standin.nofill", "7")
        listOf(BigoAdsInterstitialAdapter(), BigoAdsRewardedAdapter(), BigoAdsNativeAdapter())
            .forEach { host.load(it, emptyMap(), ids) }
        assertEquals(List(3) { "failed 4 Bigo Ads error 1001: No fill" }, host.events)
    }

    @Test
    fun missingOrEmptyIdsFailAsInvalidRequest() {
        // An empty app_id counts as missing, just like an absent one.
        host.load(BigoAdsInterstitialAdapter(), emptyMap(), mapOf("app_id" to "", "slot_id" to "7"))
        host.load(BigoAdsRewardedAdapter(), emptyMap(), mapOf("app_id" to "a1"))
        host.load(BigoAdsNativeAdapter(), emptyMap(), emptyMap())
        val error = "failed 2 Invalid ad request parameters: no"
        // The missing names are listed in the order app_id, then slot_id, joined by ", " when both
        // are missing.
        assertEquals(listOf("$error app_id", "$error slot_id", "$error app_id, slot_id"), host.events)
    }

    @Test
    fun tokenFailsWithoutAppId() {
        // A token needs app_id only, so the slot_id given here does not help.
        BigoAdsNativeAdapter().loadBidderToken(activity, mapOf("slot_id" to "7"), host)
        assertEquals(listOf("token failed Invalid bidder token parameters: no app_id"), host.events)
    }
}
