/*
 * Builds one Retrofit instance with Gson conversion, RxJava2 call adapters, and an OkHttp client
 * that adds the stored token to each request. The instance is cached and rebuilt only when
 * NetConstant.baseUrl differs from the URL it was built with.
 */
package cardiac.live.com.livecardiacandroid.net

import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.constants.NetConstant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    private var retrofit: Retrofit? = null
    /**
     * The base URL the cached instance was built with, compared on every call.
     */
    private var builtFor: String? = null

    /**
     * Built again whenever NetConstant.baseUrl has changed since the last call.
     */
    @Synchronized
    fun getRetrofit(): Retrofit {
        // The method is synchronized, so two threads cannot build at once or read a half-set pair
        // of fields.
        val current = retrofit
        if (current != null && builtFor == NetConstant.baseUrl) return current
        builtFor = NetConstant.baseUrl
        // The token is read from preferences on each request, so a login or logout applies without
        // a rebuild. An empty token sends no header.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = getSharePrefrences().getString("token", "")
            val request = chain.request().newBuilder()
            if (!token.isNullOrEmpty()) request.header("token", token)
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
                .baseUrl(NetConstant.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .also { retrofit = it }
    }
}
