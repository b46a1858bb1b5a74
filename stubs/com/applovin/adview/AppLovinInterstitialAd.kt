// Stand-in for the AppLovin SDK: only the members that the helpers call.
package com.applovin.adview

import android.content.Context
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk

object AppLovinInterstitialAd {
    fun create(sdk: AppLovinSdk, context: Context) = AppLovinInterstitialAdDialog()
}

class AppLovinInterstitialAdDialog internal constructor() {
    private var displayListener: AppLovinAdDisplayListener? = null

    fun setAdDisplayListener(listener: AppLovinAdDisplayListener) {
        displayListener = listener
    }

    /**
     * Fires adDisplayed then adHidden at once without showing anything; AppLovin reports adHidden
     * only when the shown ad is closed.
     */
    fun showAndRender(ad: AppLovinAd) {
        displayListener?.adDisplayed(ad)
        displayListener?.adHidden(ad)
    }
}

class AppLovinIncentivizedInterstitial private constructor() {
    fun show(
        ad: AppLovinAd,
        context: Context,
        rewardListener: AppLovinAdRewardListener,
        displayListener: AppLovinAdDisplayListener
    ) {
        displayListener.adDisplayed(ad)
        rewardListener.userRewardVerified(ad, mapOf("currency" to "coins", "amount" to "10"))
        displayListener.adHidden(ad)
    }

    companion object {
        fun create(sdk: AppLovinSdk) = AppLovinIncentivizedInterstitial()
    }
}
