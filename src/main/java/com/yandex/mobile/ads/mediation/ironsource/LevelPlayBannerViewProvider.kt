/*
 * Wraps an SDK banner layout. Setting a listener replaces any earlier one, so each layout reports
 * to a single listener.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

object LevelPlayBannerViewProvider {

    class BannerView(val layout: IronSourceBannerLayout) {

        fun setAdListener(listener: LevelPlayBannerListener) {
            layout.levelPlayBannerListener = listener
        }
    }
}
