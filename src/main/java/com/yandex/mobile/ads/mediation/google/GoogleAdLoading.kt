/*
 * Holds the load path shared by the Google adapters, and a helper that turns three callbacks into
 * a full-screen content callback.
 */
package com.yandex.mobile.ads.mediation.google

import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import com.monetization.ads.mediation.base.MediatedAdRequestError

/** The bases' load: a missing ad unit id or a thrown error goes to [onFailed], else [load] runs. */
internal fun loadGoogleAd(
    context: Context,
    serverExtras: Map<String, String>,
    dataParserFactory: DataParserFactory,
    initializer: GoogleInitializer,
    errorConverter: ErrorConverter,
    onFailed: (MediatedAdRequestError) -> Unit,
    load: (adUnitId: String) -> Unit,
) {
    // The try covers parsing, initialisation and the caller's load lambda, so anything they throw
    // synchronously becomes a reported failure.
    try {
        val adUnitId = dataParserFactory.create(serverExtras).parseAdUnitId()
        if (adUnitId != null) {
            // The SDK is initialised before the first load, and the shared initializer makes
            // repeat calls do nothing.
            initializer.initialize(context)
            load(adUnitId)
        } else {
            // A missing ad unit id fails with the invalid parameters error, and load is not
            // called.
            onFailed(errorConverter.createInvalidParametersError())
        }
    } catch (throwable: Throwable) {
        onFailed(errorConverter.convertToRequestError(throwable))
    }
}

/**
 * Only the shown, impression and dismissed events are forwarded.
 */
internal fun fullScreenContentCallback(onShown: () -> Unit, onImpression: () -> Unit, onDismissed: () -> Unit) =
    object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() = onShown()
        override fun onAdImpression() = onImpression()
        override fun onAdDismissedFullScreenContent() = onDismissed()
    }
