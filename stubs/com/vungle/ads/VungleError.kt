// Stand-in for the Vungle SDK: its errors, each with a code and a message.
package com.vungle.ads

open class VungleError(val code: Int, val errorMessage: String) : Exception(errorMessage) {
    override fun getLocalizedMessage(): String = errorMessage

    companion object {
        const val NO_SERVE = 10001
        const val SDK_ALREADY_INITIALIZED = 4
    }
}

class SdkAlreadyInitialized : VungleError(SDK_ALREADY_INITIALIZED, "Vungle SDK is already initialized")
