// Stand-in for the ad network, which is not rebuilt here: it loads and shows no ad.
package com.talrobex.sdcardrepairmethodguide

import android.app.Activity
import android.content.Intent

object AdsManager {
    /** Would request an ad for [activity]; the stand-in has none to load. */
    fun load(activity: Activity) {}

    /** Would show the loaded ad; it neither shows one nor starts [intent], since the guide is already open. */
    fun showNext(activity: Activity, intent: Intent) {}
}
