// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.fillOrNoFill
import com.google.android.gms.ads.showFullScreen

open class InterstitialAd internal constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Opens no ad: shown, impression and dismissed fire at once, unlike the SDK's full-screen
     * show.
     */
    fun show(activity: Activity) = showFullScreen(fullScreenContentCallback)

    companion object {
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            fillOrNoFill(adUnitId, loadCallback::onAdFailedToLoad) { loadCallback.onAdLoaded(InterstitialAd()) }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
