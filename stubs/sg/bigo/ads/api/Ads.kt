// Stand-in for the Bigo Ads SDK: only the members that the adapter helpers call.
package sg.bigo.ads.api

import android.view.View
import standin.isNoFill

class AdConfig(val appId: String)

class AdError(val code: Int, val message: String) {
    companion object {
        const val ERROR_CODE_NO_FILL = 1001
    }
}

interface AdLoadListener<T> {
    fun onAdLoaded(ad: T)
    fun onError(error: AdError)
}

interface AdInteractionListener {
    fun onAdError(error: AdError)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdOpened()
    fun onAdClosed()
}

interface RewardAdInteractionListener : AdInteractionListener {
    fun onAdRewarded()
}

/** Fills at once unless the slot id is listed in the system property standin.nofill. */
open class AdLoader<T>(private val listener: AdLoadListener<T>, private val create: (String) -> T) {
    /**
     * The bid is ignored here, unlike Bigo, which loads the bidded ad.
     */
    fun loadAd(slotId: String, bid: String?) {
        if (isNoFill(slotId)) {
            listener.onError(AdError(AdError.ERROR_CODE_NO_FILL, "No fill"))
        } else {
            listener.onAdLoaded(create(slotId))
        }
    }
}

class InterstitialAdLoader(listener: AdLoadListener<InterstitialAd>) :
    AdLoader<InterstitialAd>(listener, { InterstitialAd() })

class RewardVideoAdLoader(listener: AdLoadListener<RewardVideoAd>) :
    AdLoader<RewardVideoAd>(listener, { RewardVideoAd() })

class NativeAdLoader(listener: AdLoadListener<NativeAd>) : AdLoader<NativeAd>(listener, ::NativeAd)

abstract class Ad {
    protected var interactionListener: AdInteractionListener? = null
    private var destroyed = false

    fun setAdInteractionListener(listener: AdInteractionListener) {
        interactionListener = listener
    }

    fun isExpired(): Boolean = destroyed

    fun destroy() {
        destroyed = true
    }
}

open class InterstitialAd : Ad() {
    /**
     * Fires opened through closed at once instead of showing a fullscreen ad.
     */
    fun show() {
        interactionListener?.run {
            onAdOpened()
            onAdImpression()
            (this as? RewardAdInteractionListener)?.onAdRewarded()
            onAdClosed()
        }
    }
}

class RewardVideoAd : InterstitialAd()

class NativeAd(private val slotId: String) : Ad() {
    fun getTitle(): String = "Title of $slotId"
    fun getDescription(): String = "Description of $slotId"
    fun getCallToAction(): String = "Open"

    /**
     * Reports an impression at once, where Bigo waits until the view is shown.
     */
    fun registerViewForInteraction(view: View) {
        view.setOnClickListener { interactionListener?.onAdClicked() }
        interactionListener?.onAdImpression()
    }
}
