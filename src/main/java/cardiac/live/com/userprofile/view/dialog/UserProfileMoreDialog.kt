/*
 * Offers blacklist, report and cancel as a vertical list of text rows for the user in mUserId. A
 * tap dismisses the dialog and then runs the action chosen by the row's title. Once the server
 * accepts a blacklist, command 1 also goes to that user through the IChatMsgProvider found by
 * ARouter. Results and errors are shown as toasts. mUserId is read when a row is tapped, so it
 * must be set before then.
 */
package cardiac.live.com.userprofile.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.mvp.model.UserProfileModule
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 他人主页的"更多"：拉黑、举报 mUserId
 */
class UserProfileMoreDialog(context: Context) : Dialog(context) {
    var mUserId: String? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            listOf("拉黑", "举报", "取消").forEach { title ->
                addView(TextView(context).apply {
                    text = title
                    textSize = 16f
                    setTextColor(Color.parseColor("#222222"))
                    gravity = Gravity.CENTER
                    setPadding(0, 36, 0, 36)
                    setOnClickListener { onAction(title) }
                })
            }
        })
    }

    private fun onAction(title: String) {
        dismiss()
        // Serves both as the error callback of each request and to show the success texts.
        val toast: (String) -> Unit = { ToastUtils.showToast(context, it) }
        // Rows are matched by their displayed title, so the titles in the list and these branches
        // must change together; cancel matches no branch and only dismisses.
        when (title) {
            "拉黑" -> UserProfileModule.startBlack(mUserId, {
                //通知对方已被拉黑
                UserProfileModule.sendCmd(mUserId, 1, ARouter.getInstance().navigation(IChatMsgProvider::class.java))
                toast("已拉黑")
            }, toast)
            "举报" -> UserProfileModule.report(mUserId, "举报该用户", { toast("举报成功") }, toast)
        }
    }
}
