/*
 * Builds the InMobi collaborators. Every call returns a new instance, so nothing is shared between
 * callers through this object.
 */
package com.yandex.mobile.ads.mediation.inmobi

object InMobiDependencies {
    fun provideSdkContext(): InMobiSdkContext = InMobiSdkContext()

    fun provideBidderTokenProvider(): InMobiBidderTokenProvider = InMobiBidderTokenProvider()

    fun providePrivacyConfigurator(): InMobiPrivacyConfigurator = InMobiPrivacyConfigurator()

    fun provideFullscreenAdProviderFactory(): InMobiAdFactory = InMobiAdFactory()
}
