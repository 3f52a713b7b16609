/*
 * Shows a NumberPicker of industry names loaded once through UserProfileModule.getIndustryList,
 * and on confirm hands the picked bean and its name to the listener. mList stays empty until the
 * list callback runs, and mDefaultText is read only at that moment to choose the preselected row.
 */
package cardiac.live.com.userprofile.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.NumberPicker
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.livecardiacandroid.view.dialog.confirmLayout
import cardiac.live.com.livecardiacandroid.view.dialog.setItems
import cardiac.live.com.userprofile.bean.IndustryBean
import cardiac.live.com.userprofile.mvp.model.UserProfileModule

/**
 * 行业选择：列出 getIndustryList，确定后回调所选行业及其名称
 */
class ProfileIndustryDialog(context: Context) : Dialog(context) {
    private val mPicker = NumberPicker(context)
    private var mList: List<IndustryBean.IndustryListBean> = emptyList()
    private var mDefaultText: String? = null
    private var mConfirm: ((IndustryBean.IndustryListBean, String?) -> Unit)? = null

    init {
        setContentView(confirmLayout(context, mPicker) {
            // getOrNull makes a confirm before the list has loaded, or on an empty list, call
            // nothing; the name is passed as is, so it may be null.
            mList.getOrNull(mPicker.value)?.let { mConfirm?.invoke(it, it.name) }
        })
        UserProfileModule.getIndustryList({ list ->
            mList = list
            // Null names show as empty rows; the preselected index is the first name equal to
            // mDefaultText, or -1 when none matches.
            mPicker.setItems(list.map { it.name ?: "" }, list.indexOfFirst { it.name == mDefaultText })
        }, { ToastUtils.showToast(context, it) })
    }

    fun setDefaultText(text: String?) {
        mDefaultText = text
    }

    fun setOnConfirmListener(l: (IndustryBean.IndustryListBean, content: String?) -> Unit) {
        mConfirm = l
    }
}
