/*
 * Supplies SignUpCompleteActivity with a function that inflates its ContainerBinding2 layout from
 * a LayoutInflater, returned by getBindingInflater.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import kotlin.Function1 as ItemClickListener
import app.ui.binding.ContainerBinding2
import android.view.LayoutInflater

object BindingInflater : ItemClickListener<LayoutInflater, ContainerBinding2> {
    override fun invoke(p1: LayoutInflater): ContainerBinding2 {
        return ContainerBinding2.inflate(p1)
    }
}
