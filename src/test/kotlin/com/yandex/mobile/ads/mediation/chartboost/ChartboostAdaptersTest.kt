/*
 * Robolectric tests for the Chartboost interstitial and rewarded adapters, checked against the
 * strings in host.events and the SDK's data-use consents. Both app_id and app_signature are
 * required. Without a location, the adapters load at location Default, so marking Default as
 * no-fill fails them both.
 */
package com.yandex.mobile.ads.mediation.chartboost

import android.app.Activity
import com.chartboost.sdk.Chartboost
import com.yandex.mobile.ads.mediation.interstitial.ChartboostInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.ChartboostRewardedAdapter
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
class ChartboostAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    private val identifiers = mapOf("app_id" to "a", "app_signature" to "s")

    @After
    fun clearNoFill() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun interstitialLoadsAndShowsWithPrivacySettings() {
        val local = mapOf("user_consent" to true, "age_restricted_user" to false)
        host.load(ChartboostInterstitialAdapter(), local, identifiers)

        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), host.events)
        // Consent true is stored as the GDPR value "1", while the age flag is stored as COPPA
        // "false" in text form.
        assertEquals(mapOf("gdpr" to "1", "coppa" to "false"), Chartboost.dataUseConsents)
    }

    @Test
    fun rewardedLoadsAndShowsWithReward() {
        // An explicit location "Home" is given, so the load is not affected by a no-fill setting
        // on Default.
        host.load(ChartboostRewardedAdapter(), serverExtras = identifiers + ("location" to "Home"))

        assertEquals(listOf("loaded", "shown", "impression", "rewarded null", "dismissed"), host.events)
    }

    @Test
    fun noFillAtTheDefaultLocationIsReportedAsCode4() {
        System.setProperty("standin.nofill", "Default")
        host.load(ChartboostInterstitialAdapter(), serverExtras = identifiers)
        host.load(ChartboostRewardedAdapter(), serverExtras = identifiers)

        // Code 4, with the location named in the message.
        val failure = "failed 4 No ad found at location Default"
        assertEquals(listOf(failure, failure), host.events)
    }

    @Test
    fun missingAppIdOrSignatureFailsWithInvalidParameters() {
        host.load(ChartboostInterstitialAdapter(), serverExtras = mapOf("app_id" to "a"))
        host.load(ChartboostRewardedAdapter(), serverExtras = mapOf("app_signature" to "s"))

        // A missing ID, whichever one it is, gives the same code 2 message.
        val failure = "failed 2 Invalid ad request parameters: identifiers is null"
        assertEquals(listOf(failure, failure), host.events)
    }

    @Test
    fun invalidatedAdsAreNotLoaded() {
        val interstitial = ChartboostInterstitialAdapter()
        val rewarded = ChartboostRewardedAdapter()
        interstitial.loadInterstitial(activity, host, emptyMap(), identifiers)
        rewarded.loadRewardedAd(activity, host, emptyMap(), identifiers)
        assertTrue(interstitial.isLoaded() && rewarded.isLoaded())

        interstitial.onInvalidate()
        rewarded.onInvalidate()

        // After invalidation, neither adapter counts as loaded.
        assertFalse(interstitial.isLoaded() || rewarded.isLoaded())
    }
}
