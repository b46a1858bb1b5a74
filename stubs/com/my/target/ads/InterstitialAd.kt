// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.ads

import android.content.Context
import com.my.target.common.BaseAd
import com.my.target.common.models.IAdLoadingError
import com.my.target.common.models.loadStandIn

class InterstitialAd(slotId: Int, context: Context) : BaseAd<InterstitialAd.InterstitialAdListener>(slotId) {

    override fun load() = loadStandIn(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    /**
     * Opens no ad: display and dismiss fire at once, unlike the SDK's full-screen show.
     */
    fun show() {
        listener?.onDisplay(this)
        listener?.onDismiss(this)
    }

    interface InterstitialAdListener {
        fun onLoad(ad: InterstitialAd)
        fun onNoAd(error: IAdLoadingError, ad: InterstitialAd)
        fun onDisplay(ad: InterstitialAd)
        fun onDismiss(ad: InterstitialAd)
    }
}
