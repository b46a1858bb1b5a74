// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.common

import android.content.Context
import com.my.target.ads.MyTargetView

object MyTargetManager {
    /**
     * Returns a readable size string, not the opaque token myTarget issues.
     */
    fun getBidderToken(context: Context, adSize: MyTargetView.AdSize?): String =
        "mytarget_token(size=${adSize?.let { "${it.width}x${it.height}" }})"
}

object MyTargetPrivacy {
    var userConsent: Boolean? = null
    var ccpaUserConsent: Boolean? = null
    var userAgeRestricted: Boolean? = null
}

object MyTargetVersion {
    const val VERSION = "5.27.1"
}

class CustomParams {
    var age: Int? = null
    var gender: Int? = null
    val customParams = mutableMapOf<String, String>()

    fun setCustomParam(key: String, value: String) {
        customParams[key] = value
    }
}
