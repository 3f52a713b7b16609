/*
 * Single-column picker dialog, plus two helpers shared by the dialogs: setItems loads a list into
 * a NumberPicker, and confirmLayout stacks views above a confirm button. Call showData before
 * showing the dialog.
 */
package cardiac.live.com.livecardiacandroid.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * 单列选择弹窗：滚轮选一项，确定后回调位置和内容
 */
class CommonSelectorDialog(context: Context) : Dialog(context) {
    private val mPicker = NumberPicker(context)
    private var mData: List<String> = emptyList()
    private var mConfirm: ((Int, String?) -> Unit)? = null

    init {
        setContentView(confirmLayout(context, mPicker) {
            // The picker value is the list index. With no data, getOrNull gives null content.
            mConfirm?.invoke(mPicker.value, mData.getOrNull(mPicker.value))
        })
    }

    fun showData(list: List<String>, checkPosition: Int) {
        mData = list
        mPicker.setItems(list, checkPosition)
    }

    fun setOnConfirmListener(l: (position: Int, content: String?) -> Unit) {
        mConfirm = l
    }
}

internal fun NumberPicker.setItems(list: List<String>, position: Int) {
    // An empty list changes nothing, so the picker keeps its old range.
    if (list.isEmpty()) return
    // Cleared before the range changes, so the old and possibly shorter array is never indexed
    // with the new range.
    displayedValues = null
    minValue = 0
    maxValue = list.size - 1
    displayedValues = list.toTypedArray()
    // Clamped to the list: 7 with five items gives 4, and -1 gives 0.
    value = position.coerceIn(0, list.size - 1)
}

/** 竖排内容加底部"确定"，点击后回调并关闭弹窗 */
internal fun Dialog.confirmLayout(context: Context, vararg views: View, onConfirm: () -> Unit): View =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        views.forEach { addView(it) }
        addView(TextView(context).apply {
            text = "确定"
            textSize = 16f
            setTextColor(Color.parseColor("#222222"))
            gravity = Gravity.CENTER
            setPadding(0, 36, 0, 36)
            setOnClickListener {
                // The callback runs first and then dismiss, so the dialog closes even with no
                // listener set.
                onConfirm()
                dismiss()
            }
        })
    }
