/*
 * Picks a Mintegral banner size, or returns null if a dimension is missing or no size fits. For
 * example, 320 by 100 gives 320 by 90.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.out.BannerSize

class MintegralAdSizeConfigurator(private val sizeUtils: MintegralBannerSizeUtils) {

    fun calculateAdSize(width: Int?, height: Int?): BannerSize? =
        if (width != null && height != null) sizeUtils.findLargestSupportedSize(width, height) else null
}
