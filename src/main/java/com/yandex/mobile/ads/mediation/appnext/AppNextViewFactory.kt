/*
 * Creates a new AppNext rewarded ad instance bound to the given context.
 */
package com.yandex.mobile.ads.mediation.appnext

import android.content.Context

class AppNextViewFactory {
    fun createRewardedAdInstance(context: Context) = AppNextRewardedAdInstance(context)
}
