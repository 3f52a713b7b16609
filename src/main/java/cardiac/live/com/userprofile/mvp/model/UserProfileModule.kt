/*
 * Wraps the user-profile server endpoints in one singleton of callback-style methods. Most methods
 * create a UserProfileApi proxy from RetrofitManager's Retrofit, run the returned Observable on
 * the IO scheduler, and move results to the Android main thread. There the results reach a pair of
 * named consumers built from the caller's success and error lambdas. The exceptions are these:
 * getSystemMsgUnreadSize and readSystemMsg enqueue a Retrofit Call with a RespCallBack,
 * updateMineProfile handles its reply inline, getShortVideoList forwards to ShortVideoModule, and
 * sendCmd and startPayBywx make no HTTP call. The only shared state is SharedPreferences, read in
 * getMemberInfo and written in updateMineProfile. startPayByAli and startPayBywx take the result
 * types of the create*Order calls, so one of those calls comes first.
 */
package cardiac.live.com.userprofile.mvp.model

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.AllPermissionBean
import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.bean.ProfileEditParams
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.bean.TransportMemberBean
import cardiac.live.com.livecardiacandroid.bean.TransportMsgRootObj
import cardiac.live.com.livecardiacandroid.bean.UserAwardBean
import cardiac.live.com.livecardiacandroid.bean.WxPayImlBean
import cardiac.live.com.livecardiacandroid.config.getCustomImUserId
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.module.ChatMessageTypeEnum
import cardiac.live.com.livecardiacandroid.module.MemberTypeMsgEnmu
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.utils.RespCallBack
import cardiac.live.com.shortvideo.bean.ShortVideoBean
import cardiac.live.com.shortvideo.module.ShortVideoModule
import cardiac.live.com.userprofile.api.UserProfileApi
import cardiac.live.com.userprofile.bean.AccountBindStatusBean
import cardiac.live.com.userprofile.bean.AllCategoryBean
import cardiac.live.com.userprofile.bean.AnchorVerifyParams
import cardiac.live.com.userprofile.bean.AuthItemBean
import cardiac.live.com.userprofile.bean.CommentDetailBean
import cardiac.live.com.userprofile.bean.CommentListBean
import cardiac.live.com.userprofile.bean.ConfirmOrderParams
import cardiac.live.com.userprofile.bean.CreateAliOrderResult
import cardiac.live.com.userprofile.bean.DetailMountsBean
import cardiac.live.com.userprofile.bean.EvaluateParams
import cardiac.live.com.userprofile.bean.HobbyBean
import cardiac.live.com.userprofile.bean.IndustryBean
import cardiac.live.com.userprofile.bean.InvitePersonInfo
import cardiac.live.com.userprofile.bean.MaleInfoBean
import cardiac.live.com.userprofile.bean.MemberGuardBean
import cardiac.live.com.userprofile.bean.MemberSkillBean
import cardiac.live.com.userprofile.bean.MsgSettingBean
import cardiac.live.com.userprofile.bean.OrderDetailBean
import cardiac.live.com.userprofile.bean.ProfileSkillsParams
import cardiac.live.com.userprofile.bean.RechargeMoneyListBean
import cardiac.live.com.userprofile.bean.RechargeVipBean
import cardiac.live.com.userprofile.bean.SkillCategoryBean
import cardiac.live.com.userprofile.bean.SkillDetailBean
import cardiac.live.com.userprofile.bean.SkillDetailListBean
import cardiac.live.com.userprofile.bean.SystemMsgBean
import cardiac.live.com.userprofile.bean.UserChargeParams
import cardiac.live.com.userprofile.bean.UserProfileBlackItemBean
import cardiac.live.com.userprofile.bean.UserSpeicalizeBean
import cardiac.live.com.userprofile.bean.WalletBalanceBean
import cardiac.live.com.userprofile.bean.WithdrawalCashParams

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.UUID

/**
 * The object declares no fields. Every method builds a fresh UserProfileApi proxy from
 * RetrofitManager's Retrofit on each call, so methods need no setup and can be called in any
 * order. Nothing links one request to another except the callbacks the caller passes.
 */
object UserProfileModule {
    fun unBindPhone() {

    }

    /**
     * Uses Retrofit's Call.enqueue instead of an Observable, so Retrofit queues the request
     * asynchronously. The RespCallBack subclass decides whether onSuccess or onError runs. On
     * success the bean's data field goes to success unchanged as the count.
     */
    fun getSystemMsgUnreadSize(success: (Int) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.systemMsgUnreadSize.enqueue(object : RespCallBack<RespBaseBean<Int>>() {
            override fun onSuccess(bean: RespBaseBean<Int>) {
                success(bean.data)
            }

            // Only the message string is forwarded, with no status code. This differs from
            // getSignStatus, whose error callback also carries an Int.
            override fun onError(message: String) {
                error(message)
            }

        })

    }

    /**
     * Follows the same enqueue pattern as getSystemMsgUnreadSize. The response is typed
     * RespBaseBean<*> because its data is never read; any reply that RespCallBack routes to
     * onSuccess just triggers success() with no arguments.
     */
    fun readSystemMsg(success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java).readSystemMsg().enqueue(object : RespCallBack<RespBaseBean<*>>() {
            override fun onSuccess(bean: RespBaseBean<*>) {
                success()
            }

            override fun onError(message: String) {
                error(message)
            }

        })
    }

    /**
     * This is the template for the Observable-based methods below. subscribeOn(Schedulers.io())
     * runs the HTTP call on RxJava's IO pool, and observeOn(AndroidSchedulers.mainThread())
     * delivers the emitted bean or error on the main thread, so the callbacks can touch views.
     * subscribe receives the two consumers that getAuthInfoSuccess and getAuthInfoError build from
     * the caller's lambdas. Both ids are nullable and passed through unchecked.
     */
    fun getAuthInfo(skillAttestationId: String?, skillDetailsId: String?, success: (AuthItemBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getAuthInfo(skillAttestationId, skillDetailsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAuthInfoSuccess(success, error), getAuthInfoError(error))
    }

    /**
     * The error callback here takes an Int as well as the message. getSignStatusSuccess is given
     * only success, not error, so the error path goes only through the consumer that
     * getSignStatusError builds.
     */
    fun getSignStatus(success: (Int) -> Unit, error: (Int, String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .signStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSignStatusSuccess(success), getSignStatusError(error))
    }

    /**
     * memberId passes straight through. The success consumer is built from both success and error,
     * as in most methods here, so routing a reply to either callback is decided inside
     * getMountsInfoSuccess.
     */
    fun getMountsInfo(memberId: String?, success: (DetailMountsBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getMountsInfo(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMountsInfoSuccess(success, error), getMountsInfoError(error))
    }

    /**
     * The success type is the inner SkillDetailBean.DataBean, so unwrapping it from the response
     * bean happens in getSkillDetailSuccess, not here.
     */
    fun getSkillDetail(skillAttestationId: String?, success: (SkillDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getSkillDetail(skillAttestationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSkillDetailSuccess(success, error), getSkillDetailError(error))
    }

    /**
     * Takes no input; the proxy is held in a local val only to start the call chain.
     */
    fun getInviteInfo(success: (InvitePersonInfo.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.invitePersonInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getInviteInfoSuccess(success, error), getInviteInfoError(error))
    }

    /**
     * keyword goes to addInvitePersonInfo as given. success takes no arguments, so no data from
     * the reply reaches the caller.
     */
    fun addInviteInfo(keyword: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .addInvitePersonInfo(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addInviteInfoSuccess(success, error), addInviteInfoError(error))
    }

    /**
     * The five values are passed to addFeedback in this exact positional order. pictureUrls is a
     * single String, not a list, so any combining of several URLs happens before this call.
     */
    fun addFeedback(appVersion: String?, content: String?, phoneModel: String?,
                    pictureUrls: String?, type: Int, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .addFeedback(appVersion, content, phoneModel, pictureUrls, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addFeedbackSuccess(success, error), addFeedbackError(error))
    }

    /**
     * Sends the whole ProfileSkillsParams object. updateSkillAuths sends the same type to a
     * different endpoint, so one params shape feeds both calls.
     */
    fun addSkillAuths(params: ProfileSkillsParams, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .addSkillAuths(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addSkillAuthsSuccess(success, error), addSkillAuthsError(error))
    }

    /**
     * Only makes the server call; this method clears nothing from SharedPreferences or any other
     * local store.
     */
    fun logout(success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutSuccess(success, error), logoutError(error))
    }

    /**
     * Pages by beginDate, a Long, instead of a page number. The literal 10 sent with it is fixed,
     * so callers cannot change how many comments one request asks for.
     */
    fun getSkillCommentList(beginDate: Long, authId: String?, success: (List<CommentListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getSkillCommentList(beginDate, 10, authId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSkillCommentListSuccess(success, error), getSkillCommentListError(error))
    }

    /**
     * The success callback receives a MutableList, so the caller may modify the list it is given.
     */
    fun getUserAwardList(memberId: String?, success: (MutableList<UserAwardBean.DataBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getUserAward(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUserAwardListSuccess(success, error), getUserAwardListError(error))
    }

    /**
     * Chooses between two endpoints by comparing userId with the "id" stored in SharedPreferences.
     * An equal value goes to memberInfo; anything else goes to getOtherMemberInfo with userId.
     * Both return Observable<MineMemberInfoBean>, so one chain and one consumer pair serve either
     * branch.
     */
    fun getMemberInfo(userId: String?, success: (MineMemberInfoBean.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        // getString falls back to a non-null default here, so a null userId never equals localId
        // and is passed to getOtherMemberInfo as null.
        val localId = getSharePrefrences().getString("id", "")
        var memberInfo: Observable<MineMemberInfoBean> = if (localId == userId) {
            api.memberInfo
        } else {
            api.getOtherMemberInfo(userId)
        }
        memberInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMemberInfoSuccess(success, error), getMemberInfoError(error))
    }

    /**
     * Always uses the memberInfo endpoint without reading SharedPreferences, unlike getMemberInfo.
     * It routes results through the getMineInfoSuccess/getMineInfoError pair instead of the
     * getMemberInfo pair.
     */
    fun getMineInfo(success: (MineMemberInfoBean.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        var memberInfo: Observable<MineMemberInfoBean> = api.memberInfo
        memberInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMineInfoSuccess(success, error), getMineInfoError(error))
    }

    /**
     * userId is passed as given, with no own-versus-other switch like the one in getMemberInfo.
     */
    fun getMemberSkillList(userId: String?, success: (List<MemberSkillBean.DataBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getMemberSkillList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMemberSkillListSuccess(success, error), getMemberSkillListError(error))
    }

    fun getIndustryList(success: (List<IndustryBean.IndustryListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .industryList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getIndustryListSuccess(success, error), getIndustryListError(error))
    }

    /**
     * Only name and idNumber are read from AnchorVerifyParams and sent, in that order.
     */
    fun anchroVerify(params: AnchorVerifyParams, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .anchroVerify(params.name, params.idNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(anchroVerifySuccess(success, error), anchroVerifyError(error))
    }

    fun updateSkillAuths(params: ProfileSkillsParams, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .updateSkillAuths(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateSkillAuthsSuccess(success, error), updateSkillAuthsError(error))
    }

    /**
     * followed and unFollow take the same userId and callbacks; they differ only in endpoint and
     * consumer pair.
     */
    fun followed(userId: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .follow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followedSuccess(success, error), followedError(error))
    }

    fun unFollow(userId: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .unFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unFollowSuccess(success, error), unFollowError(error))
    }

    /**
     * params is nullable in the signature but dereferenced with !!. A null therefore throws
     * NullPointerException on the calling thread before any request is built. quantity and remark
     * are read only after that point.
     */
    fun confirmOrder(params: ConfirmOrderParams?, success: () -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.confirmOrder(params!!.memberSkillAttestationId, params.quantity, params.remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confirmOrderSuccess(success, error), confirmOrderError(error))
    }

    /**
     * Looks up one order by orderId. getOrderDetailFromChat returns the same DataBean type but
     * reaches the order through sellerId instead.
     */
    fun getOrderDetail(orderId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOrderDetailSuccess(success, error), getOrderDetailError(error))
    }

    fun getOrderDetailFromChat(sellerId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getOrderDetailFromChat(sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOrderDetailFromChatSuccess(success, error), getOrderDetailFromChatError(error))
    }

    /**
     * Takes no input and delivers the inner WalletBalanceBean.DataBean.
     */
    fun getWalletBalance(success: (WalletBalanceBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .walletBalance
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getWalletBalanceSuccess(success, error), getWalletBalanceError(error))
    }

    fun getRechargeMoneyList(success: (RechargeMoneyListBean.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.rechargeMoneyList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getRechargeMoneyListSuccess(success, error), getRechargeMoneyListError(error))
    }

    fun getVipList(success: (List<RechargeVipBean.DataBean>) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.vipList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getVipListSuccess(success, error), getVipListError(error))
    }

    /**
     * receiveOrder, refuseOrder, confirmService, applyRefund, agreeRefund, refuseRefund and
     * completeOrder all deliver an OrderDetailBean.DataBean on success. That is the same result
     * shape as getOrderDetail.
     */
    fun receiveOrder(memberSkillOrderId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .receiveOrder(memberSkillOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiveOrderSuccess(success, error), receiveOrderError(error))
    }

    /**
     * Only chargeId is read from UserChargeParams; the two literal 2s follow it unchanged on every
     * call. startPayByAli takes the CreateAliOrderResult.DataBean delivered here, so an Alipay
     * payment through that method needs this call's result first.
     */
    fun createAliOrder(params: UserChargeParams, success: (CreateAliOrderResult.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .createAliOrder(params.chargeId, 2, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createAliOrderSuccess(success, error), createAliOrderError(error))
    }

    /**
     * Sends chargeId alone, with no fixed integers, to createAliVipOrder. The result type matches
     * createAliOrder, so startPayByAli accepts either result.
     */
    fun createAliVipOrder(params: UserChargeParams, success: (CreateAliOrderResult.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .createAliVipOrder(params.chargeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createAliVipOrderSuccess(success, error), createAliVipOrderError(error))
    }

    /**
     * Has the same shape as createAliOrder, but the fixed integers after chargeId are 2 and 3.
     * success gets a WxPayImlBean, the type whose fields startPayBywx copies into its PayReq.
     */
    fun createWxOrder(params: UserChargeParams, success: (WxPayImlBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .createWxOrder(params.chargeId, 2, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createWxOrderSuccess(success, error), createWxOrderError(error))
    }

    /**
     * Sends chargeId only, like createAliVipOrder, and yields the same WxPayImlBean type as
     * createWxOrder.
     */
    fun createWxVipOrder(params: UserChargeParams, success: (WxPayImlBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .createWxVipOrder(params.chargeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createWxVipOrderSuccess(success, error), createWxVipOrderError(error))
    }

    /**
     * The four WithdrawalCashParams fields are positional: name, bankAccount, bankBranchAccount,
     * cash. Swapping any two of the String arguments here would still compile but send the values
     * in the wrong slots.
     */
    fun withdrawalCash(params: WithdrawalCashParams, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .withdrawalCash(params.name, params.bankAccount, params.bankBranchAccount, params.cash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(withdrawalCashSuccess(success, error), withdrawalCashError(error))
    }

    /**
     * refundNumber is forwarded unchanged, and success gets no data back.
     */
    fun notifyAlipaySuccess(refundNumber: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .notifyAlipaySuccess(refundNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notifyAlipaySuccessSuccess(success, error), notifyAlipaySuccessError(error))
    }

    fun refuseOrder(memberSkillOrderId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .refuseOrder(memberSkillOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refuseOrderSuccess(success, error), refuseOrderError(error))
    }

    fun confirmService(memberSkillOrderId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .confirmService(memberSkillOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confirmServiceSuccess(success, error), confirmServiceError(error))
    }

    /**
     * id and content are forwarded as given, with no checks here.
     */
    fun report(id: String?, content: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .report(id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportSuccess(success, error), reportError(error))
    }

    /**
     * Sends an IM command instead of calling the server API. It wraps a MEMBER-type message whose
     * sub-type is BLACK_OTHER and whose blacklist state is status, then hands it to provider for
     * the chat id that getCustomImUserId derives from userId. startBlack and removeUserBlack do
     * not call this, so the message goes out only when a caller invokes it separately.
     */
    fun sendCmd(userId: String?, status: Int, provider: IChatMsgProvider?) {
        val customImUserId = getCustomImUserId(userId)
        val obj = TransportMsgRootObj()
        // A fresh random UUID per call gives each command its own id, so two calls with the same
        // status produce two distinct messages.
        obj.setId(UUID.randomUUID().toString())
        obj.setXdType(ChatMessageTypeEnum.MEMBER.value)
        val bean = TransportMemberBean()
        bean.setXdSubType(MemberTypeMsgEnmu.BLACK_OTHER.value)
        bean.setBlacklistState(status)
        obj.setMemberBean(bean)
        // The safe call skips sending when provider is null, with no error raised. The empty
        // trailing lambda ignores the send outcome, so the caller is never told whether the
        // message went out.
        provider?.sendNormalSingleMsgWithCmdObj(customImUserId, obj) { }
    }

    /**
     * Only informs the server through startBlack; the IM side is sendCmd.
     */
    fun startBlack(id: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .startBlack(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(startBlackSuccess(success, error), startBlackError(error))
    }

    fun applyRefund(orderId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .applyRefund(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(applyRefundSuccess(success, error), applyRefundError(error))
    }

    fun agreeRefund(memberSkillOrderRefundId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .agreeRefund(memberSkillOrderRefundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(agreeRefundSuccess(success, error), agreeRefundError(error))
    }

    fun refuseRefund(memberSkillOrderRefundId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .refuseRefund(memberSkillOrderRefundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refuseRefundSuccess(success, error), refuseRefundError(error))
    }

    fun completeOrder(memberSkillOrderId: String?, success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .completeOrder(memberSkillOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completeOrderSuccess(success, error), completeOrderError(error))
    }

    /**
     * success takes no arguments, so the caller learns only which of the two callbacks fired.
     */
    fun isPlaceOrder(vendorMemberId: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .isPlaceOrder(vendorMemberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPlaceOrderSuccess(success, error), isPlaceOrderError(error))
    }

    /**
     * Follows the same null rule as confirmOrder: params!! throws before any request if params is
     * null. Then orderId, comment, isAnonymous and starNum are sent in that order.
     */
    fun submitEvaluate(params: EvaluateParams?, success: () -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.submitEvaluate(params!!.orderId, params.comment, params.isAnonymous, params.starNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitEvaluateSuccess(success, error), submitEvaluateError(error))
    }

    fun getCommentDetail(orderId: String?, success: (CommentDetailBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getCommentDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCommentDetailSuccess(success, error), getCommentDetailError(error))
    }

    /**
     * Buyer and seller lists share one shape: the caller's pageNo plus a fixed 10, delivering a
     * List of OrderDetailBean.DataBean.
     */
    fun getOrderListOfBuyer(pageNo: Int, success: (List<OrderDetailBean.DataBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getOrderListOfBuyer(pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOrderListOfBuyerSuccess(success, error), getOrderListOfBuyerError(error))
    }

    fun getOrderListOfSeller(pageNo: Int, success: (List<OrderDetailBean.DataBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getOrderListOfSeller(pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getOrderListOfSellerSuccess(success, error), getOrderListOfSellerError(error))
    }

    /**
     * The argument order differs from this method's own parameters. memberId comes first here but
     * last in the getMineGuardList call, after pageNo and 10; getGuardedList does the same.
     */
    fun getMineGuardList(memberId: String?, pageNo: Int, success: (List<MemberGuardBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getMineGuardList(pageNo, 10, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMineGuardListSuccess(success, error), getMineGuardListError(error))
    }

    fun getGuardedList(memberId: String?, pageNo: Int, success: (List<MemberGuardBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getGuardedList(pageNo, 10, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getGuardedListSuccess(success, error), getGuardedListError(error))
    }

    fun getSkillLabelList(success: (List<AllCategoryBean.DataBean>) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.skillLabelList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSkillLabelListSuccess(success, error), getSkillLabelListError(error))
    }

    /**
     * Pages the blacklist with pageNo and a fixed 10; removeUserBlack below takes a single
     * memberId.
     */
    fun getUserBlackList(pageNo: Int, success: (List<UserProfileBlackItemBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getUserBlackList(pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUserBlackListSuccess(success, error), getUserBlackListError(error))
    }

    fun removeUserBlack(memberId: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .removeUserBlack(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(removeUserBlackSuccess(success, error), removeUserBlackError(error))
    }

    fun getSkillSecondCategoryList(success: (List<SkillCategoryBean.DataBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .skillSecondCategoryList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSkillSecondCategoryListSuccess(success, error), getSkillSecondCategoryListError(error))
    }

    /**
     * skillId is a non-null String, unlike most ids in this object, so a caller cannot pass null.
     * pageNo and the fixed 10 come before skillId and type in the call.
     */
    fun getSkillDetailList(pageNo: Int, skillId: String, type: Int, success: (List<SkillDetailListBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getSkillDetailList(pageNo, 10, skillId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSkillDetailListSuccess(success, error), getSkillDetailListError(error))
    }

    fun addUserFoot(memberId: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .addUserFoot(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addUserFootSuccess(success, error), addUserFootError(error))
    }

    /**
     * type is the first parameter of this method but goes last in the getSystemMessage call, after
     * pageNo and 10.
     */
    fun getSystemMsg(type: Int, pageNo: Int, success: (List<SystemMsgBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getSystemMessage(pageNo, 10, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSystemMsgSuccess(success, error), getSystemMsgError(error))
    }

    /**
     * getMaleInfo and getAnchor1v1Info call different endpoints but both deliver
     * MaleInfoBean.DataBean, so the same screen code can read either result.
     */
    fun getMaleInfo(success: (MaleInfoBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .maleInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMaleInfoSuccess(success, error), getMaleInfoError(error))
    }

    fun getAnchor1v1Info(success: (MaleInfoBean.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.anchor1v1Info
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAnchor1v1InfoSuccess(success, error), getAnchor1v1InfoError(error))
    }

    /**
     * msgId and state are forwarded to verifyUnionMsg unchanged.
     */
    fun verifyUnionMsg(msgId: String?, state: Int, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .verifyUnionMsg(msgId, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyUnionMsgSuccess(success, error), verifyUnionMsgError(error))
    }

    /**
     * Does not use UserProfileApi; it forwards all four arguments to
     * ShortVideoModule.getShortVideoList, so paging and threading follow that module.
     */
    fun getShortVideoList(memberId: String?, pageNo: Int, success: (List<ShortVideoBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) {
        ShortVideoModule.getShortVideoList(memberId, pageNo, success, error)
    }

    fun getAccountBindStatus(success: (AccountBindStatusBean.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.accountBindStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAccountBindStatusSuccess(success, error), getAccountBindStatusError(error))
    }

    fun getmsgSetting(success: (MsgSettingBean.DataBean) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.msgSetting
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getmsgSettingSuccess(success, error), getmsgSettingError(error))
    }

    fun updateMsgSetting(state: Int, type: Int, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .updateMsgSetting(state, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateMsgSettingSuccess(success, error), updateMsgSettingError(error))
    }

    /**
     * bindThridAccount sends type with platformId. unBindThridAccount below sends only type, so
     * the same type value identifies the account in both calls.
     */
    fun bindThridAccount(type: Int, platformId: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .bindThridAccount(type, platformId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindThridAccountSuccess(success, error), bindThridAccountError(error))
    }

    fun unBindThridAccount(type: Int, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .unBindThridAccount(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unBindThridAccountSuccess(success, error), unBindThridAccountError(error))
    }

    /**
     * ids is one nullable String, so several ids are combined into it before this call.
     */
    fun updateUserSpecialize(ids: String?, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .updateUserSpecialize(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateUserSpecializeSuccess(success, error), updateUserSpecializeError(error))
    }

    fun getHobbies(success: (List<HobbyBean.DataBean>) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .gethobbies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getHobbiesSuccess(success, error), getHobbiesError(error))
    }

    fun getUserSpeicalize(success: (List<UserSpeicalizeBean.DataBean>) -> Unit, error: (String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.userSpecialize
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUserSpeicalizeSuccess(success, error), getUserSpeicalizeError(error))
    }

    fun getAllPermissions(userId: String?, success: (AllPermissionBean.DataBean) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getAllPermission(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAllPermissionsSuccess(success, error), getAllPermissionsError(error))
    }

    /**
     * Unlike the other methods, this one handles the reply inline. A BaseBean with statusCode 200
     * counts as success; any other code goes to error with the bean's message. Thrown errors pass
     * e.message, which can be null, which is why error takes String?.
     */
    fun updateMineProfile(params: ProfileEditParams, success: () -> Unit, error: (String?) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .updateMineInfo(params.avatar,
                        params.name,
                        if (params.gender == 0) null else params.gender,
                        if (params.birth == 0L) null else params.birth,
                        params.hobby,
                        params.occupation,
                        params.introduce,
                        params.province,
                        params.city,
                        params.area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: BaseBean ->
                    if (bean.statusCode == 200) {
                        // The flag is written with commit(), which writes synchronously and
                        // returns only after the write. Code that success triggers and that reads
                        // "needUpdateInfo" therefore already sees true.
                        getSharePrefrences().edit().putBoolean("needUpdateInfo", true).commit()
                        success.invoke()
                    } else {
                        // A non-200 reply carries the server's message, which may be null, to
                        // error.
                        error.invoke(bean.message)
                    }
                }, { e: Throwable ->
                    error.invoke(e.message)
                })
    }

    //支付宝支付
    fun startPayByAli(activity: BaseActivity<*>?, detail: CreateAliOrderResult.DataBean, success: ((Int) -> Unit)? = null) {
        // Observable.just emits detail once, and map applies the function built by
        // startPayByAliMap(activity, detail). subscribeOn sets the thread for the whole upstream,
        // so that mapping runs on the IO scheduler, and startPayByAliSuccess receives its output
        // on the main thread. The string "9000", the optional success (null by default) and
        // activity are all handed to that consumer.
        Observable.just(detail)
                .map(startPayByAliMap(activity, detail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(startPayByAliSuccess("9000", success, activity))
    }

    /**
     * Builds a WeChat SDK PayReq on the caller's thread and sends it through mWxApi. partnerid,
     * prepayid, noncestr, timestamp and sign are copied unchanged from the WxPayImlBean that
     * createWxOrder or createWxVipOrder delivered.
     */
    fun startPayBywx(mWxApi: IWXAPI?, detail: WxPayImlBean) {
        val req = PayReq()
        // appId is a fixed literal, not a field of detail.
        req.appId = "YOUR_WX_APP_ID"
        req.partnerId = detail.partnerid
        req.prepayId = detail.prepayid
        // "Sign=WXPay" is the fixed package value the WeChat app-pay request uses; it is not read
        // from detail.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = detail.noncestr
        req.timeStamp = detail.timestamp
        req.sign = detail.sign
        // mWxApi!! throws NullPointerException if mWxApi is null, after req is built. The Boolean
        // that sendReq returns is not read, so this method reports no outcome.
        mWxApi!!.sendReq(req)
    }

    /**
     * money is a Double passed straight to payByBalance. No rounding or range check happens here,
     * so a value such as 0.0 is sent as is.
     */
    fun payByBalance(money: Double, success: () -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .payByBalance(money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payByBalanceSuccess(success, error), payByBalanceError(error))
    }
}
