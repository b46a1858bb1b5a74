// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapter

abstract class MediatedInterstitialAdapter : MediatedAdapter() {
    abstract fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    )

    abstract fun showInterstitial(activity: Activity)
    abstract fun isLoaded(): Boolean
    abstract fun onInvalidate()

    interface MediatedInterstitialAdapterListener {
        fun onInterstitialLoaded()
        fun onInterstitialFailedToLoad(error: MediatedAdRequestError)
        fun onInterstitialShown()
        fun onAdImpression()
        fun onInterstitialClicked()
        fun onInterstitialDismissed()
    }
}
