/*
 * Top-level helpers shared by all modules: preferences, login state, paths, permissions, unit
 * conversion and text formatting. Most reach the Application through ApplicationDelegate.INSTANCE,
 * so ApplicationDelegate.init must have run first. requestPermissions queues callbacks and sends a
 * single ask. BaseActivity.onRequestPermissionsResult then answers every queued pair at once.
 */
package cardiac.live.com.livecardiacandroid.config

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.bean.TouristLoginData
import cardiac.live.com.livecardiacandroid.bean.excludeSameId
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import cardiac.live.com.livecardiacandroid.utils.GsonUtil
import cardiac.live.com.livecardiacandroid.utils.ToastUtils

import com.binding.view.BindListView

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * BaseActivity ignores results with any other code, so other permission asks leave the queue
 * alone.
 */
internal const val PERMISSION_REQUEST_CODE = 1001

// granted/denied of the requests in flight; BaseActivity.onRequestPermissionsResult answers them
internal val pendingPermissions = mutableListOf<Pair<() -> Unit, () -> Unit>>()

/** The app's one SharedPreferences file. */
fun getSharePrefrences(): SharedPreferences =
    ApplicationDelegate.INSTANCE.getSharedPreferences("live_cardiac_config", Context.MODE_PRIVATE)

/**
 * A missing token and an empty one both mean logged out.
 */
fun isLogin(): Boolean = !getSharePrefrences().getString("token", "").isNullOrEmpty()

/** The "gift" folder under the app's external files dir (internal files dir if there is none). */
fun getGiftRootDirecoty(): File {
    val app = ApplicationDelegate.INSTANCE
    // The result of mkdirs is ignored; it is false when the folder already exists, and the File is
    // returned either way.
    return File(app.getExternalFilesDir(null) ?: app.filesDir, "gift").apply { mkdirs() }
}

fun saveTouristLoginData(data: TouristLoginData) {
    // Stored as JSON under tourist_login_data, and apply writes it to disk in the background.
    getSharePrefrences().edit().putString("tourist_login_data", GsonUtil.toJsonStr(data)).apply()
}

/**
 * Calls granted() when every permission is already held; otherwise asks the foreground activity
 * for them (none: denied()) and calls granted() or denied() with its answer.
 */
fun requestPermissions(granted: () -> Unit, denied: () -> Unit, vararg permissions: String) {
    val app = ApplicationDelegate.INSTANCE
    // Checked against the application context. An empty permission list passes, so granted runs at
    // once.
    if (permissions.all { ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED }) {
        granted()
        return
    }
    // Without a foreground activity nothing is queued and denied runs right away.
    val activity = ApplicationDelegate.getDelegateInstance()?.foregroundActivity ?: return denied()
    pendingPermissions.add(granted to denied)
    // Android answers a second ask made while one is outstanding at once, empty; the outstanding answer resolves all
    if (pendingPermissions.size == 1) ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE)
}

/**
 * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, and adding 0.5 gives 28.
 */
fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * 0, null and any other code give 未知.
 */
fun getGenderText(gender: Int?): String = when (gender) {
    1 -> "男"
    2 -> "女"
    else -> "未知"
}

/** 12345 -> "1.2w"; below 10000 the plain number. */
fun intToWStr(n: Int): String {
    if (n < 10000) return n.toString()
    // Dividing by 10000 always ends, so that step needs no rounding. 20000 gives 2, setScale makes
    // 2.0 and stripping gives back 2w. toPlainString shows 100000 as 10w instead of 1E+1w.
    return BigDecimal(n).divide(BigDecimal(10000)).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w"
}

/** Prefixes a relative path with the image host; full URLs and empty values are returned as is. */
fun completeUrl(url: String?): String? {
    if (url.isNullOrEmpty() || url.startsWith("http")) return url
    // Exactly one slash joins the parts: host "H/" and "/a.png" give "H/a.png". The "http" check
    // also matches https URLs.
    return NetConstant.imageHost.trimEnd('/') + "/" + url.trimStart('/')
}

/** A web page of the app with the user's token, e.g. getFunctionWebUrl("medal"). */
fun getFunctionWebUrl(name: String): String =
    "${NetConstant.webPrefix}$name?token=${getSharePrefrences().getString("token", "")}&hasandroid=1"

/** The IM account of a member is the member id. */
fun getCustomImUserId(userId: String?): String = userId ?: ""

/** Shows text with "null" parts removed, or default when nothing is left. */
fun TextView.excludeNull(text: String?, default: String = "") {
    // Removes every occurrence, not only a whole value: "Beijing null" shows "Beijing ". A null
    // text shows the default.
    val value = text?.replace("null", "")
    this.text = if (value.isNullOrBlank()) default else value
}

fun EditText.addTextChange(block: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only the after-change callback is passed on, and block gets the current Editable.
        override fun afterTextChanged(s: Editable?) = block(s)
    })
}

/** Removes runs of 5 or more digits (phone or account numbers). */
fun String.excludeSerialNumber(): String = replace(Regex("\\d{5,}"), "")

/** False, with a toast, when the text holds one of the cached sensitive words. */
fun String.assertWordsLegalWithToast(): Boolean {
    // The cached words are a JSON array under sensitive_word. With nothing cached, every text
    // passes.
    val words = GsonUtil.fromJson(getSharePrefrences().getString("sensitive_word", null), Array<String>::class.java)
    // Empty words are skipped, since every string contains the empty string. Only the first match
    // is named in the toast.
    val word = words?.firstOrNull { it.isNotEmpty() && contains(it) } ?: return true
    // Falls back to the Application context when no activity is in the foreground.
    val context = ApplicationDelegate.getDelegateInstance()?.foregroundActivity ?: ApplicationDelegate.INSTANCE
    ToastUtils.showToast(context, "内容包含敏感词:$word")
    return false
}

/** Hands a loaded page to the list; exclude drops items whose customId is already shown. */
fun BindListView.bindList(list: List<*>?, exclude: Boolean = false) {
    // The page is added first, so the check sees it together with the rows already shown.
    addData(list)
    if (exclude) excludeSameId(totalList, adapter)
}
