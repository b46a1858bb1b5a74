/*
 * Builds the host's adapter info for AppLovin. It uses a fixed adapter version, a network name
 * chosen by Type, and the SDK version read from the linked AppLovin library at call time.
 */
package com.yandex.mobile.ads.mediation.applovin

import com.applovin.sdk.AppLovinSdk
import com.monetization.ads.mediation.base.MediatedAdapterInfo

internal class AppLovinAdapterInfo(private val type: Type) {
    fun getMediatedAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion(ADAPTER_VERSION)
        .setNetworkName(type.networkName)
        .setNetworkSdkVersion(AppLovinSdk.VERSION)
        .build()

    /**
     * Each constant carries the network name reported to the host: one for plain AppLovin ads and
     * one for MAX.
     */
    enum class Type(val networkName: String) {
        APPLOVIN("applovin"),
        APPLOVIN_MAX("applovin_max")
    }

    private companion object {
        const val ADAPTER_VERSION = "13.0.0.0"
    }
}
