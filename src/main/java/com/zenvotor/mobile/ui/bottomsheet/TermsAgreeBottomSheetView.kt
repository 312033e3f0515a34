/*
 * Declares a bottom-sheet view whose only content is the TermsAgreeBinding layout, inflated
 * through BaseBindingView.
 */
package com.zenvotor.mobile.ui.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvotor.mobile.common.base.view.BaseBindingView
import app.ui.binding.TermsAgreeBinding

class TermsAgreeBottomSheetView(
    context: Context,
    attrs: AttributeSet?
) : BaseBindingView<TermsAgreeBinding>(context, attrs) {
    /**
     * The inflate reference is all BaseBindingView needs from this subclass.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> TermsAgreeBinding =
        TermsAgreeBinding::inflate
}
