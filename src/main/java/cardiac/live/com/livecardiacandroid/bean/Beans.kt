/*
 * Plain data holders shared across modules. Most are Gson reply shapes that extend BaseBean and
 * add a data field for the reply body. Nested DataBean classes mirror the JSON nesting, and
 * nullable fields stand for keys the server may leave out. A few are built in code instead:
 * ImBasicInfo is stored through LitePal. TransportMsgRootObj and TransportMemberBean are filled
 * only through their setters.
 */
package cardiac.live.com.livecardiacandroid.bean

import org.litepal.crud.LitePalSupport

// Gson targets: every field has a default, so each class has a no-arg constructor.

//网络回调基础类(无data)
open class BaseBean {
    /**
     * 0 when the reply has no statusCode key.
     */
    var statusCode: Int = 0
    var message: String? = null
}

// Tab title shown by TablayoutViewPagerHelper
interface TagInterface {
    fun getTagName(): String?
}

interface UniqueInterface {
    /**
     * Identity used when repeated rows are dropped. LiveListBean rows map a missing id to an empty
     * string.
     */
    val customId: String
}

class TagColorBean(normalBg: Int = 0, checkedBg: Int = 0, normalStyle: Int = 0, checkedStyle: Int = 0)

/**
 * Member profile reply. Every profile field sits in data, and counters and flags default to 0 when
 * absent.
 */
class MineMemberInfoBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var id: String? = null
        var memberId: String? = null
        var otherId: String? = null
        var nickname: String? = null
        var fullHeadPortraitUrl: String? = null
        var headPortraitUrl: String? = null
        var fullDecorationUrl: String? = null
        var homeProvince: String? = null
        var homeCity: String? = null
        var homeCounty: String? = null
        var currentProvince: String? = null
        var currentCity: String? = null
        var occupation: String? = null
        var labels: String? = null
        var signature: String? = null
        /**
         * Uses the codes that getGenderText reads: 1 男, 2 女, anything else 未知.
         */
        var gender: Int = 0
        var isRealAuth: Int = 0
        var realNameAuthentication: Int = 0
        var fansNum: Int = 0
        var attentionNum: Int = 0
        var status: Int = 0
        var operateType: Int = 0
        var birthday: Long = 0L
        var createDate: Long = 0L
        var voicePrice: Int = 0
        var videoPrice: Int = 0
        var treasureRoleRank: Int = 0
        var accountRoleRank: Int = 0
        var accountNumber: String? = null
        var userCommonVo: UserCommonVo? = null
    }
}

// 用户通用展示信息(头像挂件、等级)
class UserCommonVo {
    var memberId: String? = null
    var fullPendantUrl: String? = null
    var originalHeadPortraitUrl: String? = null
    /**
     * Int? unlike the other ranks, so an absent value stays null instead of 0.
     */
    var anchorRoleRank: Int? = null
}

class UserAwardBean : BaseBean() {
    /**
     * A mutable list, so the parsed medals can be changed in place; null when absent.
     */
    var data: MutableList<DataBean>? = null

    class DataBean {
        var fullMedalIconUrl: String? = null
    }
}

/**
 * Every constructor argument defaults to null, which also gives the class a no-arg constructor.
 */
class AddressBean(var province: String? = null, var city: String? = null, var distinct: String? = null)

class ProfileEditParams {
    var avatar: String? = null
    var name: String? = null
    var gender: Int = 0
    var birth: Long = 0L
    var hobby: String? = null
    var occupation: String? = null
    var introduce: String? = null
    var province: String? = null
    var city: String? = null
    var area: String? = null
}

// 本地缓存的IM用户资料
class ImBasicInfo(var userId: String? = null, var nickname: String? = null, var headPortraitUrl: String? = null) : LitePalSupport()

class AllPermissionBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        /**
         * Entries may themselves be null, so each one needs a check.
         */
        var authRoleNobilityPermissionVoList: List<PermissionBean?>? = null
    }

    class PermissionBean {
        var permissionName: String? = null
        var state: Int = 0
    }
}

class LiveHotBannerBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var topList: List<BannerBean>? = null
        var middleList: List<BannerBean>? = null
    }

    class BannerBean {
        var id: String? = null
        /**
         * The same BannerBean type fills LiveListBean's bannerList, and LiveListAdapter loads each
         * banner from fullImageUrl.
         */
        var fullImageUrl: String? = null
    }
}

class SignTodayResult : BaseBean()

/**
 * timestamp is a String, not a number, so it is kept exactly as received.
 */
class WxPayImlBean {
    var partnerid: String? = null
    var prepayid: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}

// IM透传消息, 调用方用 setX 形式
class TransportMsgRootObj {
    private var id: String? = null
    private var xdType: Int = 0
    private var memberBean: TransportMemberBean? = null
    /**
     * The setters take non-null values, and a field never set stays null or 0.
     */
    fun setId(v: String) { id = v }
    fun setXdType(v: Int) { xdType = v }
    fun setMemberBean(v: TransportMemberBean) { memberBean = v }
}

class TransportMemberBean {
    private var xdSubType: Int = 0
    private var blacklistState: Int = 0
    fun setXdSubType(v: Int) { xdSubType = v }
    fun setBlacklistState(v: Int) { blacklistState = v }
}

class SpecialGiftBean : BaseBean() {
    /**
     * data is a list with one DataBean per entry; null when absent.
     */
    var data: List<DataBean>? = null

    class DataBean {
        var fullAndroidSpecialEffectsUrl: String? = null
    }
}

class RefreshQiNiuTokenBean : BaseBean() {
    /**
     * data holds the reply body as a plain string, with no wrapper object.
     */
    var data: String? = null
}

// data is a val so callers can smart-cast it (Gson still sets it)
class SensitiveBean : BaseBean() {
    val data: List<String>? = null
}

class AssertImAccountResult : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var id: String? = null
        var easemobId: String? = null
        var easemobPassword: String? = null
    }
}

/**
 * Same three fields as AssertImAccountResult.DataBean, but built in code; saveTouristLoginData
 * stores it as JSON.
 */
class TouristLoginData(var id: String? = null, var easemobId: String? = null, var easemobPassword: String? = null)
