/*
 * Pushes the user's privacy choices into the LevelPlay SDK as global settings.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.content.Context
import com.ironsource.mediationsdk.IronSource

/** Sets only the values that are given. */
class LevelPlayPrivacyConfigurator {

    fun configure(
        context: Context,
        ageRestrictedUser: Boolean?,
        userConsent: Boolean?,
        ccpaUserConsent: Boolean? = null,
    ) {
        userConsent?.let(IronSource::setConsent)
        // The flag is inverted: a CCPA consent of true sets do_not_sell to "false".
        ccpaUserConsent?.let { IronSource.setMetaData("do_not_sell", (!it).toString()) }
        ageRestrictedUser?.let { IronSource.setMetaData("is_child_directed", it.toString()) }
    }
}
