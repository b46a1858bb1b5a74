package com.yandex.mobile.ads.mediation.google

/** Builds the collaborators of the Google adapters' no-argument constructors. */
object GoogleAdapterFactories {

    private val googleInitializer = GoogleInitializer()

    /** The one initializer all Google adapters share, so the SDK is initialized once. */
    fun createGoogleInitializer(): GoogleInitializer = googleInitializer

    fun createAdMobViewFactory() = GoogleViewFactory(GoogleMediationNetwork.ADMOB)

    fun createAdManagerViewFactory() = GoogleViewFactory(GoogleMediationNetwork.ADMANAGER)

    fun createAdMobNativeAdLoaderFactory() = GoogleNativeAdLoaderFactory(GoogleMediationNetwork.ADMOB)

    fun createAdManagerNativeAdLoaderFactory() = GoogleNativeAdLoaderFactory(GoogleMediationNetwork.ADMANAGER)
}
