/*
 * Shows a grid of gift types the user can exchange a gift code for, and takes the code and, for
 * some types, an email address. When the window gains focus, a code found on the clipboard can be
 * offered for pasting. The presenter feeds the list into showList, which picks a selection and
 * asks for its details; showDetail then sets the info rows and the email prefixes. Text watchers
 * keep the clear buttons, the email group and the submit button in step with the input. The submit
 * result opens one of two result screens. Error replies show a dialog that either stays open or
 * closes the screen.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import base.BaseActivity
import adapter.ChargeMethodAdapter as ChargeListAdapter
import constants.ChargeSource
import app.dialog.AccountAuthDialog
import dialog.AlertDialogBuilder
import app.dialog.GiftCouponDialog
import app.session.SessionManager
import app.support.EventTracker
import app.ui.binding.SearchListBinding2
import app.util.TextUtil
import app.util.NumberUtil
import decoration.SpacingDecoration
import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.common.base.BaseApp
import com.zenvotor.mobile.net.models.BankVO
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.ui.activity.charge.result.ChargeCashResultActivity
import com.zenvotor.mobile.ui.activity.charge.result.ChargeExchangeResultActivity
import com.zenvotor.mobile.ui.activity.more.user.UserDialog
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.subscribeBy

class ChargeExchangeGiftActivity : BaseActivity<SearchListBinding2, ChargeExchangePresenter>(),
    ChargeExchangeContract.View2 {

    /**
     * Code of the selected gift type. It comes from the launch intent, the list fallback or a grid
     * tap, and submit does nothing while it is null.
     */
    private var selectedCode: String? = null


    /**
     * Created in setupViews, so onCreate must run setupViews before setClickListeners or any
     * presenter callback touches it.
     */
    private lateinit var adapter: ChargeListAdapter

    private fun checkClipboard() {
        // The as? cast leaves clipboard null when the service is not a ClipboardManager; the safe
        // calls below then end at the elvis return.
        val clipboard: ClipboardManager? = getSystemService(UserDialog.decode("")) as? ClipboardManager
        // 클립보드가 비어 있으면 처리하지 않음
        if (clipboard?.primaryClip != null && clipboard.primaryClip?.itemCount == 0) {
            return
        } else {
            val clipData = clipboard?.primaryClip?.getItemAt(0)
            // 클립보드 내용이 null이거나 공백일 경우 처리하지 않음
            val clipboardText = clipData?.text?.toString() ?: return
            // Only a non-null, non-empty extraction goes on; the raw clipboard text is never shown
            // as is.
            val result = TextUtil.extractGroupsOf3(clipboardText) ?: return
            if (result.isEmpty()) {
                return
            }
            // ChargeSource.instance is shared, so this time and the last text outlive this
            // activity and apply when it is opened again.
            val lastCheckedTime = System.currentTimeMillis() - ChargeSource.instance.lastCheckedTime

            // The header is shown for new text, or for the same text within an hour of first
            // seeing it. For example, text first seen at T shows again at T+30min but not at T+2h;
            // new text resets the clock.
            if (ChargeSource.instance.lastClipboardText != result || (lastCheckedTime < BaseApp.ONE_HOUR_MILLIS)) { // 1시간 이내인 경우
                binding!!.headerLayout.visibility = View.VISIBLE
                binding!!.emptyText.text = result // 클립보드 텍스트 설정

                // 새 텍스트에 대해서만 저장
                if (ChargeSource.instance.lastClipboardText != result) {
                    ChargeSource.instance.lastCheckedTime = System.currentTimeMillis() // 현재 시간 저장
                    ChargeSource.instance.lastClipboardText = result // 마지막으로 읽은 텍스트 저장
                }
            }
        }
    }

    /**
     * Runs on each focus gain, including a return from another app after copying a code.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            checkClipboard()
        }
    }

    /**
     * Confirm does nothing here, so the screen stays open after the missing-email notice.
     */
    private class ExchangeDialogListener : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() {
        }
    }

    private class ErrorDialogListener : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() {
        }
    }

    override fun createPresenter() = ChargeExchangePresenter()

    override fun getBindingInflater(): (LayoutInflater) -> SearchListBinding2 = SearchListBinding2::inflate

    override fun showDetail(detail: ChargeDetailInfoVO?) {
        // Kept for isPrefixMatched, which the name watcher and submit also call after this point.
        matchPrefixes = detail?.prefixList

        // Rows are rebuilt from scratch on each detail load, so earlier gift details never pile
        // up.
        binding!!.footerLayout.removeAllViews()
        binding!!.footerLayout.visibility =
            if (detail?.infoList?.isNotEmpty() == true) View.VISIBLE
            else View.GONE

        val displays = detail?.infoList
        if (displays != null) {
            for ((index, display) in displays.withIndex()) {
                binding!!.footerLayout.addView(
                    ChargeItemView(
                        context = this,
                        display = display,
                        spacing = if (index < (detail.infoList?.size ?: 0) - 1) 4 else 0,
                        textColorInt = Color.parseColor(UserDialog.decode(""))
                    )
                )
            }
        }

        binding!!.groupLayout.visibility = if (isPrefixMatched()) View.VISIBLE else View.GONE
        // Switching gift types clears any email typed for the previous one.
        binding!!.emailInput.setText("")
    }

    private var matchPrefixes: List<String>? = null

    override fun showExchangeResult(giftCode: String, result: ChargeExchangeInfoVO?) {
        val captured = result ?: return
        binding!!.nameInput.setText("")
        binding!!.emailInput.setText("")

        // The amount is read from the pin info for one type and from the cash info for any other.
        // It feeds both the analytics event and the cash result screen.
        val price = if (captured.type == UserDialog.decode(""))
            TextUtil.toLongOrZero(captured.pinInfo?.usePrice)
        else
            TextUtil.toLongOrZero(captured.cashInfo?.cashAmount)

        val tracker = EventTracker.instance

        // The screen title is used as the event name, and the selected grid item's name (or an
        // empty string) goes into the bundle.
        tracker
            .logEvent(
                binding!!.includedBinding.titleText.text.toString(),
                price,
                Bundle().apply {
                    putString(BankVO.decodeString(""), UserDialog.decode(""))
                    putString(BankVO.decodeString(""), binding!!.includedBinding.titleText.text.toString())
                    putString(UserDialog.decode(""), adapter.currentList.firstOrNull { data -> data.isSelected }?.name ?: "")
                }
            )

        val giftName = adapter
            .currentList
            .firstOrNull { data -> data.code == selectedCode }
            ?.name

        // Picks the result screen by type. The pin screen receives the pin info object, and the
        // cash screen receives the computed amount.
        if (captured.type == BankVO.decodeString("")) {
            startActivity(
                Intent(this, ChargeExchangeResultActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(UserDialog.decode(""), giftName)
                    putExtra(BankVO.decodeString(""), captured.pinInfo)
                }
            )
        } else {
            startActivity(
                Intent(this, ChargeCashResultActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(UserDialog.decode(""), giftName)
                    putExtra(BankVO.decodeString(""), price)
                }
            )
        }
    }

    override fun showList(list: List<ChargeListDetailVO>?) {
        // An empty or null list shows the closing error dialog, so the screen cannot be used
        // without gift types.
        if (list.isNullOrEmpty()) return showErrorDialog(getString(R.string.charge_exchange_list_empty_message))

        val giftCode = selectedCode
        // The code from the launch intent wins if it is in the list; otherwise the first item is
        // selected.
        val selectedItem = list.firstOrNull { data -> data.code == giftCode }
        if (selectedItem != null) {
            selectedCode = selectedItem.code
            selectedItem.isSelected = true
        } else {
            list.firstOrNull()?.let { item ->
                selectedCode = item.code
                item.isSelected = true
            }
        }

        // Details load only when a code was chosen, which is every time the list is non-empty.
        val finalGiftCode = selectedCode
        if (finalGiftCode != null) {
            presenter.loadGiftDetail(
                context = applicationContext,
                giftCode = finalGiftCode,
            )
        }

        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * A plain message whose confirm does nothing, unlike showCloseError, which finishes the
     * screen.
     */
    override fun showError(message: String) {
        val dialog = AlertDialogBuilder(
            context = this,
            contentText = message,
            confirmDialogListener = ErrorDialogListener(),
        )
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun showCloseError(message: String) {
        showErrorDialog(message)
    }

    private fun readSelectedGift() {
        selectedCode = intent?.getStringExtra(BankVO.decodeString(""))
    }

    /**
     * readSelectedGift must run before loadInitialData so that showList can restore the intent's
     * choice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readSelectedGift()
        setupViews()
        setClickListeners()
        observeTextInputs()
        presenter.loadInitialData(applicationContext)
    }

    private fun setupViews() {
        val intent: Intent? = this.intent
        if (intent != null) {
            binding!!.includedBinding.titleText.text = intent.getStringExtra(UserDialog.decode("")) ?: getString(R.string.charge_exchange_title)
        }

        val recyclerView = binding!!.itemList

        // A six-column grid lets rows hold either two items (span 3) or three items (span 2).
        val layoutManager = GridLayoutManager(this, 6)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With one item, it fills the row. With an odd count, items 0 to 2 form a row of
                // three and the rest pair up. Five items give 3+2, seven give 3+2+2, and an even
                // count gives pairs only.
                return when {
                    adapter.currentList.size == 1 -> 6
                    adapter.currentList.size % 2 != 0 && position <= 2 -> 2
                    else -> 3
                }
            }
        }

        recyclerView.layoutManager = layoutManager

        adapter = ChargeListAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            SpacingDecoration(
                spanCount = 6,
                spacing = 4.dp(),
                includeEdge = true,
            ),
        )

        // Submit starts disabled until updateSubmitButton finds a selection and a name.
        binding!!.toolbarLayout.isEnabled = false

        val user = SessionManager.instance.cachedUser
        if (user != null) {
            // An uncertified account whose balance has reached the certification limit sees the
            // account dialog. The return keeps the coupon dialog from also appearing.
            if (user.accountCertifiedValue == "" && TextUtil.toLongOrZero(user.cashBalanceValue) >= user.accountCertLimitAmountValue) {
                val dialog = AccountAuthDialog.factory.newInstance()
                if (!isFinishing) {
                    dialog.show(supportFragmentManager, dialog.tag)
                }
                return
            }

            // Otherwise, a balance over half the hold limit shows the coupon dialog. For example,
            // a limit of 100000 with a balance of 60000 shows it, since 60000 > 50000.
            if (user.cashHoldLimitExceptValue == "" && TextUtil.toLongOrZero(user.cashBalanceValue) > user.cashHoldLimitAmountValue / 2) {
                val dialog = GiftCouponDialog.factory.newInstance()
                if (!isFinishing) {
                    dialog.show(supportFragmentManager, dialog.tag)
                }
            }
        }
    }

    private fun isPrefixMatched(): Boolean {
        // A null or empty prefix list never matches, so the email group stays hidden.
        val prefixes = matchPrefixes ?: return false
        if (prefixes.isEmpty()) return false
        return prefixes.any { prefix -> binding!!.nameInput.text.toString().startsWith(prefix) }
    }

    private fun observeTextInputs() {
        // RxBinding's textChanges emits the current text on subscribe, so this runs once at start
        // as well as on each edit.
        compositeDisposable().add(
            binding!!.nameInput.textChanges()
                .subscribeBy(
                    onError = { throwable -> throwable.printStackTrace() },
                ) { charSequence ->
                    if (charSequence == null) return@subscribeBy

                    binding!!.badgeImage.visibility = if (charSequence.toString().length > 0) View.VISIBLE else View.GONE
                    binding!!.groupLayout.visibility= if (isPrefixMatched()) View.VISIBLE else View.GONE

                    // When the name no longer matches a prefix, the hidden email field is cleared
                    // so a stale address is not sent.
                    if (!isPrefixMatched()) {
                        binding!!.emailInput.setText("")
                    }

                    updateSubmitButton()
                }
        )

        compositeDisposable().add(
            binding!!.emailInput.textChanges()
                .subscribeBy(
                    onError = { throwable -> throwable.printStackTrace() }
                ) { charSequence ->
                    if (charSequence == null) return@subscribeBy

                    binding!!.avatarImage.visibility = if (charSequence.toString().isNotEmpty()) View.VISIBLE else View.GONE
                }
        )
    }

    private fun updateSubmitButton() {
        // Enabled only when the list is non-empty, some item is flagged selected and the name
        // field has text; any missing part yields false.
        val enabled = adapter
            .currentList
            .takeIf { it.isNotEmpty() }
            ?.firstOrNull { item -> item.isSelected }
            ?.let {
                binding!!.nameInput.text.toString().isNotEmpty()
            }
            ?: false

        binding!!.toolbarLayout.isEnabled = enabled
        // The submit label follows the toolbar's enabled state and takes one of two colors.
        binding!!.titleText.isEnabled = binding!!.toolbarLayout.isEnabled
        binding!!.titleText.setTextColor(Color.parseColor(if (binding!!.titleText.isEnabled) UserDialog.decode("") else BankVO.decodeString("")))
    }

    private fun showErrorDialog(message: String) {
        val dialog = AlertDialogBuilder(
            context = this,
            titleText = getString(R.string.charge_exchange_error_title),
            contentText = message,
            confirmDialogListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }

            },
        )
        // Back and outside taps cannot dismiss this dialog, so confirm, which finishes the screen,
        // is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun setClickListeners() {
        // A tap stores the code, refreshes the submit state and loads that gift's details, which
        // rebuild the footer and email group.
        adapter.setOnItemClickListener { code ->
            selectedCode = code
            updateSubmitButton()

            presenter.loadGiftDetail(
                context = applicationContext,
                giftCode = code,
            )
        }

        binding!!.includedBinding.closeButton.setOnClickListener {
            finish()
        }

        binding!!.titleText.setOnClickListener {
            if (selectedCode == null) {
                return@setOnClickListener
            }

            // A prefix-matched name needs an email, so submit is blocked with a notice when the
            // field is empty.
            if (isPrefixMatched() && binding!!.emailInput.text.toString().isEmpty()) {
                val dialog = AlertDialogBuilder(
                    context = this,
                    contentText = getString(R.string.charge_exchange_dialog_email_invalid_message),
                    confirmDialogListener = ExchangeDialogListener(),
                )
                if (!isFinishing) {
                    dialog.show()
                }
                return@setOnClickListener
            }

            presenter.submitExchange(
                context = applicationContext,
                code = selectedCode ?: "",
                name = binding!!.nameInput.text.toString(),
                regNo = BankVO.decodeString(""),
                email = if (isPrefixMatched()) binding!!.emailInput.text.toString() else null,
            )
        }

        binding!!.avatarImage.setOnClickListener {
            binding!!.emailInput.setText("")
        }

        // Copies the clipboard text shown in the header into the name field with the cursor at the
        // end. The name watcher reacts as if the text had been typed. The header then slides away.
        binding!!.headerLayout.setOnClickListener { view ->
            binding!!.nameInput.run {
                requestFocus()
                setText(binding!!.emptyText.text.toString())
                setSelection(text.toString().length)
            }
            TransitionManager.beginDelayedTransition(binding!!.headerLayout, Slide(80))
            view.visibility = View.GONE
        }

        binding!!.badgeImage.setOnClickListener {
            binding!!.nameInput.setText("")
        }
    }
}

/**
 * Converts a dp count to pixels through NumberUtil, as in 4.dp() for the grid spacing.
 */
private fun Int.dp() = NumberUtil.dpToPx(this)

/**
 * Forwards the named arguments used in showDetail to the widget constructor.
 */
private fun ChargeItemView(context: Context, display: String, spacing: Int, textColorInt: Int) =
    widget.ChargeItemView(context, display, spacing, textColorInt)

/** The app's alert under the argument names this screen uses. */
private fun AlertDialogBuilder(
    context: Context,
    titleText: CharSequence? = null,
    contentText: CharSequence,
    confirmDialogListener: AlertDialogBuilder.ConfirmDialogListener,
) = AlertDialogBuilder(context, title = titleText, message = contentText, listener = confirmDialogListener)

/**
 * Lets AccountAuthDialog.factory resolve to the Factory receiver itself, so newInstance is called
 * on it directly.
 */
private val AccountAuthDialog.Factory.factory get() = this
