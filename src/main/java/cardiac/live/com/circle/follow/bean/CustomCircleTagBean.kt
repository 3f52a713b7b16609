/*
 * Wraps a fixed, non-null name as a circle tab title tag.
 */
package cardiac.live.com.circle.follow.bean

import cardiac.live.com.livecardiacandroid.bean.TagInterface

class CustomCircleTagBean(val name: String) : TagInterface {
    override fun getTagName(): String? = name
}
