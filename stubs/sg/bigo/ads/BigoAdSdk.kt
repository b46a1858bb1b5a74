// Stand-in for the Bigo Ads SDK: only the members that the adapter helpers call.
package sg.bigo.ads

import android.content.Context
import sg.bigo.ads.api.AdConfig

object BigoAdSdk {
    private var appId: String? = null
    val consents = mutableMapOf<ConsentOptions, Boolean>()

    fun initialize(context: Context, config: AdConfig, listener: InitListener) {
        appId = config.appId
        listener.onInitialized()
    }

    fun getBidderToken(): String? = appId?.let { "bigo-token:app_id=$it" }

    /**
     * Fixed text; the Bigo SDK returns its real version number.
     */
    fun getSDKVersion(): String = "standin"

    fun setUserConsent(context: Context, option: ConsentOptions, consent: Boolean) {
        consents[option] = consent
    }

    fun interface InitListener {
        fun onInitialized()
    }
}

enum class ConsentOptions { GDPR }
