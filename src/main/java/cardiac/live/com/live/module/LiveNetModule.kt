/*
 * Declares the live Retrofit endpoints and wraps them in callbacks. LiveNetModule runs each
 * request on the io scheduler and delivers success or error on the main thread. getLiveList pages
 * the hall list ten rooms at a time for one classifyId. needPwd turns the room's password flag
 * into a Boolean.
 */
package cardiac.live.com.live.module

import cardiac.live.com.live.bean.LiveListBean
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok
import cardiac.live.com.livecardiacandroid.net.resp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveApi {
    /**
     * 直播大厅列表(按分类)
     */
    @GET("appapi/live/list/{pageNo}/{pageSize}")
    fun getLiveList(@Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int,
                    @Query("classifyId") classifyId: String?): Observable<LiveListBean>

    /**
     * 直播间是否需要密码, data 为 true/false
     */
    @GET("appapi/live/room/is/password")
    fun needPwd(@Query("roomId") roomId: String?): Observable<RespBaseBean<Boolean>>
}

object LiveNetModule {
    /**
     * create is called for every request, so no LiveApi instance is kept here.
     */
    private fun api() = RetrofitManager.getRetrofit().create(LiveApi::class.java)

    fun getLiveList(classifyId: String?, pageNo: Int, success: (List<LiveListBean.DataBean.ListBean>?) -> Unit, error: (String?) -> Unit) {
        // The page size is fixed at 10 and both numbers go into the path: page 2 requests
        // appapi/live/list/2/10.
        api().getLiveList(pageNo, 10, classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // a 200 without a list hands null to success
                .subscribe(ok<LiveListBean, LiveListBean>({ success(it.data?.list) }, error) { it }, fail(error))
    }

    /**
     * Missing data and false both count as no password, so LiveJoinRoomHelper routes straight into
     * the room.
     */
    fun needPwd(roomId: String?, success: (Boolean) -> Unit, error: (String?) -> Unit) {
        api().needPwd(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // data may be missing in the JSON although the type says non-null
                .subscribe(resp<Boolean>(error) { success((it as Boolean?) == true) }, fail(error))
    }
}
