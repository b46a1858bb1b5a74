// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.out

import android.content.Context
import standin.isNoFill

class RewardInfo(val isCompleteView: Boolean, val rewardName: String, val rewardAmount: String)

interface RewardVideoListener {
    fun onVideoLoadSuccess()
    fun onVideoLoadFail(message: String)
    fun onAdShow()
    fun onAdClose(rewardInfo: RewardInfo)
}

/** Shows as a user who watches to the end and closes: the reward is the one set up for the unit. */
class MBBidRewardVideoHandler(context: Context, placementId: String, private val unitId: String) {
    private var listener: RewardVideoListener? = null
    private var ready = false

    fun setRewardVideoListener(listener: RewardVideoListener?) {
        this.listener = listener
    }

    fun loadFromBid(token: String) {
        ready = !isNoFill(unitId)
        if (ready) listener?.onVideoLoadSuccess() else listener?.onVideoLoadFail(NO_FILL_MESSAGE)
    }

    fun isBidReady() = ready

    fun showFromBid() {
        ready = false
        listener?.onAdShow()
        listener?.onAdClose(RewardInfo(true, "coins", "1"))
    }
}
