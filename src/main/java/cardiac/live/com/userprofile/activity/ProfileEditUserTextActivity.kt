/*
 * Lets the user edit one text field of their profile and save it. The integer "type" extra chooses
 * the field: 2001 is name, 2002 is hobby and 2003 is introduce. init reads the extras, wires the
 * save button and a live length counter, then sets up the field before loading the starting text.
 * saveInfo filters and checks the text, then sends it with UserProfileModule.updateMineProfile. On
 * success it posts an UpdateInfoResultEvent carrying the type and text, then closes the screen.
 */
package cardiac.live.com.userprofile.activity

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.ProfileEditParams
import cardiac.live.com.livecardiacandroid.config.addTextChange
import cardiac.live.com.livecardiacandroid.config.assertWordsLegalWithToast
import cardiac.live.com.livecardiacandroid.config.excludeSerialNumber
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.event.UserprofileEvent
import cardiac.live.com.userprofile.mvp.model.UserProfileModule

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.profile_edit_text_layout.*

import timber.log.Timber

@Route(path = "/userinfo/editText")
class ProfileEditUserTextActivity : BaseActivity<DefaultPresenter>() {

    /**
     * Any value other than 2001, 2002 or 2003 leaves the screen without a title or filter and is
     * refused on save.
     */
    var mType = 0//上传类型

    /**
     * Denominator of the counter; it stays 0 for unknown types, so the counter reads like "3/0".
     */
    var maxLength = 0

    override fun getResourceId(): Int = R.layout.profile_edit_text_layout

    override fun init() {
        mType = intent.getIntExtra("type", 0)
        val content = intent.getStringExtra("content")
        mHeadView!!.setRightText("保存", onViewClick = View.OnClickListener {
            saveInfo()
        })
        // The listener is added before setText, so loading the starting text already fills the
        // counter, for example "4/10" for four characters.
        mProfileEditText.addTextChange {
            val len = it.toString().length
            mProfileEditTextLimit.text = "$len/$maxLength"
        }
        // This must run before setText so the LengthFilter also trims the starting content;
        // swapping the order would show longer text than allowed.
        initAttributes()
        mProfileEditText.setText(content)
        if (!TextUtils.isEmpty(content) && content!!.isNotEmpty()) {
            // The filter may have cut the content, so the cursor goes to the end of what is shown
            mProfileEditText.setSelection(mProfileEditText.length())
        }

    }

    private fun initAttributes() {
        when (mType) {
            2001 -> {
                mHeadView!!.setCenterTitle("昵称")
                // LengthFilter counts UTF-16 chars, the same unit as String.length in the counter,
                // so the two always agree.
                mProfileEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                maxLength = 10
            }
            2002 -> {
                mHeadView!!.setCenterTitle("爱好")
                mProfileEditText.hint = "分享一下你的喜好吧"
                mProfileEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                maxLength = 50
            }
            2003 -> {
                mHeadView!!.setCenterTitle("个人简介")
                mProfileEditText.hint = "分享一下你的三观吧"
                mProfileEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                maxLength = 50
            }
        }

    }

    override fun statusBarTextColorIsDark(): Boolean = true

    private fun saveInfo() {
        var params = ProfileEditParams()
        var content = mProfileEditText.text.toString()
        // The server, the legality check and the posted event all get the filtered text.
        content = content.excludeSerialNumber()
        // An unknown type returns here, before any request is made.
        when (mType) {
            2001 -> {
                // Only the name is required to be non-empty; hobby and introduce can be saved
                // blank.
                if (TextUtils.isEmpty(content)) {
                    showToastMessage(mContext!!, "请输入姓名")
                    return
                }
                params.name = content
            }
            2002 -> {
                params.hobby = content
            }
            2003 -> {
                params.introduce = content
            }
            else -> {
                showToastMessage(mContext!!, "暂无此类型")
                return
            }
        }
        // The check runs after the params are filled but before the request, so a failing check
        // returns without contacting the server.
        if (!content.assertWordsLegalWithToast()) {
            return
        }
        // On failure the error message is toasted and the screen stays open for another try.
        UserProfileModule.updateMineProfile(params, {
            BusUtil.postEvent(UserprofileEvent.UpdateInfoResultEvent(mType, content))
            finish()
        }) { message ->
            showToastMessage(mContext!!, message)
        }
    }

    /**
     * Shows a toast, falling back to the foreground activity when the context is not an activity.
     * Messages containing "509" together with an http(s) link are not shown.
     */
    private fun showToastMessage(context: Context, message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        if (!message.contains("509") || !message.contains("https", true) && !message.contains("http", true)) {
            if (context is Activity) {
                ToastUtils.showToast(context, message)
            } else {
                // If there is no foreground activity, nothing is shown, but the log line below is
                // still written.
                val activity = ApplicationDelegate.delegateInstance?.foregroundActivity
                if (activity != null) {
                    ToastUtils.showToast(activity, message)
                }
                Timber.tag("TAG").e("context不是baseacitivyt的子类 ----$context")
            }
        }
    }
}
