/*
 * Bus event types for refreshing the user info and for returning one edited profile field.
 */
package cardiac.live.com.userprofile.event

class UserprofileEvent {
    class RrefeshUserInfoEvent

    //type: 2001 昵称, 2002 爱好, 2003 简介
    class UpdateInfoResultEvent(val type: Int, val result: String?)
}
