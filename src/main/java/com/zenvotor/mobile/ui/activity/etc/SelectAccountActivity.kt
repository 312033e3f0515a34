/*
 * Lists the accounts passed in the launch intent with their count, total balance and notice lines,
 * and asks the user to confirm the flagged account before verification. Confirming opens
 * UserVerificationActivity with the VERIFY action. An AccountState event carrying that action over
 * the event bus makes the view model send a gift for the first flagged account, and the view
 * model's state comes back as a dialog through showDialog. The accounts list is shared: setupViews
 * flags its first entry, and both handlers look up the first flagged one.
 */
package com.zenvotor.mobile.ui.activity.etc

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import base.BaseActivity2
import constants.ChargeSource
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.AccountAuthVO
import com.zenvotor.mobile.net.models.PresentGiftListVO
import com.zenvotor.mobile.net.models.UserInfo
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.bottomsheet.BottomSheetStrings
import app.ui.binding.ScrollListBinding
import bus.EventBus
import app.data.holder.AccountState
import io.reactivex.rxkotlin.subscribeBy
import keys.ExtraKeys
import app.list.UserSelectAdapter
import dialog.AlertDialogBuilder
import app.session.SessionManager
import app.support.KakaoLinkShare
import app.util.NumberUtil
import app.util.TextUtil
import widget.ChargeItemView
import android.content.Context
import io.reactivex.Observable

class SelectAccountActivity : BaseActivity2<ScrollListBinding, GiftCouponViewModel>() {

    override val viewModel: GiftCouponViewModel by viewModels()
    /**
     * Read once, on first access, which is setupViews during onCreate; a missing extra yields an
     * empty list.
     */
    private val accounts by lazy(::readAccounts)

    private fun readAccounts(): ArrayList<UserInfo> {
        // The cast is unchecked, so a non-null extra of another type throws here rather than
        // falling back to the empty list.
        return intent?.getSerializableExtra("") as ArrayList<UserInfo>? ?: arrayListOf()
    }

    /**
     * Events with any other action are ignored, and so is VERIFY when no account is flagged; the
     * result carried by the event is passed on unchanged with the flagged account's membId.
     */
    private fun handleAccountResult(account: AccountState) {
        when (account.action) {
            ChargeSource.AccountAction.VERIFY -> {
                val firstAccount = accounts.firstOrNull(UserInfo::isLoggedIn) ?: return
                viewModel.sendGift(applicationContext, firstAccount.membId, account.result)
            }
            else -> {}
        }
    }

    private fun bindListeners() = with(binding) {
        confirmButton.setOnClickListener(::onConfirmClick)
    }

    /**
     * Both branches send the user to IdentityAuthActivity on confirm and finish this screen; only
     * the Generic dialog ignores its payload and sets itself non-cancelable.
     */
    private fun showDialog(dialog: DialogState) {
        when (dialog) {
            is DialogState.Message2 -> {
                AlertDialogBuilder(
                    this,
                    messageText = dialog.message,
                    listener = object : AlertDialogBuilder.ConfirmDialogListener {
                        override fun onConfirm() {
                            startActivity(
                                Intent(this@SelectAccountActivity, IdentityAuthActivity::class.java)
                                    .apply {
                                        // With CLEAR_TOP and SINGLE_TOP, an IdentityAuthActivity
                                        // already in the task has everything above it cleared and
                                        // receives this intent instead of being recreated.
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        putExtra(AccountAuthVO.decode(""), BottomSheetStrings.decode(""))
                                    }
                            )
                            finish()
                        }
                    }
                )
                    .also { if (!isFinishing) it.show() }
            }
            is DialogState.Generic -> {
                AlertDialogBuilder(
                    this,
                    messageText = getString(R.string.error_회원_인증_실패),
                    listener = object : AlertDialogBuilder.ConfirmDialogListener {
                        override fun onConfirm() {
                            startActivity(
                                Intent(this@SelectAccountActivity, IdentityAuthActivity::class.java)
                                    .apply {
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        putExtra(PresentGiftListVO.decode(""), UsePlaceVO.decode(""))
                                    }
                            )
                            finish()
                        }
                    }
                )
                    .apply {
                        // These keep the back key and outside touches from closing the dialog, so
                        // onConfirm is the only way out of it.
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }
                    .also { if (!isFinishing) it.show() }
            }
        }
    }

    /**
     * With the box unchecked or no flagged account, a set SessionManager.authorized flag is
     * cleared silently, and otherwise a toast explains the problem; with both in place, a confirm
     * dialog naming the account's membId appears.
     */
    private fun onConfirmClick(view: View) = with(binding) {
        if (!selectBox.isChecked) {
            // An authorized session swallows one failed attempt: the flag is cleared here, so the
            // next failed tap shows the toast.
            if (SessionManager.authorized) {
                SessionManager.authorized = false
            } else {
                Toast.makeText(this@SelectAccountActivity, getString(R.string.not_checked), Toast.LENGTH_LONG).show()
            }
        } else {
            val firstAccount = accounts.firstOrNull(UserInfo::isLoggedIn)
            if (firstAccount == null) {
                if (SessionManager.authorized) {
                    SessionManager.authorized = false
                } else {
                    Toast.makeText(this@SelectAccountActivity, getString(R.string.id_안함), Toast.LENGTH_LONG).show()
                }
            } else {
                AlertDialogBuilder(
                    this@SelectAccountActivity,
                    messageText = getString(
                        R.string.check_본인_아이디,
                        firstAccount.membId
                    ),
                    buttonListener = object : AlertDialogBuilder.ButtonListener {
                        override fun onPositive() {
                            startActivity(
                                Intent(
                                    this@SelectAccountActivity,
                                    UserVerificationActivity::class.java
                                ).apply {
                                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    // handleAccountResult acts on this same VERIFY value when it
                                    // comes back in an AccountState event.
                                    putExtra(ExtraKeys.decode(""), ChargeSource.AccountAction.VERIFY)
                                }
                            )
                        }

                        override fun onNegative() = Unit
                    }
                ).also { if (!isFinishing) it.show() }
            }
        }
    }

    private fun setupViews() = with(binding) {
        summaryText.text = getString(R.string.userlist_message, accounts.size).let(TextUtil::formatWithComma)
        emptyText.text = getString(
            R.string.userlist_cash,
            accounts.sumOf { TextUtil.toLongOrZero(value = it.cashBal) }
                .let(NumberUtil::formatLongWithComma)
        )

        listLayout.apply {
            // The adapter gets the same list object, so the isLoggedIn flags that the confirm and
            // event handlers read are the ones on these UserInfo instances.
            adapter = UserSelectAdapter(context).apply {
                // The first account starts out selected.
                setItems(accounts.also { it.firstOrNull()?.isLoggedIn = true })
            }
            setHasFixedSize(true)
        }

        resources.getStringArray(R.array.userlist_notice).apply {
            onEachIndexed { index, value ->
                val lastIndex = index >= size - 1
                val layout = ChargeItemView(
                    context = this@SelectAccountActivity,
                    value = value,
                    bottomPadding = if (!lastIndex) 4 else 0,
                    backgroundColor = Color.parseColor(KakaoLinkShare.decrypt(""))
                )
                footerLayout.addView(layout)
            }
        }
    }

    private fun onError(throwable: Throwable) {
        // Printing is the only handling; an error also ends the bus subscription, so later
        // AccountState events are no longer delivered.
        throwable.printStackTrace()
    }

    private fun observeEvents() = with(EventBus) {
        register(
            this@SelectAccountActivity,
            flowOf(AccountState::class.java).subscribeBy(
                onError = ::onError,
                onNext = ::handleAccountResult
            )
        )
    }

    private fun observeState() = with(viewModel) {
        // Each value the view model posts to state becomes a dialog through showDialog.
        state.observe(this@SelectAccountActivity, ::showDialog)
    }

    private val inflater: (LayoutInflater) -> ScrollListBinding
        get() = ScrollListBinding::inflate

    override fun getBindingInflater() = inflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews is the first to touch accounts, so the intent extra is read and its first
        // entry flagged at this point.
        observeState()
        setupViews()
        observeEvents()
        bindListeners()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}

// The layout's views, the models' members and the bus under the names this screen uses
private val ScrollListBinding.confirmButton get() = titleText
private val ScrollListBinding.listLayout get() = itemList
/**
 * The selection flag lives on the UserInfo object itself as loggedIn, so setting it in setupViews
 * changes the shared list.
 */
private var UserInfo.isLoggedIn: Boolean
    get() = loggedIn
    set(value) { loggedIn = value }
private fun TextUtil.toLongOrZero(value: String?): Long = toLongOrZero(id = value)
private fun AccountAuthVO.Companion.decode(value: Any?): String = xorDecode(value)
private fun PresentGiftListVO.Companion.decode(value: Any): String = decodeString(value)
private fun KakaoLinkShare.Companion.decrypt(value: Any): String = decodeString(value)
private fun <T : Any> EventBus.flowOf(eventClass: Class<T>): Observable<T> = observe(eventClass)

// The notice line under the argument names this screen gives it
private fun ChargeItemView(context: Context, value: String, bottomPadding: Int, backgroundColor: Int) =
    widget.ChargeItemView(context, value, bottomPadding, backgroundColor)
