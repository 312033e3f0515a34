/*
 * Feeds an endlessly scrolling ViewPager of board images, loaded with Glide, that open their link
 * when tapped. With more than one board the page count is multiplied by 1000 and each page maps to
 * a board by modulo. A page listener keeps currentPage in step with the pager. startAutoScroll
 * uses a timer to advance it on the main thread, jumping back to the middle near the end.
 * stopAutoScroll cancels that timer, and startAutoScroll calls it first so only one timer runs.
 */
package com.zenvotor.mobile.ui.viewpager

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen
import com.bumptech.glide.Glide
import app.support.EventTracker
import app.ui.binding.ImageRowBinding
import router.ActionRouter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as ImageTransforms
import java.util.Timer
import java.util.TimerTask

class BoardBannerAdapter(private val pager: ViewPager) : PagerAdapter() {
    var boards: List<BoardVO> = emptyList()
    private var timer: Timer? = null
    private var currentPage = 0

    init {
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * The click is logged with the board id whether or not the link can be routed.
     */
    private fun openBoard(vo: BoardVO, container: ViewGroup, view: View) {
        if (ActionRouter.isRoutable(vo.linkUrl)
        ) {
            val router = ActionRouter.create(vo.linkUrl)
            router.open(container.context)
        }
        EventTracker.instance.logEvent(SignOutScreen.decode(""), "${vo.boardId}")
    }

    fun hasMultiplePages(): Boolean {
        return boards.size > 1
    }

    val realCount: Int get() = boards.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the root view returned by instantiateItem, which is assumed to be a
        // LinearLayout here and in isViewFromObject.
        container.removeView(`object` as LinearLayout)
    }

    // With several boards the page count is inflated so the pager can scroll endlessly.
    override fun getCount(): Int {
        val realCount = boards.size
        // For example, 3 boards give 3000 pages, and page 1234 maps to board 1234 % 3 = 1.
        return if (hasMultiplePages()) realCount * 1000 else realCount
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === (`object` as LinearLayout)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every page counts as changed, so after boards is replaced and the adapter is notified,
        // the pager rebuilds all pages.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater: LayoutInflater = LayoutInflater.from(container.context)

        val binding: ImageRowBinding = ImageRowBinding.inflate(layoutInflater, container, false)
        container.addView(binding.root)

        val realCount: Int = realCount
        // With no boards the count is zero, so no page is requested; the modulo relies on at least
        // one board.
        val realPosition: Int = position % realCount

        // An index outside the list still returns the inflated row, already added to the
        // container, just without an image or click handler.
        if (boards.size - 1 < realPosition || realPosition < 0) {
            return binding.root
        }
        val vo = boards[realPosition]

        // Int.MIN_VALUE is Glide's original-size marker, so the image loads at full size before
        // center cropping.
        val targetSize = Int.MIN_VALUE
        Glide.with(container.context).load(vo.imgUrl)
            .apply(ImageRequestOptions().withDefaults().override(targetSize, targetSize))
            .transition(ImageTransforms.withCrossFade())
            .into(binding.imageView);

        binding.root.setOnClickListener { view: View -> openBoard(vo, container, view) }
        return binding.root
    }

    fun startAutoScroll() {
        if (!hasMultiplePages()) {
            return
        }
        stopAutoScroll()
        val executor = Timer(false)
        executor.schedule(object : TimerTask() {
            override fun run() {
                // The timer runs on its own thread, so the page change is posted to the pager's UI
                // thread.
                pager.post(Runnable {
                    var current = currentPage
                    var smoothScroll = true
                    // With 3000 pages, at page 2999 it jumps without animation to 1500, which is
                    // board 0 again; currentPage is then updated by the listener.
                    if (current + 1 >= count) {
                        // Jump back to the middle of the virtual range without animation.
                        current = count / 2
                        smoothScroll = false
                    } else {
                        currentPage = ++current
                    }
                    pager.setCurrentItem(current, smoothScroll)
                })
            }
        }, 1000L * 4, 1000L * 3)
        timer = executor
    }

    fun stopAutoScroll() {
        // Cancel stops future runs and purge drops the cancelled task; with no timer this only
        // clears the field.
        timer?.let {
            it.cancel()
            it.purge()
        }
        timer = null
    }

}

private val BoardVO.boardId get() = bnrId
private fun ImageRequestOptions.withDefaults() = centerCrop()
private fun ActionRouter.isRoutable(url: String?) = canHandle(url)
private fun ActionRouter.create(url: String?) = resolve(url)

// The pager may sit in a dialog, whose context wraps the activity.
private fun ActionRouter.Route.open(context: Context) {
    var host = context
    // Walks the base contexts until it reaches an Activity; a non-wrapper, non-activity context
    // would fail the cast.
    while (host !is Activity) host = (host as ContextWrapper).baseContext
    open(host)
}
