/*
 * Wraps myTarget's banner view, interstitial and rewarded ad so that the adapters can load, show
 * and destroy them. The banner holder applies privacy and tracking settings before it sets the
 * slot, listener and load. The two full-screen wrappers create a new SDK ad on each load, fill in
 * its custom params, and wrap the caller's listener so that a successful load also sets their
 * loaded flag. destroy releases the SDK ad and resets that flag.
 */
package com.yandex.mobile.ads.mediation.mytarget

import android.app.Activity
import android.content.Context
import com.my.target.ads.InterstitialAd
import com.my.target.ads.MyTargetView
import com.my.target.ads.RewardedAd
import com.my.target.common.CustomParams
import com.my.target.common.MyTargetPrivacy

/** Creates the SDK's ads, each for one load. */
class MyTargetViewFactory {

    fun createView(context: Context, size: MyTargetView.AdSize) =
        MyTargetBannerHolder(MyTargetView(context).apply { adSize = size })

    fun createInterstitialAd(context: Context) = MyTargetInterstitialAd(context)

    fun create(context: Context) = MyTargetRewardedAd(context)
}

class MyTargetBannerHolder(private val view: MyTargetView) {

    fun loadAd(config: Config, listener: MyTargetView.MyTargetViewListener) {
        // MyTargetPrivacy is set through its type, not this view, so the flag applies to every
        // myTarget ad. A null value leaves it as it was.
        config.ageRestricted?.let { MyTargetPrivacy.userAgeRestricted = it }
        config.trackingEnabled?.let { view.isTrackingLocationEnabled = it }
        config.trackingEnvironment?.let { view.isTrackingEnvironmentEnabled = it }
        view.slotId = config.slotId
        view.setListener(listener)
        if (config.adMarkup != null) view.loadFromBid(config.adMarkup) else view.load()
    }

    fun destroy() = view.destroy()

    class Config(
        val slotId: Int,
        val adMarkup: String?,
        val ageRestricted: Boolean?,
        val trackingEnabled: Boolean?,
        val trackingEnvironment: Boolean?
    )
}

/** The SDK's interstitial, made at load time when the slot id is known. */
class MyTargetInterstitialAd(private val context: Context) {

    private var interstitialAd: InterstitialAd? = null

    var isLoaded = false
        private set

    fun load(adRequest: MyTargetAdRequest, adListener: InterstitialAd.InterstitialAdListener) {
        // The ad is stored before loading, so show and destroy can reach it while the load is
        // still running.
        val ad = InterstitialAd(adRequest.slotId, context).also { interstitialAd = it }
        ad.customParams.putCustomParams(adRequest.targetingTags)
        ad.customParams.putCustomParams(adRequest.extraParams)
        // Delegation forwards every callback to adListener unchanged. Only onLoad is overridden,
        // to set isLoaded before the host is told, so a check made from the host's callback
        // already sees true.
        ad.setListener(object : InterstitialAd.InterstitialAdListener by adListener {
            override fun onLoad(ad: InterstitialAd) {
                isLoaded = true
                adListener.onLoad(ad)
            }
        })
        // Markup wins over payload: if both are set, only adMarkup is used, and if neither is set,
        // the plain slot load runs.
        val bid = adRequest.adMarkup ?: adRequest.payload
        if (bid != null) ad.loadFromBid(bid) else ad.load()
    }

    fun show(activity: Activity) {
        interstitialAd?.show()
    }

    fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
        // After the reset, isLoaded stays false until a later load succeeds again.
        isLoaded = false
    }

    class MyTargetAdRequest(
        val slotId: Int,
        val payload: String?,
        val adMarkup: String?,
        val targetingTags: Map<String, String>?,
        val extraParams: Map<String, String>?
    )
}

/** The SDK's rewarded ad, made at load time when the slot id is known. */
class MyTargetRewardedAd(private val context: Context) {

    private var rewardedAd: RewardedAd? = null
    private var loaded = false

    fun isLoaded() = loaded

    fun load(params: Params, listener: RewardedAd.RewardedAdListener) {
        val ad = RewardedAd(params.slotId, context).also { rewardedAd = it }
        ad.customParams.putTargeting(params.age, params.gender)
        ad.customParams.putCustomParams(params.customParams)
        ad.setListener(object : RewardedAd.RewardedAdListener by listener {
            override fun onLoad(ad: RewardedAd) {
                loaded = true
                listener.onLoad(ad)
            }
        })
        // A bid id selects the bid load; without one, the slot id alone is loaded.
        if (params.bidId != null) ad.loadFromBid(params.bidId) else ad.load()
    }

    fun show(activity: Activity) {
        rewardedAd?.show()
    }

    fun destroy() {
        rewardedAd?.destroy()
        rewardedAd = null
        loaded = false
    }

    class Params(
        val slotId: Int,
        val bidId: String?,
        val age: Int?,
        val gender: Int?,
        val customParams: Map<String, String>?
    )
}

/**
 * A null argument leaves that field untouched instead of clearing it.
 */
internal fun CustomParams.putTargeting(age: Int?, gender: Int?) {
    age?.let { this.age = it }
    gender?.let { this.gender = it }
}

internal fun CustomParams.putCustomParams(params: Map<String, String>?) {
    // Each entry becomes one custom param, and a null map adds nothing.
    params?.forEach { (key, value) -> setCustomParam(key, value) }
}
