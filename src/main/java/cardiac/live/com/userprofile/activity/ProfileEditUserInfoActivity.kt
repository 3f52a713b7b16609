/*
 * Profile-editing screen: it fetches the member's details, shows them in eight fields, and opens a
 * picker, dialog or text-edit route for each field when it is tapped. Dialog edits send a
 * ProfileEditParams through updateProfile. Only when that succeeds is the new value copied into
 * the cached mRootdetail and the matching view, and the member info fetched again. Name, hobby and
 * introduction edits go to other routes, and their results come back on the event bus as
 * UpdateInfoResultEvent, keyed by the type code sent out. Bus registration in init and removal in
 * onDestroy bracket that path, and leaving the screen posts a refresh event.
 */
package cardiac.live.com.userprofile.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.AddressBean
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.bean.ProfileEditParams
import cardiac.live.com.livecardiacandroid.config.getGenderText
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.livecardiacandroid.view.dialog.AddressSelectorDialog
import cardiac.live.com.livecardiacandroid.view.dialog.BirthdaySelectorDialog
import cardiac.live.com.livecardiacandroid.view.dialog.CommonSelectorDialog
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.event.UserprofileEvent
import cardiac.live.com.userprofile.mvp.model.UserProfileModule
import cardiac.live.com.userprofile.view.dialog.ProfileIndustryDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.yiqihudong.imageutil.ImageSelectedHelper

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pushlish.tang.com.commonutils.TimeUtil

import timber.log.Timber

@Route(path = "/userinfo/edit")
class ProfileEditUserInfoActivity : BaseActivity<DefaultPresenter>() {
    /**
     * Cached member details, null until getMineInfo succeeds; the click handlers read it with safe
     * calls and fall back to defaults.
     */
    var mRootdetail: MineMemberInfoBean.DataBean? = null

    override fun getResourceId(): Int = R.layout.profile_edit_layout

    /**
     * Registers on the bus before any editor can open, so results from the routed editors are not
     * missed; the header's back button goes through onBackPressed so the refresh event is posted.
     */
    override fun init() {
        BusUtil.registe(this)
        mHeadView!!.centerTitle = "编辑资料"
        mHeadView!!.setBackgroundColor(resources.getColor(R.color.white))
        mHeadView!!.setLeftListener() {
            onBackPressed()
        }

        initClick()
        getMemeberDetailInfo()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted whether the user leaves by the header button or the system back key, so other
        // screens reload user info.
        BusUtil.postEvent(UserprofileEvent.RrefeshUserInfoEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registe call in init; without it the bus would keep delivering events to a
        // destroyed activity.
        BusUtil.unRegiste(this)
    }

    private fun initClick() {
        //头像
        val avatar = findViewById<CircleImageView>(R.id.mProfileEditAvatar)
        //名字
        val name = findViewById<TextView>(R.id.mProfileEditName)
        //性别
        val gender = findViewById<TextView>(R.id.mProfileEditGender)
        //生日
        val birth = findViewById<TextView>(R.id.mProfileEditBirth)
        //家乡
        val home = findViewById<TextView>(R.id.mProfileEditHome)
        //行业
        val job = findViewById<TextView>(R.id.mProfileEditJob)
        //爱好
        val hobby = findViewById<TextView>(R.id.mProfileEditHobby)
        //介绍
        val introduce = findViewById<TextView>(R.id.mProfileEditIntroduce)
        // The activity itself listens for clicks on all eight fields, and onClick dispatches on
        // the view id.
        avatar.setOnClickListener(this)
        name.setOnClickListener(this)
        gender.setOnClickListener(this)
        birth.setOnClickListener(this)
        home.setOnClickListener(this)
        job.setOnClickListener(this)
        hobby.setOnClickListener(this)
        introduce.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // AvatarCropCallback receives this activity, and AvatarUrlCallback later reaches back
            // through it to call updateProfile.
            R.id.mProfileEditAvatar -> ImageSelectedHelper.selectSinglePic(mContext, true, AvatarCropCallback(this))
            // Type 2001 marks a nickname edit; the editor's result returns through updateInfo
            // under the same code.
            R.id.mProfileEditName -> RouteUtils
                    .routeNavigationResult("/userinfo/editText")
                    .withInt("type", 2001)
                    .withString("content", mRootdetail?.nickname)
                    .navigation()
            R.id.mProfileEditGender -> {
                //如果是实名认证的则禁止编辑性别
                if (mRootdetail?.isRealAuth == 2) {
                    mContext!!.showToast("已实名认证,无法更改")
                    return
                }
                val dialog = CommonSelectorDialog(mContext!!)
                dialog.show()
                // A stored gender of 1 preselects index 0 (男); any other value, including a null
                // cache, preselects index 1.
                val checkPosition = if (mRootdetail?.gender == 1) 0 else 1
                dialog.showData(ArrayList<String>().apply {
                    add("男")
                    add("女")
                }, checkPosition)
                dialog.setOnConfirmListener { position, _ ->
                    //修改gender
                    val params = ProfileEditParams().apply {
                        // This reverses the preselect mapping: index 0 sends 1 and index 1 sends
                        // 2, so picking 女 sends gender 2.
                        gender = if (position == 0) 1 else 2
                    }
                    updateProfile(params) {
                        // Runs only after the server accepts the change, so the cache and the
                        // label show saved values.
                        mRootdetail?.gender = params.gender
                        findViewById<TextView>(R.id.mProfileEditGender).text = getGenderText(params.gender)
                    }
                }
            }
            R.id.mProfileEditBirth -> {
                val dialog = BirthdaySelectorDialog(mContext!!)
                // Falls back to -1 when no details are cached; birthdays are millisecond
                // timestamps, as Date(params.birth) below shows.
                dialog.mDateMillion = mRootdetail?.birthday ?: -1
                dialog.setOnConfirmListener { million ->
                    val params = ProfileEditParams().apply {
                        birth = million
                    }
                    updateProfile(params) {
                        mRootdetail?.birthday = params.birth
                        findViewById<TextView>(R.id.mProfileEditBirth).text = TimeUtil.getYMDTimeFromDate(Date(params.birth))
                    }
                }
                dialog.show()
            }
            R.id.mProfileEditHome -> {
                val dialog = AddressSelectorDialog(mContext!!)
                // Seeds the picker with the cached home province, city and county, any of which
                // may be null.
                dialog.setMAddrssBean(AddressBean(mRootdetail?.homeProvince,
                    mRootdetail?.homeCity, mRootdetail?.homeCounty))
                dialog.show()
                dialog.setOnConfirmListener { bean ->
                    val params = ProfileEditParams().apply {
                        this.province = bean?.province
                        this.city = bean?.city
                        // The picker's distinct becomes area, which is written back into the cache
                        // as homeCounty.
                        this.area = bean?.distinct
                    }
                    updateProfile(params) {
                        mRootdetail?.homeProvince = params.province
                        mRootdetail?.homeCity = params.city
                        mRootdetail?.homeCounty = params.area
                        // Uses the same "province city area " format as displayInfo, trailing
                        // space included.
                        findViewById<TextView>(R.id.mProfileEditHome).text = "${params.province} ${params.city} ${params.area} "
                    }
                }
            }
            R.id.mProfileEditJob -> {
                val dialog = ProfileIndustryDialog(mContext!!)
                dialog.setDefaultText(mRootdetail?.occupation)
                dialog.show()
                // Only the chosen content string is used; the first listener argument is ignored.
                dialog.setOnConfirmListener { _, content ->
                    val params = ProfileEditParams().apply {
                        this.occupation = content
                    }
                    updateProfile(params) {
                        mRootdetail?.occupation = params.occupation
                        findViewById<TextView>(R.id.mProfileEditJob).text = params.occupation
                    }
                }
            }
            R.id.mProfileEditHobby -> {
                // Passes the current labels string so the hobby editor can mark it; its result
                // arrives as event type 2002.
                RouteUtils
                    .routeNavigationResult("/userinfo/editHobby")
                    .withString("checkedHobbies", mRootdetail?.labels)
                    .navigation()
            }
            // Type 2003 marks a signature edit and comes back through updateInfo.
            R.id.mProfileEditIntroduce ->
                RouteUtils
                    .routeNavigationResult("/userinfo/editText")
                    .withInt("type", 2003)
                    .withString("content", mRootdetail?.signature)
                    .navigation()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun displayInfo(detail: MineMemberInfoBean.DataBean?) {
        // A null fetch result leaves both the views and mRootdetail unchanged.
        if (detail == null) return
        // Cached before the views are filled, so later edits patch this same object.
        mRootdetail = detail
        //头像
        ImageUtil.loadImage(detail.fullHeadPortraitUrl, findViewById<CircleImageView>(R.id.mProfileEditAvatar))
        //名字
        findViewById<TextView>(R.id.mProfileEditName).text = detail.nickname
        //性别
        findViewById<TextView>(R.id.mProfileEditGender).text = getGenderText(detail.gender)
        //生日
        findViewById<TextView>(R.id.mProfileEditBirth).text = TimeUtil.getYMDTimeFromDate(Date(detail.birthday))
        //家乡
        findViewById<TextView>(R.id.mProfileEditHome).text = detail.homeProvince + " " + detail.homeCity + " " + detail.homeCounty + " "
        //行业
        findViewById<TextView>(R.id.mProfileEditJob).text = detail.occupation
        //爱好
        findViewById<TextView>(R.id.mProfileEditHobby).text = detail.labels
        //介绍
        findViewById<TextView>(R.id.mProfileEditIntroduce).text = detail.signature
    }

    /**
     * Delivered on the main thread, so displayInfo may touch views; codes other than 2001 to 2003
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: UserprofileEvent.UpdateInfoResultEvent) {
        when(event.type) {
            //名字
            2001 -> {
                mRootdetail?.nickname = event.result
                // Redraws every field from the patched cache, not just the one that changed.
                displayInfo(mRootdetail)
                // Only a name change triggers a fetch of member info here; hobby and introduction
                // changes are only redisplayed.
                updateUserInfoToDataBase()
            }
            //爱好
            2002 -> {
                mRootdetail?.labels = event.result
                displayInfo(mRootdetail)
            }
            //介绍
            2003 -> {
                mRootdetail?.signature = event.result
                displayInfo(mRootdetail)
            }
        }
    }

    private fun getMemeberDetailInfo() {
        // The first lambda gets the bean on success, and the second gets an error message, which
        // is shown as a toast.
        UserProfileModule.getMineInfo({ bean ->
            displayInfo(bean)
        }, {
            mContext!!.showToast(it)
        })
    }

    //修改个人信息
    fun updateProfile(params: ProfileEditParams, call: (() -> Unit)? = {}) {
        // On success, the caller's UI callback runs first, then member info is fetched again; on
        // failure, only the toast appears and call is skipped. Null is accepted as well as the
        // empty default.
        UserProfileModule.updateMineProfile(params, {
            call?.invoke()
            updateUserInfoToDataBase()
        }, {
            mContext!!.showToast(it)
        })
    }

    private fun updateUserInfoToDataBase() {
        // The fetched bean is discarded, so nothing is redrawn here; only a failure shows a toast.
        UserProfileModule.getMineInfo({ }, { mContext!!.showToast(it) })
    }

    //509错误且带链接时不提示;不是Activity时用前台Activity提示
    private fun Context.showToast(msg: String?) {
        // Null or empty messages show nothing.
        if (msg.isNullOrEmpty()) return
        if (msg.contains("509") && (msg.contains("https", true) || msg.contains("http", true))) return
        // Here the receiver is mContext; when it is not an Activity, the foreground activity shows
        // the toast, and the error log is written in that branch even when a toast was shown.
        if (this is Activity) {
            ToastUtils.showToast(this, msg)
        } else {
            val activity = ApplicationDelegate.delegateInstance?.foregroundActivity
            if (activity != null) {
                ToastUtils.showToast(activity, msg)
            }
            Timber.tag("TAG").e("context不是baseacitivyt的子类 ----$this")
        }
    }

    override fun statusBarTextColorIsDark(): Boolean {
        // Dark status-bar text suits the white header set in init.
        return true
    }
}
