// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.newinterstitial.out

import android.content.Context
import com.mbridge.msdk.out.NO_FILL_MESSAGE
import standin.isNoFill

interface NewInterstitialListener {
    fun onResourceLoadSuccess()
    fun onResourceLoadFail(message: String)
    fun onAdShow()
    fun onAdClose()
}

class MBBidNewInterstitialHandler(context: Context, placementId: String, private val unitId: String) {
    private var listener: NewInterstitialListener? = null
    private var ready = false

    fun setInterstitialVideoListener(listener: NewInterstitialListener?) {
        this.listener = listener
    }

    fun loadFromBid(token: String) {
        ready = !isNoFill(unitId)
        if (ready) listener?.onResourceLoadSuccess() else listener?.onResourceLoadFail(NO_FILL_MESSAGE)
    }

    fun isBidReady() = ready

    /**
     * Opens no ad: onAdShow and onAdClose fire at once, unlike the SDK's full-screen show.
     */
    fun showFromBid() {
        ready = false
        listener?.onAdShow()
        listener?.onAdClose()
    }
}
