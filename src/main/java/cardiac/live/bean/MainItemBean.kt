/*
 * Wraps a fixed, non-null name as a tab title tag.
 */
package cardiac.live.bean

import cardiac.live.com.livecardiacandroid.bean.TagInterface

class MainItemBean(val name: String) : TagInterface {
    override fun getTagName(): String? = name
}
