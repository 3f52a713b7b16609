/*
 * A placeholder page for the short video tab, showing its fixed title.
 */
package cardiac.live.live.fragment

import cardiac.live.page.TitlePageFragment

class ShortVideoLabelFragment : TitlePageFragment() {
    override val pageTitle: String
        get() = "小视频"
}
