/*
 * Checks the list screens of the profile module (member guards, skill verification, blacklist) and
 * the anchor finish screen. Each test opens a route with open and reads rows through rows(), which
 * lays the window out first so the list binds its items. It then taps rows or buttons and checks
 * the started intents. The skill tests fix how a verification state chooses the status text,
 * colour, button text and background, and which states leave the button inert.
 */
package cardiac.live.com.userprofile

import android.view.View
import android.widget.TextView
import cardiac.live.com.livecardiacandroid.activity.CommonWebActivity
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.userprofile.activity.ProfileUserInfoDetailActivity
import com.dradavia.stranger_chat.TestBackend
import com.imsdk.ImClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileListsTest : ProfileTestCase() {

    /**
     * Reads a TextView's text inside a row, where the Activity helper does not apply.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun guardListShowsTheMembersGuardsAndOpensTheirDetail() {
        // The guard list is requested as page 1 with 10 per page.
        answer("/appapi/guard/be/guard/list/1/10", """{"list":[{"memberId":"g1","nickname":"守护一"}]}""")
        val row = open("/userinfo/memberGuardList", "user_id" to HIM).rows().single()
        // The request names the member whose guards are listed.
        assertEquals(HIM, query("/appapi/guard/be/guard/list/1/10", "memberId"))
        assertEquals("守护一", row.text(R.id.mItemSimpleText))
        row.tap()
        started(ProfileUserInfoDetailActivity::class.java, "user_id" to "g1")
    }

    @Test
    fun skillsStateTableSetsStatusColourAndButton() {
        // States 0 to 3 plus an unlisted 7, with one name given for the first row.
        answer("/appapi/member/skill/authentication/list", """[{"id":"s","state":0,"detailsName":"唱歌"},{"id":"s","state":1},""" +
                """{"id":"s","state":2},{"id":"s","state":3},{"id":"s","state":7}]""")
        val a = open("/userinfo/verifySkills")
        val red = R.color.color_fffc7274
        val grey = R.color.color_999999
        // Expected status text, status colour, button text and button background for each state,
        // in row order. The unknown state 7 shows empty status text in red and a red 去认证 button.
        val table = listOf(
                listOf("未认证", grey, "去认证", R.drawable.shape_recentage_red),
                listOf("审核中", red, "修改资料", R.drawable.shape_recentage_gray),
                listOf("审核通过", grey, "已认证", R.drawable.shape_recentage_red),
                listOf("审核失败", red, "修改资料", R.drawable.shape_recentage_red),
                listOf("", red, "去认证", R.drawable.shape_recentage_red))
        val rows = a.rows()
        assertEquals("唱歌", rows[0].text(R.id.mVerifySkillName))
        rows.zip(table).forEach { (row, want) ->
            val status = row.findViewById<TextView>(R.id.mVerifySkillStatus)
            val button = row.findViewById<TextView>(R.id.mVerifySkillButton)
            // Backgrounds are compared by constantState, because each getDrawable returns a
            // separate instance of the same resource.
            assertEquals(listOf(want[0], a.resources.getColor(want[1] as Int), want[2], a.resources.getDrawable(want[3] as Int).constantState),
                    listOf(status.text.toString(), status.currentTextColor, button.text.toString(), button.background.constantState))
        }
        // The in-review row's button has no click listener at all.
        assertEquals(null, shadowOf(rows[1].v(R.id.mVerifySkillButton)).onClickListener)
    }

    @Test
    fun skillVerificationItemsOpenTheirPagesWithTokenUnlessInReviewOrVerified() {
        // The id picks each row's name and target page, and the state decides whether the button
        // opens it.
        answer("/appapi/member/skill/authentication/list", """[{"id":"verity_male_id","state":0},{"id":"verity_1v1_id","state":3},""" +
                """{"id":"verity_male_id","state":1},{"id":"verity_1v1_id","state":2}]""")
        val rows = open("/userinfo/verifySkills").rows()
        assertEquals(listOf("男神认证", "1V1认证"), rows.take(2).map { it.text(R.id.mVerifySkillName) })
        // verity_male_id opens godAttestation and verity_1v1_id opens realNameFristStep, each with
        // the preference token.
        for ((row, page) in rows.zip(listOf("godAttestation", "realNameFristStep"))) {
            row.v(R.id.mVerifySkillButton).tap()
            started(CommonWebActivity::class.java, "web_url" to "${NetConstant.webPrefix}$page?token=tk&hasandroid=1")
        }
        // The rows in states 1 and 2 start nothing.
        rows.drop(2).forEach { it.v(R.id.mVerifySkillButton).tap() }
        nothingStarted()
    }

    @Test
    fun blackListOpensDetailAndRemovesWithCommand() {
        ImClient.getInstance().login(ME, "pw", null)
        answer("/appapi/member/blacklist/list", """[{"blackMemberId":"b1","nickname":"黑一"},{"blackMemberId":"b2","nickname":"黑二"}]""")
        // Only b1's removal is answered.
        answer("/appapi/member/blacklist/b1", "null")
        val a = open("/userinfo/blackList")
        val row = a.rows()[0]
        row.tap()
        started(ProfileUserInfoDetailActivity::class.java, "user_id" to "b1")

        // Removing b1 sends DELETE and one IM message with blacklistState 0, then drops the row.
        row.v(R.id.mItemSimpleButton).tap()
        assertEquals("DELETE", TestBackend.requestsTo("/appapi/member/blacklist/b1").single().method)
        val cmd = ImClient.getInstance().sentMessages.single()
        assertEquals("b1", cmd.to)
        assertTrue(cmd.body.contains("\"blacklistState\":0"))
        // Only 黑二 remains, so the list is rebuilt without b1.
        assertEquals(listOf("黑二"), a.rows().map { it.text(R.id.mItemSimpleText) })
    }

    @Test
    fun anchorFinishShowsAnchorAndTopGuardsAndOpensTheirDetails() {
        // The anchor data travels as a JSON string extra.
        val data = """{"id":"a1","nickname":"主播","avatar":"${IMG}a","memberGuardList":[{"memberId":"g1","avatar":"${IMG}1"},{"memberId":"g2"}]}"""
        val a = open("/live/anchorFinish", "anchor_finish" to data)
        assertEquals("主播", a.text(R.id.mAnchorFinishName))
        val views = listOf(R.id.mAnchorFinishAvatar, R.id.mAnchorFinishCenter, R.id.mAnchorFinishLeft, R.id.mAnchorFinishRight).map { a.v(it) }
        assertEquals(listOf("${IMG}a", "${IMG}1"), views.take(2).map { it.image() })
        // Two guards fill the centre and left slots, so the right slot is invisible.
        assertEquals(View.INVISIBLE, views[3].visibility)
        // Zipping four views with three ids stops after three, so the invisible right slot is
        // never tapped.
        for ((view, id) in views.zip(listOf("a1", "g1", "g2"))) {
            view.tap()
            started(ProfileUserInfoDetailActivity::class.java, "user_id" to id)
        }
    }
}
