/*
 * Event type that holds whether the user is now logged in.
 */
package cardiac.live.com.livecardiacandroid.event

class LoginStatusEvent(val isLogin: Boolean)
