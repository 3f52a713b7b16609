/*
 * Base fragment that keeps a context from attach time and the root view from creation. Subclasses
 * override the two-argument onCreateView. The framework's three-argument version calls it and
 * stores the result in mRootView.
 */
package cardiac.live.com.livecardiacandroid.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /** The host activity, set in onAttach. */
    lateinit var mContext: Context

    var mRootView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the host activity. Because mContext is lateinit, reading it before onAttach
        // throws.
        mContext = activity ?: context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateView(inflater, container).also { mRootView = it }
    }

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null
}
