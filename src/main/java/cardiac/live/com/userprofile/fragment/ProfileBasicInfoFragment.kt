/*
 * Shows the basic-info tab of a member profile. onCreateView inflates the layout into a
 * BasicInfoHolder, and init then sets up the edit and medal buttons and asks UserProfileModule for
 * the member's detail, medals and mounts. Each success callback fills one part of the layout, and
 * each failure callback may show the error as a toast after a shared filter. Whether the profile
 * is the logged-in user's own is decided by comparing the "user_id" argument with the "id" in
 * shared preferences, and this choice drives the edit button, the detail request and which fields
 * are visible. The fragment stays on the event bus from onCreate to onDestroy so that a refresh
 * event can reload the detail.
 */
package cardiac.live.com.userprofile.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.bean.UserAwardBean
import cardiac.live.com.livecardiacandroid.config.excludeNull
import cardiac.live.com.livecardiacandroid.config.getFunctionWebUrl
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.livecardiacandroid.utils.RouteUtils
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.R
import cardiac.live.com.userprofile.bean.DetailMountsBean
import cardiac.live.com.userprofile.event.UserprofileEvent
import cardiac.live.com.userprofile.mvp.model.UserProfileModule

import com.google.android.flexbox.FlexboxLayout

import java.util.Date

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.Subscribe

import pushlish.tang.com.commonutils.TimeUtil
import pushlish.tang.com.commonutils.Utils

import timber.log.Timber

class ProfileBasicInfoFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; while the fragment is registered, refresh
        // receives RrefeshUserInfoEvent posts.
        BusUtil.registe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtil.unRegiste(this)
    }

    /**
     * Set in onCreateView. Every UI method except addUserHobbies dereferences it with !!, so those
     * methods can only run after the view has been created.
     */
    var mHolder:BasicInfoHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated with the application context and no parent, so the root gets no layout params
        // from container.
        var root = View.inflate(ApplicationDelegate.INSTANCE,R.layout.member_basic_info,null)
        mHolder = BasicInfoHolder(root)
        // init runs before the root is returned, so the requests start while the view is still
        // detached; their callbacks later write into it through mHolder.
        init()
        return root
    }

    private fun init() {
        // With no "user_id" argument, memberId is null. The preference default is the empty
        // string, so null never equals localId and the page is treated as another member's.
        var memberId = arguments?.getString("user_id")
        var localId = getSharePrefrences().getString("id","")
        if (memberId == localId){
               mHolder!!.containerView!!.findViewById<TextView>(R.id.mUserDetailEdit).visibility = View.VISIBLE
    }else{
            mHolder!!.containerView!!.findViewById<TextView>(R.id.mUserDetailEdit).visibility = View.GONE
       }
        // The listener is attached in both cases, but it can only be clicked on the user's own
        // profile, because the button is GONE otherwise.
        mHolder!!.containerView!!.findViewById<TextView>(R.id.mUserDetailEdit).setOnClickListener {
            RouteUtils.routeNavigation("/userinfo/edit")
        }

        initListener(memberId)
        getUserInfo(memberId)
        getUserAwardInfo(memberId)
        getUserMountsInfo(memberId)
    }

    /**
     * 获取用户坐骑
     */
    private fun getUserMountsInfo(memberId: String?) {
        UserProfileModule.getMountsInfo(memberId,{
            displayMountsInfo(it)
        },{
            var context:Context = mContext
            var error = it
            if (!error.isNullOrEmpty()){
                if (!error.contains("509")||(!error.contains("https",true) && !error.contains("http",true))){
                    // A toast needs an Activity. If mContext is not one, the toast goes to the
                    // current foreground activity, if there is any, and the mismatch is logged.
                    if (context is Activity){
                        ToastUtils.showToast(context,error)
                    }else{
                        var activity = ApplicationDelegate.getDelegateInstance()?.foregroundActivity
                        activity?.let {
                            ToastUtils.showToast(it,error)
                        }
                        Timber.tag("TAG").e("context不是baseacitivyt的子类 ----${context}")
                    }
                }
            }
        })
    }

    private fun displayMountsInfo(mountsInfo: DetailMountsBean.DataBean?) {
        // Covers a null bean, a null list and an empty list; in all three cases the hint replaces
        // the mounts box.
        if (mountsInfo?.vehicleVoList.isNullOrEmpty()){
            mHolder!!.containerView!!.findViewById<TextView>(R.id.mMountHint).visibility = View.VISIBLE
            mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserMounts).visibility = View.GONE
        }else{
            mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserMounts).visibility = View.VISIBLE
            mHolder!!.containerView!!.findViewById<TextView>(R.id.mMountHint).visibility = View.GONE
            var list = mountsInfo?.vehicleVoList
            list?.let {
                // Each vehicle adds one item view to whatever the box already holds. Mounts are
                // requested only from init, because refresh does not reload them.
                for (info in it){
                    var view = View.inflate(ApplicationDelegate.INSTANCE,R.layout.item_mount_info,null)
                    var image = view.findViewById<ImageView>(R.id.mItemMountImage)
                    var text = view.findViewById<TextView>(R.id.mItemMountText)
                    ImageUtil.loadImage(info.commodityImageUrl,image)
                    text.excludeNull(info.commodityName)
                    mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserMounts).addView(view)
                }
            }
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener(memberId:String?) {
        mHolder!!.containerView!!.findViewById<TextView>(R.id.mLookMoreMedal).setOnClickListener {
            // The returned URL must already carry a query part, since memberId is added with "&";
            // for member 42 this appends "&memberId=42".
            val url = getFunctionWebUrl("medal") + "&memberId=" + memberId
            RouteUtils.routeNavigationResult("/common/web").withString("web_url",url).navigation()
        }
    }

    /**
     * 用户勋章信息获取
     */
    private fun getUserAwardInfo(memberId:String?) {
        UserProfileModule.getUserAwardList(memberId,{
            addUserAward(it)
        },{
            var context:Context = mContext
            var error = it
            if (!error.isNullOrEmpty()){
                // Same error filter and toast routing as in getUserMountsInfo.
                if (!error.contains("509")||(!error.contains("https",true) && !error.contains("http",true))){
                    if (context is Activity){
                        ToastUtils.showToast(context,error)
                    }else{
                        var activity = ApplicationDelegate.getDelegateInstance()?.foregroundActivity
                        activity?.let {
                            ToastUtils.showToast(it,error)
                        }
                        Timber.tag("TAG").e("context不是baseacitivyt的子类 ----${context}")
                    }
                }
            }
        })
    }

    private fun addUserAward(award: List<UserAwardBean.DataBean>?) {
        // With no medals, both the label row and the container are hidden, so the section takes no
        // space.
        if (award.isNullOrEmpty()){
            mHolder!!.containerView!!.findViewById<RelativeLayout>(R.id.mUserAwardLabelContainer).visibility = View.GONE
            mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserAwardContainer).visibility = View.GONE
        }else{
            mHolder!!.containerView!!.findViewById<RelativeLayout>(R.id.mUserAwardLabelContainer).visibility = View.VISIBLE
            mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserAwardContainer).visibility = View.VISIBLE
            // Adds one icon view per medal, in list order, to the existing contents of the
            // container.
            award.forEach {
                var view = View.inflate(ApplicationDelegate.INSTANCE,R.layout.item_user_award,null)
                var image = view.findViewById<ImageView>(R.id.mUserAwardImage)
                ImageUtil.loadImage(it.fullMedalIconUrl,image)
                mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserAwardContainer).addView(view)
            }
            // Requested once after the whole batch is added, so the flexbox measures again with
            // all icons present.
            mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mUserAwardContainer).requestLayout()
        }
    }

    /**
     * Wraps the inflated root. Each lookup goes through containerView.findViewById at the call
     * site, so nothing is cached here.
     */
    class BasicInfoHolder(override val containerView: View?) : LayoutContainer
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Called from init and from refresh. The user's own profile uses getMineInfo without an id,
     * and any other member uses getMemberInfo with userId; both results go to displayDetail.
     */
    fun getUserInfo(userId:String?) {
        var  localId = getSharePrefrences().getString("id","")
        if (userId == localId){
            //本人信息获取
            UserProfileModule.getMineInfo({

                displayDetail(it)

            },{
                var context:Context = mContext
                var error = it
                if (!error.isNullOrEmpty()){
                    // Same error filter and toast routing as in getUserMountsInfo.
                    if (!error.contains("509")||(!error.contains("https",true) && !error.contains("http",true))){
                        if (context is Activity){
                            ToastUtils.showToast(context,error)
                        }else{
                            val activity = ApplicationDelegate.getDelegateInstance()?.foregroundActivity
                            activity?.let {
                                ToastUtils.showToast(it,error)
                            }
                            Timber.tag("TAG").e("context不是baseacitivyt的子类 ----${context}")
                        }
                    }
                }
            })

        }else{
            //其他用户信息获取
            UserProfileModule.getMemberInfo(userId,{

                displayDetail(it)

            },{
                var context:Context = mContext
                var error = it
                if (!error.isNullOrEmpty()){
                    // Same filter and routing as the branch above.
                    if (!error.contains("509")||(!error.contains("https",true) && !error.contains("http",true))){
                        if (context is Activity){
                            ToastUtils.showToast(context,error)
                        }else{
                            var activity = ApplicationDelegate.getDelegateInstance()?.foregroundActivity
                            activity?.let { ToastUtils.showToast(it,error)
                            }
                            Timber.tag("TAG").e("context不是baseacitivyt的子类 ----${context}")
                        }
                    }
                }
            })
        }
    }
    private fun displayDetail(data:MineMemberInfoBean.DataBean?) {
        // A null result leaves every field as it was, including values from an earlier call.
        if (data == null){
            return
        }
        //是否认证
        var image: Drawable? = null
        if (data.realNameAuthentication == 1){
            mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoRealAuth).text = "已认证"
            image = resources.getDrawable(R.drawable.main_nearby_authentication)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to its minimum size.
            image.setBounds(0, 0, image.minimumWidth, image.minimumHeight)

        }else{
            mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoRealAuth).text = "未认证"

        }
        // For an unverified member, image is still null, which also removes a badge left by an
        // earlier call.
        mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoRealAuth).setCompoundDrawables(image,null,null,null)
        //财富等级
     mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoMoneyLevel).text = "财富等级"+data.treasureRoleRank+"级"
        //账号等级
     mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoAccountLevel).text = "账号等级"+data.accountRoleRank+"级"
        //主播等级
      if (data.userCommonVo?.anchorRoleRank == null){
          // INVISIBLE rather than GONE, so the row keeps its space when the anchor level is
          // missing.
          mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoAnchorLevel).visibility = View.INVISIBLE
      }else{
          mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoAnchorLevel).text = "主播等级"+data.userCommonVo?.anchorRoleRank.toString()+'级'
          mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoAnchorLevel).visibility = View.VISIBLE
      }
        //心动号
      mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoHeartNum).text = "心动号:  "+data.accountNumber
        //注册日期
        var date = Date()
        // Date.time is in milliseconds since the epoch, so createDate is read as an
        // epoch-millisecond timestamp.
        date.time = data.createDate
      mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoRegisteDate).text = "注册日期:  "+TimeUtil.getYMDTimeFromDate(date)
        //现居住地
      var  province = Utils.isNull(data.currentProvince)
      var  city = Utils.isNull(data.currentCity)
       var currentLive = "$province $city"
         // Every space is removed, not only the separator, so "Guangdong" and "Shenzhen" become
         // "GuangdongShenzhen". If the joined text ends up empty, "暂无" is shown.
         currentLive = currentLive.replace(" ","")
         if (currentLive.isNullOrEmpty())
             currentLive = "暂无"
          //根据是否为登录用户显示不同的内容
        var memberId = data.memberId
        var localId = getSharePrefrences().getString("id","")
        // The current location and the registration date are visible only on the logged-in user's
        // own profile.
        if (memberId == localId){
            //本人的信息
         mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoLiveLocation).visibility = View.VISIBLE
         mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoRegisteDate).visibility = View.VISIBLE
        }else{
            //别人的信息
         mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoLiveLocation).visibility = View.GONE
         mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoRegisteDate).visibility = View.GONE
        }
      // The text is set whether or not the row is visible, so it is already current if the row is
      // shown.
      mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoLiveLocation).text = "现所在地:  "+currentLive
        //家乡
     mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoHometown).text = "所在地: "+(data.currentCity?:"未知")
        //职业
     mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoOccputation).excludeNull("职业:  "+data.occupation)
        //个性签名
     mHolder!!.containerView!!.findViewById<TextView>(R.id.mBasicInfoSinature).excludeNull("个性签名:  "+data.signature)
        //个人标签
         mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mProfileSpecializeBox).removeAllViews()
        // The box is cleared first, so a refresh replaces the tags instead of adding more. Each
        // comma-separated piece becomes one tag, so "music,travel" gives two, and null labels add
        // none.
        var labels = data.labels
       var array =  labels?.split(",")
        array?.let {
            for(i in it){
                var view = View.inflate(ApplicationDelegate.INSTANCE,R.layout.user_profile_special_tab,null)
                var textView = view.findViewById<TextView>(R.id.mItemUserProfileLabel)
                textView.text = i
                mHolder!!.containerView!!.findViewById<FlexboxLayout>(R.id.mProfileSpecializeBox).addView(view)
            }
        }
    }

    /**
     * Uses safe calls instead of !!, so the whole method does nothing when mHolder or the
     * container is missing. Like the labels, it clears the container and then adds one item per
     * comma-separated piece.
     */
    private fun addUserHobbies( hobby: String?) {
       mHolder?.containerView?.findViewById<FlexboxLayout>(R.id.mUserHobbyContainer)?.removeAllViews()
       var array =  hobby?.split(",")
        array?.let {
            for(i in it){
                var view = View.inflate(ApplicationDelegate.INSTANCE,R.layout.item_basic_info_hobby_layout,null)
                var textView = view.findViewById<TextView>(R.id.mItemHobbyText)
                textView.text = i
                mHolder?.containerView?.findViewById<FlexboxLayout>(R.id.mUserHobbyContainer)?.addView(view)
            }
        }
    }
    @Subscribe
    fun refresh(event: UserprofileEvent.RrefeshUserInfoEvent){
           // Reads the argument again and reloads only the detail fields through getUserInfo; the
           // medals and mounts are not requested again.
           getUserInfo(arguments?.getString("user_id"))
    }
}
