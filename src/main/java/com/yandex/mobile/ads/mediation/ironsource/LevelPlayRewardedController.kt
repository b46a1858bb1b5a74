/*
 * Loads and shows LevelPlay rewarded videos through the SDK's global rewarded state. Availability
 * belongs to the SDK and is not tied to any particular listener.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.app.Activity
import com.ironsource.mediationsdk.IronSource

/** The SDK keeps one rewarded video listener: the last load's. */
class LevelPlayRewardedController {
    private var listener: LevelPlayRewardedAdWrapper? = null

    fun loadAd(listener: LevelPlayRewardedAdWrapper) {
        this.listener = listener
        IronSource.setLevelPlayRewardedVideoManualListener(listener)
        IronSource.loadRewardedVideo()
    }

    fun showAd(activity: Activity, instanceId: String) {
        IronSource.showRewardedVideo(activity, instanceId)
    }

    fun isLoaded() = IronSource.isRewardedVideoAvailable()

    fun invalidate(listener: LevelPlayRewardedAdWrapper?) {
        // This is an identity check. Once a newer listener is set, an older load's invalidate does
        // nothing.
        if (listener === this.listener) {
            this.listener = null
            IronSource.setLevelPlayRewardedVideoManualListener(null)
        }
    }
}
