// The host's part, as the mediation host SDK would do it: creates an adapter, loads it, shows what
// loaded, and records every listener event (printed as it comes). Example.kt and the tests run adapters through it.
package example

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/**
 * Implements every listener interface the adapters call back, so one Host can be passed as the
 * listener for any ad kind, for the bidder token and for the prefetch. Each callback ends in
 * record.
 */
class Host(private val activity: Activity) :
    MediatedBannerAdapter.MediatedBannerAdapterListener,
    MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    MediatedRewardedAdapterListener,
    MediatedNativeAdapterListener,
    MediatedBidderTokenLoadListener,
    MediatedAdapterPrefetchListener {

    /**
     * Each callback adds one string here in arrival order, such as "loaded", "shown",
     * "impression". Repeated events are kept.
     */
    val events = mutableListOf<String>()

    /** Creates the adapter by class name, as the host does, with its no-argument constructor. */
    fun create(className: String): Any =
        Class.forName("com.yandex.mobile.ads.mediation.$className").getDeclaredConstructor().newInstance()

    /** Loads the adapter's ad kind; shows a loaded interstitial or rewarded ad, clicks a loaded view. */
    fun load(adapter: Any, localExtras: Map<String, Any> = emptyMap(), serverExtras: Map<String, String> = emptyMap()) {
        // The first matching branch wins, so an adapter that implements several ad-kind interfaces
        // is loaded only as the first kind in this order. An object matching none of them is
        // ignored without any event.
        when (adapter) {
            is MediatedBannerAdapter -> adapter.loadBanner(activity, this, localExtras, serverExtras)
            is MediatedInterstitialAdapter -> {
                adapter.loadInterstitial(activity, this, localExtras, serverExtras)
                // This check runs right after loadInterstitial returns, so the ad is shown only if
                // the adapter finished loading synchronously. An adapter that reports its load
                // later is never shown here. The rewarded branch below works the same way.
                if (adapter.isLoaded()) adapter.showInterstitial(activity)
            }
            is MediatedRewardedAdapter -> {
                adapter.loadRewardedAd(activity, this, localExtras, serverExtras)
                if (adapter.isLoaded()) adapter.showRewardedAd(activity)
            }
            is MediatedNativeAdapter -> adapter.loadAd(activity, this, localExtras, serverExtras)
        }
    }

    /** Runs every job the adapter offers: the load, then the bidder token and the prefetch. */
    fun run(adapter: Any, localExtras: Map<String, Any>, serverExtras: Map<String, String>) {
        // The load comes first. The token and prefetch are then tried whether or not the load
        // succeeded, and each runs only if the adapter implements that interface.
        load(adapter, localExtras, serverExtras)
        (adapter as? MediatedBidderTokenLoader)?.loadBidderToken(activity, serverExtras, this)
        (adapter as? MediatedAdapterPrefetcher)?.prefetchAd(activity, serverExtras, this)
    }

    /**
     * Prints and stores together, so the console output and events match one for one.
     */
    private fun record(event: String) {
        println(event)
        events += event
    }

    override fun onAdLoaded(view: View) {
        record("loaded ${view.javaClass.simpleName}")
        // The banner view replaces the activity's content so that it is attached before the click.
        // performClick then runs whatever click listener the adapter set on the view, standing in
        // for a user tap.
        activity.setContentView(view)
        view.performClick()
    }

    override fun onAdLoaded(mediatedNativeAd: MediatedNativeAd) {
        record("loaded ${mediatedNativeAd.getMediatedNativeAdAssets()}")
        // A fresh FrameLayout becomes the content. A second, unattached FrameLayout fills the
        // provider's other slot. After binding, the click on the ad view stands in for a user tap.
        val nativeAdView = FrameLayout(activity)
        activity.setContentView(nativeAdView)
        mediatedNativeAd.bindNativeAd(MediatedNativeAdViewProvider(nativeAdView, FrameLayout(activity)))
        nativeAdView.performClick()
    }

    /**
     * The three ad kinds report failure through differently named callbacks, and all of them
     * funnel into one format. For example, code 4 with "No fill" records as "failed 4 No fill".
     */
    override fun onAdFailedToLoad(error: MediatedAdRequestError) = failed(error)
    override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) = failed(error)
    override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) = failed(error)
    private fun failed(error: MediatedAdRequestError) = record("failed ${error.code} ${error.description}")

    /**
     * Interstitial and rewarded callbacks with the same meaning record the same word, so the
     * events list does not say which ad kind produced an event.
     */
    override fun onInterstitialLoaded() = record("loaded")
    override fun onRewardedAdLoaded() = record("loaded")
    override fun onInterstitialShown() = record("shown")
    override fun onRewardedAdShown() = record("shown")
    override fun onAdImpression() = record("impression")
    override fun onAdClicked() = record("clicked")
    override fun onInterstitialClicked() = record("clicked")
    override fun onRewardedAdClicked() = record("clicked")
    /**
     * The reward may be null, and then the entry reads "rewarded null".
     */
    override fun onRewarded(reward: MediatedReward?) = record("rewarded $reward")
    override fun onInterstitialDismissed() = record("dismissed")
    override fun onRewardedAdDismissed() = record("dismissed")
    override fun onBidderTokenLoaded(bidderToken: String) = record("token $bidderToken")
    override fun onBidderTokenFailedToLoad(failureReason: String) = record("token failed $failureReason")
    override fun onPrefetchLoaded() = record("prefetched")
    override fun onPrefetchFailed(error: MediatedAdRequestError) = record("prefetch failed ${error.code} ${error.description}")
}
