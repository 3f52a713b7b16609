/*
 * Sets up the app process: theme, ApplicationDelegate, logging, LitePal, ARouter with its injected
 * service fields, Umeng push, the event bus, start-up requests and an IM account for logged-out
 * users. onCreate fixes the order: ARouter is initialised and injected before initPush reads
 * mChannelProvider, and the bus is registered before the tourist account flow starts. Start-up
 * results come back on the main thread through named listener and consumer objects. Gift and emoji
 * downloads are queued on mDownloadExecutor's single thread.
 */
package com.dradavia.stranger_chat

import android.app.Application
import cardiac.live.api.MainApi
import cardiac.live.com.live.module.ILiveRegister
import cardiac.live.com.livecardiacandroid.ApplicationDelegate
import cardiac.live.com.livecardiacandroid.bean.ImBasicInfo
import cardiac.live.com.livecardiacandroid.bean.SpecialGiftBean
import cardiac.live.com.livecardiacandroid.bean.TouristLoginData
import cardiac.live.com.livecardiacandroid.config.CustomDownLoadManager
import cardiac.live.com.livecardiacandroid.config.getSharePrefrences
import cardiac.live.com.livecardiacandroid.config.isLogin
import cardiac.live.com.livecardiacandroid.event.CommonEvent
import cardiac.live.com.livecardiacandroid.module.arouterservice.IAppChannelProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ICodeInviteProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILogProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILoginSokcetKeepALiveProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.INotificationSettingProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IPushConfigProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ISingleChatProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IZgoteLiveProvider
import cardiac.live.com.livecardiacandroid.net.RetrofitManager
import cardiac.live.com.livecardiacandroid.utils.BusUtil
import cardiac.live.com.livecardiacandroid.utils.GsonUtil
import cardiac.live.com.login.LoginHelper
import cardiac.live.module.MainModule
import cardiac.live.module.provider.IMediaRouteProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.imsdk.ImClient
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe
import org.litepal.LitePal
import timber.log.Timber

class BaseApplication : Application() {
    // Assigned by BaseApplication$$ARouter$$Autowired
    var mILiveRegister: ILiveRegister? = null
    var mCodeInviteProvider: ICodeInviteProvider? = null
    var mLogProvider: ILogProvider? = null
    var mZgoteLiveProvider: IZgoteLiveProvider? = null
    var mKeepSocketAliveHelper: ILoginSokcetKeepALiveProvider? = null
    var mIChatMsgProvider: IChatMsgProvider? = null
    var mSingleChaProvider: ISingleChatProvider? = null
    var mMediaRouteProvider: IMediaRouteProvider? = null
    var mPushConfig: IPushConfigProvider? = null
    var mChannelProvider: IAppChannelProvider? = null
    var mNotifySettingProvider: INotificationSettingProvider? = null

    /**
     * One helper is shared by the verify path and the new-account listener.
     */
    private val mImLoginHelper = LoginHelper()

    // Downloads run one after another, off the main thread
    val mDownloadExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate() {
        super.onCreate()
        // Views inflated with the application context (TabLayout) need the AppCompat theme
        setTheme(R.style.AppTheme)
        ApplicationDelegate.init(this)
        // The treeCount guard keeps a second DebugTree from being planted, which would log every
        // line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
        LitePal.initialize(this)
        ARouter.init(this)
        // This fills the service fields above; they are nullable and are read with safe calls.
        ARouter.getInstance().inject(this)
        // Must follow inject because it reads mChannelProvider.
        initPush()
        // This registration is what lets onCreateTouristId receive CreateTouristIdEvent.
        BusUtil.registe(this)
        requestStartUpData()
        initTouristAccount()
        // LogoutAction is invoked on every connection event, whatever its kind.
        ImClient.getInstance().addConnectionListener { LogoutAction() }
        // Every incoming message refreshes the local record of its sender's nickname and avatar.
        ImClient.getInstance().addMessageListener { saveImBasicInfo(it.from, it.nickname, it.avatar) }
    }

    private fun initPush() {
        // With no channel provider the channel is null, and UMConfigure.init receives it as null.
        val channel = mChannelProvider?.getChannelName(this)
        UMConfigure.init(this, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null)
        val pushAgent = PushAgent.getInstance(this)
        pushAgent.register(UmengRegisterCallback())
        // Only a logged-in user gets an alias: the saved "id" of type "member", or the empty
        // string when no id is stored.
        if (isLogin()) {
            pushAgent.setAlias(getSharePrefrences().getString("id", ""), "member", PushRegisterCallback)
        }
    }

    internal fun requestStartUpData() {
        // These four requests run independently; none waits for another, and each reports to its
        // own handlers.
        val api = RetrofitManager.getRetrofit().create(MainApi::class.java)
        api.getSensitiveWords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SensitiveWordsSuccessConsumer, SensitiveWordsErrorConsumer)
        api.refreshQiniuToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(FreshQiniuTokenSuccessConsumer, FreshQiniuTokenErrorConsumer)
        MainModule.getSpecialGiftList(SpecialGiftPermissionListener(this), SpecialGiftDownloadErrorListener)
        MainModule.getChatEmoji(ChatEmojiPermissionListener(this), ChatEmojiDownloadErrorListener)
    }

    /**
     * A logged-out user chats under a tourist IM account: a saved one is verified first, else a
     * new one is requested.
     */
    internal fun initTouristAccount() {
        // A logged-in user already has a real account, so no tourist account is set up.
        if (isLogin()) {
            return
        }
        // Through the safe calls below, both a missing saved object and one without an id lead to
        // a new account.
        val saved = GsonUtil.fromJson(getSharePrefrences().getString("tourist_login_data", ""), TouristLoginData::class.java)
        if (saved?.id.isNullOrEmpty()) {
            createTouristAccount()
        } else {
            MainModule.verifyTouristAccount(saved?.id, {
                // Example: if the verify answer has no easemobId, a new account is requested; if
                // it has one, IM login uses the returned id and password.
                if (it?.easemobId.isNullOrEmpty()) createTouristAccount() else mImLoginHelper.imLogin(it?.easemobId, it?.easemobPassword)
            }, TouristLoginErrorListener)
        }
    }

    private fun createTouristAccount() {
        // The success listener is given the shared mImLoginHelper.
        MainModule.getNewTouristAccount(GetNewTouristAccountListener(mImLoginHelper), GetNewTouristAccountErrorListener)
    }

    /**
     * Lets other code request a fresh tourist account by posting CreateTouristIdEvent; this skips
     * the login and saved-account checks in initTouristAccount.
     */
    @Subscribe
    fun onCreateTouristId(event: CommonEvent.CreateTouristIdEvent) {
        createTouristAccount()
    }

    private fun saveImBasicInfo(userId: String?, nickname: String?, avatar: String?) {
        val imBasicInfo = ImBasicInfo(userId, nickname, avatar)
        // saveOrUpdateAsync updates the row with a matching userId or inserts a new one, so
        // repeated messages from one user keep one row.
        imBasicInfo.saveOrUpdateAsync("userId == ?", userId).listen(ImBasicInfoSaveCallback(imBasicInfo))
    }

    fun detectiveDownload(giftList: List<SpecialGiftBean.DataBean>?) {
        // The work waits behind any earlier gift or emoji download on the single thread.
        mDownloadExecutor.execute(Function0Runnable(DetectiveDownloadRunnable(giftList)))
    }

    /**
     * The emoji package is kept under files/chat_emoji by its file name; a present file is not
     * fetched again.
     */
    fun detectiveChatEmojiDownload(url: String?) {
        // A null or empty URL queues nothing.
        if (url.isNullOrEmpty()) {
            return
        }
        // The download runs on the download thread after anything queued before it.
        mDownloadExecutor.execute { CustomDownLoadManager.download(url, File(filesDir, "chat_emoji")) }
    }
}
