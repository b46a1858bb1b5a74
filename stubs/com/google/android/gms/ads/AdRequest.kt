// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads

import standin.isNoFill

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) = Unit
    open fun onAdFailedToLoad(loadAdError: LoadAdError) = Unit
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() = Unit
    open fun onAdImpression() = Unit
    open fun onAdDismissedFullScreenContent() = Unit
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

/** A full-screen ad's show: displayed, impression, [reward] (rewarded ads), dismissed. */
internal fun showFullScreen(callback: FullScreenContentCallback?, reward: () -> Unit = {}) {
    callback?.onAdShowedFullScreenContent()
    callback?.onAdImpression()
    reward()
    callback?.onAdDismissedFullScreenContent()
}

/** A load fills unless its ad unit id is listed in the system property standin.nofill. */
internal fun fillOrNoFill(adUnitId: String, onFailed: (LoadAdError) -> Unit, onFill: () -> Unit) {
    if (isNoFill(adUnitId)) {
        onFailed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."))
    } else {
        onFill()
    }
}
