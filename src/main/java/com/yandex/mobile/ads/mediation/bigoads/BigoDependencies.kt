/*
 * Hands out the Bigo collaborators; each call builds a fresh instance and nothing is cached or
 * shared.
 */
package com.yandex.mobile.ads.mediation.bigoads

object BigoDependencies {
    fun createViewFactory(): BigoViewFactory = BigoViewFactory()

    fun createAdFactory(): BigoAdFactory = BigoAdFactory()

    fun createLoaderFactory(): BigoLoaderFactory = BigoLoaderFactory()

    fun createBidderTokenProvider(): BigoBidderTokenProvider = BigoBidderTokenProvider()

    fun createPrivacyConfigurator(): BigoPrivacyConfigurator = BigoPrivacyConfigurator()
}
