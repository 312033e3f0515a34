/*
 * Lists notifications page by page. load sets a busy flag and asks the presenter for a page;
 * showNotifications, showEmptyView and showNotificationError clear it. Page 1 replaces the rows
 * and later pages append them, while page and totalCount decide whether reaching the end loads
 * more. A read row opens its content, an unread row goes to the presenter to be marked read, and a
 * long press asks before deleting.
 */
package com.zenvotor.mobile.ui.activity.notification

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import app.ui.binding.IconTextBinding
import app.ui.binding.RefreshListBinding
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.NotificationListVO
import com.zenvotor.mobile.net.models.NotificationVO
import dialog.AlertDialogBuilder
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder

/**
 * 알림 목록: 누르면 읽음 처리 후 내용, 길게 누르면 삭제, 끝까지 내리면 다음 페이지
 */
class NotificationActivity : BaseActivity<RefreshListBinding, NotificationPresenter>(), NotificationScreen.NotificationView {

    private val adapter = NotificationListAdapter()
    /**
     * page is the last page shown. 0 means none, so the first load from scrolling asks for page 1.
     */
    private var page = 0
    private var totalCount = 0
    /**
     * Keeps repeated onScrolled calls from starting overlapping requests. The three list callbacks
     * reset it.
     */
    private var loading = false

    override fun getBindingInflater(): (LayoutInflater) -> RefreshListBinding = RefreshListBinding::inflate

    override fun createPresenter(): NotificationPresenter = NotificationPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        load(1)
    }

    private fun setupViews() = with(binding) {
        includedBar.titleText.text = getString(R.string.notification_title)
        includedBar.backButton.visibility = View.GONE
        includedBar.closeButton.setOnClickListener { finish() }
        shimmerLayout.visibility = View.GONE
        firstText.visibility = View.GONE
        secondText.text = getString(R.string.notification_empty)
        secondText.visibility = View.GONE
        thirdText.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(this@NotificationActivity)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // More is loaded only at the bottom, when idle and while fewer rows are held than
                // totalCount. For example, with 20 of 45 rows after page 1 it loads page 2, and at
                // 45 rows it stops.
                if (!recyclerView.canScrollVertically(1) && !loading && adapter.itemCount < totalCount) load(page + 1)
            }
        })
        swipeRefresh.setOnRefreshListener { load(1) }
    }

    private fun load(next: Int) {
        loading = true
        presenter.loadNotifications(applicationContext, next)
    }

    private fun onItemClick(alarm: NotificationVO) {
        // Only a read row opens directly. An unread row is handed to the presenter so it is marked
        // read first.
        if (alarm.readYn == READ) {
            showMessageDetail(alarm.content)
        } else {
            presenter.readNotification(applicationContext, alarm)
        }
    }

    private fun onItemLongClick(alarm: NotificationVO) {
        AlertDialogBuilder(this, message = getString(R.string.notification_delete_confirm),
            buttonListener = object : AlertDialogBuilder.ButtonListener {
                override fun onPositive() {
                    presenter.deleteNotification(applicationContext, alarm)
                }

                override fun onNegative() {
                }
            }).run { if (!isFinishing) show() }
    }

    override fun showNotifications(notificationListVO: NotificationListVO, page: Int) {
        loading = false
        binding.swipeRefresh.isRefreshing = false
        binding.secondText.visibility = View.GONE
        // The page comes from the presenter's answer, not from the request, so a failed request
        // leaves the old page for the next scroll to retry.
        this.page = page
        totalCount = notificationListVO.totalCnt
        val items = notificationListVO.alarmList.orEmpty().map { SimpleRecyclerAdapter.Item.create(it, 0) }
        if (page == 1) adapter.setItems(items) else adapter.addItems(items)
    }

    override fun showBadge(unReadCount: Int?) {
        val count = unReadCount ?: 0
        binding.firstText.text = getString(R.string.notification_unread_count, count)
        binding.firstText.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun hideBadge(unReadCount: Int?) {
        showBadge(unReadCount)
        // Rebinds every row, so each dot is recolored from its current readYn.
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyView() {
        loading = false
        binding.swipeRefresh.isRefreshing = false
        page = 1
        // With totalCount at 0 the scroll check never passes, so only pull to refresh loads again.
        totalCount = 0
        adapter.setItems(emptyList())
        binding.secondText.visibility = View.VISIBLE
    }

    override fun showNotificationError(message: String) {
        loading = false
        binding.swipeRefresh.isRefreshing = false
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showMessageDetail(message: String) {
        AlertDialogBuilder(this, message = message).run { if (!isFinishing) show() }
    }

    override fun clearNotifications() {
        page = 0
        totalCount = 0
        adapter.setItems(emptyList())
    }

    private inner class NotificationListAdapter : SimpleRecyclerAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            NotificationHolder(IconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /** 알림 한 줄: 읽음 여부 표시, 제목, 보낸 시각 */
    private inner class NotificationHolder(private val row: IconTextBinding) : SimpleViewHolder(row.root) {
        override fun bind(item: Any?, position: Int) {
            val alarm = item as NotificationVO
            // The dot is 8 dp in pixels. At density 3.0 it is 24 px square.
            val size = (8 * row.root.resources.displayMetrics.density).toInt()
            row.iconView.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setSize(size, size)
                setColor(ContextCompat.getColor(this@NotificationActivity,
                    if (alarm.readYn == READ) R.color.notification_read else R.color.notification_unread))
            })
            row.titleView.text = alarm.title
            row.subtitleView.text = alarm.sendDtime
            row.root.setOnClickListener { onItemClick(alarm) }
            row.root.setOnLongClickListener {
                onItemLongClick(alarm)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }

    companion object {
        /**
         * A readYn equal to Y counts as read, and any other value shows as unread.
         */
        private const val READ = "Y"
    }
}
