// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.fillOrNoFill
import com.google.android.gms.ads.showFullScreen

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Opens no ad and always rewards 1 of type reward at once, where the SDK reports the ad unit's
     * configured reward when the user earns it.
     */
    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) =
        showFullScreen(fullScreenContentCallback) {
            onUserEarnedRewardListener.onUserEarnedReward(RewardItem(1, "reward"))
        }

    companion object {
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) =
            fillOrNoFill(adUnitId, loadCallback::onAdFailedToLoad) { loadCallback.onAdLoaded(RewardedAd()) }

        fun load(
            context: Context,
            adUnitId: String,
            adManagerAdRequest: AdManagerAdRequest,
            loadCallback: RewardedAdLoadCallback,
        ) = fillOrNoFill(adUnitId, loadCallback::onAdFailedToLoad) { loadCallback.onAdLoaded(RewardedAd()) }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem internal constructor(val amount: Int, val type: String)
