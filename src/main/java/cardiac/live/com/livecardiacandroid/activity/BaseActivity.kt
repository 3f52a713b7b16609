/*
 * Base for the app's screens: onCreate fixes the setup order, so subclasses supply only a layout
 * id and init. Permission answers come back here and run the callbacks that requestPermissions
 * queued in pendingPermissions.
 */
package cardiac.live.com.livecardiacandroid.activity

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cardiac.live.com.baseconfig.R
import cardiac.live.com.livecardiacandroid.config.PERMISSION_REQUEST_CODE
import cardiac.live.com.livecardiacandroid.config.pendingPermissions
import cardiac.live.com.livecardiacandroid.view.CommonHeadView

/**
 * Sets the content view from the layout id, looks up the header (id mCommonHeadView, may be
 * absent) and then calls init().
 */
abstract class BaseActivity<P> : AppCompatActivity(), View.OnClickListener {

    @JvmField
    var mContext: Context? = null

    var mHeadView: CommonHeadView? = null

    fun getMContext(): Context? = mContext

    abstract fun getResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // The light status bar flag exists from Android M on, so older versions keep light icons.
        if (statusBarTextColorIsDark() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(getResourceId())
        // Looked up only after setContentView, when the content has views. init runs last, so
        // subclasses can use mHeadView and mContext.
        mHeadView = findViewById(R.id.mCommonHeadView)
        init()
    }

    abstract fun init()

    open fun statusBarTextColorIsDark(): Boolean = false

    /** Lays the content out under a transparent status bar. */
    fun fullScreen() {
        window.statusBarColor = Color.TRANSPARENT
        // or keeps flags set earlier, such as the light status bar flag.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onClick(v: View?) {
    }

    // Answers requestPermissions (BaseConfig)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST_CODE) return
        // An empty result, as when the ask is cancelled, counts as denied.
        val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        val answered = pendingPermissions.toList()
        // Copying and clearing before the callbacks run lets a callback ask again. Its entry
        // brings the list size back to 1, so a new request goes out.
        pendingPermissions.clear()
        answered.forEach { (granted, denied) -> if (allGranted) granted() else denied() }
    }
}
