/*
 * Retrofit callback base that sends every result to one of its two abstract methods.
 */
package cardiac.live.com.livecardiacandroid.utils

import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success is an HTTP 2xx answer whose body has statusCode 200; anything else goes to onError.
 */
abstract class RespCallBack<T : RespBaseBean<*>> : Callback<T> {
    abstract fun onSuccess(bean: T)

    abstract fun onError(message: String)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        when {
            // Retrofit leaves the body null for non-2xx replies, so the HTTP reason phrase is
            // reported.
            body == null -> onError(response.message() ?: "")
            body.statusCode == 200 -> onSuccess(body)
            else -> onError((body.message as String?) ?: "")
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Network and conversion failures arrive here; a missing message becomes empty text.
        onError(t.message ?: "")
    }
}
