/*
 * Inflates activity_title_page and, in init, writes pageTitle into mTitlePageText. Subclasses pick
 * the title by overriding pageTitle, which is empty by default.
 */
package cardiac.live.page

import android.widget.TextView

import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.main.R

/**
 * The plainest routed screen: shows pageTitle.
 */
open class TitlePageActivity : BaseActivity<DefaultPresenter>() {

    open val pageTitle: String
        get() = ""

    override fun getResourceId(): Int = R.layout.activity_title_page

    override fun init() {
        // If the layout has no such view, nothing is written.
        findViewById<TextView>(R.id.mTitlePageText)?.text = pageTitle
    }
}
