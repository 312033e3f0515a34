/*
 * Shows the detail of one terms document and lets the user switch between its dated versions. On
 * create, intent extras give the terms code, an optional version sequence and the panel title, and
 * loadTerms asks the presenter for that detail. The presenter answers through showDetail on
 * success or showDetailTitle on failure. The first successful response fixes termsList, the
 * version history, and the version picker maps a chosen date back to an entry of that list to
 * request that version's content.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import base.BaseActivity
import app.ui.binding.TitleValueBinding
import app.dialog.ListPickerDialog
import app.session.SessionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.TermsDetailVO

class TermsDetailActivity : BaseActivity<TitleValueBinding, TermsDetailPresenter>(), LoginSignDetailScreen.LoginSignDetailView {

    /**
     * Needed for every request: while it is null, loadTerms sends nothing.
     */
    private var termsCode: String? = null
    /**
     * Version history, set once from the first response and kept for every later pick.
     */
    private var termsList: List<TermsDetailVO>? = null
    private var selectedTerm: String? = null

    /**
     * 클릭 리스너 설정
     */
    private fun setupListeners() {
        binding.valueText.setOnClickListener { view ->
            showVersionPicker(view)
        }
        binding.includedPanel.closeButton.setOnClickListener {
            finish()
        }
    }

    /**
     * 선택 시 재호출 하기 위한 값을 읽어옴
     */
    private fun readIntent() {
        intent?.getStringExtra("")?.let {
            termsCode = it
        }
        intent?.getStringExtra("")?.let {
            selectedTerm = it
        }
        intent?.getStringExtra("")?.let { title ->
            binding.includedPanel.title.text = title
        }
    }

    /**
     * 약관 상세 정보를 요청
     */
    private fun loadTerms(termsSeq: String?) {
        termsCode?.let {
            presenter.requestTermsDetail(applicationContext, it, termsSeq)
        }
    }

    /**
     * 버전 선택 다이얼로그를 표시
     *
     * @param view 클릭 대상 텍스트 뷰
     */
    private fun showVersionPicker(view: View) {
        // A history of exactly one version offers nothing to choose, so no picker opens; while the
        // list is still null, the let below also does nothing.
        if (termsList != null && termsList!!.size == 1) return

        val textView = view as TextView
        termsList?.let {
            val enforceDateList = it.map { terms -> terms.enforceDateCopy }
            val text = textView.text.toString().replace("", "")
            // Index of the date now shown, passed to the picker as its preselection; indexOf gives
            // -1 when the text matches no date.
            val selectedIndex = enforceDateList.indexOf(text)

            ListPickerDialog.newInstance(
                enforceDateList,
                selectedIndex,
                R.string.detail
            ) { selected, which ->
                applySelectedVersion(view, selected, which)
            }.let { dialog ->
                dialog.show(supportFragmentManager, dialog.tag)
            }
        }
    }

    /**
     * 선택된 버전 내용을 적용
     *
     * @param view 대상 뷰
     * @param selectedEnforceDate 선택된 시행일
     * @param which 선택 인덱스
     */
    private fun applySelectedVersion(view: View, selectedEnforceDate: String, which: Int) {
        val textView = view as TextView
        textView.text = String.format("", selectedEnforceDate)

        // The picker's index lines up with termsList because the dates were mapped from it in the
        // same order; with no list, an empty sequence is sent.
        val selectedTerm = termsList?.get(which)
        loadTerms(selectedTerm?.termsSeq ?: "")
    }

    override fun getBindingInflater(): (LayoutInflater) -> TitleValueBinding = TitleValueBinding::inflate

    override fun createPresenter(): TermsDetailPresenter = TermsDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntent()
        setupListeners()
        // Runs after readIntent so that termsCode and the initial sequence are already set; a null
        // sequence is passed to the presenter as it is.
        loadTerms(selectedTerm)
    }

    /**
     * LoginSignDetailScreen.LoginSignDetailView: 약관 상세 정보를 가져오는데 실패 했을 때 처리
     */
    override fun showDetailTitle(s: String) {
        binding.valueText.visibility = View.INVISIBLE

        // The version text stays hidden. If the session is marked authorized, only that flag is
        // cleared and no message appears; otherwise s is shown as a long toast.
        SessionManager.let {
            if (it.isAuthorized) {
                it.isAuthorized = false
            } else {
                Toast.makeText(this, s, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * LoginSignDetailScreen.LoginSignDetailView: 약관 상세 정보를 가져오는데 성공 했을 때 해당 상세 화면 표시
     */
    override fun showDetail(vo: TermsDetailVO) {
        // Later responses for other versions keep the first history, so picking a version never
        // changes the list the picker offers.
        if (termsList == null) {
            termsList = vo.termsHistory
        }

        // 이력 표시를 위한 텍스트 뷰
        binding.valueText.run {
            visibility = View.VISIBLE

            // 이력이 없을 경우 선택기 제거
            termsList?.let {
                if (it.size == 1) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }

            text = String.format("", vo.enforceDateCopy)
        }

        // 이력 상세 내용
        binding.titleText.text = vo.content
    }
}
