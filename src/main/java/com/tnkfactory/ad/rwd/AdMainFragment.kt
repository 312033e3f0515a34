/*
 * Declares a fragment that adds nothing beyond calling the base class when its view is created.
 */
package com.tnkfactory.ad.rwd

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

class AdMainFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
