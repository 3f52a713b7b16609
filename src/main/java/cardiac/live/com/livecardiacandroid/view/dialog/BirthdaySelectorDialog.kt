/*
 * The start date is read when show runs, so setMDateMillion must come before show. On confirm, the
 * picker's date is turned into milliseconds and handed to the listener.
 */
package cardiac.live.com.livecardiacandroid.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.DatePicker
import java.util.Calendar

/**
 * 生日选择弹窗，确定后回调所选日期零点的毫秒值
 */
class BirthdaySelectorDialog(context: Context) : Dialog(context) {
    //初始日期，-1 表示未设置
    @JvmField
    var mDateMillion: Long? = null
    private var mConfirm: ((Long) -> Unit)? = null
    private val mPicker = DatePicker(context)

    init {
        setContentView(confirmLayout(context, mPicker) {
            val calendar = Calendar.getInstance()
            // clear() zeros the time fields, so the result is local midnight: picking 2 May 1990
            // gives 00:00 that day in the default time zone. The month is 0-based in both the
            // picker and Calendar.
            calendar.clear()
            calendar.set(mPicker.year, mPicker.month, mPicker.dayOfMonth)
            mConfirm?.invoke(calendar.timeInMillis)
        })
    }

    fun setMDateMillion(million: Long?) {
        mDateMillion = million
    }

    fun setOnConfirmListener(l: (Long) -> Unit) {
        mConfirm = l
    }

    override fun show() {
        val calendar = Calendar.getInstance()
        // A null value or -1 opens on today.
        mDateMillion?.takeIf { it != -1L }?.let { calendar.timeInMillis = it }
        mPicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        super.show()
    }
}
