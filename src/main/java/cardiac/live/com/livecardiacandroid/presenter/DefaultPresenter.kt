package cardiac.live.com.livecardiacandroid.presenter

/** Presenter type for screens that keep their logic in the activity. */
class DefaultPresenter
