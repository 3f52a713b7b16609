/*
 * A dialog whose whole content is one phone-number field, plus an optional hook run when it is
 * dismissed.
 */
package cardiac.live.com.login.view

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText

/**
 * The plainest bind-phone dialog: a phone number box. The dismiss callback runs when it closes.
 */
class BindPhoneDialog(context: Context) : Dialog(context) {
    private var mDismiss: (() -> Unit)? = null

    init {
        setContentView(EditText(context).apply {
            hint = "请输入手机号"
            inputType = InputType.TYPE_CLASS_PHONE
        })
        // mDismiss is read at dismiss time, so setMDismiss still works after construction; if it
        // was never set, nothing runs.
        setOnDismissListener { mDismiss?.invoke() }
    }

    fun setMDismiss(dismiss: () -> Unit) {
        mDismiss = dismiss
    }
}
