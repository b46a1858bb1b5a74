/*
 * Creates an AppNext media view and sets it on the native ad before returning it.
 */
package com.yandex.mobile.ads.mediation.appnext

import android.content.Context
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd

class AppNextMediaViewFactory {
    fun createMediaView(context: Context, nativeAd: NativeAd) =
        MediaView(context).also { nativeAd.mediaView = it }
}
