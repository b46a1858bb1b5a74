/*
 * Wraps a Chartboost interstitial or rewarded ad. load first records any COPPA and GDPR consent
 * given. It then starts the SDK with the app id and signature, and in the start callback it
 * creates the subclass's ad for the location and caches it. The created ad is the only state:
 * isLoaded and show read it, and destroy clears it.
 */
package com.yandex.mobile.ads.mediation.chartboost

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR

/** One full-screen ad: each load starts the SDK with its identifiers and privacy, then caches the ad. */
abstract class ChartboostFullscreenAd<L>(private val context: Context) {
    /**
     * Assigned when caching begins, not when it succeeds, so isLoaded asks the SDK instead of
     * testing for null.
     */
    private var ad: Ad? = null

    protected abstract fun createAd(location: String, listener: L): Ad

    fun load(
        appId: String,
        appSignature: String,
        location: String,
        ageRestrictedUser: Boolean?,
        userConsent: Boolean?,
        listener: L,
    ) {
        // Consent is added before the SDK starts; a null value leaves that setting as it was.
        ageRestrictedUser?.let { Chartboost.addDataUseConsent(context, COPPA(it)) }
        userConsent?.let {
            // A true flag maps to behavioral consent and false maps to non-behavioral consent.
            val consent = if (it) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL
            Chartboost.addDataUseConsent(context, GDPR(consent))
        }
        Chartboost.startWithAppId(context, appId, appSignature) {
            // The ad is stored before cache() runs, so isLoaded and destroy can reach it while
            // caching is in progress.
            createAd(location, listener).also { ad = it }.cache()
        }
    }

    /**
     * False when no ad is held or the SDK has not reported the ad as cached.
     */
    fun isLoaded() = ad?.isCached() == true

    fun show() {
        ad?.show()
    }

    fun destroy() {
        // The SDK cache is cleared before the reference is dropped.
        ad?.clearCache()
        ad = null
    }
}

class ChartboostAd(context: Context) : ChartboostFullscreenAd<ChartboostListenerAdapter>(context) {
    override fun createAd(location: String, listener: ChartboostListenerAdapter) = Interstitial(location, listener)
}

class ChartboostRewardedAd(context: Context) : ChartboostFullscreenAd<ChartboostRewardedListener>(context) {
    override fun createAd(location: String, listener: ChartboostRewardedListener) = Rewarded(location, listener)
}
