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

        fun newInstance(url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle().apply {
                putString(PARAM_URL, url)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding
        get() = WebViewBinding::inflate

    override val toolbarHelper: AdImageResources.Helper? = null

    override fun setBackEnabledFromBase(enabled: Boolean) {
        backPressedCallback.isEnabled = enabled
    }

    override fun createPresenter(): WebViewPresenter = WebViewPresenter(
        requireBinding().webView,
        requireContext()
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    private fun goBackInWebView(): Boolean {
        val webView = presenter.getChildWebView()
        if (webView != null) {
            return if (webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                webView.loadUrl(TextUtil.decodeTextString(""))
                true
            }
        } else if (requireBinding().webView.canGoBack()) {
            requireBinding().webView.goBack()
            return true
        }

        return false
    }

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

        setupWebView()

        hideLoading2()

        subscribeEvents()
    }

    private fun setupWebView() {
        presenter.loadUrl(getUrlArgument())

        presenter.attachContainer(requireBinding().webContainer)
    }

    private fun hideLoading2() {
        requireBinding().includedBinding.root.visibility = View.GONE
    }

    override fun onUrlChanged(url: String) {

    }

    private fun subscribeEvents() {
        EventBus.observe(StringPair::class.java)
            .filter { isVisibleEvent(it) }
            .subscribe({ onWebEvent(it) }, { it.printStackTrace() })
            .also { EventBus.register(this, it) }

        EventBus.observe(TextValue::class.java)
            .debounce(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleLoadEvent(it) }, { it.printStackTrace() })
            .also { EventBus.register(this, it) }
    }


    private fun handleLoadEvent(event: TextValue) {
        presenter.loadUrl(event.text)
    }

    /***** model events *****/

    private fun onWebEvent(e: StringPair) {
        if (e.first == "") {
            pendingContactId = e.second
            requestPermissions()
        } else if (e.first == "") {
            presenter.reload()
        }
    }

    private fun isVisibleEvent(event: StringPair): Boolean {
        return !isHidden
    }

    /*** handle result *****/

    private var pendingContactId: String? = null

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

    private val permissionHelper = PermissionRequester(this, arrayOf(TextUtil.decodeTextString("")))

    private fun showPermissionDialog(permissionToAsk: Array<String>, permissions: Array<String>) {
        val dialog = AlertDialogBuilder(
            requireContext(),
            title = resources.getString(R.string.permission_title),
            message = resources.getString(R.string.permission_message_list),
            buttonListener = DialogCallback(this)
        )

        if (!requireActivity().isFinishing) {
            dialog.show()
        }
    }

    private class DialogCallback(private val fragment: WebViewFragment) : AlertDialogBuilder.ButtonListener {
        override fun onPositive() {
            fragment.permissionHelper.openAppSettings()
        }

        override fun onNegative() {
        }
    }

    private val contactPicker =
        registerForActivityResult(ActivityResultContracts.PickContact())
        { uri ->
            onContactPicked(uri)
        }

    private fun requestPermissions() {
        permissionHelper.requestPermissions(
            onGranted = { contactPicker.launch(null) },
            onResult = { permissions, neverAsk -> showPermissionDialog(permissions, neverAsk) }
        )
    }

    /***** permission *****/


    /***** back *****/

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (goBackInWebView()) return
            isEnabled = false
            activity?.onBackPressed()
        }
    }

    /***** back *****/

    private fun getUrlArgument(): String {
        return arguments?.getString(PARAM_URL) ?: ""
    }

    override fun createWebView(): WebView {
        return WebView(requireContext())
    }
}
