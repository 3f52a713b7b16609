/*
 * Drives the user profile detail screen through its route and checks what it shows and does, both
 * for another member and for the logged-in member. Each test first registers answers for the
 * backend paths the screen calls and then opens the screen with detail. It then reads views, taps
 * them and inspects the started intents, recorded requests, sent IM commands and toasts. The
 * basic-info page is a ProfileBasicInfoFragment inside the activity, reached through basicInfo.
 * Answers must be registered before opening, because the first requests go out during launch.
 * Answering a path again changes what a later refresh receives.
 */
package cardiac.live.com.userprofile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cardiac.live.com.chatroom.activity.ChatRoomActivity
import cardiac.live.com.live.activity.LiveRoomActivity
import cardiac.live.com.livecardiacandroid.activity.CommonWebActivity
import cardiac.live.com.livecardiacandroid.bean.ImBasicInfo
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.userprofile.activity.MemberGuardListActivity
import cardiac.live.com.userprofile.activity.ProfileEditUserInfoActivity
import cardiac.live.com.userprofile.event.UserprofileEvent
import cardiac.live.com.userprofile.fragment.ProfileBasicInfoFragment
import com.dradavia.stranger_chat.TestBackend
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.imsdk.ImClient
import com.jetradarmobile.snowfall.SnowfallView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.shadows.ShadowToast
import pushlish.tang.com.commonutils.TimeUtil
import java.util.Date

class ProfileDetailTest : ProfileTestCase() {

    /**
     * Opens the detail route with user_id set to id. Extra pairs pass through open, where Int
     * values become int extras and everything else becomes a string extra.
     */
    private fun detail(id: String, vararg more: Pair<String, Any>) = open("/userinfo/detail", "user_id" to id, *more)

    /**
     * Returns the view of the one ProfileBasicInfoFragment among the activity's fragments.
     * single() fails the test if there are none or several, and requireView throws if the fragment
     * has no view.
     */
    private fun basicInfo(a: Activity) =
        (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ProfileBasicInfoFragment>().single().requireView()

    @Test
    fun otherShowsMemberGuardsTabsFollowAndLeavesFootprint() {
        // The extra JSON is appended to member() right after nickname, which is why it starts with
        // a comma. userCommonVo carries the anchor rank, the pendant and the full-size avatar
        // checked below.
        answer(OTHER, member(HIM, ""","fansNum":12345,"attentionNum":7,"status":3,"voicePrice":20,"fullHeadPortraitUrl":"${IMG}a","fullDecorationUrl":"${IMG}d",""" +
                """"userCommonVo":{"anchorRoleRank":5,"fullPendantUrl":"${IMG}p","originalHeadPortraitUrl":"${IMG}big"}"""))
        answer(MOUNTS, """{"memberGuardVoList":[{"fullHeadPortraitUrl":"${IMG}1"},{"fullHeadPortraitUrl":"${IMG}2"}]}""")
        answer(SKILLS, "[]")
        // The visitor and follow paths answer null data, so the footprint request and the follow
        // tap succeed without a payload.
        answer("/appapi/member/visitor", "null")
        answer("/appapi/fans/friend/$HIM", "null")
        val a = detail(HIM)

        // Worked values: 12345 fans must read 1.2w while 7 follows stays 7. The name is N plus the
        // id from member(), voicePrice 20 gets the per-minute suffix, and status 3 reads as busy.
        assertEquals(listOf("1.2w", "7", "N$HIM", "20心动币/分钟", "忙碌", "Ta的守护"),
                listOf(R.id.mUserFansCount, R.id.mUserFollowCount, R.id.mTvUserName, R.id.mMineProfileVoicePrice, R.id.mUserProfileStatus, R.id.mGuardTypeName).map { a.text(it) })
        // image() returns the URL tag each image view was asked to load, so this compares URLs
        // rather than bitmaps.
        assertEquals(listOf("${IMG}a", "${IMG}p"), listOf(R.id.mAppAvatar, R.id.mAppPendant).map { a.v(it).image() })
        a.v(R.id.mAppAvatar).tap()
        // Tapping the avatar starts an activity whose data is the original-size URL. The class is
        // not checked, hence null.
        assertEquals("${IMG}big", started(null).dataString)
        // byText throws when no descendant shows the text, so this line alone asserts the badge
        // for anchor rank 5.
        a.v(R.id.mCustomLoginView).byText("主播Lv.5")
        assertTrue(a.findViewById<SnowfallView>(R.id.mUserSnow).isFalling)
        // guards in reverse order
        assertEquals(listOf(null, "${IMG}2", "${IMG}1"),
                listOf(R.id.mProfileGruardOne, R.id.mProfileGruardTwo, R.id.mProfileGruardThree).map { a.v(it).image() })
        // With no operateType in the answer the status container stays hidden, while the
        // more-options image shows because the profile is not ME's.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.mUserPersonStatusContainer, R.id.mHeadRightImage).map { a.v(it).visibility })
        // two tabs; the pages are this member's
        assertEquals(2, a.findViewById<TabLayout>(R.id.mProfileTab).tabCount)
        // query reads a parameter from the last request to a path. Both the dynamic list and the
        // visitor footprint carry the viewed member's id.
        assertEquals(HIM, query("/appapi/dynamic/list/member", "memberId"))
        assertEquals(HIM, query("/appapi/member/visitor", "beMemberId"))
        // The loaded member is also stored as exactly one ImBasicInfo row keyed by userId.
        assertEquals("N$HIM", LitePal.where("userId = ?", HIM).find(ImBasicInfo::class.java).single().nickname)

        val follow = a.v(R.id.mMemberBottomContainer).byText("关注")
        follow.tap()
        // Following sends one POST, and the same view's text changes in place, so the button found
        // before the tap is still the one shown.
        assertEquals("POST", TestBackend.requestsTo("/appapi/fans/friend/$HIM").single().method)
        assertEquals("已关注", (follow as TextView).text.toString())

        // For another member the fan count opens nothing.
        a.v(R.id.mUserFansCountContainer).tap()
        nothingStarted()
        // The guard list opens for the viewed member, not for ME.
        a.v(R.id.mProfileUserRight).tap()
        started(MemberGuardListActivity::class.java, "user_id" to HIM)
    }

    @Test
    fun moreDialogBlacksWithCommandAndReports() {
        // Logs the IM client in as ME so the blacklist command can be sent and then read back from
        // sentMessages.
        ImClient.getInstance().login(ME, "pw", null)
        answer(OTHER, member(HIM))
        answer("/appapi/member/blacklist/$HIM", "null")
        answer("/appapi/member/operate/report", "null")
        val a = detail(HIM)

        // Both actions live in the dialog behind the more image, so the image is tapped again
        // before reporting.
        a.v(R.id.mHeadRightImage).tap()
        tapInDialog("拉黑")
        assertEquals("POST", TestBackend.requestsTo("/appapi/member/blacklist/$HIM").single().method)
        // Blacklisting also sends exactly one IM message, addressed to the member and carrying
        // blacklistState 1.
        val cmd = ImClient.getInstance().sentMessages.single()
        assertEquals(HIM, cmd.to)
        assertTrue(cmd.body.contains("\"blacklistState\":1"))
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast())

        a.v(R.id.mHeadRightImage).tap()
        tapInDialog("举报")
        // The report request names the member in its id parameter.
        assertEquals(HIM, query("/appapi/member/operate/report", "id"))
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun statusButtonJoinsLiveOrChatRoomRefreshesAndIsHiddenFromLiveRoom() {
        // operateType 3 with otherId r9 makes the status button lead to live room r9.
        answer(OTHER, member(HIM, ""","operateType":3,"otherId":"r9""""))
        // The password check answers false, so the tap goes straight to the live room.
        answer("/appapi/live/room/is/password", "false")
        val a = detail(HIM)
        assertEquals("去直播间", a.text(R.id.mUserPersonStatus))
        a.v(R.id.mUserPersonStatus).tap()
        started(LiveRoomActivity::class.java, "roomId" to "r9")

        // Answering OTHER again and posting the refresh event makes the screen reload. operateType
        // 2 now points the button at chat room c7.
        answer(OTHER, member(HIM, ""","operateType":2,"otherId":"c7""""))
        BusUtil.postEvent(UserprofileEvent.RrefeshUserInfoEvent())
        // Runs the posted reload so the new button text is in place before it is read.
        idle()
        assertEquals("去聊天室", a.text(R.id.mUserPersonStatus))
        a.v(R.id.mUserPersonStatus).tap()
        started(ChatRoomActivity::class.java, "roomId" to "c7")

        // Opened with from_direction live_room, the status container is hidden even though the
        // member is in a room.
        val fromLive = detail(HIM, "from_direction" to "live_room")
        assertEquals(View.GONE, fromLive.v(R.id.mUserPersonStatusContainer).visibility)
    }

    @Test
    fun errorsAreToastedUnlessA509WithLink() {
        // Three loads fail together: the member detail with 509 and a message holding a link, the
        // mounts with 509 and plain text, and the skills with 500.
        TestBackend.answerData(OTHER, "null", 509, "509 请先实名 https://x.cn/a")
        TestBackend.answerData(MOUNTS, "null", 509, "509 次数已用完")
        TestBackend.answerData(SKILLS, "null", 500, "技能加载失败")
        detail(HIM)
        assertTrue(ShadowToast.showedToast("技能加载失败"))
        assertTrue(ShadowToast.showedToast("509 次数已用完"))
        // Only the 509 whose message holds a link is kept from the toast. A 509 without a link and
        // a 500 are both shown.
        assertFalse(ShadowToast.showedToast("509 请先实名 https://x.cn/a"))
    }

    @Test
    fun basicInfoOfOtherShowsLevelsLabelsMedalsAndMounts() {
        answer(OTHER, member(HIM, ""","realNameAuthentication":1,"treasureRoleRank":3,"accountRoleRank":4,"accountNumber":"8808",""" +
                """"currentCity":"杭州","occupation":"设计师","signature":"你好","labels":"a,b","userCommonVo":{"anchorRoleRank":5}"""))
        answer(SKILLS, "[]")
        answer("/appapi/medal/list/have/medal", """[{"fullMedalIconUrl":"${IMG}m"}]""")
        answer(MOUNTS, """{"vehicleVoList":[{"commodityName":"跑车"}]}""")
        val v = basicInfo(detail(HIM))

        // Each label is a prefix plus the value, and the assertions require the exact spacing
        // after each colon, including the double spaces.
        assertEquals(listOf("已认证", "财富等级3级", "账号等级4级", "主播等级5级", "心动号:  8808", "所在地: 杭州", "职业:  设计师", "个性签名:  你好"),
                listOf(R.id.mBasicInfoRealAuth, R.id.mBasicInfoMoneyLevel, R.id.mBasicInfoAccountLevel, R.id.mBasicInfoAnchorLevel, R.id.mBasicInfoHeartNum,
                        R.id.mBasicInfoHometown, R.id.mBasicInfoOccputation, R.id.mBasicInfoSinature).map { v.findViewById<TextView>(it).text.toString() })
        // For another member the registration date is hidden.
        assertEquals(View.GONE, v.v(R.id.mBasicInfoRegisteDate).visibility)
        // The labels string a,b is split at the comma into one view per label.
        v.v(R.id.mProfileSpecializeBox).run { byText("a"); byText("b") }
        // The first child of the medal container shows the first medal's icon.
        assertEquals("${IMG}m", v.findViewById<FlexboxLayout>(R.id.mUserAwardContainer).getChildAt(0).v(R.id.mUserAwardImage).image())
        v.v(R.id.mUserMounts).byText("跑车")
        // With at least one vehicle the mount hint is hidden.
        assertEquals(View.GONE, v.v(R.id.mMountHint).visibility)

        v.v(R.id.mLookMoreMedal).tap()
        // The more-medals link adds the preference token tk, the hasandroid flag and the viewed
        // member's id to the web prefix.
        started(CommonWebActivity::class.java, "web_url" to "${NetConstant.webPrefix}medal?token=tk&hasandroid=1&memberId=$HIM")
    }

    @Test
    fun mineShowsOwnPartsOnly() {
        // status 2 and a registration timestamp are given for ME's own detail.
        answer(MINE, member(ME, ""","status":2,"createDate":946771200000"""))
        answer(SKILLS, "[]")
        answer("/appapi/medal/list/have/medal", "[]")
        answer(MOUNTS, "{}")
        val a = detail(ME)
        // On the own profile status 2 reads online, the guard heading speaks of ME's guards, and
        // the header offers editing.
        assertEquals(listOf("在线", "我的守护", "编辑"), listOf(R.id.mUserProfileStatus, R.id.mGuardTypeName, R.id.mHeadRightText).map { a.text(it) })
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.mHeadRightImage, R.id.mMemberBottomContainer).map { a.v(it).visibility })
        // Viewing oneself loads through MINE and leaves no footprint, so neither the visitor path
        // nor OTHER is requested.
        assertTrue(TestBackend.requestsTo("/appapi/member/visitor").isEmpty() && TestBackend.requestsTo(OTHER).isEmpty())
        // The own fan and follow counts open the footprint web page, with mtype 5 for fans and
        // mtype 4 for follows.
        for ((id, type) in listOf(R.id.mUserFansCountContainer to 5, R.id.mUserFollowCountContainer to 4)) {
            a.v(id).tap()
            started(CommonWebActivity::class.java, "web_url" to "${NetConstant.webPrefix}footprint?id=$ME&token=tk&mtype=$type&hasandroid=1")
        }

        val v = basicInfo(a)
        // The registration date is createDate formatted by TimeUtil after a fixed prefix. An
        // unverified member reads as not verified.
        assertEquals(listOf("未认证", "注册日期:  " + TimeUtil.getYMDTimeFromDate(Date(946771200000))),
                listOf(R.id.mBasicInfoRealAuth, R.id.mBasicInfoRegisteDate).map { v.findViewById<TextView>(it).text.toString() })
        // On the own page the edit and live-location views show, and the anchor level is
        // INVISIBLE, keeping its space, rather than GONE. The empty medal list hides both medal
        // views, and the empty mounts show the hint while hiding the list.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE),
                listOf(R.id.mUserDetailEdit, R.id.mBasicInfoLiveLocation, R.id.mBasicInfoRegisteDate, R.id.mBasicInfoAnchorLevel, R.id.mUserAwardLabelContainer,
                        R.id.mUserAwardContainer, R.id.mMountHint, R.id.mUserMounts).map { v.v(it).visibility })
        v.v(R.id.mUserDetailEdit).tap()
        started(ProfileEditUserInfoActivity::class.java)

        // A refresh answered after the page lost its view shows no error
        val fm = (a as FragmentActivity).supportFragmentManager
        // commitNow detaches the fragment and destroys its view at once, so the refresh answer
        // reaches a fragment without a view.
        fm.beginTransaction().detach(fm.fragments.filterIsInstance<ProfileBasicInfoFragment>().single()).commitNow()
        BusUtil.postEvent(UserprofileEvent.RrefeshUserInfoEvent())
        idle()
        // No toast at all, so the viewless fragment neither fails loudly nor reports an error.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
