/*
 * Reports the adapter version, the network name and the Google SDK version to the host.
 */
package com.yandex.mobile.ads.mediation.google

import com.google.android.gms.ads.MobileAds
import com.monetization.ads.mediation.base.MediatedAdapterInfo

class GoogleInfoProvider {

    fun getAdapterInfo(network: GoogleMediationNetwork): MediatedAdapterInfo {
        val sdkVersion = MobileAds.getVersion()
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion(ADAPTER_VERSION)
            .setNetworkName(network.name.lowercase())
            .setNetworkSdkVersion("${sdkVersion.majorVersion}.${sdkVersion.minorVersion}.${sdkVersion.microVersion}")
            .build()
    }

    private companion object {
        const val ADAPTER_VERSION = "1.0.0"
    }
}
