// Stand-in for the AppLovin MAX SDK: only the members that the helpers call.
package com.applovin.mediation

interface MaxAd

class MaxError(val code: Int, val message: String)

class MaxReward(val amount: Int, val label: String)

object MaxErrorCode {
    const val NO_FILL = 204
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}
