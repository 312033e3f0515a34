/*
 * Lets the user compose an inquiry by picking a major and a sub category from lists passed in the
 * intent, typing up to 2000 characters, optionally attaching a file and submitting. The choices
 * and the attachment are kept in fields, and every text change or category choice recomputes
 * whether the submit button is enabled. When an attachment is present, submitting only asks the
 * presenter to upload it, and the message later passed to showToast is handed on as the file name
 * for registerInquire. Without an attachment the inquiry is registered at once. On success a
 * dialog that cannot be cancelled posts a refresh event and closes the screen.
 */
package com.zenvotor.mobile.ui.activity.inquire

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import bus.EventBus as AppEventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.ui.activity.account.AccountAuthPrompt
import com.zenvotor.mobile.ui.activity.more.user.UserDialog
import com.jakewharton.rxbinding4.widget.textChanges
import event.InquireRefreshEvent as InquireSubmitted
import app.ui.binding.ActivityInquireRegisterBinding
import dialog.AlertDialogBuilder
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.dialog.PresentListFragment
import app.session.SessionManager
import app.util.InputFilters
import app.util.Logger
import util.formatWithComma
import java.io.File

class InquireRegisterActivity : BaseActivity<ActivityInquireRegisterBinding, InquireRegisterPresenter>(),
    InquireFileContract.View2 {

    /**
     * The major and sub lists arrive whole from the intent. The sub list is filtered by parentCode
     * each time its picker opens.
     */
    private var majorCategories: ArrayList<Category>? = null
    private var subCategories: ArrayList<Category>? = null
    /**
     * These hold the codes of the current choice. Picking a new major resets the sub code to null,
     * so a sub category from another major is not kept.
     */
    private var selectedMajorCode: String? = null
    private var selectedSubCode: String? = null
    /**
     * Set only when showFile accepts a file, and cleared by the remove dialog.
     */
    private var attachment: File? = null
    /**
     * Only the attachment options dialog is stored here. It lets a second tap be ignored while
     * that dialog is still showing.
     */
    private var dialog: AlertDialogBuilder? = null

    override fun createPresenter() = InquireRegisterPresenter()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityInquireRegisterBinding =
        ActivityInquireRegisterBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read before initViews, because preselection searches these lists.
        // observeInputText runs last, and textChanges emits the current text on subscribe, which
        // sets the count and the button state right away.
        readIntentExtras()
        initViews()
        setClickListeners()
        observeInputText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped here, so the presenter only ever receives RESULT_OK
        // together with the request code.
        if (resultCode == RESULT_OK) {
            presenter.handleActivityResult(applicationContext, requestCode, resultCode, data)
        }
    }

    private fun readIntentExtras() {
        // An absent extra leaves its list null, and the matching picker then returns without
        // opening.
        intent?.run {
            getSerializableExtra(AccountAuthPrompt.decodeString(""))?.let {
                @Suppress("UNCHECKED_CAST")
                majorCategories = it as ArrayList<Category>
            }
            getSerializableExtra(AccountAuthPrompt.decodeString(""))?.let {
                @Suppress("UNCHECKED_CAST")
                subCategories = it as ArrayList<Category>
            }
        }
    }

    private fun initViews() {
        binding.toolbar.titleText.text = getString(R.string.inquire)

        // Preselects a default major by code and, only if it is found, a sub category whose
        // parentCode matches it. Either may stay unset, which keeps the submit button disabled.
        majorCategories?.find { it.code == AccountAuthPrompt.decodeString("") }?.let { major ->
                binding.majorCategory.text = major.name
                selectedMajorCode = major.code
                subCategories?.find { it.parentCode == major.code && it.code == UserDialog.decode("") }?.let { sub ->
                        binding.subCategory.text = sub.name
                        selectedSubCode = sub.code
                    }
            }

        // This replaces any filters set in the layout with the app text filter plus a hard cap of
        // 2000 characters.
        binding.content.filters = arrayOf<InputFilter>(InputFilters.text(), InputFilter.LengthFilter(2000))
    }

    private fun setClickListeners() {
        binding.majorCategory.setOnClickListener { showMajorCategoryPicker(this, it) }
        binding.subCategory.setOnClickListener { showSubCategoryPicker(this, it) }
        binding.attachFile.setOnClickListener { showAttachmentOptions(this, it) }
        binding.submit.setOnClickListener { onSubmitClicked(this, it) }
        binding.deleteAttachment.setOnClickListener { showRemoveAttachmentDialog(this, it) }
        binding.toolbar.backButton.setOnClickListener { closeActivity(this, it) }
    }

    override fun showFile(file: File) {
        // The size is in KiB. A 600,000-byte file gives 585.9 and is rejected, while 512,000 bytes
        // gives exactly 500.0 and is accepted.
        val fileSize = file.length() / 1024.0
        Logger.log(Logger.Level.DEBUG, UserDialog.decode("") + fileSize + AccountAuthPrompt.decodeString(""))

        // A rejected file leaves any earlier attachment in place.
        if (fileSize > 500.0) {
            // 500KB 이하로 첨부 파일을 첨부가 가능합니다.
            val dialog = AlertDialogBuilder(
                this,
                message = UserDialog.decode(""),
                listener = EmptyDismissListener()
            )
            if (!isFinishing) {
                dialog.show()
            }
        } else {
            binding.attachFile.text = file.name
            binding.attachmentGuide.visibility = View.GONE
            binding.deleteAttachment.visibility = View.VISIBLE
            attachment = file
            // deleteOnExit only marks the file for deletion when the VM ends. The field still
            // holds the file for the upload.
            if (file.exists()) {
                file.deleteOnExit()
            }
        }
    }

    override fun showMessage(message: String) {
        // When the session flag is set, this message is swallowed and the flag cleared, so one
        // message is skipped for each time the flag is set.
        if (SessionManager.instance.isMessageSuppressed()) {
            SessionManager.instance.setMessageSuppressed(false)
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showError(message: String) {
        // 서버 에러 발생 시, Alert Dialog 를 표시한다.
        val dialog = AlertDialogBuilder(
            this,
            message = UserDialog.decode(""),
            buttonListener = object : AlertDialogBuilder.ButtonListener {
                override fun onNegative() {}

                // The retry registers the inquiry with a null file name, so any attachment is left
                // out of the retried request.
                override fun onPositive() {
                    //서버 error 발생. 파일 업로드를 제외한 전체 기능 다시 요청한다.
                    submitInquiry(null)
                }
            }
        )
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onDone() {
        val dialog = AlertDialogBuilder(
            this,
            message = AccountAuthPrompt.decodeString(""),
            listener = object :
                AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    AppEventBus.instance.post(InquireSubmitted())
                    finish()
                }
            }
        )
        // Back presses and outside taps cannot dismiss this dialog, so the refresh event is posted
        // and the screen closed only through confirm.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun showToast(message: String) {
        // The incoming text is used as the attachment's file name for registration. It is not
        // shown to the user.
        submitInquiry(message)
    }

    /**
     * Null codes are passed as empty strings, and the content is read from the field at call time.
     */
    private fun submitInquiry(fileName: String? = null) {
        presenter.registerInquire(
            applicationContext,
            selectedMajorCode ?: "",
            selectedSubCode ?: "",
            binding.content.text.toString(),
            fileName
        )
    }

    companion object {
        private fun showMajorCategoryPicker(activity: InquireRegisterActivity, view: View) {
            val categories = activity.majorCategories
            // Does nothing when no major list was passed or the list is empty.
            if (categories.isNullOrEmpty()) return

            activity.showCategoryPicker(categories, view as TextView)
        }

        private fun showSubCategoryPicker(activity: InquireRegisterActivity, view: View) {
            // Offers only sub categories whose parentCode equals the selected major code. When no
            // major is chosen, the filter compares against null.
            val categories = activity.subCategories?.filter {
                it.parentCode == activity.selectedMajorCode
            }
            if (categories.isNullOrEmpty()) return

            activity.showCategoryPicker(categories, view as TextView)
        }

        private fun closeActivity(activity: InquireRegisterActivity, view: View) {
            activity.finish()
        }

        private fun showAttachmentOptions(activity: InquireRegisterActivity, v: View?) {
            // Keeps option dialogs from stacking while the stored one is still showing.
            if (activity.dialog?.isShowing == true) return

            val dialog = AlertDialogBuilder(
                activity,
                message = UserDialog.decode(""),
                buttonListener = AttachmentOptionListener(activity)
            )
            if (!activity.isFinishing) {
                dialog.show()
            }
            // The dialog is stored even when the activity is finishing and the dialog was never
            // shown.
            activity.dialog = dialog
        }

        private fun showRemoveAttachmentDialog(activity: InquireRegisterActivity, view: View?) {
            val dialog = AlertDialogBuilder(
                activity,
                message = activity.getString(R.string.inquire_attachment_delete_message),
                buttonListener = RemoveAttachmentListener(activity)
            )
            if (!activity.isFinishing) {
                dialog.show()
            }
        }

        private fun InquireRegisterActivity.showCategoryPicker(
            categories: List<Category>,
            view: TextView
        ) {
            // The current choice is found by comparing names with the TextView's text. A hint or
            // any unmatched text passes -1 to the list.
            var selectedPosition = -1
            for (i in categories.indices) {
                if (categories[i].name == view.text.toString()) {
                    selectedPosition = i
                    break
                }
            }
            val dialog = PresentListFragment.newInstance(
                categories,
                selectedPosition
            ) { category, position ->
                onCategorySelected(view, this, category, position)
            }
            dialog.show(supportFragmentManager, dialog.tag)
        }

        private fun onCategorySelected(
            view: TextView,
            activity: InquireRegisterActivity,
            category: Category,
            position: Int
        ) {
            view.text = category.name
            // The view id tells which picker fired. A new major resets the sub code and restores
            // the hint, so the button stays disabled until a sub category is chosen again.
            if (view.id == R.id.majorCategory) {
                activity.selectedMajorCode = category.code
                activity.selectedSubCode = null
                activity.binding.subCategory.text = activity.getString(R.string.inquire_sub_category_hint)
            } else {
                activity.selectedSubCode = category.code
            }
            activity.updateSubmitButton()
        }

        private fun onSubmitClicked(activity: InquireRegisterActivity, v: View?) {
            // Empty content shows a toast, unless the session flag swallows it once, and sends
            // nothing.
            if (activity.binding.content.text.toString().isEmpty()) {
                if (SessionManager.instance.isMessageSuppressed()) {
                    SessionManager.instance.setMessageSuppressed(false)
                } else {
                    Toast.makeText(activity, AccountAuthPrompt.decodeString(""), Toast.LENGTH_LONG).show()
                }
            } else {
                val attachment = activity.attachment
                // With an attachment, only the upload starts here, and registration is not called
                // from this method.
                if (attachment != null) {
                    activity.presenter.uploadFile(activity.applicationContext, attachment)
                } else {
                    activity.submitInquiry(null)
                }
            }
        }

        private class EmptyDismissListener : AlertDialogBuilder.ConfirmDialogListener {
            override fun onConfirm() {}
        }

        /**
         * The positive button attaches from the primary source and the negative one from the
         * secondary source, and both get the activity.
         */
        private class AttachmentOptionListener(private val activity: InquireRegisterActivity) :
            AlertDialogBuilder.ButtonListener {
            override fun onNegative() {
                activity.presenter.attachFromSecondarySource(activity)
            }

            override fun onPositive() {
                activity.presenter.attachFromPrimarySource(activity)
            }
        }

        private class RemoveAttachmentListener(private val activity: InquireRegisterActivity) :
            AlertDialogBuilder.ButtonListener {
            override fun onNegative() {
            }

            /**
             * Returns the attach label, the guide and the delete button to their no-file state
             * before the reference is dropped.
             */
            override fun onPositive() {
                activity.binding.attachFile.text = InquireVO.decodeText("")
                activity.binding.attachmentGuide.visibility = View.VISIBLE
                activity.binding.deleteAttachment.visibility = View.GONE
                if (activity.attachment?.exists() == true) {
                    activity.attachment?.deleteOnExit()
                }
                activity.attachment = null
            }
        }

        private fun InquireRegisterActivity.updateTextCount(sequence: CharSequence?) {
            // Null emissions are ignored. Otherwise the length goes into the count resource
            // string, the result passes through formatWithComma, and the button state is
            // recomputed.
            sequence ?: return
            binding.contentCount.text = getString(R.string.inquire_content_count, sequence.length).formatWithComma()
            updateSubmitButton()
        }

        private fun Throwable.logError() {
            printStackTrace()
        }
    }

    /**
     * Enabled only when both codes are non-empty and the content has at least one character. It is
     * called after every text change and category choice.
     */
    private fun updateSubmitButton() {
        val isCategorySelected = !selectedMajorCode.isNullOrEmpty() && !selectedSubCode.isNullOrEmpty()
        val isContentEntered = binding.content.text.toString().isNotEmpty()
        binding.submit.isEnabled = isCategorySelected && isContentEntered
    }

    /**
     * A stream error is only printed. Rx then ends the stream, and no further count or button
     * updates follow from typing.
     */
    private fun observeInputText() = disposables.add(
        binding.content.textChanges().subscribeBy(
            onError = { it.logError() },
            onNext = { updateTextCount(it) }
        )
    )
}

// The flag SessionManager keeps when it has already answered a result itself: the next message is skipped once.
private fun SessionManager.isMessageSuppressed() = authorized

/**
 * Writes the session's authorized property, which showMessage and onSubmitClicked reset to false
 * after skipping one message.
 */
private fun SessionManager.setMessageSuppressed(suppressed: Boolean) {
    authorized = suppressed
}
