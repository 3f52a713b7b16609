/*
 * Shows the first page of a member's posts as plain text rows, with views built in code and no
 * layout file. The request starts inside onCreateView and fills the list when it answers; failures
 * are only logged.
 */
package cardiac.live.com.userprofile.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cardiac.live.com.circle.follow.bean.DynamicListBean
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.net.fail
import cardiac.live.com.livecardiacandroid.net.ok
import cardiac.live.com.userprofile.activity.bindSimple
import cardiac.live.com.userprofile.activity.simpleAdapter
import cardiac.live.com.userprofile.api.UserProfileApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * 参数 "user_id" 的个人动态（第一页）
 */
class MemberDynamicListFragment : BaseFragment() {
    private val mList = mutableListOf<DynamicListBean.ListBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // No avatar is shown: bindSimple gets null plus the post's content as text.
        val adapter = simpleAdapter(mList) { helper, item -> helper.bindSimple(null, item.content) }
        val listView = RecyclerView(mContext)
        listView.layoutManager = LinearLayoutManager(mContext)
        listView.adapter = adapter
        // The arguments are the user_id argument (null when there are no arguments), the current
        // time in milliseconds, page 1 and 20 per page. A missing data or list becomes an empty
        // list before ok sees it.
        RetrofitManager.getRetrofit().create(UserProfileApi::class.java)
            .getSomebodyDynamicList(arguments?.getString("user_id"), System.currentTimeMillis(), 1, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ok({ list: List<DynamicListBean.ListBean> ->
                mList.addAll(list)
                adapter.notifyDataSetChanged()
            }, { Timber.tag("TAG").e("获取动态失败:$it") }) { t: DynamicListBean -> t.data?.list ?: emptyList() },
                fail { Timber.tag("TAG").e("获取动态失败:$it") })
        // The view is returned before the reply arrives, so the list starts out empty.
        return listView
    }
}
