/*
 * Consumers for RxJava subscribe. ok, done and resp handle the response, and fail handles the
 * error channel. Each ends in exactly one success call or one error call.
 */
package cardiac.live.com.livecardiacandroid.net

import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.RespBaseBean
import io.reactivex.functions.Consumer

// Generic subscribe consumers. Success is statusCode 200 with a payload; a null payload or another
// status hands the server message to error.

internal fun <T : BaseBean, D : Any> ok(success: (D) -> Unit, error: (String) -> Unit, pick: (T) -> D?) = object : Consumer<T> {
    override fun accept(t: T) {
        // pick runs only on status 200. A 200 whose pick yields null still goes to error, with the
        // server message or empty text.
        val d = if (t.statusCode == 200) pick(t) else null
        if (d != null) success(d) else error(t.message ?: "")
    }
}

/**
 * pick returns Unit, never null, so any status 200 counts as success.
 */
internal fun done(success: () -> Unit, error: (String) -> Unit) = ok<BaseBean, Unit>({ success() }, error) { }

internal fun <D> resp(error: (String) -> Unit, success: (D) -> Unit) = object : Consumer<RespBaseBean<D>> {
    override fun accept(t: RespBaseBean<D>) {
        // Unlike ok, data is passed on as it is, with no null check.
        if (t.statusCode == 200) success(t.data) else error((t.message as String?) ?: "")
    }
}

internal fun fail(error: (String) -> Unit) = object : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // A throwable without a message reports empty text.
        error(t.message ?: "")
    }
}
