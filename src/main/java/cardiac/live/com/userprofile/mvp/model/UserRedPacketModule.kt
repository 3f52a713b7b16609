/*
 * Fetches and opens red-packet tasks through Retrofit, running each request on the RxJava IO
 * scheduler and delivering results on the main thread. Both methods send a response with status
 * 200 to the success callback with its data. Any other status goes to the error callback with the
 * server message, and a stream failure goes to the error callback with the exception message.
 */
package cardiac.live.com.userprofile.mvp.model

import android.annotation.SuppressLint

import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.userprofile.api.UserProfileApi
import cardiac.live.com.userprofile.bean.TaskRedPacketBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object UserRedPacketModule {

    /**
     * CheckResult is suppressed because the Disposable from subscribe is dropped.
     */
    @SuppressLint("CheckResult")
    fun getRedPacketTask(success: (data: TaskRedPacketBean) -> Unit, error: (msg: String) -> Unit) {
        val api = RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
        api.getRedPacketTask().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RespBaseBean<TaskRedPacketBean>> {
                    // A null response reaches neither callback, so the caller hears nothing back.
                    if (it != null) {
                        if (it.statusCode == 200) {
                            success.invoke(it.data)
                        } else {
                            error.invoke(it.message)
                        }
                    }
                }, Consumer<Throwable> {
                    error.invoke(it.message ?: "")
                })
    }

    @SuppressLint("CheckResult")
    fun openRedPacketTask(id: String, success: (data: TaskRedPacketBean) -> Unit, error: (msg: String) -> Unit) {
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
                .openRedPacketTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RespBaseBean<TaskRedPacketBean>> {
                    if (it != null) {
                        if (it.statusCode == 200) {
                            success.invoke(it.data)
                        } else {
                            error.invoke(it.message)
                        }
                    }
                }, Consumer<Throwable> {
                    error.invoke(it.message ?: "")
                })
    }
}
