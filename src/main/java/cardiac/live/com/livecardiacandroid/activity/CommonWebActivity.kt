/*
 * Hosts a CommonWebFragment that loads the web_url extra and passes bus events on to it. init
 * reads the launch extras for the full-screen header and back interception, registers with BusUtil
 * and attaches the fragment, and onDestroy unregisters. While back interception is on, the
 * hardware back key goes to the fragment instead of closing the screen. Otherwise the mWebBack
 * button is shown as the way out.
 */
package cardiac.live.com.livecardiacandroid.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import cardiac.live.com.baseconfig.R
import cardiac.live.com.livecardiacandroid.event.CommonEvent
import cardiac.live.com.livecardiacandroid.fragment.CommonWebFragment
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.livecardiacandroid.utils.BusUtil

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_common_web.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

@Route(path = "/common/web")
class CommonWebActivity : BaseActivity<DefaultPresenter>() {

    /**
     * Assigned once in init, and every handler and onKeyDown reach it through ?. so they do
     * nothing while it is null.
     */
    var fragment: CommonWebFragment? = null
    var isNeedInterceptBack = true
    override fun getResourceId(): Int {
        return R.layout.activity_common_web
    }

    override fun init() {
        if (intent.getBooleanExtra("needFullScreen", false)) {
            mCommonWebHeader.visibility = View.VISIBLE
            fullScreen()
        }
        BusUtil.registe(this)
        fragment = CommonWebFragment()
        val bundle = Bundle()
        bundle.putString("web_url", intent.getStringExtra("web_url"))
        fragment?.arguments = bundle
        // The non-null assertion holds because the fragment was created just above.
        supportFragmentManager.beginTransaction().replace(R.id.mCommonWebActivityContainer, fragment!!).commit()
        // Read after the fragment is attached and defaults to true; when false, mWebBack is shown
        // and the hardware back key falls through to super.
        isNeedInterceptBack = intent.getBooleanExtra("isNeedInterceptBack", true)
        if (!isNeedInterceptBack) {
            mWebBack.visibility = View.VISIBLE
        }
        mWebBack.setOnClickListener {
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        BusUtil.unRegiste(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning without calling super.onKeyDown skips the default back handling, so the
        // fragment's requestWebBack decides what back does.
        if (isNeedInterceptBack && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment?.requestWebBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 更新vip信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMemberInfo(event: CommonEvent.RefreshMemberVipInfoEvent) {
        Timber.tag("TAG").d("刷新会员信息")
        fragment?.refreshMemberInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTitleColor(event: CommonEvent.WebViewTitleColorEvent) {
        mCommonWebHeader.background = event.drawable
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLocation(event: CommonEvent.TransportLocationEvent) {
        fragment?.refreshLocation(event.locationBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTask(event: CommonEvent.RefreshTaskEvent) {
        fragment?.refreshTask()
    }
}
