/*
 * Maps a Mintegral campaign to host native ad assets. The app name, description and ad call become
 * the title, body and call to action, and both images carry only their URL.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.out.Campaign
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage

class MintegralAssetsCreator {

    fun createAssets(campaign: Campaign) = MediatedNativeAdAssets(
        title = campaign.appName,
        body = campaign.appDesc,
        callToAction = campaign.adCall,
        icon = MediatedNativeAdImage(url = campaign.iconUrl),
        image = MediatedNativeAdImage(url = campaign.imageUrl)
    )
}
