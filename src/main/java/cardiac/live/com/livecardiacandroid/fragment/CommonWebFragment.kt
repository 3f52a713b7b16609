/*
 * Fragment that shows one web page taken from its arguments, with JavaScript and DOM storage
 * turned on. After that the host drives it: back handling, reloads, and pushing location data into
 * the page through a script call. The WebView is released when the view is destroyed.
 */
package cardiac.live.com.livecardiacandroid.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import cardiac.live.com.baseconfig.R
import org.json.JSONObject
import timber.log.Timber

/**
 * 加载参数 "web_url" 的网页
 */
class CommonWebFragment : BaseFragment() {
    private var mWebView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val root = inflater.inflate(R.layout.fragment_common_web, container, false)
        mWebView = root.findViewById(R.id.mCommonWebView)
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView?.webViewClient = WebViewClient()
        // A missing argument loads an empty URL.
        val url = arguments?.getString("web_url") ?: ""
        // Logs only the part before token=, so a token in the query is not written to the log.
        Timber.tag("TAG").d("加载网页:${url.substringBefore("token=")}")
        mWebView?.loadUrl(url)
        return root
    }

    /** 网页能后退则后退，否则关闭页面 */
    fun requestWebBack() {
        if (mWebView?.canGoBack() == true) mWebView?.goBack() else activity?.finish()
    }

    fun refreshMemberInfo() {
        mWebView?.reload()
    }

    fun refreshTask() {
        mWebView?.reload()
    }

    /** 把定位信息交给网页 */
    fun refreshLocation(bean: String?) {
        // JSONObject.quote turns the text into a quoted JS string with quotes and backslashes
        // escaped, so the value cannot break the script. A null value is sent as an empty string.
        // The page must define refreshLocation.
        mWebView?.evaluateJavascript("refreshLocation(${JSONObject.quote(bean ?: "")})", null)
    }

    override fun onDestroyView() {
        // Destroyed and cleared before super, so any later call through mWebView does nothing.
        mWebView?.destroy()
        mWebView = null
        super.onDestroyView()
    }
}
