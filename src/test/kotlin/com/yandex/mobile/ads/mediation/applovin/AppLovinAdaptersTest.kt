/*
 * Robolectric tests that drive the AppLovin adapters through a Host and compare the strings in
 * host.events with expected sequences. They cover load, show, reward and bidder-token flows,
 * no-fill conversion, parameter checks, the need for an activity, invalidation and privacy
 * settings. The non-Max adapters take sdk_key and zone_id, while the Max adapters take sdk_key and
 * ad_unit_id.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.app.Activity
import com.applovin.sdk.AppLovinPrivacySettings as AppLovinSdkPrivacySettings
import com.yandex.mobile.ads.mediation.interstitial.AppLovinInterstitialAdapter
import com.yandex.mobile.ads.mediation.interstitial.AppLovinMaxInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.AppLovinMaxRewardedAdapter
import com.yandex.mobile.ads.mediation.rewarded.AppLovinRewardedAdapter
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppLovinAdaptersTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity and a
     * Host whose events start empty.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    private val plain = mapOf("sdk_key" to "k", "zone_id" to "z")
    private val max = mapOf("sdk_key" to "k", "ad_unit_id" to "u")
    private val shown = listOf("loaded", "shown", "impression", "dismissed")
    /**
     * The reward the rewarded adapters are expected to report is 10 coins.
     */
    private val rewarded = listOf("loaded", "shown", "impression", "rewarded MediatedReward(amount=10, type=coins)", "dismissed")

    /**
     * System properties are shared across the whole JVM, so the no-fill setting is cleared after
     * each test to stop it leaking into later ones.
     */
    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun interstitialLoadsShowsAndGivesToken() {
        // The token event comes after the show events, and it carries user_consent=true taken from
        // the local extras.
        host.run(host.create("interstitial.AppLovinInterstitialAdapter"), mapOf("user_consent" to true), plain)
        assertEquals(shown + "token bid_token(sdk_key=k, user_consent=true)", host.events)
    }

    @Test
    fun maxInterstitialLoadsAndShows() {
        host.run(host.create("interstitial.AppLovinMaxInterstitialAdapter"), emptyMap(), max)
        // No token event is expected from the Max adapter, unlike the plain interstitial.
        assertEquals(shown, host.events)
    }

    @Test
    fun rewardedLoadsShowsRewardsAndGivesToken() {
        host.run(host.create("rewarded.AppLovinRewardedAdapter"), mapOf("user_consent" to true), plain)
        assertEquals(rewarded + "token bid_token(sdk_key=k, user_consent=true)", host.events)
    }

    @Test
    fun maxRewardedLoadsShowsAndRewards() {
        host.run(host.create("rewarded.AppLovinMaxRewardedAdapter"), emptyMap(), max)
        assertEquals(rewarded, host.events)
    }

    @Test
    fun noFillIsConvertedToNoFillError() {
        // Lists both the zone ID and the ad unit ID, so both adapter kinds hit no-fill. Both fail
        // with code 4, but the two messages differ in case: "No fill" and "No Fill".
        System.setProperty("standin.nofill", "z,u")
        host.load(AppLovinRewardedAdapter(), emptyMap(), plain)
        host.load(AppLovinMaxInterstitialAdapter(), emptyMap(), max)
        assertEquals(listOf("failed 4 AppLovin error 204: No fill", "failed 4 AppLovin error 204: No Fill"), host.events)
    }

    @Test
    fun bidResponseIsLoadedInsteadOfZone() {
        // Only "b" is marked as no-fill, so the failure shows that the bid response was loaded in
        // place of zone "z".
        System.setProperty("standin.nofill", "b")
        host.load(AppLovinInterstitialAdapter(), emptyMap(), plain + ("bid_response" to "b"))
        assertEquals(listOf("failed 4 AppLovin error 204: No fill"), host.events)
    }

    @Test
    fun missingIdsFailWithInvalidParameters() {
        // A blank zone ID and a missing sdk_key are both rejected with code 2.
        host.load(AppLovinInterstitialAdapter(), emptyMap(), mapOf("sdk_key" to "k", "zone_id" to " "))
        host.load(AppLovinMaxRewardedAdapter(), emptyMap(), mapOf("ad_unit_id" to "u"))
        assertEquals(List(2) { "failed 2 Invalid ad request parameters" }, host.events)
    }

    @Test
    fun maxAdaptersNeedActivity() {
        val application = RuntimeEnvironment.getApplication()
        // An application context is not an activity, so both Max adapters fail with code 1.
        AppLovinMaxInterstitialAdapter().loadInterstitial(application, host, emptyMap(), max)
        AppLovinMaxRewardedAdapter().loadRewardedAd(application, host, emptyMap(), max)
        assertEquals(List(2) { "failed 1 Failed to get activity context" }, host.events)
    }

    @Test
    fun tokenWithoutSdkKeyFails() {
        AppLovinInterstitialAdapter().loadBidderToken(activity, mapOf("zone_id" to "z"), host)
        // A token request without sdk_key fails even though zone_id is present.
        assertEquals(listOf("token failed Invalid bidder token request parameters: no sdk_key"), host.events)
    }

    @Test
    fun invalidateUnloads() {
        val adapter = AppLovinRewardedAdapter()
        adapter.loadRewardedAd(activity, host, emptyMap(), plain)
        assertTrue(adapter.isLoaded())
        // After invalidation, the loaded rewarded ad no longer counts as loaded.
        adapter.onInvalidate()
        assertFalse(adapter.isLoaded())
    }

    @Test
    fun privacyChoicesReachSdk() {
        host.load(AppLovinMaxRewardedAdapter(), mapOf("user_consent" to false, "ccpa_consent" to false), max)
        // user_consent false arrives as hasUserConsent false, while ccpa_consent false arrives
        // inverted, as isDoNotSell true.
        assertEquals(false, AppLovinSdkPrivacySettings.hasUserConsent)
        assertEquals(true, AppLovinSdkPrivacySettings.isDoNotSell)
    }
}
