/*
 * Gson shape of the live hall list reply. Its rows are rooms or banner rows, told apart by
 * fitViewType, which LiveListAdapter uses as its view type.
 */
package cardiac.live.com.live.bean

import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.LiveHotBannerBean
import cardiac.live.com.livecardiacandroid.bean.UniqueInterface

class LiveListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        /**
         * One list row: a live room (fitViewType 1) or a banner row (2 = top, 3 = middle).
         */
        class ListBean : UniqueInterface {
            var id: String? = null
            var title: String? = null
            var nickname: String? = null
            var cover: String? = null
            /**
             * Stays 1 when the JSON has no fitViewType, because Gson builds the row through its
             * no-arg constructor.
             */
            var fitViewType: Int = 1
            var bannerList: List<LiveHotBannerBean.BannerBean>? = null

            override val customId: String
                get() = id ?: ""
        }
    }
}
