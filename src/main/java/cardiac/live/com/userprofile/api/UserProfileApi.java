/*
 * Declares the Retrofit HTTP endpoints for the user-profile area: feedback, VIP and coin recharge,
 * wallet and withdrawal, following and blacklisting, guards and mounts, skill authentication and
 * skill orders, system messages, invitations and third-party account binding. A Retrofit instance
 * builds an implementation of the interface. Each method becomes one request whose verb, relative
 * path and parameters come only from its annotations. Most methods return RxJava Observables, so a
 * request is sent only when the caller subscribes. The two that return Call are executed or
 * enqueued by the caller. Responses are parsed into bean types, and BaseBean is used where the
 * reply carries no payload.
 */
package cardiac.live.com.userprofile.api;

import cardiac.live.com.circle.follow.bean.DynamicListBean;
import cardiac.live.com.livecardiacandroid.bean.AllPermissionBean;
import cardiac.live.com.livecardiacandroid.bean.BaseBean;
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean;
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean;
import cardiac.live.com.livecardiacandroid.bean.UserAwardBean;
import cardiac.live.com.userprofile.bean.AccountBindStatusBean;
import cardiac.live.com.userprofile.bean.AllCategoryBean;
import cardiac.live.com.userprofile.bean.AuthBean;
import cardiac.live.com.userprofile.bean.AuthDetailBean;
import cardiac.live.com.userprofile.bean.CommentBean;
import cardiac.live.com.userprofile.bean.CommentDetailBean;
import cardiac.live.com.userprofile.bean.CreateAliOrderResult;
import cardiac.live.com.userprofile.bean.CreateWxOrderResult;
import cardiac.live.com.userprofile.bean.DetailMountsBean;
import cardiac.live.com.userprofile.bean.HobbyBean;
import cardiac.live.com.userprofile.bean.IndustryBean;
import cardiac.live.com.userprofile.bean.InvitePersonInfo;
import cardiac.live.com.userprofile.bean.MaleInfoBean;
import cardiac.live.com.userprofile.bean.MemberGuardBean;
import cardiac.live.com.userprofile.bean.MemberSkillBean;
import cardiac.live.com.userprofile.bean.MsgSettingBean;
import cardiac.live.com.userprofile.bean.OrderDetailBean;
import cardiac.live.com.userprofile.bean.OrderListBean;
import cardiac.live.com.userprofile.bean.ProfileSkillsParams;
import cardiac.live.com.userprofile.bean.RechargeMoneyListBean;
import cardiac.live.com.userprofile.bean.RechargeVipBean;
import cardiac.live.com.userprofile.bean.SkillCategoryBean;
import cardiac.live.com.userprofile.bean.SkillDetailBean;
import cardiac.live.com.userprofile.bean.SkillDetailListBean;
import cardiac.live.com.userprofile.bean.SystemMsgBean;
import cardiac.live.com.userprofile.bean.TaskRedPacketBean;
import cardiac.live.com.userprofile.bean.UserBlackBean;
import cardiac.live.com.userprofile.bean.UserSpeicalizeBean;
import java.math.BigDecimal;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Holds no state: every method is abstract and fully described by its HTTP annotation. Paths have
 * no leading slash, so Retrofit resolves each one against the base URL's path rather than
 * replacing it.
 */
public interface UserProfileApi {

    /*******************意见反馈*****************************/

    /**
     * 增加意见反馈
     * @param appVersions
     * @param content
     * @param phoneModel
     * @param pictureUrls
     * @param type
     * @return
     */
    @POST("appapi/system/feedback")
    Observable<BaseBean> addFeedback(@Query("appVersions") String appVersions, @Query("content") String content,
                                     @Query("phoneModel") String phoneModel, @Query("pictureUrls") String pictureUrls,
                                     @Query("type") int type);


    /******************vip*****************************/

    /**
     * 获取vip充值价格列表
     * @return
     */
    @GET("appapi/vip/list/vipprice")
    Observable<RechargeVipBean> getVipList();


    /**
     * The price id is sent as the query parameter id in a POST with no body, and the reply is
     * parsed as a WeChat order result.
     */
    @POST("appapi/vip/wxpay/vip/order")
    Observable<CreateWxOrderResult> createWxVipOrder(@Query("id") String priceId);


    /**
     * Identical to createWxVipOrder except for the Alipay path and the Alipay order result type.
     */
    @POST("appapi/vip/alipay/vip/order")
    Observable<CreateAliOrderResult> createAliVipOrder(@Query("id") String priceId);

    /***********************消息设置*******************************/

    /**
     * 获取消息的设置
     * @return
     */
    @GET("appapi/member/account/message/set")
    Observable<MsgSettingBean> getMsgSetting();

    /**
     * 修改消息的设置
     * @param state
     * @param type
     * @return
     */
    @PUT("appapi/member/account/message/set")
    Observable<BaseBean> updateMsgSetting(@Query("state") int state, @Query("type") int type);

    /**
     * 退出登录
     */
    @DELETE("appapi/sign/out")
    Observable<BaseBean> logout();

    /**
     * The balance comes wrapped in RespBaseBean with a BigDecimal payload, so the decimal value
     * keeps its exact digits instead of passing through a binary double.
     */
    @GET("appapi/wealth/wallet/value")
    Observable<RespBaseBean<BigDecimal>> getWalletBalance();

    /**
     * The amount is a primitive double sent as a query string, so Retrofit writes it with
     * String.valueOf; for example 10 becomes "10.0".
     */
    @POST("appapi/pay/earn/to/throb")
    Observable<BaseBean> payByBalance(@Query("rechargeCashValue") double rechargeCashValue);

    /**
     * Parsed into the same MaleInfoBean as getMaleInfo, although the two calls use different
     * paths.
     */
    @GET("appapi/single/chat/get/single/chat/info")
    Observable<MaleInfoBean> getAnchor1v1Info();

    /**
     * A GET with no parameters, so the server decides which member it describes.
     */
    @GET("appapi/male/god")
    Observable<MaleInfoBean> getMaleInfo();

    /**
     * Returns the list of recharge price entries; the id of an entry is what createWxOrder and
     * createAliOrder put into the path.
     */
    @GET("appapi/member/recharge/get/recharge/price/info")
    Observable<RechargeMoneyListBean> getRechargeMoneyList();


    /**
     * Shares its verb and path with createAliOrder; only the declared result type differs. The
     * converter therefore parses whatever the server returns for the given payType into
     * CreateWxOrderResult. The id replaces {id} and is URL-encoded by Retrofit.
     */
    @POST("appapi/pay/pay/{id}")
    Observable<CreateWxOrderResult> createWxOrder(@Path("id") String rechargeMoneyId,
                                                  @Query("coinType") int type, @Query("payType")int payType);


    /**
     * Same request as createWxOrder, but the reply is parsed into CreateAliOrderResult; callers
     * pick this method for the Alipay flow.
     */
    @POST("appapi/pay/pay/{id}")
    Observable<CreateAliOrderResult> createAliOrder(@Path("id") String rechargeMoneyId,
                                                    @Query("coinType") int type, @Query("payType")int payType);


    /**
     * POST on the member's path creates the follow; unFollow sends DELETE to the same path to
     * remove it.
     */
    @POST("appapi/fans/friend/{id}")
    Observable<BaseBean> follow(@Path("id") String id);

    /**
     * The counterpart of follow: same path, DELETE verb.
     */
    @DELETE("appapi/fans/friend/{id}")
    Observable<BaseBean> unFollow(@Path("id") String id);

    /********************************红包活动**********************************/

    @GET("appapi/red/packet/task")
    Observable<RespBaseBean<TaskRedPacketBean>> getRedPacketTask();

    /**
     * Opens the red packet whose id is given as a query parameter and returns the same wrapped
     * TaskRedPacketBean shape that getRedPacketTask returns.
     */
    @GET("appapi/red/packet/open")
    Observable<RespBaseBean<TaskRedPacketBean>> openRedPacketTask(@Query("id") String redPacketId);

    /**
     * The refund number becomes a single path segment directly under appapi/pay, in a POST with no
     * body or query parameters.
     */
    @POST("appapi/pay/{refundNumber}")
    Observable<BaseBean> notifyAlipaySuccess(@Path("refundNumber") String refundNumber);


    /*****************************家族***********************************/
    @PUT("appapi/organization/apply/state/{id}")
    Observable<BaseBean> verifyUnionMsg(@Path("id") String id, @Query("applyState") int applyState);

    //     *****************************获取用户的所有坐骑和守护**************************************************
    @GET("appapi/info/guard/and/vehicle")
    Observable<DetailMountsBean> getMountsInfo(@Query("memberId") String memberId);


    /*********************************是否签到**********************************************/
    @GET("appapi/member/sign/is/sign")
    Observable<BaseBean> getSignStatus();

    /*********************************获取所有权限**********************************************/
    @GET("appapi/info/list/all/permission")
    Observable<AllPermissionBean> getAllPermission(@Query("memberId") String memberId);


    /**
     * 获取用户的勋章
     *
     * @param memberId
     */
    @GET("appapi/medal/list/have/medal")
    Observable<UserAwardBean> getUserAward(@Query("memberId") String memberId);

    /*************************************获取被守护列表**********************************************/
    @GET("appapi/guard/be/guard/list/{pageNo}/{pageSize}")
    Observable<MemberGuardBean> getGuardedList(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize,
                                               @Query("memberId") String memberId);

    /*************************************获取守护列表**********************************************/
    @GET("appapi/guard/guard/list/{pageNo}/{pageSize}")
    Observable<MemberGuardBean> getMineGuardList(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize,
                                                 @Query("memberId") String memberId);

    /***********************************获取用户黑名单**************************************************/
    @GET("appapi/member/blacklist/list")
    Observable<UserBlackBean> getUserBlackList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Adds the member to the blacklist with POST; removeUserBlack sends DELETE to the same path.
     */
    @POST("appapi/member/blacklist/{id}")
    Observable<BaseBean> startBlack(@Path("id") String id);

    /**
     * The parameter is named memberId but fills the {id} segment, the same segment startBlack
     * uses.
     */
    @DELETE("appapi/member/blacklist/{id}")
    Observable<BaseBean> removeUserBlack(@Path("id") String memberId);

    /**********************************获取用户的专长***********************************************/
    @GET("appapi/specialty/info/specialty/classify/list")
    Observable<UserSpeicalizeBean> getUserSpecialize();


    /**
     * The query name keeps its capital S exactly as written, because Retrofit sends it verbatim.
     * All selected classify ids travel in this one string.
     */
    @POST("appapi/specialty/info/save/member/specialty")
    Observable<RespBaseBean<BaseBean>> updateUserSpecialize(@Query("SpecialtyClassifyIds") String SpecialtyClassifyIds);

    /**********************************修改个人信息*********************************************/
    @PUT("appapi/info/update/member/info")
    Observable<BaseBean> updateMineInfo(@Query("headPortraitUrl") String headPortraitUrl,
                                        @Query("nickName") String nickName,
                                        @Query("gender") Integer gender, @Query("birthday") Long birthday,
                                        @Query("hobby") String hobbyId, @Query("occupation") String occupationId,
                                        @Query("signature") String signature, @Query("homeProvince") String homeProvince,
                                        @Query("homeCity") String homeCity, @Query("homeCounty") String homeCounty);

    /*****************************获取行业标签*********************************************/
    @GET("appapi/info/list/member/occupation/info")
    Observable<IndustryBean> getIndustryList();

    /**************************获取爱好标签*********************************************/
    @GET("appapi/info/list/member/hobby")
    Observable<HobbyBean> gethobbies();


    /**
     * Both the target id and the report text go as query parameters on a POST with no body.
     */
    @POST("appapi/member/operate/report")
    Observable<BaseBean> report(@Query("id")String id, @Query("content")String content);


    /**
     * Returns Call instead of Observable, so the caller must execute or enqueue it. The raw
     * RespBaseBean has no declared payload type.
     */
    @PUT("appapi/message/read/system/message")
    Call<RespBaseBean> readSystemMsg();

    /************************************会员技能相关**************************************/
    @GET("appapi/member/skill/authed/list")
    Observable<MemberSkillBean> getMemberSkillList(@Query("memberId") String memberId);

    /**
     * Lists orders where the current member is the seller, paged by pageNo and pageSize sent as
     * query parameters, unlike the guard lists that put paging in the path.
     */
    @GET("appapi/member/skill/order/vendorList")
    Observable<OrderListBean> getOrderListOfSeller(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Buyer-side twin of getOrderListOfSeller, with the same paging and result type.
     */
    @GET("appapi/member/skill/order/buyerList")
    Observable<OrderListBean> getOrderListOfBuyer(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Looks an order up by its own id in the path.
     */
    @GET("appapi/member/skill/order/{memberSkillOrderId}")
    Observable<OrderDetailBean> getOrderDetail(@Path("memberSkillOrderId") String id);


    /**
     * Looks an order up by the seller's member id instead, as a chat screen has that id rather
     * than an order id.
     */
    @GET("appapi/member/skill/order/chat/{vendorMemberId}")
    Observable<OrderDetailBean> getOrderDetailFromChat(@Path("vendorMemberId") String id);

    /**
     * Each order state change below is a PUT that returns OrderDetailBean, so the caller receives
     * the order as the server holds it after the change.
     */
    @PUT("appapi/member/skill/order/refuseOrder")
    Observable<OrderDetailBean> refuseOrder(@Query("memberSkillOrderId") String id);

    /**
     * Takes the refund record's id, not the order id, like agreeRefund.
     */
    @PUT("appapi/member/skill/order/refuseRefund")
    Observable<OrderDetailBean> refuseRefund(@Query("memberSkillOrderRefundId") String refundId);

    /**
     * Accepts the order identified by memberSkillOrderId.
     */
    @PUT("appapi/member/skill/order/receivingOrder")
    Observable<OrderDetailBean> receiveOrder(@Query("memberSkillOrderId") String id);

    /**
     * Named confirmService, but it calls the startService endpoint.
     */
    @PUT("appapi/member/skill/order/startService")
    Observable<OrderDetailBean> confirmService(@Query("memberSkillOrderId") String id);

    /**
     * Takes the refund id, as refuseRefund does.
     */
    @PUT("appapi/member/skill/order/agreeRefund")
    Observable<OrderDetailBean> agreeRefund(@Query("memberSkillOrderRefundId") String refundId);

    /**
     * Takes the order id; the endpoint path is refundInfo.
     */
    @PUT("appapi/member/skill/order/refundInfo")
    Observable<OrderDetailBean> applyRefund(@Query("memberSkillOrderId") String id);


    /**
     * Marks the service on the order as achieved.
     */
    @PUT("appapi/member/skill/order/achieveService")
    Observable<OrderDetailBean> completeOrder(@Query("memberSkillOrderId") String id);

    /**
     * The rating is a float starNum, for example 4.5, and anonymity is an int flag, all sent as
     * query parameters.
     */
    @POST("appapi/member/skill/order/comment")
    Observable<BaseBean> submitEvaluate(@Query("memberSkillOrderId") String id, @Query("comment") String comment,
                                        @Query("isAnonymous") int isAnonymous, @Query("starNum") float starNum);

    /**
     * Fetches the comment left for the order whose id is in the path.
     */
    @GET("appapi/member/skill/order/comment/{memberSkillOrderId}")
    Observable<CommentDetailBean> getCommentDetail(@Path("memberSkillOrderId") String id);

    /**
     * Returns second-level skill categories; getSkillLabelList below returns the full classify
     * list.
     */
    @GET("appapi/member/skill/classify/second/list")
    Observable<SkillCategoryBean> getSkillSecondCategoryList();

    /**
     * A GET with no parameters whose result is parsed into AllCategoryBean.
     */
    @GET("appapi/member/skill/classify/all/list")
    Observable<AllCategoryBean> getSkillLabelList();

    /**
     * Paging sits in the path segments, while type is a query parameter that selects which kind of
     * messages to list.
     */
    @GET("appapi/message/list/paging/{pageNo}/{pageSize}")
    Observable<SystemMsgBean> getSystemMessage(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize,
                                               @Query("type") int type);


    /**
     * A Call rather than an Observable; the unread count arrives as the Integer payload of
     * RespBaseBean.
     */
    @GET("appapi/message/get/unread/message/num")
    Call<RespBaseBean<Integer>> getSystemMsgUnreadSize();


    /**
     * Lists the current member's skill authentications; addSkillAuths and updateSkillAuths write
     * them.
     */
    @GET("appapi/member/skill/authentication/list")
    Observable<AuthBean> getSkillsList();

    /**
     * The params object is serialized into the request body by the configured converter, not into
     * query parameters.
     */
    @POST("appapi/member/skill/authentication")
    Observable<BaseBean> addSkillAuths(@Body ProfileSkillsParams params);

    /**
     * Sends the same body type as addSkillAuths, but to the update path.
     */
    @POST("appapi/member/skill/authentication/update")
    Observable<BaseBean> updateSkillAuths(@Body ProfileSkillsParams params);

    /**
     * Needs both the attestation id and the skill details id to identify one authentication.
     */
    @GET("appapi/member/skill/detail")
    Observable<AuthDetailBean> getAuthInfo(@Query("skillAttestationId") String authId, @Query("skillDetailsId") String detailId);


    /******************************************技能详情*************************************************/
    @GET("appapi/member/skill/order/detail")
    Observable<SkillDetailBean> getSkillDetail(@Query("skillAttestationId") String id);


    /***************************************************认证******************************************/
    @POST("appapi/member/authentication/audit")
    Observable<BaseBean> anchroVerify(@Query("name") String trueName, @Query("idCard") String idCard);

    /**
     * Reads the current invite relation; addInvitePersonInfo creates one from a keyword.
     */
    @GET("appapi/Relation/relation")
    Observable<InvitePersonInfo> getInvitePersonInfo();

    /**
     * Only a keyword is sent, and the server resolves it to the person.
     */
    @POST("appapi/Relation")
    Observable<BaseBean> addInvitePersonInfo(@Query("keyword") String keyword);


    /**
     * Creates a skill order from the attestation id, a quantity and free-text remarks, all as
     * query parameters.
     */
    @POST("appapi/member/skill/order")
    Observable<BaseBean> confirmOrder(@Query("memberSkillAttestationId") String id, @Query("quantity") int quantity,
                                      @Query("remarks") String remarks);


    /**
     * Pages through recommended skill entries for one skill details id; type selects the listing
     * variant.
     */
    @GET("appapi/member/skill/recommend/list")
    Observable<SkillDetailListBean> getSkillDetailList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                       @Query("skillDetailsId") String id, @Query("type") int type);


    /**
     * Pages by a beginDate timestamp plus pageSize with no page number, so the next page is
     * requested with a timestamp taken from the last item already loaded.
     */
    @GET("appapi/member/skill/comment/list")
    Observable<CommentBean> getSkillCommentList(@Query("beginDate") long beginDate, @Query("pageSize") int pageSize, @Query("skillAttestationId") String id);


    /************************************community*********************************************/
    @GET("appapi/info/me/detail")
    Observable<MineMemberInfoBean> getMemberInfo();

    /**
     * Uses the same bean as getMemberInfo, but for another member whose id goes into the path.
     */
    @GET("appapi/info/other/detail/{id}")
    Observable<MineMemberInfoBean> getOtherMemberInfo(@Path("id") String memberId);


    /**
     * Combines a longEndDate timestamp with pageNo and pageSize to page through one member's
     * dynamics.
     */
    @GET("appapi/dynamic/list/member")
    Observable<DynamicListBean> getSomebodyDynamicList(@Query("memberId") String memberId,
                                                       @Query("longEndDate") long longEndDate,
                                                       @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /*绑定第三方账号*/
    @PUT("appapi/member/account/bing/oauth")
    Observable<BaseBean> bindThridAccount(@Query("loginType") int loginType,@Query("registerId") String registerId);
    /**
     * 解除第三方账号绑定
     * @param loginType
     * @return
     */
    @PUT("appapi/member/account/relieve/oauth")
    Observable<BaseBean> unBindThridAccount(@Query("loginType") int loginType);

    /**
     * Returns which third-party logins are bound, matching the loginType values used by the bind
     * and unbind calls.
     */
    @GET("appapi/info/bind/status")
    Observable<AccountBindStatusBean> getAccountBindStatus();

    /**
     * Asks whether an order can be placed with the given member; the reply carries no payload
     * beyond BaseBean.
     */
    @GET("appapi/member/skill/order/isPlaceOrder")
    Observable<BaseBean> isPlaceOrder(@Query("otherMemberId") String id);

    /**
     * The card holder name, card number, bank and coin amount are all sent as query parameters;
     * coinValue is a String, so the caller chooses its exact text.
     */
    @POST("appapi/withdraw/deposit")
    Observable<BaseBean> withdrawalCash(@Query("bankCardHolderName") String bankCardHolderName,
                                        @Query("bankCardNumber") String bankCardNumber, @Query("bankCardOrganization") String bankCardOrganization,
                                        @Query("coinValue") String coinValue);

    /**
     * Records a visit to the member whose id is sent as beMemberId.
     */
    @POST("appapi/member/visitor")
    Observable<BaseBean> addUserFoot(@Query("beMemberId") String id);
}
