/*
 * Hosts four sub-tabs in one frame, keyed by ChargeSource.ItemModel, and switches between them by
 * hiding and showing child fragments instead of replacing them. Tabs are picked in three ways: the
 * default pick at view creation, the four card click listeners, and ItemHolder events from the
 * EventBus. All three go through showTab. showTab creates a tab the first time it is needed,
 * carries the keyword across when both the old and new tabs are KeywordFragments, then restyles
 * the footer row so only the matching item looks selected. currentFragment is the one piece of
 * shared state, and it tells showTab what to hide next.
 */
package app.charge2

import constants.ChargeSource
import bus.EventBus
import codec.StringCodec
import androidx.core.view.children
import io.reactivex.Observable
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.charge.list.ChargeListFragment
import app.charge.list.KeywordFragment
import app.charge.list.TabFragment
import app.data.holder.ItemHolder
import app.ui.base.BaseFragment
import app.ui.binding.StatsCardBinding
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.charge.ChargeCodec

class ChargeFragment : BaseFragment<StatsCardBinding>() {

    companion object

    /**
     * The tab now shown, or null before the first showTab. It is not saved with instance state, so
     * showDefaultTab finds a restored tab by its tag instead.
     */
    private var currentFragment: Fragment? = null

    private val binding get() = requireBinding()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> StatsCardBinding
        get() = StatsCardBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // A tab is put on screen before the click listeners and the bus subscription exist, so
        // nothing can switch tabs before a first one is shown.
        showDefaultTab()
        bindTabClicks()

        observeTabEvents()
    }

    private fun initViews() {

    }

    // A sub-tab that came back with the saved state and was showing stays the current one
    private fun showDefaultTab() {
        // firstOrNull walks ItemModel in declaration order. On a fresh start no tag is found, so
        // `null == false` is false for every value and it falls back to ItemModel.b.
        showTab(ChargeSource.ItemModel.values().firstOrNull {
            childFragmentManager.findFragmentByTag(it.name)?.isHidden == false
        } ?: ChargeSource.ItemModel.b)
    }

    private fun observeTabEvents() {
        val eventBus = EventBus.instance
        // register gets this fragment as owner together with the Disposable; each ItemHolder
        // posted then reaches handleTabEvent, and a stream error reaches logError.
        eventBus
            .bindTo(
                this, subscribeBy(
                    eventBus.eventsOf(ItemHolder::class.java),
                    ::logError, ::handleTabEvent))
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun handleTabEvent(event: ItemHolder) {
        // Bus-driven switches take the same path as clicks, so keyword carry-over and footer
        // styling apply to them too.
        showTab(event.getValue())
    }

    private fun showTab(model: ChargeSource.ItemModel) {
        // Each tab's tag is its enum name, so a tab is created at most once per child fragment
        // manager and is found again on later switches and after restore.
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
            // This commit runs at once, so the new fragment is attached and hidden before the show
            // transaction below refers to it.
            trans.commitNowAllowingStateLoss()
        }

        // Choosing the tab already shown does nothing, and the footer is not restyled.
        if (fragment == currentFragment) {
            return
        }

        val existing = currentFragment
        // The keyword moves only when both the outgoing and incoming tabs are KeywordFragments;
        // otherwise the incoming tab keeps its own keyword.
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
        // Unlike the creation commit, this one is queued rather than run at once, and it is
        // allowed after state is saved.
        trans.commitAllowingStateLoss()

        currentFragment = fragment

        // Each footer child's tag is compared with model.key(). For example, switching to
        // ItemModel.g selects only the child whose tag string equals ItemModel.g.key(), and all
        // other children are deselected.
        val card = binding!!.footerRow
        for (item in card.children) {
            val tag = item.tag?.toString()

            val selected = (model.key() == tag)

            item.isSelected = selected

            // Every footer child is cast to ViewGroup, so a child of any other type throws
            // ClassCastException here.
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

                // Images show only inside the selected item; elsewhere they are GONE and take no
                // layout space.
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
        // A new tab starts with the current tab's keyword when that tab is a KeywordFragment, and
        // with an empty keyword otherwise or when getKeyword returns null.
        val keyword = if (existing is KeywordFragment) {
            existing.getKeyword() ?: ""
        } else {
            ""
        }

        // The `when` has no else branch, so it covers every ItemModel value: d and g build
        // ChargeListFragment, b and f build TabFragment, and each is given its own model.
        return when (model) {
            ChargeSource.ItemModel.d -> ChargeListFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.d
            )

            ChargeSource.ItemModel.b -> TabFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.b
            )

            ChargeSource.ItemModel.g -> ChargeListFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.g
            )

            ChargeSource.ItemModel.f -> TabFragment.newInstance(
                keyword,
                ChargeSource.ItemModel.f
            )
        }
    }

    private fun bindTabClicks() {
        // Cards do not map to tabs in enum order: cardOne goes to b, cardTwo to g, cardThree to f
        // and cardFour to d.
        binding!!.cardOne.setOnClickListener(::onTabBClick)
        binding!!.cardTwo.setOnClickListener(::onTabGClick)
        binding!!.cardThree.setOnClickListener(::onTabFClick)
        binding!!.cardFour.setOnClickListener(::onTabDClick)
    }

    private fun onTabBClick(view: View) {
        showTab(ChargeSource.ItemModel.b)
    }

    private fun onTabDClick(view: View) {
        showTab(ChargeSource.ItemModel.d)
    }

    private fun onTabFClick(view: View) {
        showTab(ChargeSource.ItemModel.f)
    }

    private fun onTabGClick(view: View) {
        showTab(ChargeSource.ItemModel.g)
    }
}

/**
 * Takes the error handler before onNext, the reverse of the order that subscribe expects.
 */
private fun <T : Any> subscribeBy(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit) =
    source.subscribe(onNext, onError)

private fun EventBus.bindTo(owner: Any, disposable: io.reactivex.disposables.Disposable) = register(owner, disposable)
private fun <T : Any> EventBus.eventsOf(eventClass: Class<T>) = observe(eventClass)
private fun ItemHolder.getValue() = value
