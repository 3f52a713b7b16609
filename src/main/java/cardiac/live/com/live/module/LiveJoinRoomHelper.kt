/*
 * validateNeedPwd asks LiveNetModule whether the room has a password. On the main thread it then
 * either shows a password dialog or routes to the live room at once. The dialog's confirm button
 * routes with the typed text, and errors become toasts.
 */
package cardiac.live.com.live.module

import android.widget.EditText
import androidx.appcompat.app.AlertDialog

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.livecardiacandroid.utils.ToastUtils

/**
 * Opens a live room, asking for its password first when the server says it has one.
 */
class LiveJoinRoomHelper(val activity: BaseActivity<*>) {

    fun validateNeedPwd(roomId: String?) {
        LiveNetModule.needPwd(roomId, { needPwd ->
            if (activity.isFinishing) return@needPwd
            if (needPwd) showPwdDialog(roomId) else joinRoom(roomId, null)
        }, {
            if (activity.isFinishing) return@needPwd
            ToastUtils.showToast(activity, if (it.isNullOrEmpty()) "进入直播间失败" else it)
        })
    }

    private fun showPwdDialog(roomId: String?) {
        val input = EditText(activity)
        input.hint = "请输入房间密码"
        AlertDialog.Builder(activity)
            .setTitle("房间密码")
            .setView(input)
            .setPositiveButton("确定") { _, _ -> joinRoom(roomId, input.text.toString()) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun joinRoom(roomId: String?, pwd: String?) {
        RouteUtils.routeNavigationResult("/live/liveRoom")
            .withString("roomId", roomId)
            .withString("pwd", pwd)
            .navigation(activity)
    }
}
