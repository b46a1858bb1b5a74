package com.yandex.mobile.ads.mediation.ironsource

import android.content.Context
import com.ironsource.mediationsdk.IronSource

/** Initialises the SDK with the first app key; callbacks that come meanwhile run when it completes. */
class LevelPlayInitializer {
    private var initialized = false
    private val pending = mutableListOf<() -> Unit>()

    fun initialize(context: Context, appKey: String, onInitialized: () -> Unit) {
        if (initialized) return onInitialized()
        pending += onInitialized
        if (pending.size == 1) {
            IronSource.init(context, appKey) {
                initialized = true
                pending.toList().also { pending.clear() }.forEach { it() }
            }
        }
    }
}
