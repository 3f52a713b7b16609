/*
 * Event type with no data; subscribers react to its arrival alone.
 */
package cardiac.live.com.livecardiacandroid.event

class UnReadMsgCountEvent
