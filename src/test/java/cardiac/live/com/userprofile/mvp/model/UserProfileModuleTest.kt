/*
 * Calls UserProfileModule and UserRedPacketModule directly and checks the HTTP requests they send
 * and which callback each answer reaches. Callbacks append to got, and err prefixes failures with
 * error, so one list records successes and failures in order. expect pairs a method, path and
 * query with an answer around a single call. Direct answerData and fail calls cover other
 * statuses, missing payloads and transport failures. The payment tests also check the orders
 * handed to the WeChat and Alipay SDK entry points and the blacklist command sent through the chat
 * message provider.
 */
package cardiac.live.com.userprofile.mvp.model

import cardiac.live.com.livecardiacandroid.bean.ProfileEditParams
import cardiac.live.com.livecardiacandroid.bean.WxPayImlBean
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.userprofile.bean.CreateAliOrderResult
import cardiac.live.com.userprofile.bean.UserChargeParams
import cardiac.live.com.userprofile.bean.WithdrawalCashParams
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.dradavia.stranger_chat.AppTestCase
import com.dradavia.stranger_chat.TestBackend
import com.dradavia.stranger_chat.provider.HostActivity
import com.dradavia.stranger_chat.provider.expect
import com.dradavia.stranger_chat.provider.waitFor
import com.imsdk.ImClient
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** UserProfileModule and UserRedPacketModule through Retrofit against the backend stand-in. */
class UserProfileModuleTest : AppTestCase() {
    /**
     * Copy-on-write because some callbacks run on other threads while the test reads the list.
     */
    private val got = CopyOnWriteArrayList<Any?>()
    private val err: (String) -> Unit = { got += "error: $it" }

    @Before
    fun logIn() {
        // The token tk is later expected in the request header.
        getSharePrefrences().edit().putString("id", "me").putString("token", "tk").commit()
    }

    @Test
    fun dataListPagedAndEmptyAnswersMapToSuccess() {
        expect("GET /appapi/member/skill/order/o1", """{"id":"o1"}""") { UserProfileModule.getOrderDetail("o1", { got += "order" }, err) }
        expect("GET /appapi/info/list/member/occupation/info", """[{"name":"IT"},{"name":"Law"}]""") {
            UserProfileModule.getIndustryList({ got.add(it.map { industry -> industry.name }) }, err)
        }
        // Page 3 of size 10 with type as a query. The answered list has two items, so the callback
        // gets 2.
        expect("GET /appapi/message/list/paging/3/10?type=2", """{"list":[{},{}]}""") { UserProfileModule.getSystemMsg(2, 3, { got += it.size }, err) }
        expect("POST /appapi/fans/friend/u9", "null") { UserProfileModule.followed("u9", { got += "followed" }, err) }
        // The specialty id is sent as the SpecialtyClassifyIds query.
        expect("POST /appapi/specialty/info/save/member/specialty?SpecialtyClassifyIds=7", "null") {
            UserProfileModule.updateUserSpecialize("7", { got += "saved" }, err)
        }
        assertEquals(listOf("order", listOf("IT", "Law"), 2, "followed", "saved"), got)
        // Requests carry the stored token in a token header.
        assertEquals("tk", TestBackend.requestsTo("/appapi/fans/friend/u9").last().getHeader("token"))
    }

    @Test
    fun otherStatusMissingPayloadAndTransportFailureGoToError() {
        val path = "/appapi/member/skill/order/o1"
        val detail = { UserProfileModule.getOrderDetail("o1", { got += "order" }, err) }
        // A 401 status reaches error with the answer's message.
        TestBackend.answerData(path, """{"id":"o1"}""", statusCode = 401, message = "login first")
        detail()
        // A success status with null data still reaches error, carrying the answer's message, here
        // ok.
        TestBackend.answerData(path, "null")
        detail()
        // A transport failure reports as HTTP 500 Server Error.
        TestBackend.fail(path)
        detail()
        // The Call-based unread count (RespCallBack) answers later, on another thread
        val unread = "/appapi/message/get/unread/message/num"
        TestBackend.answerData(unread, "0", statusCode = 500, message = "busy")
        UserProfileModule.getSystemMsgUnreadSize({ got += it }, err)
        // This call answers on another thread, so the test waits until the list grows.
        waitFor { got.size == 4 }
        TestBackend.fail(unread)
        UserProfileModule.getSystemMsgUnreadSize({ got += it }, err)
        waitFor { got.size == 5 }
        // The Call-based path passes a status message through unchanged (busy) and reports a
        // transport failure as Server Error, with no HTTP prefix.
        assertEquals(listOf("error: login first", "error: ok", "error: HTTP 500 Server Error", "error: busy", "error: Server Error"), got)
    }

    @Test
    fun updateMineProfileSendsNullForZeroAndFlagsTheUpdateOnSuccess() {
        val path = "/appapi/info/update/member/info"
        val params = ProfileEditParams().apply { avatar = "a.png"; name = "Ann" }
        val update = { UserProfileModule.updateMineProfile(params, { got += "updated" }, { got += "error: $it" }) }
        TestBackend.answerData(path, "null", statusCode = 400, message = "bad name")
        update()
        // A failed update leaves needUpdateInfo unset.
        assertFalse(getSharePrefrences().getBoolean("needUpdateInfo", false))
        TestBackend.answerData(path, "null")
        update()
        // Only a successful update sets needUpdateInfo.
        assertTrue(getSharePrefrences().getBoolean("needUpdateInfo", false))
        // Non-zero gender and birth are now sent. At zero they are left out.
        params.gender = 2
        params.birth = 631152000000L
        update()

        assertEquals(listOf("error: bad name", "updated", "updated"), got)
        // With gender and birth at zero, only the avatar and name are in the query. Once set, they
        // are appended as gender and birthday.
        val unset = "PUT $path?headPortraitUrl=a.png&nickName=Ann"
        assertEquals(listOf(unset, unset, "$unset&gender=2&birthday=631152000000"),
                TestBackend.requestsTo(path).map { "${it.method} ${it.path}" })
    }

    @Test
    fun paymentCallsSendTheirOrders() {
        val charge = UserChargeParams().apply { chargeId = "c1" }
        val vip = UserChargeParams().apply { chargeId = "v1" }
        val cash = WithdrawalCashParams().apply { name = "Li"; bankAccount = "6222"; bankBranchAccount = "ICBC"; cash = "100" }
        val ali = """{"orderInfo":"ali-order"}"""
        val wx = """{"prepayid":"wx-prepay"}"""
        // A recharge sends coinType 2, with payType 2 for Alipay and 3 for WeChat.
        expect("POST /appapi/pay/pay/c1?coinType=2&payType=2", ali) { UserProfileModule.createAliOrder(charge, { got += it.orderInfo }, err) }
        expect("POST /appapi/pay/pay/c1?coinType=2&payType=3", wx) { UserProfileModule.createWxOrder(charge, { got += it.prepayid }, err) }
        expect("POST /appapi/vip/alipay/vip/order?id=v1", ali) { UserProfileModule.createAliVipOrder(vip, { got += it.orderInfo }, err) }
        expect("POST /appapi/vip/wxpay/vip/order?id=v1", wx) { UserProfileModule.createWxVipOrder(vip, { got += it.prepayid }, err) }
        // The double 10.0 is sent as rechargeCashValue=10.0.
        expect("POST /appapi/pay/earn/to/throb?rechargeCashValue=10.0", "null") { UserProfileModule.payByBalance(10.0, { got += "paid" }, err) }
        // The withdrawal fields map to the bank card holder, number and organization, and to
        // coinValue.
        expect("POST /appapi/withdraw/deposit?bankCardHolderName=Li&bankCardNumber=6222&bankCardOrganization=ICBC&coinValue=100", "null") {
            UserProfileModule.withdrawalCash(cash, { got += "withdrawn" }, err)
        }
        expect("POST /appapi/pay/r1", "null") { UserProfileModule.notifyAlipaySuccess("r1", { got += "notified" }, err) }
        assertEquals(listOf("ali-order", "wx-prepay", "ali-order", "wx-prepay", "paid", "withdrawn", "notified"), got)
    }

    @Test
    fun startPayBywxSendsTheOrdersPayReqThroughTheWxApi() {
        val requests = mutableListOf<BaseReq>()
        // A proxy IWXAPI that records every sendReq argument and answers true.
        val wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") requests += args[0] as BaseReq
            true
        } as IWXAPI
        val order = WxPayImlBean().apply { partnerid = "p1"; prepayid = "pre1"; noncestr = "n1"; timestamp = "1700000000"; sign = "s1" }
        UserProfileModule.startPayBywx(wxApi, order)
        val req = requests.single() as PayReq
        // packageValue is always Sign=WXPay, and the other fields copy the order.
        assertEquals(listOf("p1", "pre1", "Sign=WXPay", "n1", "1700000000", "s1"),
                listOf(req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign))
    }

    @Test
    fun startPayByAliReportsSuccessOnlyWhenPaid() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val order = CreateAliOrderResult.DataBean().apply { orderInfo = "ali-order" }
        UserProfileModule.startPayByAli(activity, order) { got += it }
        // Without a 9000 result a toast shows and the callback is not called.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        // The next pay result is 9000, so the callback receives 9000.
        PayTask.setNextResultStatus("9000")
        UserProfileModule.startPayByAli(activity, order) { got += it }
        assertEquals(listOf(9000), got)
    }

    @Test
    fun sendCmdSendsTheBlacklistCommandThroughTheChatMsgProvider() {
        ImClient.getInstance().login("me", "pwd", null)
        // Sends blacklist state 2 to u2 through the provider ARouter supplies.
        UserProfileModule.sendCmd("u2", 2, ARouter.getInstance().navigation(IChatMsgProvider::class.java))
        val message = ImClient.getInstance().sentMessages.single()
        assertEquals(listOf("u2", "transport_msg"), listOf(message.to, message.action))
        val body = JSONObject(message.body)
        val member = body.getJSONObject("memberBean")
        // The body carries xdType 1 and, in memberBean, xdSubType 1 with the given state 2.
        assertEquals(listOf(1, 1, 2), listOf(body.getInt("xdType"), member.getInt("xdSubType"), member.getInt("blacklistState")))
    }

    @Test
    fun redPacketTaskAndOpenMapSuccessAndError() {
        expect("GET /appapi/red/packet/task", """{"id":"t1"}""") { UserRedPacketModule.getRedPacketTask({ got += it.id }, err) }
        // A 403 reaches error with its message.
        TestBackend.answerData("/appapi/red/packet/task", "null", statusCode = 403, message = "no task")
        UserRedPacketModule.getRedPacketTask({ got += it.id }, err)
        expect("GET /appapi/red/packet/open?id=t1", """{"id":"t1"}""") { UserRedPacketModule.openRedPacketTask("t1", { got += it.id }, err) }
        TestBackend.fail("/appapi/red/packet/open")
        UserRedPacketModule.openRedPacketTask("t1", { got += it.id }, err)
        // A transport failure here reports as HTTP 500 Server Error.
        assertEquals(listOf("t1", "error: no task", "t1", "error: HTTP 500 Server Error"), got)
    }
}
