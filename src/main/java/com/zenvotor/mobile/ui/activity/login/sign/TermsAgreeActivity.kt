/*
 * Collects the user's consent to a set of terms during sign-up and passes it on to the next
 * sign-up screen, together with parameters received in the intent. onCreate reads those parameters
 * and asks the presenter to load term details, which arrive through showResults into termsList.
 * The checkboxes sit in a bottom sheet whose arrow icon follows its resting state. Each checkbox
 * click rederives the agree button and the two aggregate boxes. The agree button writes the
 * choices into params and shows a confirmation dialog, whose listener starts the next screen.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import constant.Constants
import base.BaseActivity
import app.util.DateUtil
import app.util.TextUtil
import app.ui.binding.TermsAgreeBinding
import app.ui.binding.TermsAgreeBinding2
import codec.TextDecoder
import app.data.holder.TextValue
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.TermsDetailVO
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.AlertDialogBuilder

class TermsAgreeActivity : BaseActivity<TermsAgreeBinding2, TermsPresenter>(),
    LoginSignListScreen.LoginSignListView, View.OnClickListener {
    override fun getBindingInflater(): (LayoutInflater) -> TermsAgreeBinding2 {
        return TermsAgreeBindingInflater
    }

    /**
     * Stays null until the presenter delivers results; showAgreeDialog uses a fallback terms id
     * for any term not found here.
     */
    internal var termsList: List<TermsDetailVO>? = null
    /**
     * Kept so that a second tap on agree does not open another dialog while one is showing.
     */
    private var dialog: AlertDialogBuilder? = null
    /**
     * Created on first use in bindListeners, after the binding exists. BottomSheetBehavior.from
     * throws unless the view is a CoordinatorLayout child with a bottom sheet behavior.
     */
    private val bottomSheet by lazy {
        createBottomSheet(this)
    }
    /**
     * Starts empty, is replaced by the intent's map when that extra is present, and gains the
     * agreement entries in showAgreeDialog before it is sent on.
     */
    internal var params: HashMap<String, Any> = hashMapOf()

    override fun createPresenter(): TermsPresenter {
        return TermsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntent()
        bindTitle()
        animateIn()
        bindListeners()
        setupNone()
    }

    private fun bindListeners() {
        bottomSheetBehavior()
            .addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) = Unit

                override fun onStateChanged(
                    view: View,
                    newState: Int
                ) {
                    // Dragging, settling and hidden states leave the icon unchanged; only the
                    // expanded and collapsed states pick the more or less arrow.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        binding.expandView
                            .setImageResource(
                                when (newState) {
                                    BottomSheetBehavior.STATE_EXPANDED -> R.drawable.baseline_expand_more_24
                                    else -> R.drawable.baseline_expand_less_24
                                }
                            )
                    }
                }
            })

        binding.expandTitle.setOnClickListener(this)
        binding.expandGuide.setOnClickListener(this)
        binding.termsTitle.setOnClickListener(this)
        binding.termsGuide.setOnClickListener(this)
        binding.termsIps.setOnClickListener(this)
        binding.termsPleges.setOnClickListener(this)
        binding.chk1.setOnClickListener(this)
        binding.chk2.setOnClickListener(this)
        binding.chk3.setOnClickListener(this)
        binding.chk4.setOnClickListener(this)
        binding.chk5c1.setOnClickListener(this)
        binding.chk5c2.setOnClickListener(this)
        binding.chk5c3.setOnClickListener(this)
        binding.chk6.setOnClickListener(this)
        // chk5 and chk8 get their own handlers, which cascade their state to other boxes. The
        // remaining checkboxes go through onClick, and the title and guide views open term
        // details.
        binding.chk5.setOnClickListener(this@TermsAgreeActivity::onPartialChecked)
        binding.chk8.setOnClickListener(this@TermsAgreeActivity::onAllChecked)
        binding.expandView.setOnClickListener(this@TermsAgreeActivity::toggleBottomSheet)
        rootBinding.agreeButton.setOnClickListener(this@TermsAgreeActivity::showAgreeDialog)
        rootBinding.buttonBarBinding.cancelButton.setOnClickListener(::closeActivity)
    }

    private fun toggleBottomSheet(view: View) {
        // Any state other than collapsed, including expanded or mid-drag, collapses the sheet.
        bottomSheetBehavior().state =
            if (bottomSheetBehavior().state == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun closeActivity(view: View?) {
        finish()
    }

    private fun bindTitle() {
        rootBinding.cancelButton.apply {
            text = TextUtil.fromHtml(getString(R.string.text_terms_cancel))
        }
    }

    /**
     * Sets the three optional child boxes to the parent's new state. updateAgreeButton then
     * recomputes chk5 from them, which yields the same value.
     */
    private fun onPartialChecked(view: View) {
        (view as CheckBox).let { chk ->
            binding.apply {
                chk5c1.isChecked = chk.isChecked
                chk5c2.isChecked = chk.isChecked
                chk5c3.isChecked = chk.isChecked
            }
            updateAgreeButton()
        }
    }

    /**
     * Copies the new state to every agreement box. For example, unchecking it clears all of them,
     * and updateAgreeButton then disables agree and leaves chk5 and chk8 unchecked.
     */
    private fun onAllChecked(view: View) {
        (view as CheckBox).let { chk ->
            binding.apply {
                chk1.isChecked = chk.isChecked
                chk2.isChecked = chk.isChecked
                chk3.isChecked = chk.isChecked
                chk4.isChecked = chk.isChecked
                chk5.isChecked = chk.isChecked
                chk5c1.isChecked = chk.isChecked
                chk5c2.isChecked = chk.isChecked
                chk5c3.isChecked = chk.isChecked
                chk6.isChecked = chk.isChecked
            }
            updateAgreeButton()
        }
    }

    /**
     * Without the extra, params stays the empty map. Loading starts here, so termsList may still
     * be null when the user taps agree.
     */
    private fun readIntent() {
        intent?.getSerializableExtra("")?.let {
            params = it as HashMap<String, Any>
        }
        presenter().loadTerms(applicationContext)
    }

    /**
     * Agree needs chk1 to chk4 and chk6. chk5 is checked only when all three optional children
     * are, and chk8 only when both of these hold. Example: the five required boxes plus only
     * chk5c1 enable agree, but chk5 and chk8 stay unchecked.
     */
    private fun updateAgreeButton() {
        binding.apply {
            rootBinding.agreeButton.isEnabled =
                chk1.isChecked.and(chk2.isChecked).and(chk3.isChecked).and(chk4.isChecked)
                    .and(chk6.isChecked)
            chk5.isChecked =
                chk5c1.isChecked.and(chk5c2.isChecked).and(chk5c3.isChecked)
            chk8.isChecked = rootBinding.agreeButton.isEnabled.and(chk5.isChecked)
        }
    }

    /**
     * The title and the cancel button animate to full opacity and zero horizontal offset, with the
     * cancel button starting 100 ms after the title.
     */
    private fun animateIn() {
        rootBinding.titleText.animate().apply {
            startDelay = 300
            alpha(1f)
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        rootBinding.cancelButton.animate().apply {
            startDelay = 400
            alpha(1f)
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Fills params from the current checkboxes before the dialog appears, so the confirm listener
     * sends the state as it was when agree was tapped.
     */
    private fun showAgreeDialog(view: View) {
        if (dialog != null && dialog!!.isShowing) {
            return
        }

        binding.also {
            // Each optional box stores a TextDecoder value when checked and an empty string
            // otherwise.
            params[TextValue.decode("")] =
                if (it.chk5c1.isChecked) TextDecoder.decode("") else ""
            params[TextValue.decode("")] =
                if (it.chk5c2.isChecked) TextDecoder.decode("") else ""
            params[TextValue.decode("")] =
                if (it.chk5c3.isChecked) TextDecoder.decode("") else ""
            // Builds one map per TermsType value, in enum order. Each map holds the term's code,
            // its terms id from termsList or the fallback, and its agreement value.
            params[TextValue.decode("")] =
                Constants.TermsType.values().map { term ->
                    hashMapOf<String, Any>().apply {
                        put(TextDecoder.decode(""), term.code)
                        put(
                            TextValue.decode(
                                ""
                            ),
                            termsList?.find { detailVO ->
                                detailVO.code == term.code
                            }?.termsId
                                ?: TextDecoder.decode(""))
                        // The term's name chooses which checkbox decides the value, and the first
                        // matching branch wins. A name that matches no branch, or an unchecked
                        // box, stores an empty string.
                        put(TextValue.decode(""), when (term.name) {
                            TextValue.decode("") -> if (it.chk1.isChecked) TextDecoder.decode("") else ""
                            TextDecoder.decode("") -> if (it.chk5.isChecked) TextDecoder.decode("") else ""
                            TextDecoder.decode("") -> if (it.chk2.isChecked) TextValue.decode("") else ""
                            TextDecoder.decode("") -> if (it.chk6.isChecked) TextValue.decode("") else ""
                            TextValue.decode("") -> if (it.chk3.isChecked) TextDecoder.decode("") else ""
                            TextValue.decode("") -> if (it.chk4.isChecked) TextValue.decode("") else ""
                            else -> ""
                        })
                    }
                }
        }

        // True when at least one optional box is checked; it chooses which text fills the dialog
        // message.
        val hasOptionalAgreement =
            binding.chk5c1.isChecked.or(binding.chk5c2.isChecked).or(binding.chk5c3.isChecked)

        AlertDialogBuilder(
            context = this,
            title = getString(R.string.dialog_title_terms_confirm),
            message = getString(
                R.string.dialog_msg_terms_confirm,
                DateUtil.format(TextDecoder.decode("")),
                if (hasOptionalAgreement) TextValue.decode("") else TextDecoder.decode("")
            ).let {
                TextUtil.fromHtml(it)
            },
            confirmListener = TermsConfirmListener(this)
        ).apply {
            // Back presses and taps outside the dialog do not dismiss it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }.let {
            dialog = it
        }
    }

    private fun setupNone() {
    }

    private fun bottomSheetBehavior() = bottomSheet

    private fun createBottomSheet(activity: TermsAgreeActivity): BottomSheetBehavior<View> {
        return BottomSheetBehavior.from<View>(activity.rootBinding.termsBottomSheet)
    }

    /**
     * Called from showResults with the presenter's list; it replaces any earlier list.
     */
    fun onTermsLoaded(terms: List<TermsDetailVO>) {
        termsList = terms
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        // Views that are not checkboxes map their tag to a term type and id for the detail screen,
        // and a missing tag counts as an empty string. SINGLE_TOP reuses a detail activity that is
        // already on top.
        if (v !is CheckBox) {
            Intent(this, TermsDetailActivity::class.java).apply {
                putExtra(
                    TextDecoder.decode(""), Constants.TermsType.typeOf(v.tag?.toString() ?: "")
                )
                putExtra(TextValue.decode(""), Constants.TermsType.termsIdOf(v.tag?.toString() ?: ""))
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }.also {
                startActivity(it)
            }
            return
        }

        // By the time this runs, the click has already toggled the box, so only the button and the
        // aggregate boxes need rederiving.
        updateAgreeButton()
    }

    /**
     * Reads the activity's view binding through viewBinding() as the root layout type.
     */
    private val rootBinding: TermsAgreeBinding2
        get() = viewBinding() as TermsAgreeBinding2

    /**
     * Presenter results are taken as term details and stored through onTermsLoaded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showResults(results: List<*>) = onTermsLoaded(results as List<TermsDetailVO>)
}

// The agreement checkboxes live in the bottom sheet's own binding: the activity reads them through its binding.
private val app.ui.binding.IncludedBinding.cancelButton get() = closeButton
/**
 * Each property below forwards to the bottom sheet binding's view of the same name, so activity
 * code can reach sheet views directly from the root binding.
 */
private val TermsAgreeBinding2.sheet: TermsAgreeBinding get() = termsBottomSheet.binding
private val TermsAgreeBinding2.expandView get() = sheet.expandView
private val TermsAgreeBinding2.expandTitle get() = sheet.expandTitle
private val TermsAgreeBinding2.expandGuide get() = sheet.expandGuide
private val TermsAgreeBinding2.termsTitle get() = sheet.termsTitle
private val TermsAgreeBinding2.termsGuide get() = sheet.termsGuide
private val TermsAgreeBinding2.termsIps get() = sheet.termsIps
private val TermsAgreeBinding2.termsPleges get() = sheet.termsPleges
private val TermsAgreeBinding2.chk1 get() = sheet.chk1
private val TermsAgreeBinding2.chk2 get() = sheet.chk2
private val TermsAgreeBinding2.chk3 get() = sheet.chk3
private val TermsAgreeBinding2.chk4 get() = sheet.chk4
private val TermsAgreeBinding2.chk5 get() = sheet.chk5
private val TermsAgreeBinding2.chk5c1 get() = sheet.chk5c1
private val TermsAgreeBinding2.chk5c2 get() = sheet.chk5c2
private val TermsAgreeBinding2.chk5c3 get() = sheet.chk5c3
private val TermsAgreeBinding2.chk6 get() = sheet.chk6
private val TermsAgreeBinding2.chk8 get() = sheet.chk8
