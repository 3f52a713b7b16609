package cardiac.live.com.livecardiacandroid.aspectj

/** Marks a method that needs a logged-in user. */
annotation class CheckLogin
