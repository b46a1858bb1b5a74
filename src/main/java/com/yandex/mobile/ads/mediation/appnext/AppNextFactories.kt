/*
 * Builds the AppNext initializer, the native loader factory and the rewarded ad factory.
 */
package com.yandex.mobile.ads.mediation.appnext

object AppNextFactories {
    fun createInitializer() = AppNextInitializer()

    fun createLoaderFactory() = AppNextLoaderFactory()

    fun viewFactory() = AppNextViewFactory()
}
