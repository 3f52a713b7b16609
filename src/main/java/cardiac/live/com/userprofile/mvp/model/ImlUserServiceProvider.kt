/*
 * Exposes user-profile services to other modules through an ARouter route. The wallet balance is
 * fetched here with Retrofit on the IO scheduler and delivered on the main thread. There, the two
 * consumer classes below map responses and failures to the success or error callback. Award and
 * member-info lookups go to UserProfileModule.
 */
package cardiac.live.com.userprofile.mvp.model

import android.content.Context

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.MineMemberInfoBean
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.bean.UserAwardBean
import cardiac.live.com.livecardiacandroid.module.arouterservice.IUserServiceProvider
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.view.dialog.BirthdaySelectorDialog
import cardiac.live.com.userprofile.api.UserProfileApi

import com.alibaba.android.arouter.facade.annotation.Route

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

@Route(path = "/userService/userInfo", name = "个人信息服务")
class ImlUserServiceProvider : IUserServiceProvider {
    /**
     * The request runs on an IO thread, and both callbacks run on the main thread because of
     * observeOn.
     */
    override fun getWalletValue(success: (BigDecimal) -> Unit, error: (String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WalletValueConsumer(success, error), WalletValueErrorConsumer(error))
    }

    override fun getUserAward(memberId: String?, success: (MutableList<UserAwardBean.DataBean>) -> Unit, error: (String) -> Unit) {
        UserProfileModule.getUserAwardList(memberId, success, error)
    }

    override fun getMemberInfo(userId: String?, success: (MineMemberInfoBean.DataBean?) -> Unit, error: (String) -> Unit) {
        UserProfileModule.getMemberInfo(userId, success, error)
    }

    override fun showBirthDialog(activity: BaseActivity<*>?, initMillion: Long?, result: (resultMillion: Long?) -> Unit) {
        // activity must be non-null, because the !! throws a NullPointerException otherwise.
        BirthdaySelectorDialog(activity!!).apply {
            // Passes initMillion, which may be null, to the dialog before it is shown.
            setMDateMillion(initMillion)
            show()
            setOnConfirmListener {
                result.invoke(it)
            }
        }
    }

    override fun init(context: Context?) {
    }

}

class WalletValueConsumer(val successFun: (value: BigDecimal) -> Unit,
                          val errorFun: (msg: String) -> Unit) : Consumer<RespBaseBean<BigDecimal>> {
    /**
     * A status code of exactly 200 yields the data, and any other code yields the server message.
     * A null response calls neither callback.
     */
    override fun accept(t: RespBaseBean<BigDecimal>?) {
        if (t != null) {
            if (t.statusCode == 200) {
                successFun.invoke(t.data)
            } else {
                errorFun.invoke(t.message)
            }
        }
    }
}

class WalletValueErrorConsumer(val errorFun: (msg: String) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // A Throwable without a message is reported as an empty string.
        errorFun.invoke(t?.message ?: "")
    }

}
