/*
 * Loads and shows LevelPlay interstitials through the SDK's global interstitial state. One
 * instance is shared through LevelPlayDependencies.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.app.Activity
import com.ironsource.mediationsdk.IronSource

/** The SDK keeps one interstitial listener: the last load's. */
class LevelPlayInterstitialController {
    private var listener: LevelPlayLoadListener? = null

    fun loadAd(listener: LevelPlayLoadListener) {
        this.listener = listener
        IronSource.setLevelPlayInterstitialListener(listener)
        IronSource.loadInterstitial()
    }

    fun showAd(activity: Activity, instanceId: String) {
        IronSource.showInterstitial(activity, instanceId)
    }

    fun isLoaded() = IronSource.isInterstitialReady()

    fun invalidate(listener: LevelPlayLoadListener?) {
        // This is an identity check. Once a newer listener is set, an older load's invalidate does
        // nothing, so it cannot detach that newer listener.
        if (listener === this.listener) {
            this.listener = null
            IronSource.setLevelPlayInterstitialListener(null)
        }
    }
}
