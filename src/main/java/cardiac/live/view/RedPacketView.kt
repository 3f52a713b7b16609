/*
 * A text entry that loads a red packet task and opens it when tapped. getRedPacketTaskInfo stores
 * the task in mTask and switches the text. A tap with no stored id fetches the task instead of
 * opening it, so the first tap may only load it.
 */
package cardiac.live.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.bean.TaskRedPacketBean
import cardiac.live.com.userprofile.mvp.model.UserRedPacketModule

import timber.log.Timber

/**
 * The red packet task entry on the make-friends page: loads the task, a tap opens it.
 */
class RedPacketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Holds the last loaded task; null means nothing is ready to open.
     */
    private var mTask: TaskRedPacketBean? = null

    init {
        text = "红包任务"
        setOnClickListener { openTask() }
    }

    fun setShow(isShow: Boolean) {
        visibility = if (isShow) VISIBLE else GONE
    }

    fun getRedPacketTaskInfo() {
        UserRedPacketModule.getRedPacketTask({
            mTask = it
            text = "领红包"
        }, {
            // Load errors are only logged, so the text stays unchanged.
            Timber.tag("TAG").d("获取红包任务出错: $it")
        })
    }

    private fun openTask() {
        val id = mTask?.id
        // Example: a tap before any load, or after a successful open, only starts a fetch; the
        // next tap then opens.
        if (id == null) {
            getRedPacketTaskInfo()
            return
        }
        UserRedPacketModule.openRedPacketTask(id, {
            // Clearing the task makes the next tap fetch a new one rather than reopen this id.
            mTask = null
            text = "红包任务"
            ToastUtils.showToast(context, "红包已领取")
        }, {
            ToastUtils.showToast(context, it)
        })
    }
}
