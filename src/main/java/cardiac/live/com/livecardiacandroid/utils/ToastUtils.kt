/*
 * Shows a short toast and does nothing for a null context or an empty message.
 */
package cardiac.live.com.livecardiacandroid.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
