package com.zenvotor.mobile.ui.activity.webview

import android.webkit.WebView
import list.AdImageResources
import model.WebPages
import mvp.BaseView

/** A web page inside the app: the web page screen and the web tab show it through [WebViewPresenter]. */
interface WebViewContract {

    interface View : BaseView {
        /** A web view for a window the page opens (shown over the page until it closes). */
        fun createWebView(): WebView

        fun getPageInfo(): WebPages.PageInfo? = null

        fun onLoadingChanged(isLoading: Boolean) {}

        fun onTitleReceived(title: String) {}

        fun onUrlChanged(url: String) {}

        /** Whether back goes to the page's own history first (the web tab gives back to the page again on a new page). */
        fun setBackEnabledFromBase(enabled: Boolean) {}

        val toolbarHelper: AdImageResources.Helper? get() = null
    }
}
