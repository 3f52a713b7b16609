/*
 * Groups event classes under one name. Most carry no data and are told apart by type alone, while
 * two carry a drawable or a location string.
 */
package cardiac.live.com.livecardiacandroid.event

import android.graphics.drawable.Drawable

class CommonEvent {
    class CreateTouristIdEvent
    class NetConnectedEvent
    class NetDisConnectedEvent
    class RefreshMainMsgCountEvent
    class RefreshMemberVipInfoEvent
    class WebViewTitleColorEvent(val drawable: Drawable?)
    class TransportLocationEvent(val locationBean: String?)
    class RefreshTaskEvent
}
