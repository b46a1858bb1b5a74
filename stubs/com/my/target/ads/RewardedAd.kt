// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.ads

import android.content.Context
import com.my.target.common.BaseAd
import com.my.target.common.models.IAdLoadingError
import com.my.target.common.models.loadStandIn

class RewardedAd(slotId: Int, context: Context) : BaseAd<RewardedAd.RewardedAdListener>(slotId) {

    /**
     * Reports display, reward and dismiss at once; myTarget instead shows a fullscreen ad first.
     */
    override fun load() = loadStandIn(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    fun show() {
        listener?.onDisplay(this)
        listener?.onReward(Reward("default"), this)
        listener?.onDismiss(this)
    }

    interface RewardedAdListener {
        fun onLoad(ad: RewardedAd)
        fun onNoAd(error: IAdLoadingError, ad: RewardedAd)
        fun onDisplay(ad: RewardedAd)
        fun onReward(reward: Reward, ad: RewardedAd)
        fun onDismiss(ad: RewardedAd)
    }
}

class Reward(val type: String)
