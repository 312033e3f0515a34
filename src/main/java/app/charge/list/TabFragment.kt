/*
 * Shows one sub-tab of the charge tab, chosen by the kind argument: either a plain list of charge
 * methods loaded by a presenter, or a three-column grid of gift brands under category tabs loaded
 * by a view model. onViewCreated reads the arguments, sets up one of the two lists, hooks
 * pull-to-refresh to load and loads once. For gifts, the categories answer rebuilds the tabs,
 * selecting the first tab requests its brands, and the brands answer fills the grid. An empty
 * category list shows the empty view instead.
 */
package app.charge.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.charge.ChargeListAdapter
import app.charge2.ChargePresenter
import app.charge2.GiftViewModel
import app.charge2.ViewState
import app.codec.TextCodec
import app.list.BrandAdapter
import constants.ChargeSource.Route
import app.ui.base.BaseFragment
import app.ui.binding.TabListBinding
import com.google.android.material.tabs.TabLayout
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.GiftCatBrandVO
import app.charge2.ChargeBarcodeContract
import constants.ChargeSource.ItemModel
import recycler.SimpleRecyclerAdapter

/**
 * A sub-tab of the charge tab ([app.charge2.ChargeFragment]): the charge methods ([ItemModel.CHARGE], through
 * [ChargePresenter]) or the gift brands by category ([ItemModel.GIFT], through [GiftViewModel]). It keeps the
 * search keyword that the other sub-tabs hand on.
 */
class TabFragment : BaseFragment<TabListBinding>(), ChargeBarcodeContract.Screen, KeywordFragment {

    /**
     * This is read from the arguments on every access; missing arguments fall back to the
     * charge-method list.
     */
    private val kind: ItemModel
        get() = arguments?.getSerializable(ARG_KIND) as ItemModel? ?: ItemModel.CHARGE
    /**
     * Seeded from the arguments in onViewCreated and replaced by setKeyword; getKeyword returns it
     * as it is.
     */
    private var keyword: String = ""

    /**
     * Created together with the fragment, but attached only in setupCharges and detached in
     * onDestroyView.
     */
    private val presenter = ChargePresenter()
    private val giftViewModel: GiftViewModel by viewModels()
    private var chargeAdapter: ChargeListAdapter? = null
    private var brandAdapter: BrandAdapter? = null
    private var categories: List<GiftCatBrandVO> = emptyList()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TabListBinding
        get() = TabListBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyword = arguments?.getString(ARG_KEYWORD) ?: ""
        // The kind decides which adapter exists, so the other adapter field stays null for the
        // fragment's life.
        if (kind == ItemModel.GIFT) setupBrands() else setupCharges()
        requireBinding().refreshLayout.setOnRefreshListener { load() }
        load()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    private fun load() {
        if (kind == ItemModel.GIFT) {
            giftViewModel.loadCategories()
        } else {
            showLoading("")
            // The presenter answers through showChildren or showError, and each of these stops the
            // refresh spinner.
            presenter.requestCharge(requireContext())
        }
    }

    /***** charge methods *****/

    private fun setupCharges() {
        requireBinding().tabLayout.visibility = View.GONE
        val adapter = ChargeListAdapter(requireContext())
        adapter.setListener(::openChargeMethod)
        chargeAdapter = adapter
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().recyclerView.adapter = adapter
        presenter.attachView(this)
    }

    // A method without detail chips opens its charge screen from the row itself.
    private fun openChargeMethod(vo: ChargeRootTypeVO) {
        if (!vo.detailList.isNullOrEmpty()) return
        // If the route gives no intent for the serial number, the tap does nothing.
        val intent = Route.createIntent(requireContext(), vo.serialNumber, "") ?: return
        // SINGLE_TOP reuses the target activity if it is already on top, instead of stacking
        // another copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(TextCodec.decode(""), vo.methodName)
        startActivity(intent)
    }

    override fun showChildren(children: List<ChargeRootTypeVO>?) {
        requireBinding().refreshLayout.isRefreshing = false
        val list = children.orEmpty()
        requireBinding().emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        chargeAdapter?.setItems(list.map {
            // View type 0 is a plain row and type 1 is a row with detail chips; a method with two
            // details gets type 1.
            SimpleRecyclerAdapter.Item.create(it, if (it.detailList.isNullOrEmpty()) 0 else 1)
        })
    }

    override fun showError(message: String) {
        requireBinding().refreshLayout.isRefreshing = false
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /***** gift brands *****/

    private fun setupBrands() {
        val adapter = BrandAdapter(requireContext())
        brandAdapter = adapter
        // Brands are shown three to a row.
        requireBinding().recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        requireBinding().recyclerView.adapter = adapter
        requireBinding().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // getOrNull ignores a tab position that has no category, for example one left over
                // while the tabs are rebuilt.
                categories.getOrNull(tab.position)?.let { giftViewModel.loadBrands(requireContext(), it.level1Code) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Observed with the view's lifecycle, so updates stop after onDestroyView and resume on a
        // new view.
        giftViewModel.getResultLiveData().observe(viewLifecycleOwner, ::render)
    }

    @Suppress("UNCHECKED_CAST")
    private fun render(state: ViewState) {
        requireBinding().refreshLayout.isRefreshing = false
        // Message2 carries categories, Content2 carries brands and Loading clears the grid. The
        // casts rely on each state carrying those lists, and a null value reads as empty.
        when (state) {
            is ViewState.Message2 -> showCategories(state.getValue() as List<GiftCatBrandVO>? ?: emptyList())
            is ViewState.Content2 -> showBrands(state.getValue() as List<GiftCatBrandVO>? ?: emptyList())
            is ViewState.Loading -> showBrands(emptyList())
        }
    }

    private fun showCategories(list: List<GiftCatBrandVO>) {
        categories = list
        val tabs = requireBinding().tabLayout
        tabs.removeAllTabs()
        // Tabs are added unselected so that adding them fires no loads; selecting the first tab
        // below then triggers exactly one brand request.
        list.forEach { tabs.addTab(tabs.newTab().setText(it.level1Name), false) }
        if (list.isEmpty()) showBrands(emptyList()) else tabs.getTabAt(0)?.select()
    }

    private fun showBrands(list: List<GiftCatBrandVO>) {
        requireBinding().emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        brandAdapter?.setItems(list)
        // setItems does not redraw, so the grid is refreshed here.
        brandAdapter?.notifyDataSetChanged()
    }

    override fun getKeyword(): String = keyword

    override fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    companion object {
        private const val ARG_KIND = "kind"
        private const val ARG_KEYWORD = "keyword"

        /**
         * The keyword and the kind travel in the arguments, so they survive the fragment being
         * recreated.
         */
        fun newInstance(keyword: String, model: ItemModel): Fragment = TabFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_KEYWORD, keyword)
                putSerializable(ARG_KIND, model)
            }
        }
    }
}
