/*
 * Robolectric tests for the InMobi interstitial and rewarded adapters, checked against the strings
 * in host.events. Successful runs end with a token event built from account_id, consent and
 * keywords. Other tests cover invalidation, no-fill conversion, the need for a numeric placement,
 * token parameter checks and reward parsing.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.app.Activity
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.yandex.mobile.ads.mediation.interstitial.InMobiInterstitialAdapter
import com.yandex.mobile.ads.mediation.rewarded.InMobiRewardedAdapter
import example.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InMobiAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = Host(activity)
    private val ids = mapOf("account_id" to "acc1", "placement_id" to "7")

    @After
    fun tearDown() {
        System.clearProperty("standin.nofill")
    }

    @Test
    fun interstitialShowsAndLoadsToken() {
        host.run(InMobiInterstitialAdapter(), emptyMap(), ids)
        // Without user_consent, the consent part reads null, and keywords is empty.
        val token = "token inmobi-token:account_id=acc1;consent=null;keywords="
        assertEquals(listOf("loaded", "shown", "impression", "dismissed", token), host.events)
    }

    @Test
    fun rewardedShowsWithRewardAndTokenCarriesConsentOfLoad() {
        host.run(InMobiRewardedAdapter(), mapOf("user_consent" to true), ids)
        // user_consent true from the load's local extras appears in the token as a GDPR consent
        // JSON object.
        val token = "token inmobi-token:account_id=acc1;consent={\"gdpr_consent_available\":true};keywords="
        val reward = MediatedReward(1, "coins")
        // The expected reward is 1 coin, taken from the ad rather than from the host.
        assertEquals(listOf("loaded", "shown", "impression", "rewarded $reward", "dismissed", token), host.events)
    }

    @Test
    fun invalidateDropsTheAd() {
        val adapter = InMobiInterstitialAdapter()
        adapter.loadInterstitial(activity, host, emptyMap(), ids)
        assertTrue(adapter.isLoaded())
        adapter.onInvalidate()
        assertFalse(adapter.isLoaded())
    }

    @Test
    fun noFillIsConvertedForEachAdKind() {
        System.setProperty("standin.nofill", "7")
        host.load(InMobiInterstitialAdapter(), emptyMap(), ids)
        host.load(InMobiRewardedAdapter(), emptyMap(), ids)
        // InMobi's status name NO_FILL is kept in the message, and the code is 4.
        assertEquals(List(2) { "failed 4 InMobi error NO_FILL: No fill" }, host.events)
    }

    @Test
    fun missingAccountOrNonNumericPlacementFailsAsInvalidRequest() {
        host.load(InMobiInterstitialAdapter(), emptyMap(), mapOf("placement_id" to "7"))
        // "p7" is not numeric, so the request fails even though account_id is present.
        host.load(InMobiRewardedAdapter(), emptyMap(), mapOf("account_id" to "acc1", "placement_id" to "p7"))
        val error = "failed 2 Invalid ad request parameters: account_id and a numeric placement_id are required"
        assertEquals(listOf(error, error), host.events)
    }

    @Test
    fun tokenFailsWithoutAccountId() {
        InMobiRewardedAdapter().loadBidderToken(activity, mapOf("placement_id" to "7"), host)
        // A token needs account_id, and placement_id alone is not enough.
        assertEquals(listOf("token failed Invalid bidder token parameters: no account_id"), host.events)
    }

    @Test
    fun rewardNeedsAWholeAmount() {
        val parser = InMobiRewardedInfoParser()
        // An integer amount gives a reward, while a text amount or an empty map gives null.
        assertEquals(MediatedReward(5, "gems"), parser.parse(mapOf("gems" to 5)))
        assertNull(parser.parse(mapOf("gems" to "five")))
        assertNull(parser.parse(emptyMap()))
    }
}
