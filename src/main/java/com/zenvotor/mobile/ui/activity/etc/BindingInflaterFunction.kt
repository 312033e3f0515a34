/*
 * Exposes LinearInfoBinding.inflate as one shared function object for code expecting a
 * (LayoutInflater) -> LinearInfoBinding.
 */
package com.zenvotor.mobile.ui.activity.etc

import android.view.LayoutInflater
import app.ui.binding.LinearInfoBinding

internal object BindingInflaterFunction : (LayoutInflater) -> LinearInfoBinding {

    override fun invoke(inflater: LayoutInflater)
            : LinearInfoBinding =
        LinearInfoBinding.inflate(inflater)
}
