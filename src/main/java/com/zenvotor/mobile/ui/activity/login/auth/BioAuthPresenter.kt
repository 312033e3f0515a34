package com.zenvotor.mobile.ui.activity.login.auth

/** Biometric login and biometric re-authentication before an action. */
class BioAuthPresenter : AuthPresenter()
