/*
 * Shares one Gson instance for turning objects into JSON and back. Parsing never throws; failures
 * are logged and return null.
 */
package cardiac.live.com.livecardiacandroid.utils

import com.google.gson.Gson

import timber.log.Timber

object GsonUtil {
    private val gson = Gson()

    /**
     * Gson writes a null object as the text null.
     */
    fun toJsonStr(obj: Any?): String? = gson.toJson(obj)

    /** Null when json is empty or does not parse as clazz. */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Timber.tag("TAG").e("json解析出错:${e.message}")
            null
        }
    }
}
