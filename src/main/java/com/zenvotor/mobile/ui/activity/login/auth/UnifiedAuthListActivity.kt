/*
 * Shows a three-column grid of authentication entries, fills it from the view model's authResult,
 * and routes a tapped entry to one of three places: a suspension notice, an app-link route, or
 * WebViewActivity with request parameters. The launch action and an extra string are read lazily
 * from the intent and reused by the initial login request, routing and web-view extras.
 * AccountState and CloseEvent events from the bus both close the screen. onCreate must create the
 * adapter in setupRecyclerView before bindListeners touches it.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity2
import app.codec.ParamDecoder
import constants.ChargeSource.AccountAction
import constants.ChargeSource.AuthKind
import app.data.holder.AccountState
import event.CloseEvent
import app.data.holder.KeyDecoder
import bus.EventBus
import app.list.UnifiedAuthAdapter
import router.ActionRouter
import app.session.SessionManager
import app.ui.binding.BookListBinding
import decoration.SpacingDecoration
import dialog.AlertDialogBuilder
import app.util.DateUtil
import app.util.InputFilters
import app.util.NumberUtil
import app.util.TextUtil
import app.util.PinFormatter
import app.ui.binding.IncludedBinding
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import io.reactivex.rxkotlin.subscribeBy

class UnifiedAuthListActivity : BaseActivity2<BookListBinding, UnifiedAuthViewModel>() {

    /**
     * Assigned in setupRecyclerView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: UnifiedAuthAdapter
    override val viewModel: UnifiedAuthViewModel by viewModels()
    private val extraValue: String? by lazy { readExtraString() }
    /**
     * Null when the intent lacks the extra or it holds another type; then no initial login is made
     * and routing gets null.
     */
    private val launchParams: AccountAction? by lazy { readLaunchParams() }

    override fun getBindingInflater(): (LayoutInflater) -> BookListBinding = BookListBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: bindListeners reads the adapter created here.
        setupRecyclerView()
        observeData()
        fetchInitialData()
        bindListeners()
        observeEvents()
    }

    private fun setupRecyclerView() {
        binding.footerBinding.titleView.text = getString(R.string.unified_auth_title)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@UnifiedAuthListActivity, 3)
            // The qualified this assigns the activity's field, not RecyclerView's adapter
            // property, and hands the same instance to setAdapter.
            this@UnifiedAuthListActivity.adapter = UnifiedAuthAdapter(this@UnifiedAuthListActivity).also(::setAdapter)

            // 32 dp in pixels, so the gap scales with density; three matches the grid's span
            // count.
            val spacingPx = NumberUtil.dpToPx(32)
            addItemDecoration(GridSpacingDecoration(3, spacingPx))
            // Tells RecyclerView that content changes never resize the list itself, so it can skip
            // relayouting itself.
            setHasFixedSize(true)
        }
    }

    private fun observeData() = viewModel.authResult.observe(this) { handleState(it) }

    private fun fetchInitialData() {
        // Only a launch action with a value triggers a request; otherwise the grid is not filled
        // here.
        launchParams?.value()?.let { value ->
            viewModel.login(this, ParamDecoder.decode(""), value)
        }
    }

    private fun bindListeners() {
        adapter.setOnItemClickListener { handleAuthVO(it) }
        binding.footerBinding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun observeEvents() {
        EventBus.run {

            // Errors are only printed, and an RxJava error ends that subscription, so later events
            // are no longer received.
            register(
                this@UnifiedAuthListActivity,
                listen(AccountState::class.java).subscribeBy(
                    onError = { it.printStackTrace() },
                    onNext = ::onBackEvent,
                ),
            )

            register(
                this@UnifiedAuthListActivity,
                listen(CloseEvent::class.java).subscribeBy(
                    onError = { it.printStackTrace() },
                    onNext = ::onCloseEvent,
                ),
            )
        }
    }

    /**
     * The event's content is ignored; its arrival alone closes the screen.
     */
    private fun onBackEvent(event: AccountState) {
        finish()
    }

    private fun onCloseEvent(event: CloseEvent) {
        finish()
    }

    private fun handleState(state: AuthState) {
        when (state) {

            is AuthState.AuthSuccess -> {
                // The animation is set before the items arrive so the fall-down animation plays on
                // the new layout; notifyDataSetChanged then redraws every cell.
                binding.recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    this@UnifiedAuthListActivity,
                    R.anim.layout_animation_fall_down,
                )
                adapter.setItems(state.accounts)
                adapter.notifyDataSetChanged()
            }

            is AuthState.AuthError -> {
                // takeIf skips show() once the activity is finishing, avoiding a BadTokenException
                // from a dead window.
                AlertDialogBuilder(
                    context = this@UnifiedAuthListActivity,
                    message = state.message,
                    confirmDialogListener = EmptyDialogCallback(),
                )
                    .takeIf { !isFinishing }
                    ?.show()
            }
        }
    }

    private fun onCloseClick(view: View) = finish()

    private fun handleAuthVO(vo: UnifiedAuthVO) {
        // Both stop flags must be true; an entry stopped on only one side falls through to the
        // later branches.
        if (vo.isSvcStopped && vo.isAosStopped) {
            val title = vo.svcStopGuideTxt
            // Both times are formatted into the string resource and rendered as HTML; a null time
            // is passed as an empty string.
            val content = TextUtil.fromHtml(
                getString(
                    R.string.app_ci_stop_period,
                    DateUtil.formatDate(vo.svcStopStartDtime.orEmpty()),
                    DateUtil.formatDate(vo.svcStopEndDtime.orEmpty()),
                ),
            )
            AlertDialogBuilder(
                context = this,
                title = title,
                message = content,
                confirmDialogListener = EmptyAlertCallback(),
            )
                .takeIf { !isFinishing }
                ?.show()
        } else if (vo.crtfcType == AuthKind.APP_LINK.value()
            && vo.providerId == KeyDecoder.decode("")) {
            // A matching app-link entry is routed only if the router accepts appReqUrl; otherwise
            // the tap does nothing.
            ActionRouter.instance.run {
                if (canHandle(vo.appReqUrl)) {
                    route(vo.appReqUrl).execute(this@UnifiedAuthListActivity, launchParams)
                }
            }
        } else {
            // All other entries open the web view; SINGLE_TOP hands the intent to a
            // WebViewActivity already on top instead of stacking another.
            Intent(this, WebViewActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // Values may be null, so providerId and crtfcType go in as they are; a missing
                    // launch action becomes an empty string.
                    val urlParams = HashMap<String, String?>().apply {
                        put(KeyDecoder.decode(""), InputFilters.commonParam())
                        put(ParamDecoder.decode(""), launchParams?.value() ?: "")
                        put(KeyDecoder.decode(""), vo.providerId)
                        put(ParamDecoder.decode(""), vo.crtfcType)
                        put(KeyDecoder.decode(""), "")
                        // The member id is only sent for signed-in users.
                        if (!SessionManager.isGuestPrompt(this@UnifiedAuthListActivity)
                            && !SessionManager.getCachedUser()?.memberId.isNullOrEmpty()) {
                            put(ParamDecoder.decode(""), SessionManager.getCachedUser()?.memberId.format())
                        }
                        // The intent's extra string is added only when present.
                        extraValue?.let { put(KeyDecoder.decode(""), it) }
                    }
                    // appReqUrl becomes empty when null before InputFilters.webViewParams builds
                    // the extra from it and the map.
                    putExtra(ParamDecoder.decode(""),
                        InputFilters.webViewParams(
                            url = vo.appReqUrl ?: "",
                            urlParams = urlParams,
                        ),
                    )
                    // AccountAction is Serializable, as readExtra's bound requires, so it travels
                    // as an extra even when null.
                    putExtra(ParamDecoder.decode(""), launchParams)
                    putExtra(KeyDecoder.decode(""), ParamDecoder.decode(""))
                }
                .also(::startActivity)
        }
    }

    private fun readLaunchParams(): AccountAction? =
        intent?.readExtra(KeyDecoder.decode(""), AccountAction::class.java)

    private fun readExtraString(): String? =
        intent?.getStringExtra(ParamDecoder.decode(""))

    /**
     * Confirming triggers nothing further on this screen.
     */
    private class EmptyDialogCallback : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() { }
    }

    private class EmptyAlertCallback : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() { }
    }

    companion object
}

// The spellings this screen uses for the toolbar, the bus, the grid spacing, the providers' and member's fields.
private val IncludedBinding.titleView get() = titleText
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
private fun GridSpacingDecoration(spanCount: Int, spacing: Int) = SpacingDecoration(spanCount, spacing, false)
private val UnifiedAuthVO.isSvcStopped get() = isSvcStopped()
private val UnifiedAuthVO.isAosStopped get() = isAosStopped()
private val UserVO.memberId get() = membId
private fun String?.format() = PinFormatter.format(this)
/**
 * isInstance is checked before casting, so a Serializable of another class yields null instead of
 * throwing.
 */
private fun <T : java.io.Serializable> Intent.readExtra(key: String, type: Class<T>): T? =
    getSerializableExtra(key)?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
