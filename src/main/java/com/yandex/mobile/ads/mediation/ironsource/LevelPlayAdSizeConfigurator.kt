/*
 * Builds a LevelPlay banner size only when both width and height are given.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.ironsource.mediationsdk.ISBannerSize

class LevelPlayAdSizeConfigurator {

    fun calculateAdSize(width: Int?, height: Int?): ISBannerSize? =
        if (width != null && height != null) ISBannerSize(width, height) else null
}
