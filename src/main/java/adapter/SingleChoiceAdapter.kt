/*
 * Fills a single-choice list with the login methods, labels each row by its type and checks the
 * row equal to the member's current method.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.zenvotor.mobile.R
import constant.Constants.AuthType

/** The login methods in a list, the member's current one checked. */
class SingleChoiceAdapter(
    context: Context,
    items: List<AuthType>,
    private val selected: AuthType?,
) : ArrayAdapter<AuthType>(context, android.R.layout.simple_list_item_single_choice, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The framework's single-choice row layout is a CheckedTextView, so the cast holds, and
        // its default text is overwritten below.
        val view = super.getView(position, convertView, parent) as CheckedTextView
        val item = getItem(position)
        // Any type other than biometric or PIN, including a null item, gets the identity label.
        view.text = context.getString(
            when (item) {
                AuthType.BIOMETRIC -> R.string.auth_type_biometric
                AuthType.PIN -> R.string.auth_type_pin
                else -> R.string.auth_type_identity
            },
        )
        // When selected is null, no row is checked.
        view.isChecked = item == selected
        return view
    }
}
