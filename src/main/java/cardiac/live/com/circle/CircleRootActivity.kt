/*
 * Routed screen whose layout holds one container, which init fills with a new CircleRootFragment.
 */
package cardiac.live.com.circle

import cardiac.live.circle.fragment.CircleRootFragment
import cardiac.live.com.livecardiacandroid.activity.BaseActivity
import cardiac.live.com.livecardiacandroid.presenter.DefaultPresenter
import cardiac.live.com.main.R

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The circle screen: hosts CircleRootFragment (party, live, short video).
 */
@Route(path = "/circle/circleRoot")
class CircleRootActivity : BaseActivity<DefaultPresenter>() {

    override fun getResourceId(): Int = R.layout.activity_circle_root

    override fun init() {
        // commit is asynchronous, so the fragment is not attached yet when init returns. init runs
        // on every onCreate, recreation included.
        supportFragmentManager.beginTransaction().replace(R.id.mCircleRootContainer, CircleRootFragment()).commit()
    }
}
