/*
 * Drives the home bottom sheet: on attach it builds a looping banner pager and a horizontal place
 * list, then asks the presenter for places, boards and company data, rendering results through the
 * show* methods of the listener contract it implements. Board data fills the top banner, rebuilds
 * the footer items and posts the first floating banner on the event bus. Tapping a place shows a
 * service-stop dialog, opens an external link, or starts the detail screen. Banner auto-scroll is
 * started and stopped from outside and stopped on detach.
 */
package com.zenvotor.mobile.ui.bottomsheet

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.common.base.view.BasePresenterView
import com.zenvotor.mobile.net.models.BankVO
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.ui.activity.use.UsePlaceDetailActivity
import com.zenvotor.mobile.ui.viewpager.BoardBannerAdapter
import com.bumptech.glide.Glide
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper
import decoration.ItemSpacingDecoration
import app.list.UsePlaceAdapter as PlaceListAdapter
import bus.EventBus
import widget.BoardItemView
import dialog.AlertDialogBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import com.zenvotor.mobile.ui.bottomsheet.BottomSheetPresenter as HomePresenter
import app.data.holder.BoardEvent
import app.data.holder.CodeLabel
import app.session.SessionManager
import app.ui.binding.BannerSectionBinding
import app.ui.transform.ParallaxPageTransformer
import app.util.DateUtil
import app.util.InputFilters
import app.util.NumberUtil
import app.util.TextUtil

class HomeBottomSheetView(context: Context, attrs: AttributeSet?) :
    BasePresenterView<HomePresenter, BannerSectionBinding>(context, attrs),
    HomeBottomSheetContract.BottomSheetListener {

    /**
     * Both adapters are created in setupViews and stay null until the first attach, which is why
     * every later use goes through ?. and skips silently before then.
     */
    private var placeAdapter: PlaceListAdapter? = null
    private var bannerAdapter: BoardBannerAdapter? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BannerSectionBinding =
        BannerSectionBinding::inflate

    protected override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setup must run before the loads because showPlaceList and setBannerList touch the
        // adapters only through ?.let, so results arriving earlier would be dropped.
        setupViews()
        setupClickListeners()
        presenter.loadUsePlaces(getContext())
        presenter.loadBoards(getContext())
        presenter.loadCompanyInfo(getContext())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the banner timer so it does not keep paging a detached view.
        bannerAdapter?.stopAutoScroll()
    }

    private fun setupViews() {
        bannerAdapter = BoardBannerAdapter(binding.viewPager)
        binding.viewPager.adapter = bannerAdapter
        binding.viewPager.setPageTransformer(true, ParallaxPageTransformer())
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

        placeAdapter =
            PlaceListAdapter(binding.recyclerView.context).apply {
                // The adapter is passed along so handlePlaceClick can use its context for the
                // dialog, the link and the intent.
                setOnItemClickListener { vo -> handlePlaceClick(this, vo) }
            }
        binding.recyclerView.adapter = placeAdapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(0))
    }

    private fun handlePlaceClick(adapter: PlaceListAdapter, vo: UsePlaceVO) {
        var siteLink = vo.siteLink
        var androidStoreUrl = vo.androidStoreUrl

        // When both service-stop fields match their decoded markers, a dialog shows the stop cause
        // with formatted start and end times, and the click ends there.
        if (vo.svcStopFlag == TextUtil.xorDecode("") && vo.svcStopAnd == BankVO.xorDecode("")) {
            AlertDialogBuilder(
                context = adapter.context,
                title = "${TextUtil.xorDecode("")}${vo.placeName}${BankVO.xorDecode("")}",
                message = "${TextUtil.xorDecode("")}${vo.svcStopCaus}${BankVO.xorDecode("")}${
                    DateUtil.formatDateTime(vo.svcStopStrtDtime)
                }${TextUtil.xorDecode("")}${
                    DateUtil.formatDateTime(vo.svcStopEndDtime)
                }",
                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                    override fun onConfirm() {}
                }
            ).show()

            return
        } else if ((siteLink.isNullOrEmpty() && androidStoreUrl.isNullOrEmpty())) {
            return
        }

        if (vo.infoFlag == "") {
            InputFilters.openUrl(
                adapter.context,
                (androidStoreUrl ?: "").ifEmpty { siteLink ?: "" })
            return
        }

        // Otherwise the detail screen opens with placeId as an extra; SINGLE_TOP reuses that
        // activity if it is already on top.
        val intent = Intent(adapter.context, UsePlaceDetailActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(BankVO.xorDecode(""), vo.placeId)
        adapter.context.startActivity(intent)
    }

    /**
     * 배너 슬라이드
     */
    private fun setBannerList(bannerList: List<BoardVO>) {
        // No banners: the indicator is detached and the whole rounded banner block hidden.
        if (bannerList.isEmpty()) {
            binding.dotsIndicator.pager = null
            binding.roundedLayout.visibility = GONE
            return
        }

        binding.roundedLayout.visibility = VISIBLE
        bannerAdapter?.let {
            it.boards = bannerList
            it.notifyDataSetChanged()

            // Only a multi-page adapter is positioned mid-range and auto-scrolled.
            if (it.hasMultiplePages()) {
                // 초기 위치 설정 (무한 스크롤을 위해 중간 지점에서 시작)
                binding.viewPager.setCurrentItem(it.count / 2, false)
                it.startAutoScroll()
            }
        }

        // A single real banner needs no dots, so the indicator is detached and hidden.
        if (bannerAdapter?.realCount == 1) {
            binding.dotsIndicator.pager = null
            binding.dotsIndicator.visibility = GONE
            return
        }

        // The pager assigned next replaces whatever setViewPager installed, so the indicator
        // counts realCount pages and folds the adapter's virtual positions back into that range.
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.dotsIndicator.pager = object : BaseDotsIndicator.Pager {
            private var pageChangeListener: ViewPager.OnPageChangeListener? = null
            override val count: Int
                get() = NumberUtil.intOrZero(bannerAdapter?.realCount)

            override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
                pageChangeListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        try {
                            // With realCount 3, virtual position 301 maps to dot 1.
                            onPageChangeListenerHelper.onPageScrolled(
                                position % NumberUtil.intOrZero(bannerAdapter?.realCount),
                                positionOffset
                            )
                        } catch (e: Exception) {
                            // Any exception from the mapping or the helper is printed rather than
                            // propagated.
                            e.printStackTrace()
                        }
                    }

                    override fun onPageSelected(position: Int) {}
                    override fun onPageScrollStateChanged(state: Int) {}
                }

                // The instance is kept so removeOnPageChangeListener can remove exactly this
                // listener.
                binding.viewPager.addOnPageChangeListener(pageChangeListener!!)
            }

            override val isEmpty: Boolean
                get() = NumberUtil.intOrZero(bannerAdapter?.realCount) == 0

            override val isNotEmpty: Boolean
                get() = NumberUtil.intOrZero(bannerAdapter?.realCount) > 0

            override val currentItem: Int
                get() = binding.viewPager.currentItem % NumberUtil.intOrZero(bannerAdapter?.realCount)

            override fun removeOnPageChangeListener() {
                pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
            }

            override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
                // The item is passed to the ViewPager unchanged, not mapped back to a virtual
                // position.
                binding.viewPager.setCurrentItem(item, smoothScroll)
            }
        }
    }

    private fun setupClickListeners() {
        binding.captionView.setOnClickListener {
            // The caption tap posts a CodeLabel carrying the navigation_charge id on the event
            // bus.
            EventBus.post(
                CodeLabel(R.id.navigation_charge)
            )
        }
    }

    fun initBinding() {
        // Lets the owner pause the banner timer; startAutoScroll below resumes it.
        bannerAdapter?.stopAutoScroll()
    }

    override fun showMessage(message: String) {
        if (context != null) {
            val sessionManager = SessionManager
            // While the session's authorized flag is set, this message is suppressed and the flag
            // cleared, so only the next message is toasted.
            if (sessionManager.isAuthorized) {
                sessionManager.isAuthorized = false
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun showDefaultHeader(message: String) {
        // The message is ignored; the header falls back to the default image, title and
        // description.
        bindHeader(null)
    }

    override fun showCompany(vo: CompanyVO?) {
        if (vo != null) {
            // A null company takes the same default path as showDefaultHeader.
            bindHeader(vo.biImgUrl, vo.name, vo.description)
        } else {
            bindHeader(null)
        }
    }

    /**
     * Title and description default to string resources, or to an empty string when there is no
     * context.
     */
    private fun bindHeader(
        imageUrl: String?,
        title: String? = context?.getString(R.string.Home_BottomSheet_DefaultTitle)
            ?: "",
        description: String? = context?.getString(R.string.Home_BottomSheet_DefaultMessage)
            ?: "",
    ) {
        if (context == null) return
        // Center-cropped with a cross-fade; a null or failing imageUrl shows img_no_img.
        Glide.with(getContext()).load(imageUrl)
            .apply(
                ImageRequestOptions()
                    .centerCrop().error(R.drawable.img_no_img))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)
        binding.subtitleView.text = description
        binding.titleView.text = title
    }

    override fun showPlaceList(places: List<UsePlaceVO>?) {
        // The whole bottom block is hidden when places is null or empty.
        binding.bottomLayout.visibility =
            if (!places.isNullOrEmpty()) VISIBLE else GONE

        // 목록 애니메이션
        binding.recyclerView.setLayoutAnimation(
            AnimationUtils.loadLayoutAnimation(
                getContext(),
                R.anim.layout_anim_fade_up
            )
        )

        placeAdapter?.let { adapter ->
            if (!places.isNullOrEmpty()) {
                // A non-empty list replaces the items; null or empty clears the adapter.
                adapter.setItems(places)
            } else {
                adapter.clear()
            }
            // This triggers the relayout that plays the fade-up layout animation set above.
            adapter.notifyDataSetChanged()
        }
    }

    override fun showBoard(boardVO: BoardVO?) {
        if (boardVO != null) {
            // 탑 배너
            val advertisingList = boardVO.topBannerList
            setBannerList(advertisingList)

            // 최하단
            val footerLayout = binding.footerLayout
            // Starting the transition before removing and re-adding children animates the footer
            // swap.
            TransitionManager.beginDelayedTransition(footerLayout)
            footerLayout.removeAllViews()

            // 비어 있으면 빈 항목 하나 표시
            val boardList2 = boardVO.bottomBannerList2
            val list = if (boardList2.isEmpty()) listOf(null) else boardList2
            for (vo in list) {
                footerLayout.addView(BoardItemView(footerLayout.context, vo))
            }

            // 플로팅 배너
            val floatingList = boardVO.floatingBannerList
            (floatingList?.firstOrNull())?.let {
                // Only the first floating banner is posted; a null or empty list posts nothing.
                EventBus.post(BoardEvent(it))
            }
        } else {
            // With no board data, the top banner is hidden and one empty footer item is appended.
            binding.roundedLayout.visibility = GONE
            binding.footerLayout.addView(BoardItemView(context, null))
        }
    }

    override fun showError(message: String) {
        // An error hides the banner, appends an empty footer item, then reports the message with
        // the same authorized-flag rule as showMessage.
        binding.roundedLayout.visibility = GONE
        binding.footerLayout.addView(BoardItemView(context, null))
        if (context != null) {
            val sessionManager = SessionManager
            if (sessionManager.isAuthorized) {
                sessionManager.isAuthorized = false
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun startAutoScroll() {
        // Restarts banner auto-scroll, for example after initBinding paused it.
        bannerAdapter?.startAutoScroll()
    }
}

// The model's names for what this view reads
private val UsePlaceVO.siteLink get() = siteUrl
private val UsePlaceVO.androidStoreUrl get() = androidUrl
private val UsePlaceVO.svcStopFlag get() = svcStopYn
private val UsePlaceVO.placeName get() = usePlaceName
private val UsePlaceVO.infoFlag get() = infoYn
private val UsePlaceVO.placeId get() = usePlaceId
private val BoardVO.topBannerList get() = topList
private val BoardVO.bottomBannerList2 get() = bottomList
private val BoardVO.floatingBannerList get() = tooltipList
/**
 * Both read and write go to the session's authorized field, so the clearing in showMessage and
 * showError changes session state.
 */
private var SessionManager.isAuthorized: Boolean
    get() = authorized
    set(value) { authorized = value }
private fun TextUtil.xorDecode(value: Any?) = decodeTextString(value)
/**
 * Forwards to DateUtil's formatDate, used for the service-stop start and end times in the dialog.
 */
private fun DateUtil.Companion.formatDateTime(value: String) = formatDate(value)
