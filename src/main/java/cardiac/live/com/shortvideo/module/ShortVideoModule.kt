/*
 * Declares the Retrofit endpoint for one member's short videos and a one-call wrapper that fetches
 * a page of them and hands the items to the caller on the main thread.
 */
package cardiac.live.com.shortvideo.module

import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok
import cardiac.live.com.shortvideo.bean.ShortVideoBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShortVideoApi {
    /**
     * 获取某个用户的短视频列表
     */
    @GET("appapi/video/list/member/{pageNo}/{pageSize}")
    fun getMemberVideoList(@Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int,
                           @Query("memberId") memberId: String?): Observable<ShortVideoBean>
}

object ShortVideoModule {
    /**
     * Page size is fixed at 10 and pageNo goes into the path as given. The request runs on the io
     * scheduler and the callbacks on the main thread. The extractor yields data?.list, which is
     * null when either level is missing.
     */
    fun getShortVideoList(memberId: String?, pageNo: Int, success: (List<ShortVideoBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(ShortVideoApi::class.java)
                .getMemberVideoList(pageNo, 10, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok(success, error) { t: ShortVideoBean -> t.data?.list }, fail(error))
    }
}
