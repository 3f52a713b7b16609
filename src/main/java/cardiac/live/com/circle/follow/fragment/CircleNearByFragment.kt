/*
 * Loads the first page of circle dynamics for the type given to newInstance and shows each as one
 * text line in a plain ListView. onCreateView builds the adapter and list in code, and
 * onActivityCreated starts refresh. refresh requests the page on the io scheduler and replaces the
 * adapter's lines on the main thread.
 */
package cardiac.live.com.circle.follow.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import cardiac.live.com.circle.follow.api.CircleApi
import cardiac.live.com.circle.follow.bean.DynamicListBean
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * One circle dynamic list (type 3 = 关注, 1 = 推荐): the first page, one line per dynamic.
 */
class CircleNearByFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(type: Int): CircleNearByFragment {
            val fragment = CircleNearByFragment()
            // The type travels in arguments, so it survives the system recreating the fragment.
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    private var mAdapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mAdapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1)
        mRootView = ListView(inflater.context).apply { adapter = mAdapter }
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs each time the view is built, so the list is fetched again after its view is
        // recreated.
        refresh()
    }

    @SuppressLint("CheckResult")
    fun refresh() {
        // Page 1, 20 items. Only null arguments fall back to type 1; arguments without the key
        // give getInt's 0.
        RetrofitManager.getRetrofit().create(CircleApi::class.java)
            .getDynamicList(arguments?.getInt("type") ?: 1, 1, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ok({ list: List<DynamicListBean.ListBean> ->
                mAdapter?.clear()
                // clear followed by addAll replaces the lines rather than appending, so a second
                // refresh does not duplicate them. A missing data or list becomes an empty list
                // through orEmpty and empties the view. A missing nickname shows as ": hello".
                mAdapter?.addAll(list.map { "${it.nickname ?: ""}: ${it.content ?: ""}" })
            }, { Timber.tag("TAG").d("动态列表出错: $it") }) { bean: DynamicListBean -> bean.data?.list.orEmpty() },
                fail { Timber.tag("TAG").e("动态列表出错: $it") })
    }
}
