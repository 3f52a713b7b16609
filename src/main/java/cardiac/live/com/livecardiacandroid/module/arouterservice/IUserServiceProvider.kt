/*
 * ARouter service for user data. Wallet balance, awards and member info come back through a
 * success lambda, or through an error lambda with a message. showBirthDialog takes a start date in
 * milliseconds and returns the chosen value, which may be null, through result.
 */
package cardiac.live.com.livecardiacandroid.module.arouterservice

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.bean.UserAwardBean

import com.alibaba.android.arouter.facade.template.IProvider

import java.math.BigDecimal

interface IUserServiceProvider : IProvider {
    fun getWalletValue(success: (BigDecimal) -> Unit, error: (String) -> Unit)
    fun getUserAward(memberId: String?, success: (MutableList<UserAwardBean.DataBean>) -> Unit, error: (String) -> Unit)
    fun getMemberInfo(userId: String?, success: (MineMemberInfoBean.DataBean?) -> Unit, error: (String) -> Unit)
    fun showBirthDialog(activity: BaseActivity<*>?, initMillion: Long?, result: (Long?) -> Unit)
}
