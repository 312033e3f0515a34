/*
 * Hosts a web page in a WebView driven by a presenter, wiring it to the back button, an event bus
 * and a contact picker. onViewCreated registers the back callback, loads the URL argument,
 * attaches the container, hides the included loading view and subscribes to bus events. StringPair
 * events, taken only while the fragment is visible, can start a permission request that leads to
 * the contact picker, whose result goes to the presenter as JSON. Debounced TextValue events load
 * a new URL. Back presses go to a child web view first, then the main web view's history, and only
 * then to the activity.
 */
package app.webview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BasePresenterFragment
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.webview.WebViewContract
import com.zenvotor.mobile.ui.activity.webview.WebViewPresenter
import com.google.gson.Gson
import app.ui.binding.WebViewBinding
import dialog.AlertDialogBuilder
import bus.EventBus
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.data.holder.StringPair
import app.data.holder.TextValue
import list.AdImageResources
import app.support.PermissionRequester
import app.util.InputFilters
import app.util.TextUtil
import java.util.concurrent.TimeUnit

class WebViewFragment : BasePresenterFragment<WebViewContract.View, WebViewPresenter, WebViewBinding>(), WebViewContract.View {

    companion object {
        private const val PARAM_URL = ""

        /**
         * The URL is stored in the fragment arguments so that getUrlArgument can read it back
         * after the fragment is recreated.
         */
        fun newInstance(url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle().apply {
                putString(PARAM_URL, url)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding = WebViewBinding::inflate

    private val binding get() = requireBinding()

    override val toolbarHelper: AdImageResources.Helper? = null

    override fun setBackEnabledFromBase(enabled: Boolean) {
        backPressedCallback.isEnabled = enabled
    }

    /**
     * Reads binding.webView, so the presenter can only be created once the view has been inflated.
     */
    override fun createPresenter(): WebViewPresenter = WebViewPresenter(
        binding.webView,
        requireContext()
    )

    /**
     * A child web view takes priority and always consumes the press: it goes back if it has
     * history, otherwise it loads the decoded address. Without a child, the main web view goes
     * back if it can. The method returns false only when there is no child and the main view has
     * no history.
     */
    private fun goBackInWebView(): Boolean {
        val webView = presenter.getChildWebView()
        if (webView != null) {
            return if (webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                webView.loadUrl(TextUtil.decode(""))
                true
            }
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }

        return false
    }

    /**
     * A hidden fragment keeps its view, so the callback is turned off to stop it catching back
     * presses meant for the visible screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback.isEnabled = !hidden
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.apply {
            isEnabled = false
            remove()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // the back callback is removed with the view: each view adds it again
        backPressedCallback.isEnabled = !isHidden
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        setupWebView()

        hideLoading2()

        subscribeEvents()
    }

    private fun setupWebView() {
        presenter.loadUrl(getUrlArgument())

        presenter.attachContainer(binding.webContainer)
    }

    private fun hideLoading2() {
        binding.includedBinding.root.visibility = View.GONE
    }

    override fun onUrlChanged(url: String) {

    }

    /**
     * Both subscriptions are registered with the EventBus under this fragment.
     */
    private fun subscribeEvents() {
        EventBus.observe(StringPair::class.java)
            .filter { isVisibleEvent(it) }
            .subscribe({ onWebEvent(it) }, { it.printStackTrace() })
            .also { EventBus.addDisposable(this, it) }

        // Three URLs sent within 100 ms produce a single load, of the last one, 150 ms after it
        // arrives. Debounce emits off the main thread, so observeOn moves the load back to the
        // main thread for the WebView.
        EventBus.observe(TextValue::class.java)
            .debounce(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleLoadEvent(it) }, { it.printStackTrace() })
            .also { EventBus.addDisposable(this, it) }
    }


    private fun handleLoadEvent(event: TextValue) {
        presenter.loadUrl(event.text)
    }

    /***** model events *****/

    private fun onWebEvent(e: StringPair) {
        if (e.first == "") {
            // The id is kept in a field because the picked contact only arrives later, through the
            // contactPicker callback.
            pendingContactId = e.second
            requestPermissions()
        } else if (e.first == "") {
            presenter.reload()
        }
    }

    /**
     * Ignores the event's contents, so every StringPair is dropped while the fragment is hidden.
     */
    private fun isVisibleEvent(event: StringPair): Boolean {
        return !isHidden
    }

    /*** handle result *****/

    private var pendingContactId: String? = null

    /**
     * Does nothing when picking was cancelled (null uri), when no id is pending, or when
     * readContact returns null. The id is never cleared, so later picks reuse it.
     */
    private fun onContactPicked(uri: Uri?) {
        if (uri == null) return
        if (pendingContactId == null) return

        val readVO = InputFilters.Factory.readContact(requireContext(), uri)

        if (readVO != null) {
            val json = Gson().toJson(readVO)
            presenter.sendContact(pendingContactId!!, json)
        }
    }

    /***** permission *****/

    private val permissionHelper = PermissionRequester(this, arrayOf(TextUtil.decode("")))

    private fun showPermissionDialog(permissionToAsk: Array<String>, permissions: Array<String>) {
        val dialog = AlertDialogBuilder(
            requireContext(),
            titleText = resources.getString(R.string.permission_title),
            messageText = resources.getString(R.string.permission_message_list),
            positiveButtonText = resources.getString(R.string.permission_go_to_settings),
            negativeButtonText = resources.getString(R.string.permission_deny),
            listener = DialogCallback(this)
        )

        // The dialog is skipped when the activity is already finishing.
        if (!requireActivity().isFinishing) {
            dialog.show()
        }
    }

    /**
     * The positive button opens the app settings so the permission can be granted by hand, and the
     * negative button only closes the dialog.
     */
    private class DialogCallback(private val fragment: WebViewFragment) : AlertDialogBuilder.ButtonListener {
        override fun onPositive() {
            fragment.permissionHelper.openAppSettings()
        }

        override fun onNegative() {
        }
    }

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val contactPicker =
        registerForActivityResult(ActivityResultContracts.PickContact())
        { uri ->
            onContactPicked(uri)
        }

    /**
     * Once granted, the picker is launched with no input. Otherwise the settings dialog is shown.
     */
    private fun requestPermissions() {
        permissionHelper.requestPermissions(
            permissionToAsk = { contactPicker.launch(null) },
            onMissing = { permissions, neverAsk -> showPermissionDialog(permissions, neverAsk) }
        )
    }

    /***** permission *****/


    /***** back *****/

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // The callback disables itself before calling the activity, so the press is not routed
        // back into it and the default back action runs. It stays off until onViewCreated,
        // onHiddenChanged or setBackEnabledFromBase turns it on again.
        override fun handleOnBackPressed() {
            if (goBackInWebView()) return
            isEnabled = false
            activity?.onBackPressed()
        }
    }

    /***** back *****/

    private fun getUrlArgument(): String {
        // Falls back to an empty string when the arguments or the key are missing.
        return arguments?.getString(PARAM_URL) ?: ""
    }

    override fun createWebView(): WebView {
        return WebView(requireContext())
    }
}

private fun TextUtil.decode(value: Any?) = decodeTextString(value)
private fun EventBus.addDisposable(owner: Any, disposable: Disposable) = register(owner, disposable)

/**
 * Maps permissionToAsk onto onGranted and onMissing onto onResult.
 */
private fun PermissionRequester.requestPermissions(
    permissionToAsk: () -> Unit,
    onMissing: (Array<String>, Array<String>) -> Unit
) = requestPermissions(onGranted = permissionToAsk, onResult = onMissing)

// The permission dialog: a title, a message and the two buttons (settings / deny)
private fun AlertDialogBuilder(
    context: Context,
    titleText: String,
    messageText: String,
    positiveButtonText: String,
    negativeButtonText: String,
    listener: AlertDialogBuilder.ButtonListener
) = AlertDialogBuilder(context, title = titleText, message = messageText, buttonListener = listener)
