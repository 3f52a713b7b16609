/*
 * Saves the new account's id and credentials as tourist login data, then logs into IM with those
 * credentials through the given LoginHelper.
 */
package com.dradavia.stranger_chat

import cardiac.live.com.livecardiacandroid.bean.AssertImAccountResult
import cardiac.live.com.livecardiacandroid.bean.TouristLoginData
import cardiac.live.com.livecardiacandroid.config.saveTouristLoginData
import cardiac.live.com.login.LoginHelper

internal class GetNewTouristAccountListener(val imLoginHelper: LoginHelper) : (AssertImAccountResult.DataBean?) -> Unit {
    override fun invoke(t: AssertImAccountResult.DataBean?) {
        // A null result still goes through both steps, with every value null.
        saveTouristLoginData(TouristLoginData(t?.id, t?.easemobId, t?.easemobPassword))
        imLoginHelper.imLogin(t?.easemobId, t?.easemobPassword)
    }
}
