/*
 * Checks the Vungle interstitial, rewarded and native adapters through Host, including their
 * adapter info and invalidation. It also checks bidder tokens, whose text shows the app id and the
 * GDPR and COPPA state. VungleAds and VunglePrivacySettings are process-wide objects, so one test
 * resets VungleAds.appId by reflection, and privacy values are read at the moment an assertion is
 * built. The last test drives VungleAdLoader directly to show that an already-initialized error
 * fails only a loader still pending, and only once.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.app.Activity
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.vungle.ads.SdkAlreadyInitialized
import com.vungle.ads.VungleAds
import com.vungle.ads.VunglePrivacySettings
import com.yandex.mobile.ads.mediation.interstitial.VungleAdLoader
import com.yandex.mobile.ads.mediation.interstitial.VungleInterstitialAdapter
import com.yandex.mobile.ads.mediation.nativeads.VungleNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.VungleRewardedAdapter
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
class VungleAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    /**
     * Placement 7 is also the id that the no-fill test lists, and bid_response is passed as the
     * markup.
     */
    private val ids = mapOf("app_id" to "a1", "placement_id" to "7", "bid_response" to "markup")

    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun interstitialLoadsShowsAndGivesToken() {
        val adapter = VungleInterstitialAdapter()
        // With appId cleared, the first token has no app_id part and carries only the current
        // privacy statuses.
        VungleAds::class.java.getDeclaredField("appId").apply { isAccessible = true }.set(VungleAds, null) // not yet initialised
        adapter.loadBidderToken(activity, emptyMap(), host)
        val privacy = "gdpr=${VunglePrivacySettings.gdprStatus};coppa=${VunglePrivacySettings.coppaStatus}"
        // removeAt drops the token event, so the load events that follow start at index 0.
        assertEquals("token $privacy", host.events.removeAt(0))
        host.run(adapter, mapOf("user_consent" to true), ids)
        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), host.events.take(4))
        // After a load with user_consent true, the token names app id a1 and gdpr=true.
        assertTrue(host.events[4].startsWith("token app_id=a1;gdpr=true"))
        assertEquals(MediatedAdapterInfo("7.1.0.6", "vungle", "7.1.0"), adapter.getAdapterInfo())
        adapter.onInvalidate()
        assertFalse(adapter.isLoaded())
    }

    @Test
    fun rewardedLoadsShowsWithRewardAndGivesToken() {
        // user_consent false and age_restricted_user true reach the token as gdpr=false and
        // coppa=true.
        host.run(VungleRewardedAdapter(), mapOf("user_consent" to false, "age_restricted_user" to true), ids)
        assertEquals(
            listOf("loaded", "shown", "impression", "rewarded null", "dismissed", "token app_id=a1;gdpr=false;coppa=true"),
            host.events
        )
    }

    @Test
    fun nativeLoadsWithAssetsAndReportsImpressionAndClick() {
        host.run(VungleNativeAdapter(), emptyMap(), ids)
        assertTrue(host.events[0].startsWith("loaded MediatedNativeAdAssets(title=Title of 7, body=Body of 7, callToAction=Install"))
        assertEquals(listOf("impression", "clicked"), host.events.subList(1, 3))
        assertTrue(host.events[3].startsWith("token app_id=a1"))
    }

    @Test
    fun noFillAndMissingIdsFailEachAdapter() {
        System.setProperty("standin.nofill", "7")
        val missingAppId = mapOf("placement_id" to "7")
        val missingPlacementId = mapOf("app_id" to "a1")
        for (adapter in listOf(VungleInterstitialAdapter(), VungleRewardedAdapter(), VungleNativeAdapter())) {
            // One Host serves all three adapters, so its events are cleared before each adapter
            // runs.
            host.events.clear()
            host.load(adapter, emptyMap(), ids)
            host.load(adapter, emptyMap(), missingAppId)
            host.load(adapter, emptyMap(), missingPlacementId)
            val invalid = "failed 2 Invalid ad request parameters"
            // Placement 7 gives no fill, code 4. A map without app_id, or without placement_id,
            // fails with code 2.
            assertEquals(listOf("failed 4 No ad available for placement 7", invalid, invalid), host.events)
        }
    }

    @Test
    fun nativeNeedsActivityContext() {
        // The application context is not an Activity. The failed cast is reported as a code 1
        // failure carrying the cast message, rather than thrown.
        VungleNativeAdapter().loadAd(activity.applicationContext, host, emptyMap(), ids)
        assertTrue(host.events.single().startsWith("failed 1 "))
        assertTrue(host.events.single().contains("cannot be cast"))
    }

    @Test
    fun onlyPendingLoaderIsFailedWithSdkAlreadyInitialized() {
        val adapter = VungleInterstitialAdapter()
        val error = SdkAlreadyInitialized()
        val pending = VungleAdLoader(host, adapter, "7", null, VungleInterstitialAdListener(host, adapter.errorFactory))
        // Failing the pending loader twice yields one event. A loader that has already had
        // onSuccess ignores the error, so one failure is recorded in all.
        pending.fail(error.code, error.localizedMessage)
        pending.fail(error.code, error.localizedMessage)
        val initialized = VungleAdLoader(host, adapter, "7", null, VungleInterstitialAdListener(host, adapter.errorFactory))
        initialized.onSuccess()
        initialized.fail(error.code, error.localizedMessage)
        assertEquals(listOf("failed 1 Vungle SDK is already initialized"), host.events)
    }
}
