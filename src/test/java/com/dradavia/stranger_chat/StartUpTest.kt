/*
 * Runs each BaseApplication start-up job directly against TestBackend answers. It checks what each
 * job leaves in shared preferences, files, ImClient, LitePal and the started activities. Since Rx
 * runs in line, a call such as requestStartUpData has finished its requests when it returns. Gift
 * and emoji downloads go through app.mDownloadExecutor, so tests wait on it before reading files.
 * The storage permission decides whether anything is downloaded, and is granted either on the
 * shadow application or through the activity's permission result.
 */
package com.dradavia.stranger_chat

import android.Manifest
import android.content.pm.PackageManager
import cardiac.live.com.livecardiacandroid.bean.ImBasicInfo
import cardiac.live.com.livecardiacandroid.config.getGiftRootDirecoty
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.event.LoginEvent
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.Md5Util
import cardiac.live.com.login.LoginTypeActivity
import com.imsdk.ImClient
import com.imsdk.ImMessage
import com.umeng.commonsdk.UMConfigure
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Each start-up job of BaseApplication, run as the app runs it, against the backend stand-in. */
class StartUpTest : AppTestCase() {
    private val prefs get() = getSharePrefrences()
    private val touristPath = "/appapi/tourist/account"

    /**
     * Granting on the shadow application makes permission checks made through it succeed.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * get() blocks until a no-op queued after the downloads has run, which the tests take as the
     * downloads having finished.
     */
    private fun waitForDownloads() = app.mDownloadExecutor.submit {}.get()

    /**
     * Null when nothing was started; each call consumes the intent it returns.
     */
    private fun nextStartedClass() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun channelProviderIsInjectedAndPushRegistersUnderItsChannel() {
        assertEquals("jiujiu_test", app.mChannelProvider!!.getChannelName(app))
        assertEquals("jiujiu_test", UMConfigure.getChannel())
    }

    @Test
    fun sensitiveWordsAreCachedOn200AndKeptOnEmptyListOrError() {
        val path = "/appapi/system/sensitive/word/list"
        TestBackend.answerData(path, """["bad","worse"]""")
        app.requestStartUpData()
        // The raw JSON array is stored as text under sensitive_word.
        assertEquals("""["bad","worse"]""", prefs.getString("sensitive_word", null))

        // Neither the empty list nor the failed request that follows changes what is stored.
        TestBackend.answerData(path, "[]")
        app.requestStartUpData()
        TestBackend.fail(path)
        app.requestStartUpData()
        assertEquals("""["bad","worse"]""", prefs.getString("sensitive_word", null))
    }

    @Test
    fun qiniuTokenIsStoredOn200Only() {
        val path = "/appapi/system/qiniu/token"
        TestBackend.answerData(path, "\"tok-1\"")
        app.requestStartUpData()
        assertEquals("tok-1", prefs.getString("qiniu_token", null))

        // A 500 reply leaves tok-1 in place even though its body holds a token.
        TestBackend.answerData(path, "\"tok-2\"", statusCode = 500)
        app.requestStartUpData()
        assertEquals("tok-1", prefs.getString("qiniu_token", null))
    }

    @Test
    fun giftsAreDownloadedIntoMd5FoldersAndFinishedOnesSkipped() {
        val newUrl = TestBackend.baseUrl + "files/rose.svga"
        val oldUrl = TestBackend.baseUrl + "files/car.svga"
        // Each gift file goes in a folder named by the md5 of its URL; car's folder already holds
        // a finished file.
        val oldDir = File(getGiftRootDirecoty(), Md5Util.md5(oldUrl)).apply { mkdirs() }
        File(oldDir, "car.svga").writeText("OLD")
        // An interrupted download left its folder with a partial file
        File(getGiftRootDirecoty(), Md5Util.md5(newUrl)).apply { mkdirs() }.resolve("rose.svga.tmp").writeText("RO")
        // These paths serve the raw file bodies.
        TestBackend.answer("/files/rose.svga", "ROSE")
        TestBackend.answer("/files/car.svga", "CAR")
        TestBackend.answerData("/appapi/gift/list/special/effects",
                """[{"fullAndroidSpecialEffectsUrl":"$newUrl"},{"fullAndroidSpecialEffectsUrl":"$oldUrl"}]""")
        grantStorage()
        app.requestStartUpData()
        waitForDownloads()

        // rose is downloaded even though a partial .tmp file was left behind, while car keeps OLD
        // and was never requested.
        assertEquals("ROSE", File(getGiftRootDirecoty(), Md5Util.md5(newUrl) + "/rose.svga").readText())
        assertEquals("OLD", File(oldDir, "car.svga").readText())
        assertTrue(TestBackend.requestsTo("/files/car.svga").isEmpty())
    }

    @Test
    fun giftsAndChatEmojiPackageAreDownloadedOnceStorageIsGranted() {
        val giftUrl = TestBackend.baseUrl + "files/rose.svga"
        TestBackend.answer("/files/rose.svga", "ROSE")
        TestBackend.answerData("/appapi/gift/list/special/effects", """[{"fullAndroidSpecialEffectsUrl":"$giftUrl"}]""")
        TestBackend.answer("/files/emoji.zip", "EMOJI")
        TestBackend.answerData("/appapi/system/chat/emoji", "\"${TestBackend.baseUrl}files/emoji.zip\"")
        // No storage grant yet, so start-up must write nothing.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.requestStartUpData()
        waitForDownloads()
        val emoji = File(app.filesDir, "chat_emoji/emoji.zip")
        assertTrue(!emoji.exists())

        // The user grants the storage permission that the start-up asked for
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Only the grant result, passed to the activity, starts the pending downloads: the emoji
        // zip goes into files/chat_emoji and the gift into its md5 folder.
        waitForDownloads()
        assertEquals("EMOJI", emoji.readText())
        assertEquals("ROSE", File(getGiftRootDirecoty(), Md5Util.md5(giftUrl) + "/rose.svga").readText())
    }

    @Test
    fun newTouristAccountIsSavedAndLoggedInButNothingOnError() {
        // A failed request logs in no one and saves nothing.
        TestBackend.fail(touristPath)
        app.initTouristAccount()
        assertNull(ImClient.getInstance().currentUser)
        assertNull(prefs.getString("tourist_login_data", null))

        // easemobId becomes the IM user, and the account JSON, including its id, is saved under
        // tourist_login_data.
        TestBackend.answerData(touristPath, """{"id":"t1","easemobId":"im1","easemobPassword":"pw"}""")
        app.initTouristAccount()
        assertEquals("im1", ImClient.getInstance().currentUser)
        assertTrue(prefs.getString("tourist_login_data", "")!!.contains("\"id\":\"t1\""))
    }

    @Test
    fun savedTouristAccountIsVerifiedAndLoggedIn() {
        prefs.edit().putString("tourist_login_data", """{"id":"t9","easemobId":"im9","easemobPassword":"pw"}""").commit()
        // With an account saved, the app verifies it by its id and logs in with the verified IM
        // id.
        TestBackend.answerData("$touristPath/verify", """{"id":"t9","easemobId":"im9","easemobPassword":"pw"}""")
        app.initTouristAccount()

        assertEquals("t9", TestBackend.requestsTo("$touristPath/verify").single().requestUrl!!.queryParameter("id"))
        assertEquals("im9", ImClient.getInstance().currentUser)
    }

    @Test
    fun loginElsewhereLogsOutRoutesToLoginTypeAndGetsANewTouristAccount() {
        prefs.edit().putString("id", "m1").putString("token", "tok").commit()
        TestBackend.answerData(touristPath, """{"id":"t2","easemobId":"im2","easemobPassword":"pw"}""")
        // The member id and token are set so the logout can clear them. The queued answer supplies
        // the new tourist account that is logged in afterwards.
        ImClient.getInstance().simulateLoginElsewhere()

        assertEquals(LoginTypeActivity::class.java.name, nextStartedClass())
        assertNull(prefs.getString("token", null))
        assertEquals("im2", ImClient.getInstance().currentUser)
    }

    @Test
    fun incomingMessageSavesOrUpdatesItsSender() {
        ImClient.getInstance().receive(ImMessage("u1", "Ann", "a.png", "hi"))
        ImClient.getInstance().receive(ImMessage("u1", "Anna", "b.png", "hi again"))
        // Idling lets queued saves run. Two messages from u1 leave a single row with the later
        // nickname and avatar.
        idle()

        val saved = LitePal.where("userId = ?", "u1").find(ImBasicInfo::class.java).single()
        assertEquals("Anna", saved.nickname)
        assertEquals("b.png", saved.headPortraitUrl)
    }

    @Test
    fun launcherOpensLoginTypeOnLoginNow() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Clears activities started during launch, so the next one read comes from LoginNowEvent.
        shadowOf(app).clearNextStartedActivities()
        BusUtil.postEvent(LoginEvent.LoginNowEvent())

        // The post is handled at once, so the login choice screen is started without idling.
        assertEquals(LoginTypeActivity::class.java.name, nextStartedClass())
    }
}
