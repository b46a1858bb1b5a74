/*
 * Holds at most one Vungle full-screen ad for a subclass that chooses its kind through createAd.
 * Each load builds a fresh ad for the placement, attaches the listener and starts loading it. show
 * plays the latest ad, and destroy detaches the listener and drops the ad. Before any load or
 * after destroy, show does nothing and canPlayAd reads false.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.vungle.ads.BaseAdListener
import com.vungle.ads.BaseFullscreenAd

/** One full-screen ad, created at each load for its placement and kept for show. */
abstract class VungleFullscreenAd<L : BaseAdListener>(private val context: Context) {
    private var ad: BaseFullscreenAd? = null

    protected val canPlayAd: Boolean
        get() = ad?.canPlayAd() ?: false

    protected abstract fun createAd(context: Context, placementId: String): BaseFullscreenAd

    fun load(placementId: String, adMarkup: String?, listener: L) {
        ad = createAd(context, placementId).apply {
            // Set before load is called, so callbacks raised by the load reach the listener.
            adListener = listener
            load(adMarkup)
        }
    }

    fun show() {
        ad?.play()
    }

    fun destroy() {
        ad?.adListener = null
        ad = null
    }
}
