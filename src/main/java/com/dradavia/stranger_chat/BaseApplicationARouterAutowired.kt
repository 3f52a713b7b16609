/*
 * Fills the service fields of BaseApplication through ARouter's lookup by interface. inject first
 * looks up the SerializationService into its own field. It then casts the target to
 * BaseApplication and gives each field the implementation ARouter resolves for the matching
 * interface. The lookups run on every inject call, so the fields hold whatever ARouter resolved at
 * that moment. ARouter must already be initialized, since every step goes through
 * ARouter.getInstance().
 */
package com.dradavia.stranger_chat

import cardiac.live.com.live.module.ILiveRegister
import cardiac.live.com.livecardiacandroid.module.arouterservice.IAppChannelProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IChatMsgProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ICodeInviteProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILogProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ILoginSokcetKeepALiveProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.INotificationSettingProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IPushConfigProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.ISingleChatProvider
import cardiac.live.com.livecardiacandroid.module.arouterservice.IZgoteLiveProvider
import cardiac.live.module.provider.IMediaRouteProvider
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `BaseApplication$$ARouter$$Autowired` : ISyringe {
    /**
     * Looked up again from ARouter at the start of every inject call.
     */
    private var serializationService: SerializationService? = null

    /**
     * The target must be a BaseApplication; any other object makes the cast below throw
     * ClassCastException before any of its fields is set.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as BaseApplication).let {
            // Each line resolves one provider by its interface class through ARouter and stores it
            // on the matching application field, one after another in the listed order.
            it.mILiveRegister = ARouter.getInstance().navigation(ILiveRegister::class.java)
            it.mCodeInviteProvider = ARouter.getInstance().navigation(ICodeInviteProvider::class.java)
            it.mLogProvider = ARouter.getInstance().navigation(ILogProvider::class.java)
            it.mZgoteLiveProvider = ARouter.getInstance().navigation(IZgoteLiveProvider::class.java)
            it.mKeepSocketAliveHelper = ARouter.getInstance().navigation(ILoginSokcetKeepALiveProvider::class.java)
            it.mIChatMsgProvider = ARouter.getInstance().navigation(IChatMsgProvider::class.java)
            it.mSingleChaProvider = ARouter.getInstance().navigation(ISingleChatProvider::class.java)
            it.mMediaRouteProvider = ARouter.getInstance().navigation(IMediaRouteProvider::class.java)
            it.mPushConfig = ARouter.getInstance().navigation(IPushConfigProvider::class.java)
            it.mChannelProvider = ARouter.getInstance().navigation(IAppChannelProvider::class.java)
            it.mNotifySettingProvider = ARouter.getInstance().navigation(INotificationSettingProvider::class.java)
        }
    }

}
