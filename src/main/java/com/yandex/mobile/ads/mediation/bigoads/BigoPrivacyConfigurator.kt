/*
 * Passes the host's consent flag to Bigo as GDPR consent; a null flag leaves the SDK's consent
 * setting untouched.
 */
package com.yandex.mobile.ads.mediation.bigoads

import android.content.Context
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.ConsentOptions

class BigoPrivacyConfigurator {
    fun configure(context: Context, privacyKey: Boolean?) {
        privacyKey?.let { BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, it) }
    }
}
