/*
 * Turns each UserProfileModule request into a pair of RxJava consumers for subscribe: a success
 * factory and an error factory. Success factories that need a payload call ok with a function that
 * picks it out of the parsed bean. Those that need none call done, replies that are a bare value
 * go through resp, and every error factory is fail(error). A property reference such as
 * AuthDetailBean::data is used when the field already has the type success expects, and an
 * explicit lambda when a fallback or a nested list must be picked.
 */
package cardiac.live.com.userprofile.mvp.model

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.bean.AllPermissionBean
import cardiac.live.com.livecardiacandroid.bean.UserAwardBean
import cardiac.live.com.livecardiacandroid.bean.WxPayImlBean
import cardiac.live.com.livecardiacandroid.net.done
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok
import cardiac.live.com.livecardiacandroid.net.resp
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.userprofile.bean.*
import com.alipay.sdk.app.PayTask
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.math.BigDecimal
import timber.log.Timber

// Consumers behind UserProfileModule's subscribe calls (ok, done, resp, fail: see RespConsumers.kt)

// No error callback: the status code itself is the answer
fun getSignStatusSuccess(success: (Int) -> Unit) = object : Consumer<BaseBean> {
    override fun accept(t: BaseBean) {
        success(t.statusCode)
    }
}

/**
 * A failed request has no status code, so error receives -1 with the throwable's message, or a
 * blank message when it has none.
 */
fun getSignStatusError(error: (Int, String) -> Unit) = object : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        error(-1, t.message ?: "")
    }
}

// Runs Alipay's pay call (blocking, on io); the answer map carries "resultStatus"
fun startPayByAliMap(activity: BaseActivity<*>?, detail: CreateAliOrderResult.DataBean) =
        Function<CreateAliOrderResult.DataBean, Map<String, String>> { PayTask(activity).payV2(it.orderInfo, true) }

/**
 * resultStatus is compared with code as a string. Only an exact match calls success, with code
 * converted by toInt, so code must be a decimal string. For code "100", a map holding resultStatus
 * "100" gives success(100). A missing key reads as null and, like every other status, ends in the
 * 支付未完成 toast. With a null success, a match does nothing.
 */
fun startPayByAliSuccess(code: String, success: ((Int) -> Unit)?, activity: BaseActivity<*>?) = object : Consumer<Map<String, String>> {
    override fun accept(t: Map<String, String>) {
        Timber.tag("TAG").d("支付宝支付结果:$t")
        if (t["resultStatus"] == code) success?.invoke(code.toInt()) else ToastUtils.showToast(activity, "支付未完成")
    }
}

/**
 * AuthDetailBean::data has the type (AuthDetailBean) -> AuthItemBean?, so ok gets the field
 * unchanged, null included. The same reference form is used wherever the payload is taken straight
 * from data.
 */
fun getAuthInfoSuccess(success: (AuthItemBean) -> Unit, error: (String) -> Unit) = ok(success, error, AuthDetailBean::data)
fun getAuthInfoError(error: (String) -> Unit) = fail(error)
/**
 * Mounts never yields a null payload: a missing data becomes a new DetailMountsBean.DataBean whose
 * two lists are still null, so callers check the lists rather than the holder.
 */
fun getMountsInfoSuccess(success: (DetailMountsBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error) { t: DetailMountsBean -> t.data ?: DetailMountsBean.DataBean() }
fun getMountsInfoError(error: (String) -> Unit) = fail(error)
fun getSkillDetailSuccess(success: (SkillDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, SkillDetailBean::data)
fun getSkillDetailError(error: (String) -> Unit) = fail(error)
fun getInviteInfoSuccess(success: (InvitePersonInfo.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, InvitePersonInfo::data)
fun getInviteInfoError(error: (String) -> Unit) = fail(error)
/**
 * Calls whose reply carries nothing the screen needs use done, so success takes no argument.
 * Invite, feedback, skill auth, logout, follow, order, report, black, binding and settings updates
 * all follow this form.
 */
fun addInviteInfoSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun addInviteInfoError(error: (String) -> Unit) = fail(error)
fun addFeedbackSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun addFeedbackError(error: (String) -> Unit) = fail(error)
fun addSkillAuthsSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun addSkillAuthsError(error: (String) -> Unit) = fail(error)
fun logoutSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun logoutError(error: (String) -> Unit) = fail(error)
/**
 * CommentBean::data is a plain list, so success gets the comment list itself, possibly null.
 */
fun getSkillCommentListSuccess(success: (List<CommentListBean>) -> Unit, error: (String) -> Unit) = ok(success, error, CommentBean::data)
fun getSkillCommentListError(error: (String) -> Unit) = fail(error)
/**
 * A missing data becomes a fresh mutableListOf(), matching success's MutableList parameter.
 */
fun getUserAwardListSuccess(success: (MutableList<UserAwardBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error) { t: UserAwardBean -> t.data ?: mutableListOf() }
fun getUserAwardListError(error: (String) -> Unit) = fail(error)
/**
 * getMemberInfo and getMineInfo share the bean and the extractor; only the request behind them
 * differs.
 */
fun getMemberInfoSuccess(success: (MineMemberInfoBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, MineMemberInfoBean::data)
fun getMemberInfoError(error: (String) -> Unit) = fail(error)
fun getMineInfoSuccess(success: (MineMemberInfoBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, MineMemberInfoBean::data)
fun getMineInfoError(error: (String) -> Unit) = fail(error)
/**
 * Unlike most list pairs, a missing data becomes emptyList(), so success never gets null here.
 */
fun getMemberSkillListSuccess(success: (List<MemberSkillBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error) { t: MemberSkillBean -> t.data ?: emptyList() }
fun getMemberSkillListError(error: (String) -> Unit) = fail(error)
/**
 * IndustryBean::data is a plain list, so success gets the list itself rather than a wrapper.
 */
fun getIndustryListSuccess(success: (List<IndustryBean.IndustryListBean>) -> Unit, error: (String) -> Unit) = ok(success, error, IndustryBean::data)
fun getIndustryListError(error: (String) -> Unit) = fail(error)
fun anchroVerifySuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun anchroVerifyError(error: (String) -> Unit) = fail(error)
fun updateSkillAuthsSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun updateSkillAuthsError(error: (String) -> Unit) = fail(error)
fun followedSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun followedError(error: (String) -> Unit) = fail(error)
fun unFollowSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun unFollowError(error: (String) -> Unit) = fail(error)
fun confirmOrderSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun confirmOrderError(error: (String) -> Unit) = fail(error)
/**
 * getOrderDetail and getOrderDetailFromChat decode the same OrderDetailBean with the same
 * extractor.
 */
fun getOrderDetailSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun getOrderDetailError(error: (String) -> Unit) = fail(error)
fun getOrderDetailFromChatSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun getOrderDetailFromChatError(error: (String) -> Unit) = fail(error)
/**
 * resp hands over the decoded BigDecimal itself; a value of 12.50 reaches success as a DataBean
 * whose value is 12.50.
 */
fun getWalletBalanceSuccess(success: (WalletBalanceBean.DataBean) -> Unit, error: (String) -> Unit) =
        resp<BigDecimal>(error) { success(WalletBalanceBean.DataBean(it)) }
fun getWalletBalanceError(error: (String) -> Unit) = fail(error)
fun getRechargeMoneyListSuccess(success: (RechargeMoneyListBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, RechargeMoneyListBean::data)
fun getRechargeMoneyListError(error: (String) -> Unit) = fail(error)
fun getVipListSuccess(success: (List<RechargeVipBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, RechargeVipBean::data)
fun getVipListError(error: (String) -> Unit) = fail(error)
/**
 * receiveOrder, refuseOrder, confirmService, the three refund calls and completeOrder all answer
 * with an OrderDetailBean, and each passes its data to success through the same extractor.
 */
fun receiveOrderSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun receiveOrderError(error: (String) -> Unit) = fail(error)
/**
 * Alipay orders, plain or VIP, yield a CreateAliOrderResult.DataBean whose orderInfo is what
 * startPayByAliMap passes to payV2. WeChat orders yield the WxPayImlBean itself.
 */
fun createAliOrderSuccess(success: (CreateAliOrderResult.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, CreateAliOrderResult::data)
fun createAliOrderError(error: (String) -> Unit) = fail(error)
fun createAliVipOrderSuccess(success: (CreateAliOrderResult.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, CreateAliOrderResult::data)
fun createAliVipOrderError(error: (String) -> Unit) = fail(error)
fun createWxOrderSuccess(success: (WxPayImlBean) -> Unit, error: (String) -> Unit) = ok(success, error, CreateWxOrderResult::data)
fun createWxOrderError(error: (String) -> Unit) = fail(error)
fun createWxVipOrderSuccess(success: (WxPayImlBean) -> Unit, error: (String) -> Unit) = ok(success, error, CreateWxOrderResult::data)
fun createWxVipOrderError(error: (String) -> Unit) = fail(error)
fun withdrawalCashSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun withdrawalCashError(error: (String) -> Unit) = fail(error)
fun notifyAlipaySuccessSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun notifyAlipaySuccessError(error: (String) -> Unit) = fail(error)
fun refuseOrderSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun refuseOrderError(error: (String) -> Unit) = fail(error)
fun confirmServiceSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun confirmServiceError(error: (String) -> Unit) = fail(error)
fun reportSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun reportError(error: (String) -> Unit) = fail(error)
fun startBlackSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun startBlackError(error: (String) -> Unit) = fail(error)
fun applyRefundSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun applyRefundError(error: (String) -> Unit) = fail(error)
fun agreeRefundSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun agreeRefundError(error: (String) -> Unit) = fail(error)
fun refuseRefundSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun refuseRefundError(error: (String) -> Unit) = fail(error)
fun completeOrderSuccess(success: (OrderDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, OrderDetailBean::data)
fun completeOrderError(error: (String) -> Unit) = fail(error)
fun isPlaceOrderSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun isPlaceOrderError(error: (String) -> Unit) = fail(error)
fun submitEvaluateSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun submitEvaluateError(error: (String) -> Unit) = fail(error)
fun getCommentDetailSuccess(success: (CommentDetailBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, CommentDetailBean::data)
fun getCommentDetailError(error: (String) -> Unit) = fail(error)
/**
 * Buyer and seller order lists both decode OrderListBean, whose elements are
 * OrderDetailBean.DataBean.
 */
fun getOrderListOfBuyerSuccess(success: (List<OrderDetailBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, OrderListBean::data)
fun getOrderListOfBuyerError(error: (String) -> Unit) = fail(error)
fun getOrderListOfSellerSuccess(success: (List<OrderDetailBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, OrderListBean::data)
fun getOrderListOfSellerError(error: (String) -> Unit) = fail(error)
/**
 * The guard lists take data?.list with no fallback, so success can get null when data or list is
 * missing. The same holds for the skill detail and system message lists below.
 */
fun getMineGuardListSuccess(success: (List<MemberGuardBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) = ok(success, error) { t: MemberGuardBean -> t.data?.list }
fun getMineGuardListError(error: (String) -> Unit) = fail(error)
fun getGuardedListSuccess(success: (List<MemberGuardBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) = ok(success, error) { t: MemberGuardBean -> t.data?.list }
fun getGuardedListError(error: (String) -> Unit) = fail(error)
fun getSkillLabelListSuccess(success: (List<AllCategoryBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, AllCategoryBean::data)
fun getSkillLabelListError(error: (String) -> Unit) = fail(error)
/**
 * UserBlackBean::data is a plain list of UserProfileBlackItemBean.
 */
fun getUserBlackListSuccess(success: (List<UserProfileBlackItemBean>) -> Unit, error: (String) -> Unit) = ok(success, error, UserBlackBean::data)
fun getUserBlackListError(error: (String) -> Unit) = fail(error)
fun removeUserBlackSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun removeUserBlackError(error: (String) -> Unit) = fail(error)
fun getSkillSecondCategoryListSuccess(success: (List<SkillCategoryBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, SkillCategoryBean::data)
fun getSkillSecondCategoryListError(error: (String) -> Unit) = fail(error)
fun getSkillDetailListSuccess(success: (List<SkillDetailListBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) = ok(success, error) { t: SkillDetailListBean -> t.data?.list }
fun getSkillDetailListError(error: (String) -> Unit) = fail(error)
fun addUserFootSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun addUserFootError(error: (String) -> Unit) = fail(error)
fun getSystemMsgSuccess(success: (List<SystemMsgBean.DataBean.ListBean>) -> Unit, error: (String) -> Unit) = ok(success, error) { t: SystemMsgBean -> t.data?.list }
fun getSystemMsgError(error: (String) -> Unit) = fail(error)
fun getMaleInfoSuccess(success: (MaleInfoBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, MaleInfoBean::data)
fun getMaleInfoError(error: (String) -> Unit) = fail(error)
/**
 * getAnchor1v1Info decodes the same MaleInfoBean as getMaleInfo.
 */
fun getAnchor1v1InfoSuccess(success: (MaleInfoBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, MaleInfoBean::data)
fun getAnchor1v1InfoError(error: (String) -> Unit) = fail(error)
fun verifyUnionMsgSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun verifyUnionMsgError(error: (String) -> Unit) = fail(error)
/**
 * The bind status arrives as one DataBean holding both statuses as strings.
 */
fun getAccountBindStatusSuccess(success: (AccountBindStatusBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, AccountBindStatusBean::data)
fun getAccountBindStatusError(error: (String) -> Unit) = fail(error)
fun getmsgSettingSuccess(success: (MsgSettingBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, MsgSettingBean::data)
fun getmsgSettingError(error: (String) -> Unit) = fail(error)
fun updateMsgSettingSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun updateMsgSettingError(error: (String) -> Unit) = fail(error)
fun bindThridAccountSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun bindThridAccountError(error: (String) -> Unit) = fail(error)
fun unBindThridAccountSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun unBindThridAccountError(error: (String) -> Unit) = fail(error)
/**
 * resp<BaseBean?> accepts a value that may be null and drops it, so success runs with no argument.
 */
fun updateUserSpecializeSuccess(success: () -> Unit, error: (String) -> Unit) = resp<BaseBean?>(error) { success() }
fun updateUserSpecializeError(error: (String) -> Unit) = fail(error)
/**
 * HobbyBean::data is a plain list whose entries each carry a possibly null name.
 */
fun getHobbiesSuccess(success: (List<HobbyBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, HobbyBean::data)
fun getHobbiesError(error: (String) -> Unit) = fail(error)
fun getUserSpeicalizeSuccess(success: (List<UserSpeicalizeBean.DataBean>) -> Unit, error: (String) -> Unit) = ok(success, error, UserSpeicalizeBean::data)
fun getUserSpeicalizeError(error: (String) -> Unit) = fail(error)
fun getAllPermissionsSuccess(success: (AllPermissionBean.DataBean) -> Unit, error: (String) -> Unit) = ok(success, error, AllPermissionBean::data)
fun getAllPermissionsError(error: (String) -> Unit) = fail(error)
fun payByBalanceSuccess(success: () -> Unit, error: (String) -> Unit) = done(success, error)
fun payByBalanceError(error: (String) -> Unit) = fail(error)
