/*
 * Exercises the profile editing screens: the main edit screen, the single-text editor and the
 * hobby picker. openEdit answers MINE and UPDATE before opening the edit route, so every test
 * starts with ME's data loaded and every save succeeds. Each saved field is read back from the
 * last UPDATE request's query and from the view that shows it. Pickers live in dialogs reached
 * with dialogOf and first and are confirmed with tapInDialog. The text and hobby screens are
 * launched from the intents the edit screen starts. Their finishing, and the edit screen's updated
 * text, show how results flow back.
 */
package cardiac.live.com.userprofile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.userprofile.activity.ProfileEditHobbyActivity
import cardiac.live.com.userprofile.activity.ProfileEditUserTextActivity
import com.dradavia.stranger_chat.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pushlish.tang.com.commonutils.TimeUtil
import java.io.ByteArrayInputStream
import java.util.Base64
import java.util.Calendar
import java.util.Date

class ProfileEditTest : ProfileTestCase() {

    /**
     * more is appended to member() after nickname, so when not empty it must begin with a comma.
     */
    private fun openEdit(more: String = ""): Activity {
        answer(MINE, member(ME, more))
        answer(UPDATE, "null")
        return open("/userinfo/edit")
    }

    /**
     * If the tap opens no dialog, this returns whichever dialog was shown last.
     */
    private fun Activity.dialogOf(id: Int): Dialog {
        v(id).tap()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Returns the first view of type T in the dialog's window, in the depth-first order of all().
     * It throws NoSuchElementException when there is none.
     */
    private inline fun <reified T : View> Dialog.first(): T = window!!.decorView.all().filterIsInstance<T>().first()

    @Test
    fun showsMyInfoAndOpensTextAndHobbyScreens() {
        val a = openEdit(""","gender":0,"birthday":946771200000,"homeProvince":"浙江","homeCity":"杭州","homeCounty":"西湖",""" +
                """"occupation":"教育","labels":"读书","signature":"签名"""")
        // Gender 0 reads as unknown. The home line puts a space after each of province, city and
        // county, hence the trailing space.
        assertEquals(listOf("N$ME", "未知", TimeUtil.getYMDTimeFromDate(Date(946771200000)), "浙江 杭州 西湖 ", "教育", "读书", "签名"),
                listOf(R.id.mProfileEditName, R.id.mProfileEditGender, R.id.mProfileEditBirth, R.id.mProfileEditHome, R.id.mProfileEditJob,
                        R.id.mProfileEditHobby, R.id.mProfileEditIntroduce).map { a.text(it) })
        a.v(R.id.mProfileEditIntroduce).tap()
        // The introduction editor is started with type 2003 and the current signature as its
        // content.
        assertEquals(2003, started(ProfileEditUserTextActivity::class.java, "content" to "签名").getIntExtra("type", 0))
    }

    @Test
    fun genderMapsPickerPositionsAndIsRefusedWhenRealNameVerified() {
        val a = openEdit(""","gender":2""")
        assertEquals("女", a.text(R.id.mProfileEditGender))
        // Picker position 0 is male and saves gender 1, and position 1 is female and saves 2.
        // Starting from gender 2 the picker shows 1, and moving it to 0 saves 1. The next round
        // then starts at 0, and moving it to 1 saves 2.
        for ((from, to, gender) in listOf(Triple(1, 0, "1"), Triple(0, 1, "2"))) {
            val dialog = a.dialogOf(R.id.mProfileEditGender)
            dialog.first<NumberPicker>().run {
                assertEquals(from, value)
                value = to
            }
            tapInDialog("确定")
            assertEquals(gender, query(UPDATE, "gender"))
            assertEquals(if (to == 0) "男" else "女", a.text(R.id.mProfileEditGender))
        }

        // isRealAuth 2 marks ME as real-name verified.
        val verified = openEdit(""","isRealAuth":2""")
        val last = ShadowDialog.getLatestDialog()
        verified.v(R.id.mProfileEditGender).tap()
        assertEquals("已实名认证,无法更改", ShadowToast.getTextOfLatestToast())
        // The latest dialog is unchanged, which proves the refused tap opened none.
        assertSame(last, ShadowDialog.getLatestDialog())
    }

    @Test
    fun birthdayHomeAndJobAreSavedAndShown() {
        val a = openEdit(""","homeProvince":"浙江","homeCity":"杭州","homeCounty":"西湖","occupation":"教育"""")
        // The occupation list is answered after opening, because the job dialog requests it only
        // when tapped.
        answer("/appapi/info/list/member/occupation/info", """[{"id":"1","name":"IT"},{"id":"2","name":"教育"},{"id":"3","name":"金融"}]""")

        var dialog = a.dialogOf(R.id.mProfileEditBirth)
        dialog.first<DatePicker>().updateDate(2000, 0, 2)
        tapInDialog("确定")
        // The expected birthday is local midnight of the picked day in milliseconds, built with
        // Calendar.clear and then set.
        val birth = Calendar.getInstance().apply { clear(); set(2000, 0, 2) }.timeInMillis
        assertEquals("$birth", query(UPDATE, "birthday"))
        assertEquals(TimeUtil.getYMDTimeFromDate(Date(birth)), a.text(R.id.mProfileEditBirth))

        dialog = a.dialogOf(R.id.mProfileEditHome)
        val fields = dialog.window!!.decorView.all().filterIsInstance<EditText>()
        // The home dialog holds three fields, prefilled in province, city and county order.
        assertEquals(listOf("浙江", "杭州", "西湖"), fields.map { it.text.toString() })
        fields[1].setText("宁波")
        tapInDialog("确定")
        // Only the city changed, yet all three parts are sent.
        assertEquals(listOf("浙江", "宁波", "西湖"), listOf("homeProvince", "homeCity", "homeCounty").map { query(UPDATE, it) })
        assertEquals("浙江 宁波 西湖 ", a.text(R.id.mProfileEditHome))

        dialog = a.dialogOf(R.id.mProfileEditJob)
        // Lets the occupation list answer reach the picker before its value is read.
        idle()
        dialog.first<NumberPicker>().run {
            // The picker starts at the current occupation's index, 1 for 教育. Moving it to 2 saves
            // the name 金融, not its id.
            assertEquals(1, value)
            value = 2
        }
        tapInDialog("确定")
        assertEquals("金融", query(UPDATE, "occupation"))
        assertEquals("金融", a.text(R.id.mProfileEditJob))
    }

    @Test
    fun avatarIsPickedUploadedToTheImageHostAndSaved() {
        // imageHost points at the backend's base URL so the upload is recorded. The finally block
        // restores it so that later tests see the usual host.
        val host = NetConstant.imageHost
        NetConstant.imageHost = TestBackend.baseUrl
        try {
            // The stored token is ak, sign and a URL-safe Base64 JSON policy joined by colons. The
            // upload body is later expected to carry it whole.
            val policy = Base64.getUrlEncoder().encodeToString("""{"scope":"avatars","deadline":4102444800}""".toByteArray())
            getSharePrefrences().edit().putString("qiniu_token", "ak:sign:$policy").commit()
            // The upload is answered at the root path with a hash.
            TestBackend.answer("/", """{"hash":"h"}""")
            val a = openEdit()
            a.v(R.id.mProfileEditAvatar).tap()
            // The avatar tap starts a content picker, with no class to check.
            val pick = started(null)
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            val uri = Uri.parse("content://picked/1")
            // The picked URI reads back three bytes through the shadow content resolver.
            shadowOf(a.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))

            // The upload finishes asynchronously. The loop waits up to ten seconds, sleeping 20 ms
            // and running the looper each round, until an UPDATE request appears.
            val end = System.currentTimeMillis() + 10_000
            while (TestBackend.requestsTo(UPDATE).isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                idle()
            }
            val upload = TestBackend.requestsTo("/").single().body.readUtf8()
            val key = query(UPDATE, "headPortraitUrl")!!
            // The saved key has the form avatar/….jpg, and the upload body contains both the key
            // and the full token.
            assertTrue(key.matches(Regex("avatar/.+\\.jpg")) && upload.contains(key) && upload.contains("ak:sign:$policy"))
            // The avatar view then loads the image host plus the key.
            assertEquals(TestBackend.baseUrl + key, a.v(R.id.mProfileEditAvatar).image())
        } finally {
            NetConstant.imageHost = host
        }
    }

    @Test
    fun nameAndHobbyScreensOpenSaveAndTheirResultsAreShown() {
        val a = openEdit(""","labels":"读书"""")
        answer("/appapi/info/list/member/hobby", """[{"id":"1","name":"跑步"},{"id":"2","name":"读书"},{"id":"3","name":"游泳"}]""")

        a.v(R.id.mProfileEditName).tap()
        // launch runs the started name editor as a real activity. Saving sends nickName and
        // finishes the editor.
        val text = launch(started(ProfileEditUserTextActivity::class.java, "content" to "N$ME"))
        text.findViewById<EditText>(R.id.mProfileEditText).setText("新名")
        text.v(R.id.mHeadRightText).tap()
        assertEquals("新名", query(UPDATE, "nickName"))
        assertTrue(text.isFinishing)
        // The edit screen shows the new name without being reopened.
        assertEquals("新名", a.text(R.id.mProfileEditName))

        a.v(R.id.mProfileEditHobby).tap()
        // The hobby editor receives the current labels as checkedHobbies.
        val hobby = launch(started(ProfileEditHobbyActivity::class.java, "checkedHobbies" to "读书"))
        val boxes = hobby.rows().map { it as CheckBox }
        // Boxes follow the answered hobby order, and only 读书 is checked.
        assertEquals(listOf(false, true, false), boxes.map { it.isChecked })
        boxes[2].tap()
        hobby.v(R.id.mHeadRightText).tap()
        // Checked names are sent and shown in list order, joined by commas.
        assertEquals("读书,游泳", query(UPDATE, "hobby"))
        assertTrue(hobby.isFinishing)
        assertEquals("读书,游泳", a.text(R.id.mProfileEditHobby))
    }

    @Test
    fun textTypesSetTitleHintLimitAndCounter() {
        // Types 2001, 2002 and 2003 select nickname, hobby and introduction. The name allows 10
        // characters and the others 50.
        for ((type, title, hint) in listOf(Triple(2001, "昵称", ""), Triple(2002, "爱好", "分享一下你的喜好吧"), Triple(2003, "个人简介", "分享一下你的三观吧"))) {
            val max = if (type == 2001) 10 else 50
            // Sixty characters of content exceed both limits.
            val a = open("/userinfo/editText", "type" to type, "content" to "字".repeat(60))
            val edit = a.findViewById<EditText>(R.id.mProfileEditText)
            // Content over the limit is cut to max, and the counter reads max/max.
            assertEquals(listOf(title, hint, max, "$max/$max"), listOf(a.text(R.id.mHeadCenterTitle), edit.hint?.toString() ?: "", edit.text.length, a.text(R.id.mProfileEditTextLimit)))
            edit.setText("ab")
            // The counter follows edits: two characters give 2/max.
            assertEquals("2/$max", a.text(R.id.mProfileEditTextLimit))
        }
    }

    @Test
    fun textRefusesEmptyNameSensitiveWordsAndUnknownType() {
        // The sensitive words are read from preferences as a JSON array.
        getSharePrefrences().edit().putString("sensitive_word", """["坏词"]""").commit()
        answer(UPDATE, "null")
        val a = open("/userinfo/editText", "type" to 2001, "content" to "")
        val save = a.v(R.id.mHeadRightText)
        // An empty name is refused with a prompt.
        save.tap()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.mProfileEditText).setText("我是坏词")
        save.tap()
        // The toast names the matched word after a fixed prefix.
        assertEquals("内容包含敏感词:坏词", ShadowToast.getTextOfLatestToast())
        // Type 9 matches no editor, so saving is refused.
        open("/userinfo/editText", "type" to 9, "content" to "x").v(R.id.mHeadRightText).tap()
        assertEquals("暂无此类型", ShadowToast.getTextOfLatestToast())
        // None of the refusals sent an UPDATE request.
        assertTrue(TestBackend.requestsTo(UPDATE).isEmpty())
    }
}
