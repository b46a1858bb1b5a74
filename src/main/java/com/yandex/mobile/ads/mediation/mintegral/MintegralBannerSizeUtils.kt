package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.out.BannerSize

class MintegralBannerSizeUtils {

    /** The largest (by area) of the sizes Mintegral serves that fits in [width] x [height], or null. */
    fun findLargestSupportedSize(width: Int, height: Int): BannerSize? = SUPPORTED_SIZES
        .firstOrNull { (supportedWidth, supportedHeight) -> supportedWidth <= width && supportedHeight <= height }
        ?.let { (supportedWidth, supportedHeight) -> BannerSize(BannerSize.DEV_SET_TYPE, supportedWidth, supportedHeight) }

    private companion object {
        val SUPPORTED_SIZES = listOf(300 to 250, 728 to 90, 320 to 90, 320 to 50)
    }
}
