// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdapter

abstract class MediatedRewardedAdapter : MediatedAdapter() {
    abstract fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    )

    abstract fun showRewardedAd(activity: Activity)
    abstract fun isLoaded(): Boolean
    abstract fun onInvalidate()
}
