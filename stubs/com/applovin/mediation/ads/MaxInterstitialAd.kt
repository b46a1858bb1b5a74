// Stand-in for the AppLovin MAX SDK: only the members that the helpers call.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.sdk.AppLovinSdk
import standin.isNoFill

open class MaxInterstitialAd(private val adUnitId: String, sdk: AppLovinSdk, activity: Activity) {
    private var listener: MaxAdListener? = null
    private val ad = object : MaxAd {}
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        isReady = !isNoFill(adUnitId)
        if (isReady) {
            listener?.onAdLoaded(ad)
        } else {
            listener?.onAdLoadFailed(adUnitId, MaxError(MaxErrorCode.NO_FILL, "No Fill"))
        }
    }

    /**
     * Reports display, a fixed 10-coin reward to a rewarded listener, and hidden at once. MAX
     * calls onAdHidden only after the shown ad closes, and takes the reward from the ad.
     */
    fun showAd(activity: Activity) {
        listener?.onAdDisplayed(ad)
        (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward(10, "coins"))
        listener?.onAdHidden(ad)
        isReady = false
    }

    fun destroy() {
        listener = null
        isReady = false
    }
}

class MaxRewardedAd private constructor(adUnitId: String, sdk: AppLovinSdk, activity: Activity) :
    MaxInterstitialAd(adUnitId, sdk, activity) {
    companion object {
        fun getInstance(adUnitId: String, sdk: AppLovinSdk, activity: Activity) = MaxRewardedAd(adUnitId, sdk, activity)
    }
}
