/*
 * Namespace for login events; its one nested class carries no data.
 */
package cardiac.live.com.livecardiacandroid.event

class LoginEvent {
    /** Asks the main screen to open the login page. */
    class LoginNowEvent
}
