package cardiac.live.com.livecardiacandroid.event

class UnReadMsgCountEvent(val count: Int = 0)
