// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.ads

import android.content.Context
import android.widget.FrameLayout
import com.my.target.common.models.IAdLoadingError
import com.my.target.common.models.loadStandIn

class MyTargetView(context: Context) : FrameLayout(context) {
    var slotId = 0
    var adSize: AdSize? = null
    var bidId: String? = null
    var isTrackingLocationEnabled = true
    var isTrackingEnvironmentEnabled = true
    private var listener: MyTargetViewListener? = null

    init {
        setOnClickListener { listener?.onClick(this) }
    }

    fun setListener(listener: MyTargetViewListener?) {
        this.listener = listener
    }

    fun load() = loadStandIn(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    fun loadFromBid(bidId: String) {
        this.bidId = bidId
        load()
    }

    fun destroy() {
        listener = null
    }

    /**
     * Reports show on every attach to a window, loaded or not, whereas the SDK reports it when a
     * loaded ad is displayed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.onShow(this)
    }

    class AdSize(val width: Int, val height: Int) {
        companion object {
            fun getAdSizeForCurrentOrientation(width: Int, height: Int, context: Context) = AdSize(width, height)
        }
    }

    interface MyTargetViewListener {
        fun onLoad(myTargetView: MyTargetView)
        fun onNoAd(error: IAdLoadingError, myTargetView: MyTargetView)
        fun onShow(myTargetView: MyTargetView)
        fun onClick(myTargetView: MyTargetView)
    }
}
