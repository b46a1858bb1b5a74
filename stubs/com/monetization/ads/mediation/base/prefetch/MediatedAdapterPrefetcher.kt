// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.base.prefetch

import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError

interface MediatedAdapterPrefetcher {
    fun prefetchAd(context: Context, extras: Map<String, String>, listener: MediatedAdapterPrefetchListener)
}

interface MediatedAdapterPrefetchListener {
    fun onPrefetchLoaded()
    fun onPrefetchFailed(error: MediatedAdRequestError)
}
