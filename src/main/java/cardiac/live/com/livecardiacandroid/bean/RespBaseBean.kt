package cardiac.live.com.livecardiacandroid.bean

//网络回调基础类
data class RespBaseBean<T>(var statusCode: Int, var message: String, var data: T)
