/*
 * Gson shape of the dynamic list reply: base status and message, then data.list, each entry with
 * nullable nickname and content.
 */
package cardiac.live.com.circle.follow.bean

import cardiac.live.com.livecardiacandroid.bean.BaseBean

class DynamicListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null
    }

    class ListBean {
        var nickname: String? = null
        var content: String? = null
    }
}
