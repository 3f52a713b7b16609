/*
 * Tests MainApi against TestBackend, whose answers are set per path and which, through sent,
 * returns the request line it received for a path. One table-driven test calls every endpoint,
 * compares the recorded request line and reads one field from the parsed bean. Another drives
 * MainModule.getLiveHotBanner through success, a status error in the body and an HTTP failure. The
 * last checks excludeSameId and realExcludeSameIdObj. The backend is reset after each test.
 */
package cardiac.live.api

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cardiac.live.bean.Repo
import cardiac.live.com.livecardiacandroid.bean.AssertImAccountResult
import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.LiveHotBannerBean
import cardiac.live.com.livecardiacandroid.bean.RefreshQiNiuTokenBean
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.bean.SensitiveBean
import cardiac.live.com.livecardiacandroid.bean.SpecialGiftBean
import cardiac.live.com.livecardiacandroid.bean.UniqueInterface
import cardiac.live.com.livecardiacandroid.bean.excludeSameId
import cardiac.live.com.livecardiacandroid.bean.realExcludeSameIdObj
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.module.MainModule
import com.dradavia.stranger_chat.AppTestCase
import com.dradavia.stranger_chat.TestBackend
import com.dradavia.stranger_chat.provider.sent
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Wraps data in the server envelope with statusCode 200. Example: env("\"tok\"") gives
 * {"statusCode":200,"message":"ok","data":"tok"}; the default gives data null, so only statusCode
 * is checked.
 */
private fun env(data: String = "null") = """{"statusCode":200,"message":"ok","data":$data}"""

/** MainApi's endpoints through RetrofitManager, MainModule's banner call and the list de-duplication. */
class MainApiTest : AppTestCase() {
    // The next test's application starts before its backend reset: leave it no answers
    @After
    fun forgetAnswers() = TestBackend.reset()

    /**
     * request is the expected method, path and query; read pulls one value from the parsed bean,
     * by default statusCode, and want is what that value should equal, by default 200.
     */
    private class Case(val request: String, val call: MainApi.() -> Observable<*>, val body: String = env(),
                       val read: (Any) -> Any? = { (it as BaseBean).statusCode }, val want: Any? = 200)

    /**
     * Shared by the new-account and verify cases, which each read a different field from it.
     */
    private val account = env("""{"id":"t1","easemobId":"e1","easemobPassword":"p1"}""")

    /**
     * listRepos gets a bare JSON array with no envelope, so its case reads names from a list of
     * Repo. In the nearby-people case, 30.5f and 120.25f are exact in a float and print as
     * written, and the trailing null adds no query parameter because Retrofit leaves out null
     * query values. getAppUpdateInfo(5, 1) must send appType=2, which the caller does not pass.
     */
    private val cases = listOf(
            Case("GET /users/octo/repos", { listRepos("octo") }, """[{"name":"r1"}]""", { (it as List<*>).map { repo -> (repo as Repo).name } }, listOf("r1")),
            Case("GET /appapi/banner/list/video", { getBannerList() }, env("""{"topList":[{"id":"b1"}]}"""),
                    { (it as LiveHotBannerBean).data!!.topList!!.single().id }, "b1"),
            Case("GET /appapi/info/list/hot/1/20", { getLoveHotList(1, 20) }),
            Case("GET /appapi/info/list/search/1/20?keyWord=abc", { searchLoveHotList(1, 20, "abc") }),
            Case("GET /appapi/info/list/new/2/20", { getLoveNewList(2, 20) }),
            Case("GET /appapi/member/sign/info", { getSignInfo() }),
            Case("POST /appapi/member/sign/get/sign/award?memberSignId=s1", { getSignGift("s1") }),
            Case("GET /appapi/single/chat/list/single/chat/classify", { getNearPeopleLabels() }),
            Case("GET /appapi/info/list/around/1/20?activeTime=3&beginAge=18&endAge=30&gender=2&latitude=30.5&longitude=120.25&onlyNobility=0&onlyVip=1",
                    { getNearPeopleList(1, 20, 3, 18, 30, 2, 30.5f, 120.25f, 0, 1, null) }),
            Case("GET /appapi/video/broadcast/list/around/1/20?latitude=30.5&longitude=120.25", { getNearLiveList(1, 20, 30.5f, 120.25f) }),
            Case("GET /appapi/system/app/version?renewVersion=5&type=1&appType=2", { getAppUpdateInfo(5, 1) }),
            Case("POST /appapi/member/sign/save", { signToday() }),
            Case("GET /appapi/info/me/detail", { getMineInfo() }),
            Case("GET /career/company/industry/list/app/v2", { getIndustryCategory() }),
            Case("GET /career/company/list/live/nearby/company?industryId=7&pageNum=1&pageSize=20&latitude=30.5&longitude=120.25",
                    { getIndustryList("7", 1, 20, 30.5f, 120.25f) }),
            Case("GET /appapi/system/sensitive/word/list", { getSensitiveWords() }, env("""["w1","w2"]"""), { (it as SensitiveBean).data }, listOf("w1", "w2")),
            Case("GET /appapi/system/qiniu/token", { refreshQiniuToken() }, env("\"tok\""), { (it as RefreshQiNiuTokenBean).data }, "tok"),
            Case("GET /appapi/gift/list/special/effects", { getSpecialGiftList() }, env("""[{"fullAndroidSpecialEffectsUrl":"g.svga"}]"""),
                    { (it as SpecialGiftBean).data!!.single().fullAndroidSpecialEffectsUrl }, "g.svga"),
            Case("GET /appapi/system/chat/emoji", { getChatEmoji() }, env("\"e.zip\""), { (it as RespBaseBean<*>).data }, "e.zip"),
            Case("POST /appapi/tourist/account", { getNewTouristAccount() }, account, { (it as AssertImAccountResult).data!!.easemobId }, "e1"),
            Case("GET /appapi/tourist/account/verify?id=t1", { verifyTouristAccount("t1") }, account, { (it as AssertImAccountResult).data!!.easemobPassword }, "p1"))

    @Test
    fun everyEndpointSendsItsRequestAndParsesItsBean() {
        val api = RetrofitManager.getRetrofit().create(MainApi::class.java)
        for (case in cases) {
            // Example: "GET /appapi/info/list/search/1/20?keyWord=abc" gives
            // /appapi/info/list/search/1/20, because answers and recorded requests are keyed by
            // path alone.
            val path = case.request.substringAfter(' ').substringBefore('?')
            // The answer is set just before its call, so each case gets its own body.
            TestBackend.answer(path, case.body)
            val bean = case.call(api).blockingFirst()
            // The whole request line is compared, so a renamed or reordered query parameter fails
            // here.
            assertEquals(case.request, sent(path))
            // case.request is the failure message, naming the endpoint that failed.
            assertEquals(case.request, case.want, case.read(bean))
        }
    }

    @Test
    fun getLiveHotBannerHandsOverTheBannersOrTheMessage() {
        val path = "/appapi/banner/list/video"
        val got = mutableListOf<Any?>()
        // Each call adds either the banner ids from success or the message from error, so got
        // lists the three outcomes in order.
        val call = { MainModule.getLiveHotBanner({ got += it?.topList?.map { banner -> banner.id } }, { got += "error: $it" }) }
        TestBackend.answerData(path, """{"topList":[{"id":"b1"}],"middleList":[]}""")
        call()
        // A 500 statusCode inside the body must reach error with the server's message, "busy".
        TestBackend.answerData(path, "null", statusCode = 500, message = "busy")
        call()
        // Here the HTTP exchange itself fails, and error receives the transport text instead.
        TestBackend.fail(path)
        call()
        // The order matches the three calls, so each callback had already run before the next
        // answer was set.
        assertEquals(listOf(listOf("b1"), "error: busy", "error: HTTP 500 Server Error"), got)
    }

    /**
     * Item provides only customId, the key that excludeSameId compares.
     */
    private class Item(override val customId: String) : UniqueInterface

    @Test
    fun excludeSameIdKeepsTheFirstOfEachIdAndNotifiesTheAdapter() {
        var changes = 0
        // Only the registered observer matters; it counts onChanged calls.
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { changes++ } })
        // Ids a, b, a, c, b: the second a and the second b are duplicates, so two items go and the
        // first of each id stays.
        val items = arrayListOf<Any>(Item("a"), Item("b"), Item("a"), Item("c"), Item("b"))
        // These keep the first two objects, to check identity after the removal.
        val (a, b) = items

        // The result is the number removed, and the list is changed in place.
        assertEquals(2, excludeSameId(items, adapter))
        assertEquals(listOf("a", "b", "c"), items.map { (it as Item).customId })
        assertSame(a, items[0])
        assertSame(b, items[1])
        // There is one onChanged for the whole removal, not one per removed item.
        assertEquals(1, changes)
        // Run again on the cleaned list, it finds nothing left to remove.
        assertEquals(0, realExcludeSameIdObj(items))
        // An empty list and a list of other objects answer 0 and leave the adapter alone
        assertEquals(0, excludeSameId(arrayListOf<Any>(), adapter))
        // Strings are not UniqueInterface, so the equal "x" pair stays as it is.
        assertEquals(0, excludeSameId(arrayListOf<Any>("x", "x"), adapter))
        assertEquals(1, changes)
    }
}
