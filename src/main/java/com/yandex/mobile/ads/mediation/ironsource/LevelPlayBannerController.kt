/*
 * Creates, loads and destroys LevelPlay banners through the SDK's static calls. A banner's events
 * go to the listener set on its layout with BannerView.setAdListener.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.app.Activity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource

class LevelPlayBannerController {

    fun createBannerView(activity: Activity, size: ISBannerSize) =
        LevelPlayBannerViewProvider.BannerView(IronSource.createBanner(activity, size))

    fun loadBanner(view: LevelPlayBannerViewProvider.BannerView, ad: LevelPlayBannerAd, instanceId: String) {
        IronSource.loadBanner(view.layout, instanceId)
    }

    fun destroyBanner(view: LevelPlayBannerViewProvider.BannerView?, ad: LevelPlayBannerAd?) {
        // A null view is ignored.
        view?.let { IronSource.destroyBanner(it.layout) }
    }
}
