/*
 * Shows the extra-list popup layout as a dialog with no title in the tnk_full_screen_dialog style;
 * the style is set in onCreate, before the dialog is built, and onViewCreated adds nothing beyond
 * the default.
 */
package com.tnkfactory.ad.basic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.tnkfactory.ad.AppResources
import com.tnkfactory.ad.TnkOfferwall

class TnkEmbedAdListFeedDialog(val tnkOfferwall: TnkOfferwall? = null) :
    DialogFragment(AppResources.layout.com_tnk_offerwall_extra_list_popup) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.style.tnk_full_screen_dialog)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
