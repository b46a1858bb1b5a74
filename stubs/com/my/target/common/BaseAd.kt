// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.common

/** What the interstitial, rewarded and native ads share. */
abstract class BaseAd<L>(val slotId: Int) {
    val customParams = CustomParams()
    var bidId: String? = null
    @JvmField
    protected var listener: L? = null

    fun setListener(listener: L?) {
        this.listener = listener
    }

    abstract fun load()

    fun loadFromBid(bidId: String) {
        this.bidId = bidId
        load()
    }

    fun destroy() {
        listener = null
    }
}
