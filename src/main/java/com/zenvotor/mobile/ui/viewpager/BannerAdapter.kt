/*
 * Shows a ViewPager2 of banner pages and action pages, and plays an intro animation on a banner
 * page once the pager settles on it. View type 0 inflates a banner holder and any other type
 * inflates an action holder. A page-change callback registered at construction finds the holder
 * for the settled position and calls its onPageSelected. Banner holders take their drawables from
 * the bound position alone. Action holders route the main button to the replaceable dataSupplier
 * callback and open login from the help button.
 */
package com.zenvotor.mobile.ui.viewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
import app.data.holder.ChargeRefreshEvent
import app.session.SessionManager
import constants.ChargeSource
import app.ui.binding.ActionItemBinding
import app.ui.binding.BannerImageBinding
import app.util.Logger
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig

/**
 * The pager passed in gets a callback at construction, so each adapter should be built for one
 * pager.
 */
class BannerAdapter(
    val context: Context,
    private val pager: ViewPager2
) : SimpleRecyclerAdapter() {
    /**
     * Page images, indexed directly by the bound position.
     */
    private val imageIds = intArrayOf(
        R.drawable.banner_1,
        R.drawable.banner_2,
        R.drawable.banner_3
    )
    /**
     * Background for the third image view, also indexed by position.
     */
    private val indicatorIds = arrayOf(
        R.drawable.ic_check_active0,
        R.drawable.ic_check_active1,
        R.drawable.ic_check_active2
    )

    /**
     * Runs when an action page's main button is tapped; the default does nothing until a caller
     * assigns a callback.
     */
    var dataSupplier: () -> Unit = {
    }

    companion object {}

    init {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                Logger.instance.log(Logger.Level.DEBUG, "${ChargeRefreshEvent.decode("")}$position${PrefixTextDecoder.decode("")}$positionOffset")
                // Acts only when the pager is at rest on a page in range: mid-swipe from page 0 to
                // 1 at offset 0.4 is skipped, while offset 0 at position 1 passes.
                if (position >= 0 && position <= itemCount - 1 && !(positionOffset > 0f)) {
                    ViewPagerUtils.findViewHolder(pager, position)?.let {
                        if (it is BannerViewHolder) {
                            it.onPageSelected(position)
                        }
                    }
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val binding = BannerImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BannerViewHolder(binding)
        }
        val binding = ActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActionViewHolder(binding)
    }



    inner class BannerViewHolder(binding: BannerImageBinding) : SimpleViewHolder(binding.root) {
        private val imageView: ImageView = binding.imageView
        private val indicatorView: ImageView = binding.indicatorView
        private val thirdImageView: ImageView = binding.thirdImageView
        private val lazyAnimation = lazy { loadAnimation(this@BannerAdapter) }

        private fun loadAnimation(adapter: BannerAdapter): Animation {
            return AnimationUtils.loadAnimation(
                adapter.context,
                R.anim.alpha_0_1
            )
        }

        /**
         * Swaps the background and fades it back in with no delay; it runs at the end of the
         * fade-out, so the swap happens while the view is invisible.
         */
        private fun revealDot(holder: BannerViewHolder) {
            val view = holder.thirdImageView
            view.setBackgroundResource(R.drawable.banner_unit)
            val animation = view.animate()
            animation.setStartDelay(0)
            animation.alpha(1f)
        }

        /**
         * The item carries no data (null becomes Unit), so the page's look depends only on its
         * position.
         */
        override fun bind(item: Any?, position: Int) {
            bindBanner(item as Unit? ?: Unit, position)
        }

        /**
         * Positions 1, 2 and 4 never animate, and a visible indicator means the slide already ran
         * since the last bind, so it plays once per binding.
         */
        fun onPageSelected(position: Int) {
            if (position == 1 || position == 2 || position == 4) {
                return
            }
            if (indicatorView.visibility == View.VISIBLE) {
                return
            }
            // Slide the indicator in from the right edge of the page.
            indicatorView.visibility = View.VISIBLE
            // Starting one page width to the right puts the indicator just off screen before it
            // slides to 0 after 600 ms.
            indicatorView.translationX = itemView.width.toFloat()

            val animation = indicatorView.animate()
            animation.setStartDelay(600)
            animation.translationX(0f)

            // Only the first page also fades out the third image, then reveals it again with a new
            // background.
            if (position == 0) {
                val animation = thirdImageView.animate()
                animation.setStartDelay(600)
                animation.alpha(0f)
                animation.withEndAction {
                    this.revealDot(this)
                }
            }
        }

        /**
         * Hiding the indicator here resets the state that onPageSelected checks, so a rebound page
         * replays its slide-in.
         */
        fun bindBanner(item: Unit, position: Int) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(imageIds[position])

            indicatorView.visibility = View.GONE
            // Only positions 0 and 3 set an indicator logo.
            when (position) {
                0 -> indicatorView.setImageResource(R.drawable.banner_1_logo)
                3 -> indicatorView.setImageResource(R.drawable.banner_4_logo)
            }

            thirdImageView.setBackgroundResource(indicatorIds[position])
        }
    }

    inner class ActionViewHolder(binding: ActionItemBinding) : SimpleViewHolder(binding.root) {
        init {
            // Login state is read once, when the holder is created, not on each bind.
            val isLoggedIn = ApiConfig.instance.isLoggedIn()
            binding.helpButton.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
            binding.helpButton.setOnClickListener(this::onHelpClick)
            binding.actionButton.setOnClickListener {
                this@BannerAdapter.dataSupplier()
            }
        }

        private fun onHelpClick(view: View) {
            // The adapter's context is cast to FragmentActivity, so it must be built with an
            // activity context or this cast throws.
            SessionManager.instance.startAuthActivity(context as FragmentActivity, ChargeSource.AuthType.LOGIN)
        }


        override fun bind(item: Any?, position: Int) {
            bindAction(item as Unit? ?: Unit, position)
        }

        fun bindAction(item: Unit, position: Int) {
        }
    }
}
