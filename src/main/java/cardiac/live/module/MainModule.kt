/*
 * Wraps MainApi calls for banners, special gifts, tourist IM accounts and the chat emoji package
 * in callback functions. Each call builds a MainApi from RetrofitManager's Retrofit, runs on the
 * io scheduler and reports to success or error on the main thread. deliver holds that shared path
 * for the calls that return a bean, while getChatEmoji goes through resp.
 */
package cardiac.live.module

import cardiac.live.api.MainApi
import cardiac.live.com.livecardiacandroid.bean.AssertImAccountResult
import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.LiveHotBannerBean
import cardiac.live.com.livecardiacandroid.bean.SpecialGiftBean
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok
import cardiac.live.com.livecardiacandroid.net.resp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Requests over MainApi; callbacks run on the main thread, statusCode 200 is success
object MainModule {
    /**
     * A new service proxy is created on every call; nothing is cached here.
     */
    private fun api() = RetrofitManager.getRetrofit().create(MainApi::class.java)

    /**
     * pick chooses what success receives from the bean, which is its data in every caller here. As
     * MainApiTest shows, a bean with a non-200 statusCode sends its message to error, and an HTTP
     * failure sends the failure text there through fail.
     */
    private fun <T : BaseBean, D> Observable<T>.deliver(success: (D?) -> Unit, error: (String?) -> Unit, pick: (T) -> D?) {
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok<T, T>({ success(pick(it)) }, error) { it }, fail(error))
    }

    fun getLiveHotBanner(success: (LiveHotBannerBean.DataBean?) -> Unit, error: (String?) -> Unit) =
            api().getBannerList().deliver(success, error) { it.data }

    fun getSpecialGiftList(success: (List<SpecialGiftBean.DataBean>?) -> Unit, error: (String?) -> Unit) =
            api().getSpecialGiftList().deliver(success, error) { it.data }

    fun getNewTouristAccount(success: (AssertImAccountResult.DataBean?) -> Unit, error: (String?) -> Unit) =
            api().getNewTouristAccount().deliver(success, error) { it.data }

    fun verifyTouristAccount(id: String?, success: (AssertImAccountResult.DataBean?) -> Unit, error: (String?) -> Unit) =
            api().verifyTouristAccount(id).deliver(success, error) { it.data }

    /**
     * success gets the URL of the emoji package.
     */
    fun getChatEmoji(success: (String?) -> Unit, error: (String?) -> Unit) {
        // resp hands the data string of the response straight to success, with no pick step.
        api().getChatEmoji()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp<String>(error, success), fail(error))
    }
}
