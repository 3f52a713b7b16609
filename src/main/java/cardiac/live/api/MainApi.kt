/*
 * Declares a Retrofit service whose methods each map one GET or POST on a relative path, resolved
 * against the Retrofit base URL, to an RxJava Observable of a response bean. Paged endpoints
 * mostly put pageNo and pageSize into the URL path, while filters, coordinates, ids and keywords
 * travel as query parameters. getIndustryList is the exception and sends its page number as the
 * pageNum query. The interface holds no state: a Retrofit instance with an RxJava2 call adapter
 * builds the implementation, and a request is made only when a caller subscribes to the returned
 * Observable.
 */
package cardiac.live.api

import cardiac.live.bean.AppUpdateInfo
import cardiac.live.bean.MainLoveBean
import cardiac.live.bean.MainSignInfo
import cardiac.live.bean.MineInfoBean
import cardiac.live.bean.NearLiveRootBean
import cardiac.live.bean.NearPeopleBean
import cardiac.live.bean.NearPeopleTagBean
import cardiac.live.bean.NearbyIndustryBean
import cardiac.live.bean.NearbyIndustryCategoryBean
import cardiac.live.bean.Repo
import cardiac.live.com.livecardiacandroid.bean.AssertImAccountResult
import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.LiveHotBannerBean
import cardiac.live.com.livecardiacandroid.bean.RefreshQiNiuTokenBean
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.bean.SensitiveBean
import cardiac.live.com.livecardiacandroid.bean.SignTodayResult
import cardiac.live.com.livecardiacandroid.bean.SpecialGiftBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MainApi {
    /**
     * The user value is URL-encoded into the path segment, and the response is decoded straight
     * into a list of Repo rather than into a single bean like the other methods here.
     */
    @GET("users/{user}/repos")
    fun listRepos(@Path("user") user: String): Observable<List<Repo>>


    /**
     * 获取首页banner列表
     */
    @GET("appapi/banner/list/video")
    fun getBannerList(): Observable<LiveHotBannerBean>


    /**
     * 获取首页-爱情
     */
    @GET("appapi/info/list/hot/{pageNo}/{pageSize}")
    fun getLoveHotList(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): Observable<MainLoveBean>


    /**
     * 搜索爱情视频
     */
    @GET("appapi/info/list/search/{pageNo}/{pageSize}")
    fun searchLoveHotList(
        @Path("pageNo") pageNo: Int?,
        @Path("pageSize") pageSize: Int?,
        @Query("keyWord") keyWord: String?
    ): Observable<MainLoveBean>


    /**
     * 获取爱情最新视频列表
     */
    @GET("appapi/info/list/new/{pageNo}/{pageSize}")
    fun getLoveNewList(
        @Path("pageNo") pageNo: Int?,
        @Path("pageSize") pageSize: Int?
    ): Observable<MainLoveBean>


    /**
     * 签到状态接口
     */
    @GET("appapi/member/sign/info")
    fun getSignInfo(): Observable<MainSignInfo>


    /**
     * 获得签到礼包
     */
    @POST("appapi/member/sign/get/sign/award")
    fun getSignGift(@Query("memberSignId") signId: String?): Observable<BaseBean>


    /**
     * 附近的人标签接口
     */
    @GET("appapi/single/chat/list/single/chat/classify")
    fun getNearPeopleLabels(): Observable<NearPeopleTagBean>


    /**
     * 附近的人的数据列表
     */
    @GET("appapi/info/list/around/{pageNo}/{pageSize}")
    fun getNearPeopleList(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
        @Query("activeTime") activeTime: Int,
        @Query("beginAge") beginAge: Int,
        @Query("endAge") endAge: Int,
        @Query("gender") gender: Int,
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float,
        @Query("onlyNobility") onlyNobility: Int,
        @Query("onlyVip") onlyVip: Int,
        @Query("classifyIds") classifyIds: String?
    ): Observable<NearPeopleBean>


    /**
     * 获取附近的生活分享视频
     */
    @GET("appapi/video/broadcast/list/around/{pageNo}/{pageSize}")
    fun getNearLiveList(
        @Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int, @Query(
            "latitude"
        ) latitude: Float, @Query("longitude") longitude: Float
    ): Observable<NearLiveRootBean>


    /**
     * 获取版本更新信息
     */
    @GET("appapi/system/app/version")
    fun getAppUpdateInfo(
        @Query("renewVersion") renewVersion: Int, @Query("type") type: Int
        , @Query("appType") appType: Int = 2
    ): Observable<AppUpdateInfo>


    /**
     * 签到
     */
    @POST("appapi/member/sign/save")
    fun signToday(): Observable<SignTodayResult>


    /**
     * 获取我的页面基本信息
     */
    @GET("appapi/info/me/detail")
    fun getMineInfo(): Observable<MineInfoBean>


    /**
     * 拉取所有行业分类列表
     */
    @GET("career/company/industry/list/app/v2")
    fun getIndustryCategory(): Observable<NearbyIndustryCategoryBean>


    /**
     * 同城公司列表
     */
    @GET("career/company/list/live/nearby/company")
    fun getIndustryList(
        @Query("industryId") industryId: String?,
        @Query("pageNum") pageNo: Int,
        @Query("pageSize") pageSize: Int, @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float
    ): Observable<NearbyIndustryBean>


    /**
     * 敏感词列表
     */
    @GET("appapi/system/sensitive/word/list")
    fun getSensitiveWords(): Observable<SensitiveBean>


    /**
     * 刷新七牛上传token
     */
    @GET("appapi/system/qiniu/token")
    fun refreshQiniuToken(): Observable<RefreshQiNiuTokenBean>


    /**
     * 特效礼物列表
     */
    @GET("appapi/gift/list/special/effects")
    fun getSpecialGiftList(): Observable<SpecialGiftBean>


    /**
     * 聊天表情包下载地址
     */
    @GET("appapi/system/chat/emoji")
    fun getChatEmoji(): Observable<RespBaseBean<String>>


    /**
     * 获取新的游客IM账号
     */
    @POST("appapi/tourist/account")
    fun getNewTouristAccount(): Observable<AssertImAccountResult>


    /**
     * 校验已保存的游客IM账号
     */
    @GET("appapi/tourist/account/verify")
    fun verifyTouristAccount(@Query("id") id: String?): Observable<AssertImAccountResult>
}
