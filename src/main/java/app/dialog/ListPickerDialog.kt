/*
 * Shows a bottom sheet listing strings, marks the preselected row, and reports a tapped row to a
 * caller-supplied callback before dismissing. newInstance stores the list, selected index and
 * title resource in the arguments bundle and keeps the callback in a field; the lazy properties
 * read those arguments back. From onActivityCreated, setupView fills the title and attaches
 * ListAdapter, whose rows are bound by ViewHolder using the outer selectedPosition and iconList.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ListItemBinding
import app.ui.binding.ListPickerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import util.orZero

class ListPickerDialog : BaseBottomSheetDialog<ListPickerBinding>() {

    @Suppress("UNCHECKED_CAST")
    private val items: List<String> by lazy {
        arguments?.getSerializable("ARG_LIST") as List<String>? ?: emptyList()
    }

    // Optional icons, one per item; when present they are shown instead of the check mark
    @Suppress("UNCHECKED_CAST")
    private val iconList: List<String>? by lazy {
        arguments?.getSerializable("ARG_ICON_LIST") as List<String>?
    }

    /**
     * getInt yields 0 for a missing key and orZero covers missing arguments, so an absent position
     * selects the first row.
     */
    private val selectedPosition: Int by lazy { arguments?.getInt("ARG_POSITION").orZero() }

    private val titleRes: Int by lazy { arguments?.getInt("ARG_TITLE").orZero() }

    private var callback: (String, Int) -> Unit = { _, _ -> }

    private fun setupView() {
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        // titleRes must name a string resource; getString throws for an id with no string,
        // including 0.
        getBinding().tvTitle.text = getString(titleRes)

        val listView = getBinding().listView
        listView.adapter = ListAdapter(listView.context, items)
        // The same items list backs the adapter, so position indexes it directly; the callback
        // runs before dismiss.
        listView.setOnItemClickListener { _, _, position, _ ->
            callback(items[position], position)
            dismiss()
        }
    }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> ListPickerBinding =
            ListPickerBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
    }

    inner class ListAdapter(val context: Context, private val items: List<String>) : BaseAdapter() {
        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        override fun getItemId(position: Int): Long = 0L

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            // A row is inflated only when there is no convertView to recycle, and its ViewHolder
            // rides in the view's tag so recycled rows skip the view lookups.
            if (convertView == null) {
                val itemBinding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                view = itemBinding.root
                holder = ViewHolder(itemBinding)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            // Example: with selectedPosition 2, only the third row is bound with selected set to
            // true.
            holder.getPackageName(items[position], position == selectedPosition, position)

            return view
        }

        inner class ViewHolder(itemBinding: ListItemBinding) {
            private val title: TextView = itemBinding.tvTitle
            private val check: ImageView = itemBinding.ivCheck
            private val icon: ImageView = itemBinding.ivIcon

            fun getPackageName(name: String, selected: Boolean, position: Int) {
                title.text = name

                val icons = iconList

                if (icons != null) {
                    check.visibility = View.GONE
                    icon.visibility = View.VISIBLE

                    // getOrNull gives a null load instead of throwing when the icon list is
                    // shorter than the items; Glide crops the image to the view and cross-fades it
                    // in.
                    Glide.with(context)
                            .load(icons.getOrNull(position))
                            .apply(RequestOptions().centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(icon)

                    return
                }

                // INVISIBLE rather than GONE keeps the check's space, so unselected rows keep the
                // same layout as the selected one.
                check.visibility = if (!selected) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /** The sign-out screen's spelling of [newInstance], with named arguments. */
    object Factory {
        fun newInstance(items: List<String>, selectedItemIndex: Int, titleRes: Int, selectListener: (String, Int) -> Unit) =
            ListPickerDialog.newInstance(items, selectedItemIndex, titleRes, selectListener)
    }

    companion object {
        fun newInstance(list: List<String>, position: Int, title: Int, callback: (String, Int) -> Unit): ListPickerDialog {
            return ListPickerDialog().also {
                it.callback = callback

                val bundle = Bundle()
                // The cast requires the list to be an ArrayList at runtime, which is also what
                // makes it Serializable for the bundle.
                bundle.putSerializable("ARG_LIST", list as ArrayList<String>)
                bundle.putInt("ARG_POSITION", position)
                bundle.putInt("ARG_TITLE", title)
                it.arguments = bundle
            }
        }
    }

}
