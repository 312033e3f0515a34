/*
 * Shows a charge barcode screen with two barcode images, their characters in groups of four, a
 * horizontal list built from storeList, and the first board item in a header. In onCreate the
 * presenter is asked for the barcode and the board, and it calls back into showBarcode and
 * showBarcodes. Tapping a list item opens a dialog with its usage info. Messages and errors become
 * long toasts unless the session flag asks for one to be skipped.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseActivity
import adapter.BarcodeAdapter
import dialog.BarcodeUseDialog
import app.session.SessionManager
import app.ui.binding.RecyclerPanelBinding
import decoration.ItemSpacingDecoration
import util.BarcodeUtil
import app.util.NumberUtil
import widget.BoardItemView

import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BarcodeUseInfo
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.PresentGiftListVO

class ChargeBarcodeActivity : BaseActivity<RecyclerPanelBinding, ChargeBarcodePresenter>(), ChargeBarcodeContract.View2 {

    private val keyText = "1234567812345678"
    private val ivText = ""
    private lateinit var adapter: BarcodeAdapter

    override fun getBindingInflater(): (LayoutInflater) -> RecyclerPanelBinding = RecyclerPanelBinding::inflate

    override fun createPresenter(): ChargeBarcodePresenter {
        return ChargeBarcodePresenter()
    }

    override fun showMessage(message: String) {
        val session = SessionManager
        // suppressNextToast is one-shot: it swallows exactly one toast, message or error, and is
        // cleared before returning.
        if (session.suppressNextToast) {
            session.suppressNextToast = false
            return
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showBarcodes(items: List<BoardVO>?) {
        if (items.isNullOrEmpty()) return
        // Only the first item is shown; a null or empty list leaves the header untouched.
        binding.headerRow.addView(BoardItemView(this, items.first()))
    }

    override fun showBarcode(response: ChargeBarcodeInfoVO?) {
        if (response == null) return
        updateBarcodes(response)
        adapter.setItems(response.storeList)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews must run before setupListeners because it creates the lateinit adapter that
        // setupListeners registers on; in the reverse order that access throws.
        setupViews()
        setupListeners()
        setupExtras()

        presenter.requestBarcode(applicationContext)
        presenter.requestBoard(applicationContext)
    }

    override fun showError(error: String) {
        val session = SessionManager
        if (session.suppressNextToast) {
            session.suppressNextToast = false
            return
        }
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    private fun setupViews() {
        // FLAG_SECURE keeps the barcodes out of screenshots and screen recordings.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        intent?.let { intent ->
            binding.includedPanel.titleText.text = intent.getStringExtra(ChargeBarcodeContract.decode("")) ?: getString(R.string.msg_barcode)
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = BarcodeAdapter(context).also {
                // Inside run the bare name adapter is the RecyclerView's own property, so the
                // activity's field has to be named through this@ChargeBarcodeActivity.
                this@ChargeBarcodeActivity.adapter = it
            }
            val horizontal = NumberUtil.dpToPx(20)
            val vertical = NumberUtil.dpToPx(8)
            addItemDecoration(ItemSpacingDecoration(horizontal, vertical))
        }
    }

    private fun setupListeners() {
        adapter.setOnItemClickListener { item ->
            showUseInfoDialog(item)
        }

        binding.includedPanel.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun setupExtras() {

    }

    private fun updateBarcodes(response: ChargeBarcodeInfoVO) {
        // Both bindings are posted so they run after layout, when the image views report their
        // measured width and height for the bitmap size; before layout these can be zero.
        binding.leftImage.post { bindSecondaryBarcode(response) }
        binding.rightImage.post {
            bindPrimaryBarcode(response)
        }
    }

    private fun bindSecondaryBarcode(response: ChargeBarcodeInfoVO) {
        binding.leftImage.run {
            val bitmap = BarcodeUtil.encode(
                response.barcodeAccCd,
                Color.parseColor(PresentGiftListVO.decodeString("")),
                Color.parseColor(ChargeBarcodeContract.decode("")),
                width,
                height
            )
            setImageBitmap(bitmap)
        }

        // chunked(4) splits the code into groups of four characters, so the code 12345678901
        // becomes 1234, 5678 and 901 joined by the decoded separator, with the shorter last group
        // kept.
        binding.titleText.text = response.barcodeAccCd.chunked(4)
            .joinToString(PresentGiftListVO.decodeString(""))
    }

    private fun bindPrimaryBarcode(response: ChargeBarcodeInfoVO) {
        binding.rightImage.run {
            val bitmap = BarcodeUtil.encode(
                response.barcodeNo,
                Color.parseColor(ChargeBarcodeContract.decode("")),
                Color.parseColor(PresentGiftListVO.decodeString("")),
                width,
                height
            )
            setImageBitmap(bitmap)
        }

        binding.subtitleText.text = response.barcodeNo.chunked(4)
            .joinToString(ChargeBarcodeContract.decode(""))
    }

    private fun showUseInfoDialog(item: BarcodeUseInfo) {
        val fragment = BarcodeUseDialog.newInstance(item)
        fragment.show(supportFragmentManager, fragment.tag)
    }
}
