/*
 * Supplies TermsAgreeActivity with a function that inflates its TermsAgreeBinding2 layout from a
 * LayoutInflater, returned by getBindingInflater.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import kotlin.Function1 as ItemClickListener
import app.ui.binding.TermsAgreeBinding2
import android.view.LayoutInflater

object TermsAgreeBindingInflater : ItemClickListener<LayoutInflater, TermsAgreeBinding2> {
    override fun invoke(p1: LayoutInflater): TermsAgreeBinding2 {
        return TermsAgreeBinding2.inflate(p1)
    }
}
