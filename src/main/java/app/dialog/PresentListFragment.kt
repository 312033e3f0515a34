/*
 * Shows a bottom sheet that lists Category entries, marks the entry at the chosen index, and hands
 * a tapped entry to a callback before closing. newInstance puts the list and the index into the
 * arguments bundle and sets the callback directly on the instance. The lazy fields read those
 * arguments back the first time they are used. setupViews runs once the activity is created and
 * attaches an adapter whose rows reuse recycled views through a holder kept in each view's tag.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.zenvotor.mobile.net.models.Category
import app.ui.binding.IconTextBinding as PresentListItemBinding
import app.ui.binding.ListBinding as PresentListBinding
import util.intOrZero
import util.setTextByIsOn

class PresentListFragment : BaseBottomSheetDialog<PresentListBinding>() {

    /**
     * Falls back to an empty list when there are no arguments or no list entry, so the sheet then
     * shows no rows.
     */
    private val items by lazy { (arguments?.getSerializable("") as List<Category>?) ?: emptyList() }
    /**
     * With no arguments this is null and goes to intOrZero; Bundle.getInt itself gives 0 for an
     * absent key, so index 0 is marked by default.
     */
    private val selectedIndex by lazy { arguments?.getInt(ARG_SELECTED_INDEX).intOrZero() }
    /**
     * Starts as a no-op, so a sheet built without newInstance still closes on a tap.
     */
    private var onItemSelected: (Category, Int) -> Unit = { _, _ -> }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> PresentListBinding {
        return PresentListBinding::inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        binding.listView.adapter = ItemAdapter(binding.listView.context, items)
        binding.listView.setOnItemClickListener(::onItemClick)
        binding.closeButton.setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onItemClick(view: AdapterView<*>?, itemView: View?, index: Int, id: Long) {
        // The adapter was given this same list, so the clicked position indexes it directly.
        onItemSelected.invoke(items[index], index)
        dismiss()
    }

    inner class ItemAdapter(
        private val context: Context,
        private val items: List<Category>,
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0; the click handler uses the position instead.
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ItemHolder
            // A row is inflated only when the list has no recycled view; the holder goes into the
            // tag so reuse skips the lookups.
            if (convertView == null) {
                val binding = PresentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                view = binding.root
                holder = ItemHolder(binding)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ItemHolder
            }
            // Selection is set on every bind, because a recycled view may last have shown the
            // selected row.
            holder.bind(items[position], position == selectedIndex)
            return view
        }

        inner class ItemHolder(binder: PresentListItemBinding) {

            private val nameView = binder.titleText
            private val arrowView = binder.iconView

            fun bind(category: Category, selected: Boolean) {
                nameView.text = category.categoryName2
                nameView.setTextByIsOn(selected)
                // GONE rather than INVISIBLE, so unselected rows keep no space for the arrow.
                arrowView.visibility = if (selected) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {

        fun newInstance(
            items: List<Category>,
            selectedIndex: Int,
            onItemSelected: (Category, Int) -> Unit,
        ): PresentListFragment {
            val instance = PresentListFragment()
            instance.onItemSelected = onItemSelected
            val args = Bundle()
            // The cast requires the caller to pass an ArrayList, which is what putSerializable can
            // store.
            args.putSerializable("", items as ArrayList<Category>)
            args.putInt(ARG_SELECTED_INDEX, selectedIndex)
            instance.arguments = args
            return instance
        }
    }
}

// The views of the shared list and icon-text layouts, under the names this sheet reads
private val PresentListBinding.closeButton get() = imageView
private val PresentListItemBinding.titleText get() = titleView

// The list goes under the key "", so the selected index needs a key of its own.
private const val ARG_SELECTED_INDEX = "selectedIndex"
