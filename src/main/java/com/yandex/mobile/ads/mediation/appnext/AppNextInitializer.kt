/*
 * Initializes the AppNext SDK with the given context through its static init call.
 */
package com.yandex.mobile.ads.mediation.appnext

import android.content.Context
import com.appnext.base.Appnext

class AppNextInitializer {
    fun initialize(context: Context) = Appnext.init(context)
}
