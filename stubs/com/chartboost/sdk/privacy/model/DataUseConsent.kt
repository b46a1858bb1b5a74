// Stand-in for the Chartboost SDK: only the members that the helpers use.
package com.chartboost.sdk.privacy.model

abstract class DataUseConsent(val privacyStandard: String, val consent: String)

class GDPR(consent: GDPR_CONSENT) : DataUseConsent("gdpr", consent.value) {
    enum class GDPR_CONSENT(val value: String) { NON_BEHAVIORAL("0"), BEHAVIORAL("1") }
}

class COPPA(isChildDirected: Boolean) : DataUseConsent("coppa", isChildDirected.toString())
