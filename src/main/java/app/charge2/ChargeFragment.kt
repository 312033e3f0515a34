package app.charge2

import bus.EventBus
import constants.ChargeSource
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.charge.list.ChargeListFragment
import app.charge.list.KeywordFragment
import app.charge.list.TabFragment
import app.data.holder.ItemHolder
import app.ui.base.BaseFragment
import app.ui.binding.StatsCardBinding
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.charge.ChargeCodec
import codec.StringCodec
import io.reactivex.rxkotlin.subscribeBy

class ChargeFragment : BaseFragment<StatsCardBinding>() {

    companion object

    private var currentFragment: Fragment? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> StatsCardBinding
        get() = StatsCardBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            return
        }

        initViews()
        showDefaultTab()
        bindTabClicks()

        observeTabEvents()
    }

    private fun initViews() {

    }

    private fun showDefaultTab() {
        showTab(ChargeSource.ItemModel.CHARGE)
    }

    private fun observeTabEvents() {
        val eventBus = EventBus.instance
        eventBus
            .register(
                this, eventBus.observe(ItemHolder::class.java)
                    .subscribeBy(onError = ::logError, onNext = ::handleTabEvent))
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun handleTabEvent(event: ItemHolder) {
        showTab(event.value)
    }

    private fun showTab(model: ChargeSource.ItemModel) {
        var fragment = childFragmentManager.findFragmentByTag(model.name)

        if (fragment == null) {
            fragment = createTabFragment(model)
            val trans = childFragmentManager.beginTransaction()
            trans.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            trans.add(R.id.frame, fragment, model.name)
            trans.hide(fragment)
            trans.commitNowAllowingStateLoss()
        }

        if (fragment == currentFragment) {
            return
        }

        val existing = currentFragment
        if (existing != null && existing is KeywordFragment && fragment is KeywordFragment) {
            val keyword = (existing as KeywordFragment).getKeyword()
            (fragment as KeywordFragment).setKeyword(keyword)
        }

        val trans = childFragmentManager.beginTransaction()
        trans.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        if (currentFragment != null) {
            trans.hide(currentFragment!!)
        }
        trans.show(fragment)
        trans.commitAllowingStateLoss()

        currentFragment = fragment

        val card = requireBinding().footerRow
        for (item in card.children) {
            val tag = item.tag?.toString()

            val selected = (model.key() == tag)

            item.isSelected = selected

            val itemGroup = item as ViewGroup

            for (subItem in itemGroup.children) {

                if(subItem is TextView){
                	subItem.setTextColor(
                        Color.parseColor(
                            if (itemGroup.isSelected) {
                                StringCodec.decode("")
                            } else {
                                ChargeCodec.decode("")
                            }
                        )
                    )
                }

                if(subItem is ImageView) {
                	subItem.visibility = when (itemGroup.isSelected) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        }
    }

    private fun createTabFragment(model: ChargeSource.ItemModel): Fragment {
        val existing = currentFragment
        val keyword = if (existing is KeywordFragment) {
            existing.getKeyword() ?: ""
        } else {
            ""
        }

        return when (model) {
            ChargeSource.ItemModel.ONLINE -> ChargeListFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.ONLINE
            )

            ChargeSource.ItemModel.CHARGE -> TabFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.CHARGE
            )

            ChargeSource.ItemModel.OFFLINE -> ChargeListFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.OFFLINE
            )

            ChargeSource.ItemModel.GIFT -> TabFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.GIFT
            )
        }
    }

    private fun bindTabClicks() {
        requireBinding().cardOne.setOnClickListener(::onTabBClick)
        requireBinding().cardTwo.setOnClickListener(::onTabGClick)
        requireBinding().cardThree.setOnClickListener(::onTabFClick)
        requireBinding().cardFour.setOnClickListener(::onTabDClick)
    }

    private fun onTabBClick(view: View) {
        showTab(ChargeSource.ItemModel.CHARGE)
    }

    private fun onTabDClick(view: View) {
        showTab(ChargeSource.ItemModel.ONLINE)
    }

    private fun onTabFClick(view: View) {
        showTab(ChargeSource.ItemModel.GIFT)
    }

    private fun onTabGClick(view: View) {
        showTab(ChargeSource.ItemModel.OFFLINE)
    }
}
