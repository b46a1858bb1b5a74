package com.yandex.mobile.ads.mediation.ironsource

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener

/**
 * Reports one prefetch result. The adapters keep this listener until onInvalidate, so later
 * ordinary loads reach it too.
 */
class LevelPlayPrefetchListener(
    private val listener: MediatedAdapterPrefetchListener,
    private val callback: LevelPlayPrefetchCallback,
) {

    fun onPrefetchLoaded() = callback.reportOnce { listener.onPrefetchLoaded() }

    fun onPrefetchFailed(error: MediatedAdRequestError) = callback.reportOnce { listener.onPrefetchFailed(error) }
}

class LevelPlayPrefetchCallback {
    private var reported = false

    fun reportOnce(report: () -> Unit) {
        if (!reported) {
            reported = true
            report()
        }
    }
}
