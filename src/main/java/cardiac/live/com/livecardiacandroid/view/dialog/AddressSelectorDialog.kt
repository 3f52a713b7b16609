/*
 * Dialog with three text fields in a fixed order, whose texts become an AddressBean on confirm.
 */
package cardiac.live.com.livecardiacandroid.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import cardiac.live.com.livecardiacandroid.bean.AddressBean

/**
 * 地址弹窗：省、市、区三栏，确定后回调 AddressBean
 */
class AddressSelectorDialog(context: Context) : Dialog(context) {
    /**
     * Index 0, 1 and 2 map to province, city and distinct; both setMAddrssBean and the confirm
     * step rely on that order.
     */
    private val mFields = listOf("省", "市", "区").map { EditText(context).apply { hint = it } }
    private var mConfirm: ((AddressBean?) -> Unit)? = null

    init {
        setContentView(confirmLayout(context, *mFields.toTypedArray()) {
            val values = mFields.map { it.text.toString().trim() }
            // Values are trimmed; an empty field gives empty text, never null.
            mConfirm?.invoke(AddressBean(values[0], values[1], values[2]))
        })
    }

    fun setMAddrssBean(bean: AddressBean?) {
        // A null bean or a null field clears the matching fields.
        listOf(bean?.province, bean?.city, bean?.distinct).forEachIndexed { i, s -> mFields[i].setText(s ?: "") }
    }

    fun setOnConfirmListener(l: (AddressBean?) -> Unit) {
        mConfirm = l
    }
}
