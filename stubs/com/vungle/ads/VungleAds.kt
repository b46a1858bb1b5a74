// Stand-in for the Vungle SDK: initialisation, the bidding token and privacy settings, plainly.
package com.vungle.ads

import android.content.Context

object VungleAds {
    private var appId: String? = null

    fun init(context: Context, appId: String, callback: InitializationListener) {
        this.appId = appId
        callback.onSuccess()
    }

    fun getSdkVersion(): String = "7.1.0"

    /** Built from what the SDK has now: its privacy settings, and the app id once initialised. */
    fun getBiddingToken(context: Context): String? =
        appId?.let { "app_id=$it;" }.orEmpty() +
            "gdpr=${VunglePrivacySettings.gdprStatus};coppa=${VunglePrivacySettings.coppaStatus}"
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

object VunglePrivacySettings {
    var gdprStatus: Boolean? = null
        private set
    var coppaStatus: Boolean? = null
        private set

    fun setGDPRStatus(optIn: Boolean) {
        gdprStatus = optIn
    }

    fun setCOPPAStatus(isUserCoppa: Boolean) {
        coppaStatus = isUserCoppa
    }
}
