// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.out

import android.content.Context
import android.widget.FrameLayout
import standin.isNoFill

class BannerSize(sizeType: Int, val width: Int, val height: Int) {
    companion object {
        const val DEV_SET_TYPE = 5
    }
}

interface BannerAdListener {
    fun onLoadSuccessed()
    fun onLoadFailed(message: String)
    fun onClick()
}

class MBBannerView(context: Context) : FrameLayout(context) {
    private var unitId = ""
    private var listener: BannerAdListener? = null

    fun init(size: BannerSize, placementId: String, unitId: String) {
        this.unitId = unitId
    }

    fun setBannerAdListener(listener: BannerAdListener?) {
        this.listener = listener
    }

    /**
     * Ignores the token and calls back at once, where the SDK fetches the bid's ad.
     */
    fun loadFromBid(token: String) {
        if (isNoFill(unitId)) {
            listener?.onLoadFailed(NO_FILL_MESSAGE)
        } else {
            setOnClickListener { listener?.onClick() }
            listener?.onLoadSuccessed()
        }
    }

    fun release() {
        listener = null
    }
}
