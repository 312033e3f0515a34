/*
 * Shows a swipeable guide and records that it was seen. setUpPager fills the adapter with three
 * items of view type 0 and one of type 1. It also binds the page indicator and registers a
 * callback that opens the main screen. However the activity ends, the overridden finish marks the
 * guide as shown and logs an event.
 */
package com.zenvotor.mobile.ui.activity.intro

import base.BaseSimpleActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import app.prefs.AppPrefs
import app.support.EventTracker
import app.ui.binding.GuideBinding
import recycler.SimpleRecyclerAdapter as BasePagerAdapter
import com.zenvotor.mobile.net.models.DartVO
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.zenvotor.mobile.ui.activity.more.user.UserScreen
import com.zenvotor.mobile.ui.viewpager.BannerAdapter

/**
 * 가이드 보기 액티비티 클래스입니다
 *
 *
 */
class GuideActivity : BaseSimpleActivity<GuideBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> GuideBinding {
        return GuideBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpPager()
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so leaving through the adapter callback or any other path
        // that calls finish records the guide as seen.
        AppPrefs.guideShown = true
        EventTracker.instance.track(UserScreen.decode("")) {
        }
    }

    private fun setUpPager() {
        mutableListOf<BasePagerAdapter.Item>().apply {
            add(BasePagerAdapter.Item.create(null, 0))
            add(BasePagerAdapter.Item.create(null, 0))
            add(BasePagerAdapter.Item.create(null, 0))
            add(BasePagerAdapter.Item.create(null, 1))

            binding.viewPager.also {
                it.offscreenPageLimit = 1
                val adapter = BannerAdapter(this@GuideActivity, it)

                // Here this is the item list built by apply, not the activity.
                adapter.syncItemList(this)
                adapter.dataSupplier = {
                    startMainAndFinish(this@GuideActivity)
                }
                it.adapter = adapter
                it.orientation = ViewPager2.ORIENTATION_HORIZONTAL

                binding.indicator.setViewPager2(it)
            }
        }

        EventTracker.instance.track(
            DartVO.decodeString("")
        ) {
        }
    }

    private fun startMainAndFinish(from: GuideActivity) {
        val intent = Intent(from, MainActivity::class.java).apply {
            // SINGLE_TOP reuses a MainActivity already at the top of the stack instead of stacking
            // a second one.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        intent.putExtra("", BaseSimpleActivity.Origin.GUIDE)
        from.startActivity(intent)
        from.finish()
    }
}
