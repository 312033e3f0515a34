/*
 * Builds the offerwall header that has no title and hands nearly all header work to one
 * ITnkHeaderImpl. onCreateView inflates the header layout into the parent and passes the result to
 * that helper's initHeaderMenu along with the list model. Every view getter, the join-item and
 * filter updates, and the category and filter view-holder factories forward to the same helper.
 */
package com.tnkfactory.ad.basic

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.AppResources
import com.tnkfactory.ad.ItemClickListener
import com.tnkfactory.ad.TnkAdListModel
import com.tnkfactory.ad.TnkRwdFilter
import com.tnkfactory.ad.rwd.data.MultiCampaignJoinListItem
import com.tnkfactory.ad.rwd.data.view.CategorySet
import com.tnkfactory.ad.rwd.data.view.Filter
import com.tnkfactory.ad.style.ITnkRwdToolbar
import com.tnkfactory.ad.style.TnkViewHolder

class TnkAdListToolbar_NoTitle : ITnkRwdToolbar, ITnkHeader {

    var root: View? = null

    override fun onCreateView(
        activity: Activity,
        inflater: LayoutInflater,
        parent: ViewGroup,
        adListModel: TnkAdListModel
    ): View? {
        // With attachToRoot true, LayoutInflater adds the layout to parent and returns parent
        // itself, so root holds the parent view, not the inflated layout.
        root = inflater.inflate(AppResources.layout.com_tnk_offerwall_header_notitle, parent, true)
        // The non-null assertion cannot fail here, since inflate has just assigned root.
        initHeaderMenu(root!!, adListModel)
        return root
    }

    /**
     * Incoming messages are ignored by this header.
     */
    override fun onReceiveMessage() {

    }

    /**
     * The single helper shared by every forwarding method, so all of them act on the state it
     * builds in initHeaderMenu.
     */
    private val headerImpl = ITnkHeaderImpl()

    override fun getRvCategory(): RecyclerView {
        return headerImpl.getRvCategory()
    }

    override fun getRvFilter(): RecyclerView {
        return headerImpl.getRvFilter()
    }

    override fun getTvClose(): View {
        return headerImpl.getTvClose()
    }

    override fun getTvTitle(): TextView {
        return headerImpl.getTvTitle()
    }

    override fun getIvMy(): View {
        return headerImpl.getIvMy()
    }

    override fun getViewRoot(): View {
        return headerImpl.getViewRoot()
    }

    override fun getTvEarnPoint(): TextView {
        return headerImpl.getTvEarnPoint()
    }

    override fun getTvEarnPointUnit(): TextView {
        return headerImpl.getTvEarnPointUnit()
    }

    override fun setJoinItem(multiJoinItem: ArrayList<MultiCampaignJoinListItem>?, pointUnit: String) {
        return headerImpl.setJoinItem(multiJoinItem, pointUnit)
    }

    override fun updateFilter(filterList: TnkRwdFilter) {
        return headerImpl.updateFilter(filterList)
    }

    override fun initHeaderMenu(viewRoot: View, adListModel: TnkAdListModel) {
        headerImpl.initHeaderMenu(viewRoot, adListModel)
    }

    /**
     * Any filter change goes through updateFilter to headerImpl, with no other handling here.
     */
    override fun onChangeFilter(filter: TnkRwdFilter) {
        updateFilter(filter)
    }

    override fun initCategory(
        categorySet: CategorySet,
        selected: Boolean,
        onItemClick: ItemClickListener
    ): TnkViewHolder {
        return headerImpl.initCategory(categorySet, selected, onItemClick)
    }

    override fun initFilter(
        filter: Filter,
        selected: Boolean,
        onItemClick: ItemClickListener
    ): TnkViewHolder {
        return headerImpl.initFilter(filter, selected, onItemClick)
    }

}
