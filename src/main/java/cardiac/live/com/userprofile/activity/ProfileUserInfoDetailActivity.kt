/*
 * Shows a user's profile page, reached by the route "/userinfo/detail" with a "user_id" extra and
 * an optional "from_direction" extra. Each launch or new intent runs initSeconds, which reads the
 * extras into mUserId and mFromDirection, sets up the header and click listeners, and then starts
 * four UserProfileModule requests: member info, a footprint record, the skill list and the guard
 * list. Their success callbacks fill the views, and the skill response is what builds the tabs and
 * ViewPager, so the pager has no adapter until it arrives. Many checks compare mUserId with the
 * "id" stored in shared preferences to tell the signed-in user's own profile from anyone else's. A
 * bus refresh event re-requests only the member info, and onDestroy undoes the bus registration
 * made in init.
 */
package cardiac.live.com.userprofile.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.aspectj.CheckLogin
import cardiac.live.com.livecardiacandroid.bean.ImBasicInfo
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.config.intToWStr
import cardiac.live.com.livecardiacandroid.config.isLogin
import cardiac.live.com.livecardiacandroid.config.TablayoutViewPagerHelper
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatJoinRoomProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILiveJoinRoomProvider
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.livecardiacandroid.view.AppPendantView
import cardiac.live.com.livecardiacandroid.view.CustomLogicView
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.adapter.ProfilePagerAdapter
import cardiac.live.com.userprofile.bean.DetailMountsBean
import cardiac.live.com.userprofile.bean.ProfileTabBean
import cardiac.live.com.userprofile.event.UserprofileEvent
import cardiac.live.com.userprofile.module.ApplyMediaHelper
import cardiac.live.com.userprofile.mvp.model.UserProfileModule
import cardiac.live.com.userprofile.view.dialog.UserProfileMoreDialog

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.jetradarmobile.snowfall.SnowfallView
import com.yiqihudong.imageutil.ImageSelectedHelper

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.litepal.crud.callback.SaveCallback

import timber.log.Timber

/**
 * goToDetail in the companion object navigates to this same path, passing the id as "user_id".
 */
@Route(path = "/userinfo/detail")
class ProfileUserInfoDetailActivity : BaseActivity<DefaultPresenter>() {

    /**
     * Assigned only in initTabAndViewPager, which runs from the skill-list callback; being
     * lateinit, it throws if read before that response has been handled.
     */
    private lateinit var mTabHelper: TablayoutViewPagerHelper

    @JvmField
    @Autowired
    var mChatJoinHelper: IChatJoinRoomProvider? = null

    /**
     * Injected the same way as mChatJoinHelper; displayInfo uses it when the profile's operateType
     * is 3.
     */
    @JvmField
    @Autowired
    var mLiveJoinRoomHelper: ILiveJoinRoomProvider? = null

    /**
     * Rebuilt with the same two tab entries every time initTabAndViewPager runs.
     */
    var TAGS: MutableList<ProfileTabBean>? = null

    /**
     * Replaced on every initSeconds with a new instance bound to the bottom container and that
     * call's intent.
     */
    var mApplyMediaHelper: ApplyMediaHelper? = null

    /**
     * Null when the "user_id" extra is missing; the own-profile checks then never match, because
     * the stored id is read with an empty-string default.
     */
    var mUserId: String? = null

    /**
     * The value "live_room" hides the status button in setupStatusButton.
     */
    var mFromDirection: String? = null

    var mLastTab: TabLayout.Tab? = null

    override fun getResourceId(): Int {
        return R.layout.profile_detail_layout
    }

    /**
     * The bus registration here is paired with the unregister in onDestroy, and injection runs
     * first so the join-room providers are set before any profile is shown.
     */
    override fun init() {
        initInjection()
        BusUtil.registe(this)
        fullScreen()
        initSeconds(intent)
    }

    /**
     * Reloads the whole page for the new intent, which is passed on explicitly because getIntent()
     * keeps returning the launching intent unless setIntent is called.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initSeconds(intent)
    }

    /**
     * 预加载
     */
    private fun initSeconds(intent: Intent?) {
        // Created before getMemeberDetailInfo is called, because that request's callback calls
        // addButtonByUser on this instance.
        mApplyMediaHelper = ApplyMediaHelper(this, findViewById<LinearLayout>(R.id.mMemberBottomContainer), intent)
        // Extras must be read first: the header, listeners and all four requests use mUserId.
        initAttributes(intent)

        initHeader()
        initListener()
        getMemeberDetailInfo()
        addUserFoot()
        getUserSkill()
        getUserMountsInfo()
    }

    private fun initAttributes(intent: Intent?) {
        mUserId = intent?.getStringExtra("user_id")
        mFromDirection = intent?.getStringExtra("from_direction")
    }

    //请求失败的提示，包含509且带有链接的信息不提示
    private fun getErrorAction(): (String?) -> Unit = { s ->
        val context: Context = getMContext()!!
        if (!s.isNullOrEmpty()) {
            if (!s.contains("509") || !s.contains("https", true) && !s.contains("http", true)) {
                // A toast needs an Activity; otherwise the app's foreground activity is used, the
                // message is dropped if there is none, and the context is logged.
                if (context is Activity) {
                    ToastUtils.showToast(context, s)
                } else {
                    val activity = ApplicationDelegate.getDelegateInstance()?.foregroundActivity
                    if (activity != null) {
                        ToastUtils.showToast(activity, s)
                    }
                    Timber.tag("TAG").e("context不是baseacitivyt的子类 ----$context")
                }
            }
        }
    }


    private fun getUserMountsInfo() {
        // On success the guard data goes to displayMountsInfo; failures go through the shared
        // error filter.
        UserProfileModule.getMountsInfo(mUserId, {
            displayMountsInfo(it)
        }, getErrorAction())
    }

    private fun displayMountsInfo(mountsInfo: DetailMountsBean.DataBean?) {
        mountsInfo?.let {
            mountsInfo.memberGuardVoList?.let {
                if (it.isNotEmpty()) {
                    // max is an index, so the loop covers up to three guards, indices 0 to 2, and
                    // stops early at the list's end: with two guards, i = 0 and 1 load avatars and
                    // i = 2 breaks.
                    val max = 2
                    val size = it.size

                    for (i in 0..max) {
                        if (i > size - 1) break
                        val dataBean = it[i]
                        when (i) {
                            // The first guard goes into the view named Three and the third into
                            // One, so the slots fill in reverse name order.
                            0 -> ImageUtil.loadAvatarImage(dataBean.fullHeadPortraitUrl, findViewById<CircleImageView>(R.id.mProfileGruardThree))
                            1 -> ImageUtil.loadAvatarImage(dataBean.fullHeadPortraitUrl, findViewById<CircleImageView>(R.id.mProfileGruardTwo))
                            2 -> ImageUtil.loadAvatarImage(dataBean.fullHeadPortraitUrl, findViewById<CircleImageView>(R.id.mProfileGruardOne))
                        }
                    }
                }
            }
        }
    }

    private fun initInjection() {
        // Fills the @Autowired providers, which are then given this activity through customInit.
        ARouter.getInstance().inject(this)
        mLiveJoinRoomHelper?.customInit(this)
        mChatJoinHelper?.customInit(this)
    }

    private fun getUserSkill() {
        UserProfileModule.getMemberSkillList(mUserId, {
            // A non-empty skill list sets the adapter's skill flag; a null or empty list passes
            // false.
            initTabAndViewPager(!it.isNullOrEmpty())
        }, getErrorAction())

    }

    private fun getUserPermission() {
        UserProfileModule.getAllPermissions(mUserId, {
            var result = it.authRoleNobilityPermissionVoList?.find {
                it?.permissionName == "GZ_GZZLQ"
            }
            result?.state
        }, getErrorAction())
    }


    override fun onDestroy() {
        super.onDestroy()
        //解除订阅
        BusUtil.unRegiste(this)
        //关闭动画
        findViewById<SnowfallView>(R.id.mUserSnow)?.stopFalling()
    }


    private val userFootCallback: () -> Unit = {
    }

    private fun addUserFoot() {
        // No footprint is recorded on the signed-in user's own profile or when nobody is logged
        // in.
        if (getSharePrefrences().getString("id", "") == mUserId) {
            return
        }
        if (!isLogin()) return
        UserProfileModule.addUserFoot(mUserId, userFootCallback, getErrorAction())
    }

    private fun initListener() {
        //守护列表
        findViewById<ImageView>(R.id.mProfileUserRight).setOnClickListener {
            // Opens the guard list for the shown user through the router.
            RouteUtils.routeNavigationResult("/userinfo/memberGuardList").withString("user_id", mUserId).navigation()
        }
        //粉丝列表
        findViewById<LinearLayout>(R.id.mUserFansCountContainer).setOnClickListener {
            // Only on the signed-in user's own profile does this open a list; on anyone else's
            // profile the tap does nothing. The web page gets the stored id and token in its
            // query, with mtype=5 here and mtype=4 for the follow list.
            if (mUserId == getSharePrefrences().getString("id", "")) {
                val webUrl = NetConstant.webPrefix + "footprint?" + "id=" + getSharePrefrences().getString("id", "") + "&token=" + getSharePrefrences().getString("token", "") + "&mtype=5" + "&hasandroid=1"
                // The log keeps only the part before "&token=", so the token and the parameters
                // after it are not printed.
                Timber.tag("TAG").d("打印加载地址:${webUrl.substringBefore("&token=")}")
                RouteUtils.routeNavigationResult("/common/web").withString("web_url", webUrl).navigation()
            }
        }
        //关注列表
        findViewById<LinearLayout>(R.id.mUserFollowCountContainer).setOnClickListener {
            if (mUserId == getSharePrefrences().getString("id", "")) {
                val webUrl = NetConstant.webPrefix + "footprint?" + "id=" + getSharePrefrences().getString("id", "") + "&token=" + getSharePrefrences().getString("token", "") + "&mtype=4" + "&hasandroid=1"
                Timber.tag("TAG").d("打印加载地址:${webUrl.substringBefore("&token=")}")
                RouteUtils.routeNavigationResult("/common/web").withString("web_url", webUrl).navigation()
            }
        }
    }

    @CheckLogin
    private fun realChat() {
        RouteUtils.routeNavigationResult("/userinfo/chatOrder").withString("chat_single_id", mUserId).navigation()
    }

    private fun initTabAndViewPager(hasSkill: Boolean) {
        // Every response from getUserSkill rebuilds the tabs and sets a new adapter.
        TAGS = ArrayList()
        //添加tab
        TAGS?.add(ProfileTabBean("基础资料"))
        TAGS?.add(ProfileTabBean("个人动态"))
        //初始化tab
        mTabHelper = TablayoutViewPagerHelper(this, findViewById<ViewPager>(R.id.mProfileViewPager), findViewById<TabLayout>(R.id.mProfileTab))
        //初始化viewPager
        mTabHelper.setMStyleBuilder(TablayoutViewPagerHelper.Builder()
                .normalTextStyle(R.style.custom_style)
                .checkedTextStyle(R.style.custom_style_big)
                .indicatorColor(getMContext()?.resources?.getColor(R.color.color_222222)!!)
                .itemLayout(R.layout.item_tab_profile_user)
                .tabTextViewId(R.id.mTabProfileUserText)
                .tabIndicatorViewId(R.id.mTabProfileUserIndicator))
        mTabHelper.initTab(TAGS)
        // The pager receives its own ArrayList copy of TAGS rather than the list itself.
        mTabHelper.initViewPager(ArrayList(TAGS!!))

        val adapter = ProfilePagerAdapter(supportFragmentManager)
        // The adapter takes the skill flag from the response and the id of the profile being
        // shown.
        adapter.mHasSkill = hasSkill
        adapter.mUserId = mUserId
        findViewById<ViewPager>(R.id.mProfileViewPager).adapter = adapter
    }


    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }


    private val headerEditListener = View.OnClickListener { }

    private fun initHeader() {
        mHeadView!!.setAllTextColor(Color.WHITE)
        mHeadView!!.setLeftImage(R.drawable.icon_back_white) {
            onBackPressed()
        }
        // Someone else's profile gets a "more" button that opens UserProfileMoreDialog for
        // mUserId; the user's own profile shows the "编辑" text instead.
        if (mUserId != getSharePrefrences().getString("id", "")) {
            mHeadView!!.setRightImage(R.drawable.user_profile_more) {
                val userMoreDialog = UserProfileMoreDialog(getMContext()!!)
                userMoreDialog.show()
                userMoreDialog.mUserId = mUserId
            }
        } else {
            mHeadView?.setRightText("编辑")
            mHeadView?.setOnClickListener(headerEditListener)
        }
        mHeadView!!.setBackgroundColor(Color.TRANSPARENT)
        mHeadView?.setCenterTitle("")
        mHeadView?.bottom_line?.visibility = View.GONE
        //给头像一个白色的边框
        findViewById<AppPendantView>(R.id.mProfileAvatar).circleImageView?.borderColor = resources.getColor(R.color.white)
        findViewById<AppPendantView>(R.id.mProfileAvatar).circleImageView?.borderWidth = 4
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    private fun displayInfo(info: MineMemberInfoBean.DataBean?) {
        // A null response leaves every view as it was.
        if (info == null) return
        findViewById<TextView>(R.id.mUserFansCount).text = intToWStr(info.fansNum)
        findViewById<TextView>(R.id.mUserFollowCount).text = intToWStr(info.attentionNum)
        findViewById<TextView>(R.id.mTvUserName).text = info.nickname
        //头像
        findViewById<AppPendantView>(R.id.mProfileAvatar).showAppAvatar(info.fullHeadPortraitUrl, info.userCommonVo?.fullPendantUrl, info.userCommonVo?.memberId)
        //语音价格
        findViewById<TextView>(R.id.mMineProfileVoicePrice).text = "${info.voicePrice}心动币/分钟"
        //视频价格
        findViewById<TextView>(R.id.mMineProfileVideoPrice).text = "${info.videoPrice}心动币/分钟"
        //在线状态
        setupOnlineStatus(info)
        //头像查看
        findViewById<View>(R.id.mAppAvatar).setOnClickListener {
            val imageUrl = info.userCommonVo?.originalHeadPortraitUrl
            // Taps do nothing when there is no original avatar url; otherwise that single url is
            // shown in the photo wall.
            if (imageUrl.isNullOrEmpty()) return@setOnClickListener
            val arrayList = arrayListOf<String>(imageUrl)
            ImageSelectedHelper.photoWall(getMContext(), arrayList)
        }

        // The guard heading depends on whether the returned memberId is the stored id, not on
        // mUserId.
        if (info.memberId == getSharePrefrences().getString("id", "")) {
            findViewById<TextView>(R.id.mGuardTypeName).text = "我的守护"
        } else {
            findViewById<TextView>(R.id.mGuardTypeName).text = "Ta的守护"
        }
        // The snowfall starts only with a decoration url, and onDestroy stops it.
        if (!TextUtils.isEmpty(info.fullDecorationUrl)) {
            findViewById<SnowfallView>(R.id.mUserSnow).startFallingWithUrl(info.fullDecorationUrl)
        }
        //自定义View
        findViewById<CustomLogicView>(R.id.mCustomLoginView).displayInfo(info.userCommonVo, CustomLogicView.SHOWLEVEL.AGE_VIP_OFFICAL)


        // Caches id, nickname and avatar as an ImBasicInfo row, keyed by the user id.
        saveBasicInfoToDb(info)
        //设置状态
        setupStatusButton(info)
        (findViewById<ImageView>(R.id.mUserPersonStatusImage).drawable as AnimationDrawable).start()
        findViewById<TextView>(R.id.mUserPersonStatus).setOnClickListener(View.OnClickListener {
            // operateType 2 joins a chat room and 3 joins a live room, both with the profile's
            // otherId; other values do nothing.
            if (info.operateType == 2) {
                mChatJoinHelper?.validateJoinRoom(info.otherId)
            } else if (info.operateType == 3) {
                mLiveJoinRoomHelper?.validateJoinRoom(info.otherId)
            }
        })
    }

    private fun setupOnlineStatus(info: MineMemberInfoBean.DataBean?) {
        // Status 1 to 4 set text and background; any other value, or a null info, leaves the
        // previous status text untouched.
        when (info?.status) {
            //离线
            1 -> {
                findViewById<TextView>(R.id.mUserProfileStatus).text = "离线"
                findViewById<TextView>(R.id.mUserProfileStatus).background = resources.getDrawable(R.drawable.personal_data_online_status_off)
            }
            //在线
            2 -> {
                findViewById<TextView>(R.id.mUserProfileStatus).text = "在线"
                findViewById<TextView>(R.id.mUserProfileStatus).background = resources.getDrawable(R.drawable.personal_data_online_status_on)
            }
            //忙碌
            3 -> {
                findViewById<TextView>(R.id.mUserProfileStatus).text = "忙碌"
                findViewById<TextView>(R.id.mUserProfileStatus).background = resources.getDrawable(R.drawable.personal_data_online_status_busy)
            }
            //勿扰
            4 -> {
                findViewById<TextView>(R.id.mUserProfileStatus).text = "勿扰"
                findViewById<TextView>(R.id.mUserProfileStatus).background = resources.getDrawable(R.drawable.personal_data_online_status_no_bather)
            }
        }
    }

    private fun setupStatusButton(info: MineMemberInfoBean.DataBean?) {
        // Opened from a live room, the status button stays hidden whatever the operateType.
        if (mFromDirection == "live_room") {
            findViewById<LinearLayout>(R.id.mUserPersonStatusContainer).visibility = View.GONE
        } else {
            if (info?.operateType == 2) {
                findViewById<TextView>(R.id.mUserPersonStatus).text = ""
                findViewById<TextView>(R.id.mUserPersonStatus).text = "去聊天室"
                findViewById<LinearLayout>(R.id.mUserPersonStatusContainer).visibility = View.VISIBLE
            } else if (info?.operateType == 3) {
                findViewById<LinearLayout>(R.id.mUserPersonStatusContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mUserPersonStatus).text = "去直播间"
            } else {
                findViewById<LinearLayout>(R.id.mUserPersonStatusContainer).visibility = View.GONE
            }
        }
    }


    private val saveBasicInfoCallback = SaveCallback { }

    //保存用户数据到本地
    private fun saveBasicInfoToDb(info: MineMemberInfoBean.DataBean) {
        // LitePal updates the rows whose userId matches info.id, or inserts a new row if none
        // match; the callback ignores the result.
        ImBasicInfo(info.id, info.nickname, info.headPortraitUrl).saveOrUpdateAsync("userId == ?", info.id).listen(saveBasicInfoCallback)
    }


    /*刷新事件*/
    @Subscribe
    fun refresh(event: UserprofileEvent.RrefeshUserInfoEvent) {
        // Only the member info is reloaded; the tabs and guard avatars keep their current data.
        getMemeberDetailInfo()
    }

    /*获取用户信息*/
    private fun getMemeberDetailInfo() {
        // The views are filled first, then the bottom buttons are added from the same response.
        UserProfileModule.getMemberInfo(mUserId, {
            displayInfo(it)
            mApplyMediaHelper?.addButtonByUser(it)
        }, getErrorAction())
    }


    companion object {
        fun goToDetail(userId: String?) {
            // A null or empty id returns without navigating; otherwise the id travels as the
            // "user_id" extra that initAttributes reads.
            if (TextUtils.isEmpty(userId)) return
            RouteUtils.routeNavigationResult("/userinfo/detail").withString("user_id", userId).navigation()
        }
    }
}
