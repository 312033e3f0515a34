/*
 * Shows the alert layout with an optional title, a message and one or two buttons. The constructor
 * accepts the title, message and confirm listener under several names and keeps the first one that
 * is non-null. onCreate shows the negative button only when a ButtonListener is given. Both
 * buttons dismiss before calling back, and the positive button calls the ButtonListener when there
 * is one, otherwise the ConfirmDialogListener.
 */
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
    title: CharSequence? = null,
    message: CharSequence? = null,
    listener: ConfirmDialogListener? = null,
    private val buttonListener: ButtonListener? = null,
    // the same arguments under the other names callers give them
    confirmListener: ConfirmDialogListener? = null,
    confirmDialogListener: ConfirmDialogListener? = null,
    titleText: CharSequence? = null,
    messageText: CharSequence? = null,
    contentText: CharSequence? = null
) : Dialog(context) {

    private val title = title ?: titleText
    /**
     * Precedence runs message, then messageText, then contentText, so a later name is used only
     * when the earlier ones are null.
     */
    private val message = message ?: messageText ?: contentText
    private val listener = listener ?: confirmListener ?: confirmDialogListener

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
            // onPositive returns Unit, which is never null, so with a ButtonListener onConfirm is
            // skipped even if a ConfirmDialogListener was also passed.
            buttonListener?.onPositive() ?: listener?.onConfirm()
        }
    }
}
