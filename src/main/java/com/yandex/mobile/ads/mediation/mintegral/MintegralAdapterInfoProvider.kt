/*
 * Declares an empty class that has no members or behaviour.
 */
package com.yandex.mobile.ads.mediation.mintegral

class MintegralAdapterInfoProvider
