/*
 * Two ARouter services of the same shape, one for chat rooms and one for live rooms. customInit
 * receives the host activity and validateJoinRoom receives a room id.
 */
package cardiac.live.com.livecardiacandroid.module.arouterservice

import cardiac.live.com.livecardiacandroid.activity.BaseActivity

import com.alibaba.android.arouter.facade.template.IProvider

interface IChatJoinRoomProvider : IProvider {
    fun customInit(activity: BaseActivity<*>?)
    fun validateJoinRoom(id: String?)
}

interface ILiveJoinRoomProvider : IProvider {
    fun customInit(activity: BaseActivity<*>?)
    fun validateJoinRoom(id: String?)
}
