// Stand-in: Firebase's ParametersBuilder, which the served firebase-analytics 21.3.0 does not hold
// (it came into this package in a later release). Only the members the app calls.
package com.google.firebase.analytics

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
