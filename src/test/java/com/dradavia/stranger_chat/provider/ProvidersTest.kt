/*
 * Checks four ARouter service providers against the local test backend. Each test looks a provider
 * up, registers answers with TestBackend, calls the provider and collects in got what its
 * callbacks deliver. Answers may come on OkHttp's thread, so waitFor polls until enough have
 * arrived; sent and expect then compare the method and path of the request that went out. Dialogs
 * are hosted by HostActivity and found through Robolectric's latest-dialog shadow. Network status
 * is driven through NetworkStatusHelper.notifyStatusChanged and observed on both the provider's
 * callback and the default EventBus.
 */
package com.dradavia.stranger_chat.provider

import android.os.Bundle
import android.view.ViewGroup
import anet.channel.status.NetworkStatusHelper
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.module.arouterservice.IAppChannelProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.INetWorkStatusProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IUserServiceProvider
import cardiac.live.com.livecardiacandroid.provider.IUserProfileProvider
import cardiac.live.com.login.view.BindPhoneDialog
import cardiac.live.com.userprofile.mvp.model.WalletValueErrorConsumer
import com.alibaba.android.arouter.launcher.ARouter
import com.dradavia.stranger_chat.AppTestCase
import com.dradavia.stranger_chat.R
import com.dradavia.stranger_chat.TestBackend
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** A plain BaseActivity to host dialogs and toasts. */
class HostActivity : BaseActivity<Any>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate, so that the views and dialogs built from
        // this activity get AppTheme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    /**
     * The platform's one-line list item, so the base class has a small layout to use.
     */
    override fun getResourceId(): Int = android.R.layout.simple_list_item_1

    override fun init() {}
}

/** Waits for an answer that arrives on OkHttp's thread or through the main looper. */
fun AppTestCase.waitFor(done: () -> Boolean) {
    // Polls every 5 ms for up to 5 s, running main-looper work on each pass. Past the deadline,
    // check throws IllegalStateException with the message below.
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "no answer within 5 s" }
        Thread.sleep(5)
        idle()
    }
}

/**
 * Method plus full path, query included, of the latest request to path, e.g. "GET /x?a=1"; last()
 * throws if none was sent.
 */
fun sent(path: String) = TestBackend.requestsTo(path).last().let { "${it.method} ${it.path}" }

/** Answers the request's path with data, makes the call and checks the request that it sent. */
fun expect(request: String, data: String, call: () -> Unit) {
    // "GET /a/b?id=1" gives the path "/a/b". The request is checked right after call returns,
    // without waiting, so call must have reached the server by then.
    val path = request.substringAfter(' ').substringBefore('?')
    TestBackend.answerData(path, data)
    call()
    assertEquals(request, sent(path))
}

/** The four ARouter providers, looked up as their callers look them up. */
class ProvidersTest : AppTestCase() {
    /**
     * Copy-on-write because callbacks may add from OkHttp's thread while the test reads the list.
     */
    private val got = CopyOnWriteArrayList<Any?>()
    /**
     * Errors go into the same list as "error: " plus the message, so the list comparisons catch
     * them.
     */
    private val err: (String) -> Unit = { got += "error: $it" }

    private fun host() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun userProfileProviderAnswersBindStatusSystemMessagesAndBindPhone() {
        val provider = ARouter.getInstance().navigation(IUserProfileProvider::class.java)
        TestBackend.answerData("/appapi/info/bind/status", """{"wxStatus":"1","phoneStatus":"0"}""")
        // wx and phone status are joined as "1/0" from the answer above.
        provider.getAccountBindStatus { wx, phone -> got += "$wx/$phone" }
        TestBackend.answerData("/appapi/message/get/unread/message/num", "3")
        provider.getUnreadSystemMsg({ got += it }, err)
        // Both answers must arrive before the next request is registered.
        waitFor { got.size == 2 }
        // data is JSON null: the read call expects no payload, only the envelope.
        TestBackend.answerData("/appapi/message/read/system/message", "null")
        provider.readSystemMsg({ got += "read" }, err)
        waitFor { got.size == 3 }
        assertEquals(listOf("1/0", 3, "read"), got)
        // Marking system messages read must go out as a PUT.
        assertEquals("PUT /appapi/message/read/system/message", sent("/appapi/message/read/system/message"))

        provider.bindPhone(host()) { got += "dismissed" }
        val dialog = ShadowDialog.getLatestDialog()
        // bindPhone shows a BindPhoneDialog on the host; its dismiss callback runs only after
        // dismiss and the looper work that follows.
        assertTrue(dialog is BindPhoneDialog && dialog.isShowing)
        dialog.dismiss()
        idle()
        assertEquals("dismissed", got.last())
    }

    @Test
    fun userServiceAnswersWalletAwardsMemberInfoAndBirthday() {
        // Looked up by route path and cast, unlike the class-based lookup in the first test.
        val service = ARouter.getInstance().build("/userService/userInfo").navigation() as IUserServiceProvider
        TestBackend.answerData("/appapi/wealth/wallet/value", "12.5")
        service.getWalletValue({ got += it }, err)
        // The member id has to travel in the query string.
        expect("GET /appapi/medal/list/have/medal?memberId=u2", """[{"fullMedalIconUrl":"m.png"}]""") {
            service.getUserAward("u2", { got.add(it.map { award -> award.fullMedalIconUrl }) }, err)
        }
        TestBackend.answerData("/appapi/info/other/detail/u2", """{"nickname":"U2"}""")
        service.getMemberInfo("u2", { got += it?.nickname }, err)
        // The wallet answer "12.5" is delivered as a BigDecimal; the award list is mapped to its
        // icon URLs.
        assertEquals(listOf(BigDecimal("12.5"), listOf("m.png"), "U2"), got)
        // A wallet request that fails with no message still reaches the error callback
        WalletValueErrorConsumer(err).accept(RuntimeException())
        // "error: " with nothing after it shows the callback got an empty string, not null, which
        // would print as "null".
        assertEquals("error: ", got.last())

        // clear() zeroes every field first, so this is local midnight on 17 May 1990.
        val birthday = Calendar.getInstance().apply { clear(); set(1990, Calendar.MAY, 17) }.timeInMillis
        // One hour (3,600,000 ms) past midnight goes in, and midnight must come back: the dialog
        // answers the chosen day without its time of day.
        service.showBirthDialog(host(), birthday + 3_600_000) { got += it }
        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The last child of the dialog's content layout is taken to be the confirm button.
        content.getChildAt(content.childCount - 1).performClick() // "确定"
        assertEquals(birthday, got.last())
    }

    /**
     * Subscribes to Any, so with EventBus's default event inheritance it records the simple class
     * name of every event posted on the default bus.
     */
    class NetEvents {
        val names = CopyOnWriteArrayList<String>()

        @Subscribe
        fun on(event: Any) { names += event.javaClass.simpleName }
    }

    @Test
    fun networkProviderReportsNoAndNoneAsDisconnected() {
        val bus = NetEvents().also { EventBus.getDefault().register(it) }
        val calls = mutableListOf<Boolean>()
        ARouter.getInstance().navigation(INetWorkStatusProvider::class.java).initListener { calls += it }
        // Statuses are fed in declaration order. For each, single() fails unless exactly one kind
        // of event was posted.
        val events = NetworkStatusHelper.NetworkStatus.values().map {
            bus.names.clear()
            NetworkStatusHelper.notifyStatusChanged(it)
            bus.names.distinct().single()
        }
        // NONE, NO, G2, G3, G4, WIFI
        assertEquals(listOf(false, false, true, true, true, true), calls)
        assertEquals(List(2) { "NetDisConnectedEvent" } + List(4) { "NetConnectedEvent" }, events)
    }

    @Test
    fun channelProviderFallsBackWithoutWalleChannelAndAnswersEmptyWithoutContext() {
        val provider = ARouter.getInstance().build("/appService/channel").navigation() as IAppChannelProvider
        // Without a Walle channel in the app, the name falls back to "jiujiu_test"; a null context
        // gives an empty string.
        assertEquals("jiujiu_test", provider.getChannelName(app))
        assertEquals("", provider.getChannelName(null))
    }
}
