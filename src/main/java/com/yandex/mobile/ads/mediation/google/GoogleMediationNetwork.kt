package com.yandex.mobile.ads.mediation.google

/** The Google network an adapter serves; its lower-case name is the network name in adapter info. */
enum class GoogleMediationNetwork {
    ADMOB,
    ADMANAGER,
}
