// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.common.models

import android.graphics.Bitmap
import standin.isNoFill

interface IAdLoadingError {
    val code: Int
    val message: String

    companion object {
        const val NO_AD = 1000
    }
}

class ImageData(val url: String, val width: Int, val height: Int) {
    val bitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
}

/** Loads fill unless the slot id is listed in the system property `standin.nofill`. */
internal fun loadStandIn(slotId: Int, onLoad: () -> Unit, onNoAd: (IAdLoadingError) -> Unit) {
    if (isNoFill(slotId)) {
        onNoAd(object : IAdLoadingError {
            override val code = IAdLoadingError.NO_AD
            override val message = "No ad"
        })
    } else {
        onLoad()
    }
}
