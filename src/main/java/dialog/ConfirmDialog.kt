/*
 * Shows the shared alert layout with an optional title, a message and button texts that can be
 * overridden. The cancel button appears only when a ConfirmListener is given. Each button
 * dismisses the dialog and then calls the matching ConfirmListener method. DismissListener is
 * hooked to the dialog's own dismissal, so it also fires for the button-triggered dismissals.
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
 * 확인 대화상자: 제목(선택), 메시지, 확인 버튼. [confirmListener]가 있으면 취소 버튼도 보인다.
 */
class ConfirmDialog(
    context: Context,
    private val title: CharSequence? = null,
    private val msg: CharSequence? = null,
    private val msgConfirm: CharSequence? = null,
    private val msgCancel: CharSequence? = null,
    private val confirmListener: ConfirmListener? = null,
    private val onDismissListener: DismissListener? = null,
) : Dialog(context) {

    /** 확인만 받는 대화상자 (결제 전 확인) */
    constructor(context: Context, callback: Callback) : this(
        context,
        msg = context.getString(R.string.charge_confirm_message),
        confirmListener = object : ConfirmListener {
            override fun onConfirm() = callback.onConfirm()

            // Cancelling does nothing beyond closing. Because a ConfirmListener is passed, this
            // constructor always shows the cancel button.
            override fun onDismiss() {}
        },
    )

    interface Callback {
        fun onConfirm()
    }

    interface ConfirmListener {
        fun onConfirm()
        fun onDismiss()
    }

    interface DismissListener {
        fun onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_alert)
        findViewById<TextView>(R.id.alert_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.alert_message).text = msg
        findViewById<Button>(R.id.alert_negative).apply {
            // A null msgCancel or msgConfirm keeps the button text the layout already has.
            msgCancel?.let { text = it }
            visibility = if (confirmListener != null) View.VISIBLE else View.GONE
            setOnClickListener {
                dismiss()
                confirmListener?.onDismiss()
            }
        }
        findViewById<Button>(R.id.alert_positive).apply {
            msgConfirm?.let { text = it }
            setOnClickListener {
                dismiss()
                confirmListener?.onConfirm()
            }
        }
        // Set in onCreate, so it replaces any dismiss listener set before the first show. It runs
        // on every dismissal, whether by a button, back or an outside tap.
        setOnDismissListener { onDismissListener?.onDismiss() }
    }
}
