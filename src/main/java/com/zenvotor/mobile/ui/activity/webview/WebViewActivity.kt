/*
 * Hosts a WebView screen whose page path, title, page and exchange info, user agent and toolbar
 * mode come from intent extras read once in onCreate, after which the presenter builds and loads
 * the URL. Two EventBus streams drive the rest. Exchange results either close the exchange flow,
 * return to ExchangePointActivity or show a blocking error dialog. Web events either trigger a
 * permission check and contact picker, whose JSON result goes back through presenter.resultContact
 * with the key the page supplied, or reload the page with the original params. Back navigation is
 * routed through the presenter's child WebView first, then the main one.
 */
package com.zenvotor.mobile.ui.activity.webview

import model.WebPages
import base.BaseActivity
import app.support.EventTracker as Analytics
import app.support.PermissionRequester
import policy.UrlPolicy
import app.util.InputFilters.Factory as WebUtils
import util.transition
import app.ui.binding.WebViewBinding
import bus.EventBus
import event.CloseEvent as CloseExchangeEvent
import event.ExchangeEvent
import app.data.holder.StringPair as WebEvent
import app.session.SessionManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig as ServerConfig
import com.zenvotor.mobile.net.models.EventVO
import codec.StringCodec
import com.zenvotor.mobile.ui.activity.use.ExchangePointActivity
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.Gson
import io.reactivex.rxkotlin.subscribeBy
import java.util.HashMap
import dialog.AlertDialogBuilder as ConfirmDialog

class WebViewActivity : BaseActivity<WebViewBinding, WebViewPresenter>(), WebViewContract.View {
    /**
     * Read lazily on first use and then kept; the same map is passed to the first load and to
     * every later reload, and is null if the extra is missing or not a HashMap.
     */
    private val params by lazy { readParams() }
    private val transitionName by lazy { readTransitionName() }
    private val initialTitle by lazy { readInitialTitle() }
    /**
     * Set only when the intent has a path extra; onResume and initViews treat null as having no
     * page loaded.
     */
    private var currentUrl: String? = null
    private var com_from_exchange = false
    /**
     * Key from the web event that asked for a contact; the picker result is dropped while this is
     * null.
     */
    private var pendingContactKey: String? = null
    private var com_pageInfo: WebPages.PageInfo? = null
    private var com_exchangeInfo: WebPages.ExchangeInfo? = null
    private val permission = PermissionRequester(
        this,
        arrayOf(StringCodec.decode(""))
    )
    /**
     * The contract returns a null uri when the user backs out of the picker, so nothing is sent to
     * the page then; a contact that WebUtils cannot read is skipped too.
     */
    private val contactPicker = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        uri?.let {
            // The picked contact is only delivered when the page asked for it
            val contactKey = pendingContactKey ?: return@let

            val contactVO = WebUtils.readContact(this, it)

            if (contactVO != null) {
                val com_contactInfo = Gson().toJson(contactVO)
                presenter.resultContact(contactKey, com_contactInfo)
            }
        }
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter(binding.webView, this)
    }

    /**
     * Null until readIntentExtras runs, and also when the extra is absent or not a PageInfo,
     * because of the safe cast.
     */
    override fun getPageInfo(): WebPages.PageInfo? {
        return com_pageInfo
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun getBindingInflater(): (LayoutInflater) -> WebViewBinding =
        WebViewBinding::inflate

    override fun onTitleReceived(title: String) {
        // Any title extra, even an empty one, keeps page titles from replacing the toolbar text.
        if (initialTitle == null) {
            binding.toolbar.titleText.text = title
        }
    }

    /**
     * A child WebView from the presenter takes priority: it steps back through its own history,
     * and once it has none it is sent to a fixed URL instead, so this screen stays open.
     */
    override fun onBackPressed() {
        val webView = presenter.childWebView()

        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webView.loadUrl(StringCodec.decode(""))
            }

            return
        }

        val webViewBinding = binding.webView
        val currentUrl = webViewBinding.url

        // The activity closes when the main page's URL contains the marker string or there is no
        // history; otherwise only the WebView steps back.
        if (currentUrl?.contains(EventVO.decodeString("")) == true || !webViewBinding.canGoBack()) {
            super.onBackPressed()
        } else {
            webViewBinding.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must come before any content is added to the window, which is why the
        // transition is set up before super.onCreate.
        transitionName?.let {
            applySharedElementTransition(it)
        }

        super.onCreate(savedInstanceState)

        // Order matters: readIntentExtras sets currentUrl, which initViews needs for the age-gate
        // check.
        readIntentExtras()
        initViews()
        bindClickListeners()
        subscribeEvents()
    }

    override fun onResume() {
        super.onResume()

        // Nothing is tracked when no page path was given.
        val url = currentUrl ?: return

        // Checks run top to bottom and the first contained path wins, so a URL containing two of
        // these paths is reported under the earlier one.
        val screenName = when {
            url.contains(WebPages.PageUrls.HOME.path()) -> StringCodec.decode("")
            url.contains(WebPages.PageUrls.BOOK.path()) -> EventVO.decodeString("")
            url.contains(WebPages.PageUrls.EVENT.path()) -> StringCodec.decode("")
            url.contains(WebPages.PageUrls.EVENT_APPLY.path()) -> EventVO.decodeString("")
            url.contains(WebPages.PageUrls.EVENT_APPLY_LIST.path()) -> StringCodec.decode("")
            url.contains(WebPages.ExchangeUrls.CONFIRM.path()) -> EventVO.decodeString("")
            url.contains(WebPages.ExchangeUrls.REQUEST.path()) -> StringCodec.decode("")
            url.contains(WebPages.ErrorUrls.INVALID_ACCESS.path()) -> EventVO.decodeString("")
            else -> ""
        }

        // URLs matching none of the paths produce an empty name and no analytics call.
        if (screenName.isNotEmpty()) {
            Analytics.screenView(screenName, WebViewActivity::class.java.simpleName)
        }
    }

    override fun createWebView(): WebView {
        return WebView(this)
    }

    private fun applySharedElementTransition(name: String) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        findViewById<View>(android.R.id.content).transitionName = name
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementEnterTransition = transition(true)
        window.sharedElementReturnTransition = transition(false)
    }

    private fun readParams(): HashMap<*, *>? {
        return intent
            ?.getSerializableExtra(EventVO.decodeString("")) as? HashMap<*, *>
    }

    private fun readTransitionName(): String? {
        return intent?.getStringExtra(StringCodec.decode(""))
    }

    private fun readInitialTitle(): String? {
        return intent?.getStringExtra(EventVO.decodeString(""))
    }

    private fun readIntentExtras() {
        intent?.let {
            val path = it.getStringExtra(EventVO.decodeString(""))

            if (path != null) {
                // The presenter turns the relative path into a full URL, and that same URL is
                // stored for onResume and initViews.
                val url = presenter.buildUrl(path)
                presenter.loadUrl(url, params)
                currentUrl = url
            }

            val incomingTitle = initialTitle
            // The title is registered with the presenter for this URL only when it is non-empty
            // and a URL was loaded.
            if (incomingTitle?.isNotEmpty() == true && currentUrl != null) {
                presenter.putTitle(incomingTitle, currentUrl!!)
                binding.toolbar.titleText.text = incomingTitle
            }

            it.getSerializableExtra(StringCodec.decode(""))?.let { pageInfo ->
                com_pageInfo = pageInfo as? WebPages.PageInfo
            }

            it.getSerializableExtra(StringCodec.decode(""))?.let { exchangeInfo ->
                com_exchangeInfo = exchangeInfo as? WebPages.ExchangeInfo
            }

            val userAgent = it.getStringExtra(StringCodec.decode(""))
            if (userAgent != null) {
                // Replaces the WebView's user agent with one WebUtils builds from the extra,
                // passing false as its second argument.
                presenter.webView().settings.userAgentString = WebUtils.userAgent(userAgent, false)
            }

            // When this flag is set the stored session is cleared before the page runs.
            if (it.getBooleanExtra(EventVO.decodeString(""), false)) {
                SessionManager.clear()
            }

            // Shows the close button in place of the back button
            val hideToolBar = it.getBooleanExtra(StringCodec.decode(""), false)
            binding.toolbar.backButton.visibility = if (hideToolBar) View.GONE else View.VISIBLE
            binding.toolbar.closeButton.visibility = if (hideToolBar) View.VISIBLE else View.GONE

            // Decides in onExchangeResult whether to close back into the exchange flow or open
            // ExchangePointActivity.
            com_from_exchange = it.getBooleanExtra(EventVO.decodeString(""), false)
        }
    }

    private fun initViews() {
        // The whole toolbar is hidden when UrlPolicy says the current URL needs an age gate for
        // the web server URL.
        binding.toolbar.root.visibility =
            if (UrlPolicy.needAgeGate(ServerConfig.Server.WEB.url(), currentUrl)) View.GONE else View.VISIBLE
        presenter.attachContainer(binding.container)
    }

    private fun bindClickListeners() {
        binding.toolbar.closeButton.setOnClickListener(::onCloseClicked)
        binding.toolbar.backButton.setOnClickListener(::onBackClicked)
    }

    private fun subscribeEvents() {
        // Each subscription is registered against this activity; exchange errors and web-event
        // errors are both only printed.
        EventBus.bind(
            this,
            EventBus.observe(ExchangeEvent::class.java).subscribeBy(
                onError = ::logErrorQuietly,
                onNext = { this@WebViewActivity.onExchangeResult(it) }
            )
        )

        EventBus.bind(
            this,
            EventBus.observe(WebEvent::class.java).subscribe(
                { this@WebViewActivity.onWebEvent(it) },
                ::logError
            )
        )
    }

    private fun onExchangeResult(event: ExchangeEvent) {
        // On a matching code, a screen launched from the exchange flow posts CloseExchangeEvent so
        // listening exchange screens can close, then finishes itself.
        if (event.code == "") {
            if (com_from_exchange) {
                EventBus.post(CloseExchangeEvent())
                finish()
            } else {
                val exchangeIntent = Intent(this, ExchangePointActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an existing ExchangePointActivity and removes
                // the activities above it instead of stacking a new copy.
                exchangeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                exchangeIntent.putExtra(StringCodec.decode(""), com_exchangeInfo)
                startActivity(exchangeIntent)
                finish()
            }

            return
        }

        // For any other code the message is shown in a dialog that cannot be cancelled, so the
        // screen closes only through its confirm button.
        val warnDialog = ConfirmDialog(
            this,
            message = event.message,
            listener = object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }
            }
        )

        warnDialog.setCancelable(false)
        warnDialog.setCanceledOnTouchOutside(false)

        // Showing a dialog on an activity that is already finishing can fail, so it is skipped
        // then.
        if (!isFinishing) {
            warnDialog.show()
        }
    }

    private fun onWebEvent(event: WebEvent) {
        when (event.type) {
            "" -> {
                // Ignored unless this screen has window focus, so events reaching a background
                // instance do nothing; otherwise the event data becomes the key sent back with the
                // picked contact.
                if (!hasWindowFocus()) return

                pendingContactKey = event.data
                requestPermissions()
            }
            "" -> {
                if (!hasWindowFocus()) return

                presenter.reload(params)
            }
        }
    }

    private fun requestPermissions() {
        // If permission is granted the contact picker opens; otherwise the denied result leads to
        // a dialog that can open app settings.
        permission.request(::requestContactPick) { rational, _ ->
            showPermissionDialog(rational)
        }
    }

    private fun showPermissionDialog(rational: Array<String>) {
        val title = resources.getString(R.string.warn_require_permission)
        val info = resources.getString(R.string.msg_permission_go2setting)
        val confirm = resources.getString(R.string.permission_setting)
        val cancel = resources.getString(R.string.cancel)
        val overrideListener = object : ConfirmDialog.ButtonListener {
            // Only the positive button does anything; the negative one just lets the dialog close.
            override fun onPositive() {
                permission.openSettings()
            }

            override fun onNegative() {
            }
        }

        val warnDialog = ConfirmDialog(
            this,
            title,
            info,
            buttonListener = overrideListener
        )

        if (!isFinishing) {
            warnDialog.show()
        }
    }

    private fun requestContactPick() {
        contactPicker.launch(null)
    }

    private fun logErrorQuietly(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }
}

// The spellings this screen calls, on the classes that have them under other names.
private val WebViewBinding.toolbar get() = includedBinding
private val WebViewBinding.container get() = webContainer
private val WebEvent.type get() = first
private val WebEvent.data get() = second
private fun Analytics.screenView(screenName: String, className: String) = trackScreen(screenName, className)
/**
 * Maps the names used above onto the real members of these helper classes, without changing what
 * those members do.
 */
private fun EventBus.bind(owner: Any, disposable: io.reactivex.disposables.Disposable) = register(owner, disposable)
private fun SessionManager.clear() = clearSession()
private fun PermissionRequester.request(onGranted: () -> Unit, onResult: (Array<String>, Array<String>) -> Unit) =
    requestPermissions(onGranted, onResult)
private fun PermissionRequester.openSettings() = openAppSettings()
