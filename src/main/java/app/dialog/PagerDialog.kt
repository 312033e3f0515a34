/*
 * Shows a bottom sheet that pages through a list of BoardVO banners, with a page-counter footer
 * and auto-scrolling when the adapter has multiple pages. The list goes in through the factory as
 * a Serializable argument and is read lazily once. After the activity is created, setupPager
 * builds the BoardBannerAdapter, opens it at the middle position, and updates the counter whenever
 * a page is selected. Tapping the title stores a date one day ahead in AppPrefs before closing;
 * tapping the subtitle just closes. Auto-scroll is stopped when the sheet is dismissed.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.prefs.AppPrefs
import app.ui.binding.PagerBinding
import app.ui.transform.ParallaxPageTransformer
import app.util.DateUtil
import app.util.NumberUtil
import app.util.TextUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.etc.EtcContract
import com.zenvotor.mobile.ui.viewpager.BoardBannerAdapter

class PagerDialog : BaseBottomSheetDialog<PagerBinding>() {

    private var pagerAdapter: BoardBannerAdapter? = null

    @Suppress("UNCHECKED_CAST")
    private val argumentList: List<BoardVO> by lazy {
        arguments?.getSerializable("") as List<BoardVO>? ?: listOf()
    }

    private fun setupPager() {
        view?.parent?.let {
            if (it is View) {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        binding.pager.apply {
            pagerAdapter = BoardBannerAdapter(this).apply {
                setBoards(argumentList)
            }
            adapter = pagerAdapter
            // A single banner hides the footer and returns early, so no page transformer or page
            // listener is attached in that case.
            if (pagerAdapter?.realCount == 1) {
                binding.footerView.visibility = View.GONE
                return
            } else if (pagerAdapter?.hasMultiplePages() == true) {
                // Opens in the middle of the adapter's full position range so the user can swipe
                // both ways. With count 1000, the pager starts at position 500.
                setCurrentItem(pagerAdapter?.count.intOrZero() / 2, false)
                pagerAdapter?.startAutoScroll()
            }
            binding.footerView.text = getString(
                R.string.title_page,
                1,
                pagerAdapter?.realCount.intOrZero()
            ).fromHtml()
            setPageTransformer(true, ParallaxPageTransformer())
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
                // With realCount 3, positions 500, 501 and 502 show pages 3, 1 and 2, because 500
                // % 3 is 2 and one is added.
                override fun onPageSelected(position: Int) {
                    // Positions repeat, so map them back onto the real item count
                    binding.footerView.text = getString(
                        R.string.title_page,
                        (position % pagerAdapter?.realCount.intOrZero()) + 1,
                        pagerAdapter?.realCount.intOrZero()
                    ).fromHtml()
                }
            })
        }
    }

    private fun bindClicks() {
        binding.titleView.setOnClickListener(::onHelpClick)
        binding.subtitleView.setOnClickListener(::onCloseClick)
    }

    private fun onHelpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Stores a date one day after now, formatted through DateUtil, as the event dialog limit,
        // then closes the sheet.
        AppPrefs.eventDialogLimit =
            DateUtil.shiftDate(DateUtil.now(EtcContract.decode("")), days = 1, pattern = ResponseData.decode(""))
        dismiss()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> PagerBinding =
        PagerBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupPager()
        bindClicks()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stopped here so the adapter does not keep scrolling pages after the sheet has closed.
        pagerAdapter?.stopAutoScroll()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved) super.show(manager, tag)
    }

    companion object Factory {
        fun create(list: List<BoardVO>) = PagerDialog().apply {
            val bundle = Bundle()
            // This cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException here.
            bundle.putSerializable("", list as ArrayList<BoardVO>)
            arguments = bundle
        }
    }
}

private fun BoardBannerAdapter.setBoards(list: List<BoardVO>) { boards = list }
private fun String.fromHtml() = TextUtil.fromHtml(this)
private fun Int?.intOrZero() = NumberUtil.intOrZero(this)
private fun DateUtil.Companion.now(pattern: String) = formatNow(pattern)
private fun ResponseData.Companion.decode(value: Any?) = decodeString(value)
