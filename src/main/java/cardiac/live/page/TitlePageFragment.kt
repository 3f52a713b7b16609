/*
 * Builds a single centred TextView in onCreateView, whose text is pageTitle. The title comes from
 * a subclass override or, by default, from the "title" argument that newInstance stores.
 */
package cardiac.live.page

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cardiac.live.com.livecardiacandroid.fragment.BaseFragment

/**
 * The plainest page: one centred text. Subclasses override pageTitle; newInstance passes it in.
 */
open class TitlePageFragment : BaseFragment() {

    /**
     * Missing arguments and a null title both give the empty string.
     */
    open val pageTitle: String
        get() = arguments?.getString("title") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mRootView = TextView(inflater.context).apply {
            text = pageTitle
            gravity = Gravity.CENTER
        }
        return mRootView
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?): TitlePageFragment {
            // This always creates the base class, so an overridden pageTitle never applies to
            // pages made here.
            val fragment = TitlePageFragment()
            fragment.arguments = Bundle().apply { putString("title", title) }
            return fragment
        }
    }
}
