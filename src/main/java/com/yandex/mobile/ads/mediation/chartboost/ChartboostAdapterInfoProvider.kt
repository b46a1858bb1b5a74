/*
 * Reports the adapter version, the network name and the SDK's own version string to the host. The
 * SDK version is read through the info source on every call.
 */
package com.yandex.mobile.ads.mediation.chartboost

import com.chartboost.sdk.Chartboost
import com.monetization.ads.mediation.base.MediatedAdapterInfo

class ChartboostInfoSource {
    /**
     * Read from the SDK on each access, not cached.
     */
    val sdkVersion: String get() = Chartboost.getSDKVersion()
}

class ChartboostAdapterInfoProvider(private val infoSource: ChartboostInfoSource) {
    /**
     * Builds a new info object on each call, using the constants below.
     */
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion(ADAPTER_VERSION)
        .setNetworkName(NETWORK_NAME)
        .setNetworkSdkVersion(infoSource.sdkVersion)
        .build()

    private companion object {
        const val ADAPTER_VERSION = "1.0.0"
        const val NETWORK_NAME = "chartboost"
    }
}
