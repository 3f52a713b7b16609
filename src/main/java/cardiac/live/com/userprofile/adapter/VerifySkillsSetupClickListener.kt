/*
 * Click listener for authentication items that keeps its item and does nothing on click.
 */
package cardiac.live.com.userprofile.adapter

import android.view.View
import cardiac.live.com.userprofile.bean.AuthBean

internal class VerifySkillsSetupClickListener(private val item: AuthBean.DataBean?) :
    View.OnClickListener {

    override fun onClick(view: View) {
    }
}
