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
import app.ui.binding.IconTextBinding
import app.ui.binding.ListBinding
import app.util.NumberUtil
import util.setTextByIsOn

class PresentListFragment : BaseBottomSheetDialog<ListBinding>() {

    private val items by lazy { (arguments?.getSerializable("") as List<Category>?) ?: emptyList() }
    private val selectedIndex by lazy { NumberUtil.intOrZero(arguments?.getInt("")) }
    private var onItemSelected: (Category, Int) -> Unit = { _, _ -> }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> ListBinding {
        return ListBinding::inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        getBinding().listView.adapter = ItemAdapter(getBinding().listView.context, items)
        getBinding().listView.setOnItemClickListener(::onItemClick)
        getBinding().imageView.setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onItemClick(view: AdapterView<*>?, itemView: View?, index: Int, id: Long) {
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
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ItemHolder
            if (convertView == null) {
                val binding = IconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                view = binding.root
                holder = ItemHolder(binding)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ItemHolder
            }
            holder.bind(items[position], position == selectedIndex)
            return view
        }

        inner class ItemHolder(binder: IconTextBinding) {

            private val nameView = binder.titleView
            private val arrowView = binder.iconView

            fun bind(category: Category, selected: Boolean) {
                nameView.text = category.categoryName
                nameView.setTextByIsOn(selected)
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
            args.putSerializable("", items as ArrayList<Category>)
            args.putInt("", selectedIndex)
            instance.arguments = args
            return instance
        }
    }
}
