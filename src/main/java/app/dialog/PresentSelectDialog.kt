/*
 * Shows a bottom sheet with a title, a list of Category rows and confirm and cancel buttons. A
 * tapped row goes to onItemSelected and the sheet closes. newInstance stores the list, the index
 * and the title in the arguments bundle and sets both callbacks on the instance. The title decides
 * both whether the confirm button shows and which category name each row displays. Only the
 * confirm button runs onDismiss; cancel and row taps close without it.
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
import app.ui.binding.PresentSelectBinding
import app.ui.binding.SingleLabelBinding
import strings.StringDecoder
import text.TextCipher
import codec.TextDecoder
import util.intOrZero

class PresentSelectDialog : BaseBottomSheetDialog<PresentSelectBinding>() {

    private val items by lazy { (arguments?.getSerializable("") as List<Category>?) ?: emptyList() }
    private val selectedIndex by lazy { arguments?.getInt(ARG_SELECTED_INDEX).intOrZero() }
    /**
     * A missing title becomes an empty string, which then goes through both title comparisons
     * below.
     */
    private val title by lazy { arguments?.getString(ARG_TITLE).orEmpty() }
    private var onItemSelected: (Category, Int) -> Unit = { _, _ -> }
    /**
     * newInstance overwrites this with its own parameter, which defaults to null, so the confirm
     * handler must allow null.
     */
    private var onDismiss: (() -> Unit)? = {}

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> PresentSelectBinding {
        return PresentSelectBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        binding.titleView.text = title
        binding.listView.adapter = ItemAdapter(binding.listView.context, items)
        binding.listView.setOnItemClickListener(::onItemClick)
        // The confirm button is hidden only when the title equals this decoded string; any other
        // title shows it.
        binding.confirmButton.visibility = if (title == StringDecoder.decode(""))
            View.GONE
        else
            View.VISIBLE
        binding.confirmButton.setOnClickListener(::dismissWithCallback)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    private fun dismissWithCallback(view: View) {
        // onDismiss runs before the sheet closes; a null callback is skipped and the sheet still
        // closes.
        onDismiss?.invoke()
        dismiss()
    }

    /**
     * Closes without onDismiss, unlike the confirm button.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onItemClick(view: AdapterView<*>?, itemView: View?, index: Int, id: Long) {
        onItemSelected.invoke(items[index], index)
        dismiss()
    }

    inner class ItemAdapter(
        private val nameView: Context,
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
                val binding = SingleLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                view = binding.root
                holder = ItemHolder(binding)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ItemHolder
            }
            // Selection is compared on every bind, because a recycled view may last have shown the
            // selected row.
            holder.bind(items[position], position == selectedIndex)
            return view
        }

        inner class ItemHolder(binder: SingleLabelBinding) {

            private val nameText = binder.titleText

            fun bind(category: Category, selected: Boolean) {
                // A title matching the decoded string shows categoryName2; any other title, for
                // example an empty one when this decoded string is not empty, shows
                // subCategoryName.
                nameText.text = if (title == TextDecoder.decode(""))
                    category.categoryName2
                else
                    category.subCategoryName
                // parseColor throws IllegalArgumentException on a string it cannot read; the
                // selected row and the other rows take their colors from different decoders.
                nameText.setTextColor(
                    Color.parseColor(if (selected) TextCipher.decode("") else TextDecoder.decode(""))
                )
            }
        }
    }

    companion object {

        fun newInstance(
            items: List<Category>,
            selectedIndex: Int,
            title: String,
            onItemSelected: (Category, Int) -> Unit,
            onDismiss: (() -> Unit)? = null,
        ): PresentSelectDialog {
            val instance = PresentSelectDialog()
            instance.onItemSelected = onItemSelected
            instance.onDismiss = onDismiss
            val args = Bundle()
            // Copies into a new ArrayList, so any List the caller passes can be stored as a
            // Serializable.
            args.putSerializable("", ArrayList(items))
            args.putInt(ARG_SELECTED_INDEX, selectedIndex)
            args.putString(ARG_TITLE, title)
            instance.arguments = args
            return instance
        }
    }
}

// The list goes under the key "", so the selected index and the title need keys of their own.
private const val ARG_SELECTED_INDEX = "selectedIndex"
private const val ARG_TITLE = "title"
