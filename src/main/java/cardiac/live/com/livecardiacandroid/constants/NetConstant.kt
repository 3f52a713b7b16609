/*
 * Holds the API, web page and image server addresses as mutable vars. RetrofitManager rebuilds its
 * client when baseUrl changes.
 */
package cardiac.live.com.livecardiacandroid.constants

// Server addresses; settings read from System properties, default this machine
object NetConstant {
    var baseUrl: String = System.getProperty("app.baseUrl") ?: "http://127.0.0.1:8080/"
    var webPrefix: String = System.getProperty("app.webPrefix") ?: "http://127.0.0.1:8080/web/"
    var imageHost: String = System.getProperty("app.imageHost") ?: "http://127.0.0.1:8080/"
}
