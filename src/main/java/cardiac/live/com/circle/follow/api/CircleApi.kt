/*
 * Retrofit declaration of the circle dynamic list request: a GET with the list type and paging as
 * query parameters, answered as one DynamicListBean.
 */
package cardiac.live.com.circle.follow.api

import cardiac.live.com.circle.follow.bean.DynamicListBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface CircleApi {
    /**
     * 动态列表. type: 3 = 关注, 1 = 推荐.
     */
    @GET("appapi/dynamic/list/circle")
    fun getDynamicList(
        @Query("type") type: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<DynamicListBean>
}
