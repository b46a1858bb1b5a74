/*
 * Builds the host's adapter info for Bigo Ads. It uses a fixed adapter version and network name,
 * plus the SDK version read from the Bigo library on each call.
 */
package com.yandex.mobile.ads.mediation.bigoads

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import sg.bigo.ads.BigoAdSdk

private const val ADAPTER_VERSION = "1.0.0"
private const val NETWORK_NAME = "bigoads"

class BigoAdapterInfoProvider {
    fun adapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion(ADAPTER_VERSION)
        .setNetworkName(NETWORK_NAME)
        .setNetworkSdkVersion(BigoAdSdk.getSDKVersion())
        .build()
}
