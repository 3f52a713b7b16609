package cardiac.live.com.live.module

import cardiac.live.com.live.bean.LiveListBean
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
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
    private fun api() = RetrofitManager.getRetrofit().create(LiveApi::class.java)

    fun getLiveList(classifyId: String?, pageNo: Int, success: (List<LiveListBean.DataBean.ListBean>?) -> Unit, error: (String?) -> Unit) {
        api().getLiveList(pageNo, 10, classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.statusCode == 200) success(it.data?.list) else error(it.message)
                }, {
                    error(it.message)
                })
    }

    fun needPwd(roomId: String?, success: (Boolean) -> Unit, error: (String?) -> Unit) {
        api().needPwd(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // data may be missing in the JSON although the type says non-null
                    if (it.statusCode == 200) success((it.data as Boolean?) == true) else error(it.message)
                }, {
                    error(it.message)
                })
    }
}
