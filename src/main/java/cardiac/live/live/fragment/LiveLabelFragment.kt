package cardiac.live.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cardiac.live.com.livecardiacandroid.fragment.BaseFragment
import cardiac.live.com.main.R

/**
 * The live tab: hosts the hot live list (classify id "hotId").
 */
class LiveLabelFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The container gets a fixed id so that the child fragment manager can find the child
        // inside it, both here and after recreation.
        mRootView = FrameLayout(inflater.context).apply { id = R.id.mLiveLabelContainer }
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the manager has already restored the list.
        if (childFragmentManager.findFragmentById(R.id.mLiveLabelContainer) == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of it being missing from that saved state.
            childFragmentManager.beginTransaction()
                .add(R.id.mLiveLabelContainer, LiveListFragment.newInstance("hotId"))
                .commitAllowingStateLoss()
        }
    }
}
