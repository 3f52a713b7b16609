/*
 * Gson shape of a member's short-video list reply; the items are ListBean entries nested under
 * data.
 */
package cardiac.live.com.shortvideo.bean

import cardiac.live.com.livecardiacandroid.bean.BaseBean

class ShortVideoBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean
    }
}
