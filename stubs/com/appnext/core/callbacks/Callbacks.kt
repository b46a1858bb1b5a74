// Stand-in for the AppNext SDK: only the members that the helpers use.
package com.appnext.core.callbacks

fun interface OnAdLoaded {
    fun adLoaded(placementId: String)
}

fun interface OnAdOpened {
    fun adOpened()
}

fun interface OnVideoEnded {
    fun videoEnded()
}

fun interface OnAdClosed {
    fun onAdClosed()
}

fun interface OnAdError {
    fun adError(error: String)
}
