/*
 * A placeholder page for the mine tab, showing its fixed title.
 */
package cardiac.live.mine

import cardiac.live.page.TitlePageFragment

class MineRootFragment : TitlePageFragment() {
    override val pageTitle: String
        get() = "我的"
}
