// Stand-in for the AppNext SDK: only the members that the helpers use.
package com.appnext.core

/** The SDK names its errors by message; [NO_ADS] is its no-fill error. */
class AppnextError(val errorMessage: String) {
    companion object {
        const val NO_ADS = "No Ads"
    }
}
