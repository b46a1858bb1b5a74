package com.yandex.mobile.ads.mediation.chartboost

/** Injected into the adapters, which take the location from the request parameters. */
class ChartboostLocationProvider
