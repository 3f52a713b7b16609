/*
 * Declares provider interfaces for ARouter lookup by type. They add nothing to IProvider, so any
 * behavior lies in whichever implementation is registered.
 */
package cardiac.live.com.livecardiacandroid.module.arouterservice

import com.alibaba.android.arouter.facade.template.IProvider

// Services the app looks up by type; no member of theirs is called yet.
interface ICodeInviteProvider : IProvider

interface ILogProvider : IProvider

interface IZgoteLiveProvider : IProvider

interface ILoginSokcetKeepALiveProvider : IProvider

interface ISingleChatProvider : IProvider

interface IPushConfigProvider : IProvider

interface INotificationSettingProvider : IProvider
