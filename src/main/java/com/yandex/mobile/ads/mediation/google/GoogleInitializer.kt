/*
 * Guards MobileAds.initialize with a flag: after the first call the flag is set, and later calls
 * skip initialisation.
 */
package com.yandex.mobile.ads.mediation.google

import android.content.Context
import com.google.android.gms.ads.MobileAds

class GoogleInitializer internal constructor() {

    /**
     * Set after the first initialise call and never reset.
     */
    private var initialized = false

    fun initialize(context: Context) {
        if (!initialized) {
            MobileAds.initialize(context)
            initialized = true
        }
    }
}
