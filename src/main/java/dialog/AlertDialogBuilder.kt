package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.zenvotor.mobile.R

/**
 * The app's alert: a title (optional), a message and one confirm button, or two buttons when a
 * [ButtonListener] is given.
 */
class AlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    private val title: CharSequence? = null,
    private val message: CharSequence? = null,
    private val listener: ConfirmDialogListener? = null,
    private val buttonListener: ButtonListener? = null
) : Dialog(context) {

    interface ConfirmDialogListener {
        fun onConfirm()
    }

    interface ButtonListener {
        fun onPositive()
        fun onNegative()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_alert)

        findViewById<TextView>(R.id.alert_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.alert_message).text = message

        val negative = findViewById<Button>(R.id.alert_negative)
        negative.visibility = if (buttonListener != null) View.VISIBLE else View.GONE
        negative.setOnClickListener {
            dismiss()
            buttonListener?.onNegative()
        }
        findViewById<Button>(R.id.alert_positive).setOnClickListener {
            dismiss()
            buttonListener?.onPositive() ?: listener?.onConfirm()
        }
    }
}
