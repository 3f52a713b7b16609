/*
 * Saves an uploaded avatar's network URL as the profile avatar through the edit activity, then,
 * once that update succeeds, loads the image into the avatar view.
 */
package cardiac.live.com.userprofile.activity

import cardiac.live.com.livecardiacandroid.bean.ProfileEditParams
import cardiac.live.com.livecardiacandroid.config.completeUrl
import cardiac.live.com.livecardiacandroid.utils.ImageUtil
import cardiac.live.com.userprofile.R

import de.hdodenhof.circleimageview.CircleImageView

internal class AvatarUrlCallback(private val cropCallback: AvatarCropCallback) : (String) -> Unit {
    override fun invoke(netUrl: String) {
        val params = ProfileEditParams().apply {
            avatar = netUrl
        }
        // The server receives the raw netUrl; only the displayed image passes it through
        // completeUrl.
        cropCallback.activity.updateProfile(params) {
            ImageUtil.loadImage(completeUrl(netUrl), cropCallback.activity.findViewById<CircleImageView>(R.id.mProfileEditAvatar))
        }
    }
}
