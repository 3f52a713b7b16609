/*
 * Shows a paged two-column grid of live rooms for one category, whose id comes from the fragment's
 * "classify_id" argument. onActivityCreated creates the room-join helper, wires up the list and
 * loads data. Pull-down resets paging and reloads; pull-up and the empty-view click call
 * getLiveList for the current page. For the "hotId" category, a successful page-1 load with
 * results fetches hot banners and inserts them as full-width rows into the same totalList the
 * adapter reads. Scroll-state changes are posted on the event bus, tagged with the category id.
 */
package cardiac.live.live.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cardiac.live.adapter.LiveListAdapter
import cardiac.live.com.live.bean.LiveListBean
import cardiac.live.com.live.event.LiveEvent
import cardiac.live.com.live.module.LiveJoinRoomHelper
import cardiac.live.com.live.module.LiveNetModule
import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.bean.LiveHotBannerBean
import cardiac.live.com.livecardiacandroid.config.bindList
import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.ToastUtils
import cardiac.live.com.main.R
import cardiac.live.module.MainModule
import com.binding.interfaces.BindRefreshListener
import kotlinx.android.synthetic.main.fragment_live_video.*
import java.util.UUID
import timber.log.Timber

//直播大厅首页
class LiveListFragment : BaseFragment() {
    /**
     * The middle banner goes at index FIXED_BANNER_POSITION+1, which is index 7.
     */
    val FIXED_BANNER_POSITION = 6

    companion object {

        @JvmStatic
        fun newInstance(id: String): LiveListFragment {
            val fragment = LiveListFragment()
            val bundle = Bundle()
            bundle.putString("classify_id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: LiveListAdapter?=null
    var mLiveJoinRoomHelper: LiveJoinRoomHelper? = null

    @SuppressLint("WrongConstant")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mRootView = View.inflate(ApplicationDelegate.INSTANCE, R.layout.fragment_live_video,null)
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host activity is not a BaseActivity. The helper is created before
        // initRecycleView because item clicks use it.
        mLiveJoinRoomHelper =  LiveJoinRoomHelper(activity as BaseActivity<*>)
        initRecycleView()
        getLiveList()
    }


    /**
     * 下拉刷新
     */
    fun refreshList() {
        mLiveVideoBindList.resetPage()
        getLiveList()
    }

    /**
     * 初始化recycleview
     */
    @Suppress("UNCHECKED_CAST")
    private fun initRecycleView() {
        // The adapter is given the bind list's own totalList, so bindList calls and banner inserts
        // change what the adapter shows.
        mAdapter = LiveListAdapter(mLiveVideoBindList.totalList as MutableList<LiveListBean.DataBean.ListBean>)
        mLiveVideoBindList.adapter = mAdapter
        mLiveVideoBindList.setOnRefresshListener(object : BindRefreshListener {
            override fun pullDownRefresh() {
                refreshList()
            }
            override fun pullUpToLoadMore() {
                getLiveList()
            }
        })
        mLiveVideoBindList.setNoContentClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                getLiveList()
            }
        })
        // The position indexes straight into totalList. The clicked item's id goes to
        // validateNeedPwd before the room is joined.
        mAdapter!!.setItemClick { position ->
            val item = mLiveVideoBindList.totalList[position] as LiveListBean.DataBean.ListBean

            // 进入直播间前校验是否需要密码
            mLiveJoinRoomHelper!!.validateNeedPwd(item.id)
        }

        val recyclerView = mLiveVideoBindList.refreshView as RecyclerView
        val layoutManager = GridLayoutManager(mContext, 2,GridLayoutManager.VERTICAL,false)
        // View type 1 takes one of the two columns. Types 2 and 3, the banner rows built in
        // addHotBanner, span both columns. Any other type takes one column, including a null
        // result before the adapter exists.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (mAdapter?.getItemViewType(position)) {
                    1-> 1
                    2 ->2
                    3 ->2

                    else -> {1}
                }
            }
    }
        recyclerView.layoutManager = layoutManager

        // Posts true while the list is dragging or settling and false once it is idle. The
        // category id lets listeners tell which tab scrolled.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动
                   BusUtil.postEvent(LiveEvent.LiveScrollStateChangeEvent(false,getClassifyId()))

                } else {
                    // scrolling
                    BusUtil.postEvent(LiveEvent.LiveScrollStateChangeEvent(true,getClassifyId()))
                }
            }
        })
    }

    private fun getLiveList() {

        val classifyId = getClassifyId()
        // The page is captured before the request, so the success callback passes addBannerView
        // the page that was actually asked for.
        val requestPage = mLiveVideoBindList.currntPage

        LiveNetModule.getLiveList(classifyId, requestPage, {

            mLiveVideoBindList?.bindList(it, true)
            mLiveVideoBindList?.notifyObserverDataChanged()

            addBannerView(classifyId,requestPage)

        }, {
            // The message is shown unless it is empty, or it contains "509" together with "http"
            // or "https" (case-insensitive). For example, "509 timeout" is shown, while a 509
            // message that includes a URL is suppressed.
            if(!it.isNullOrEmpty() && (!it.contains("509") || (!it.contains("https",true) && !it.contains("http",true)))){
                if (mContext is Activity) {
                    ToastUtils.showToast(mContext, it)
                } else {
                    ApplicationDelegate.getDelegateInstance()?.getForegroundActivity()?.let { it1 -> ToastUtils.showToast(it1, it) }
                    Timber.tag("TAG").e("context不是baseacitivyt的子类 ----" + mContext )
                }
            }

            // A failure still binds null and notifies, so the list reflects that the load ended.
            mLiveVideoBindList?.bindList(null)
            mLiveVideoBindList?.notifyObserverDataChanged()

        })
    }



    /**
     * 处理首页添加banner 布局
     */
    private fun addBannerView(classfiyId:String?,requestPage:Int) {

        // Banners are added only for the hot category, on page 1, and when the list already has
        // items.
        if (classfiyId != "hotId"){
            return
        }


        if (requestPage != 1) {
            return
        }


        if ((mLiveVideoBindList?.totalList?.size?:0)<= 0) {
            return
        }
        MainModule.getLiveHotBanner({
            addHotBanner(it)
        }, {
            Timber.tag("TAG").d(it)
        })

    }


    /**
     *添加热门 banner布局
     */
    private fun addHotBanner(bannerBean: LiveHotBannerBean.DataBean?) {
        // The top banner (type 2) is inserted at index 0 first. The size used for the middle
        // banner therefore already counts it.
        val dataList= mLiveVideoBindList?.totalList
        if (!bannerBean?.topList.isNullOrEmpty()) {
            val bean = LiveListBean.DataBean.ListBean()
            bean.fitViewType = 2
            bean.id = UUID.randomUUID().toString()
            bean.bannerList = bannerBean?.topList
            dataList?.let {
                it.add(0,bean)
            }
        }

        if (!bannerBean?.middleList.isNullOrEmpty()) {

            val bean = LiveListBean.DataBean.ListBean()

            bean.bannerList = bannerBean?.middleList
            bean.id = UUID.randomUUID().toString()
            bean.fitViewType = 3


            // With a top banner plus 6 rooms, the size is 7, so the middle banner is appended at
            // the end. With 10 items, it is inserted at index 7. With fewer than 7 items, it is
            // not added.
            val bannerPos = dataList?.size?:0

            if (bannerPos == FIXED_BANNER_POSITION+1) {
                dataList?.add(bean)
            }else if (bannerPos > FIXED_BANNER_POSITION+1){
                dataList?.let {
                    it.add(FIXED_BANNER_POSITION+1,bean)
                }
            }

        }

        // Rows may have been inserted at the start and in the middle, so the whole adapter is
        // refreshed.
        mAdapter?.notifyDataSetChanged()

    }


    private fun getClassifyId(): String? {
        // Throws if the fragment was not created with arguments, as newInstance does.
        return arguments!!.getString("classify_id")
    }

}
