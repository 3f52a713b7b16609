/*
 * Reply and request shapes for the profile, order, payment and wallet calls. Each payload is
 * either one DataBean or a list, and classes with no fields are empty payloads. The Params classes
 * near the end are request bodies the app fills in.
 */
package cardiac.live.com.userprofile.bean

import cardiac.live.com.livecardiacandroid.bean.BaseBean
import cardiac.live.com.livecardiacandroid.bean.TagInterface
import cardiac.live.com.livecardiacandroid.bean.WxPayImlBean
import java.math.BigDecimal

// Gson targets of UserProfileApi: statusCode/message from BaseBean plus data.

class ProfileTabBean(var title: String = "") : TagInterface {
    /**
     * getTagName returns title, so a tab shows whatever title the bean was built with.
     */
    override fun getTagName(): String? = title
}

class AuthItemBean

class AuthDetailBean : BaseBean() {
    var data: AuthItemBean? = null
}

class AuthBean : BaseBean() {
    /**
     * data is a plain list of DataBean, unlike the paged replies that nest a list inside data.
     */
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        /**
         * state is an Int with a default of 0, so a reply without it reads as 0.
         */
        var state: Int = 0
        var detailsImageUrl: String? = null
        var detailsName: String? = null
        var detailsDescribe: String? = null
    }
}

class AccountBindStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        /**
         * Both statuses are strings, not booleans; when absent from the reply they keep their
         * default.
         */
        var wxStatus: String = ""
        var phoneStatus: String = ""
    }
}

class DetailMountsBean : BaseBean() {
    var data: DataBean? = null

    /**
     * Guard avatars and vehicles arrive as two separate lists, and either may be null.
     */
    class DataBean {
        var memberGuardVoList: List<GuardVo>? = null
        var vehicleVoList: List<VehicleVo>? = null
    }

    class GuardVo {
        var fullHeadPortraitUrl: String? = null
    }

    class VehicleVo {
        var commodityImageUrl: String? = null
        var commodityName: String? = null
    }
}

class MemberGuardBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean {
            var memberId: String? = null
            var nickname: String? = null
            var fullHeadPortraitUrl: String? = null
        }
    }
}

// 直播结束页: 主播和前三名守护
class AnchorFinishResultBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var id: String? = null
        var nickname: String? = null
        var avatar: String? = null
        /**
         * Inside DataBean this name means the nested MemberGuardBean below, not the top-level
         * MemberGuardBean of this file; it carries only memberId and avatar.
         */
        var memberGuardList: List<MemberGuardBean>? = null

        class MemberGuardBean {
            var memberId: String? = null
            var avatar: String? = null
        }
    }
}

/**
 * Not a BaseBean: it is the element type of UserBlackBean.data, and blackMemberId is the id passed
 * when removing the block.
 */
class UserProfileBlackItemBean {
    var blackMemberId: String? = null
    var nickname: String? = null
    var fullHeadPortraitUrl: String? = null
}

class UserBlackBean : BaseBean() {
    var data: List<UserProfileBlackItemBean>? = null
}

class CommentListBean

class CommentBean : BaseBean() {
    var data: List<CommentListBean>? = null
}

class OrderDetailBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

class OrderListBean : BaseBean() {
    /**
     * Order lists reuse the single order's DataBean as their element type.
     */
    var data: List<OrderDetailBean.DataBean>? = null
}

class CreateWxOrderResult : BaseBean() {
    /**
     * WeChat order creation answers with a WxPayImlBean directly as data.
     */
    var data: WxPayImlBean? = null
}

class CreateAliOrderResult : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        /**
         * orderInfo is the string that startPayByAliMap passes to PayTask.payV2.
         */
        var orderInfo: String? = null
    }
}

class SkillDetailListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean
    }
}

class SystemMsgBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean
    }
}

class IndustryBean : BaseBean() {
    var data: List<IndustryListBean>? = null

    class IndustryListBean {
        var name: String? = null
    }
}

class MemberSkillBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean
}

class AllCategoryBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean
}

class SkillCategoryBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean
}

class HobbyBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean {
        var name: String? = null
    }
}

class UserSpeicalizeBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean
}

class RechargeVipBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean
}

class SkillDetailBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

class InvitePersonInfo : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

class RechargeMoneyListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

class CommentDetailBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

class MaleInfoBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

class MsgSettingBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}

// getWalletBalance answers RespBaseBean<BigDecimal>; the module wraps the value in DataBean
class WalletBalanceBean {
    class DataBean(var value: BigDecimal? = null)
}

class TaskRedPacketBean {
    /**
     * A plain holder with only an id, not a BaseBean reply.
     */
    var id: String? = null
}

class ProfileSkillsParams

class AnchorVerifyParams {
    var name: String? = null
    var idNumber: String? = null
}

class ConfirmOrderParams {
    var memberSkillAttestationId: String? = null
    var quantity: Int = 0
    var remark: String? = null
}

class EvaluateParams {
    var orderId: String? = null
    var comment: String? = null
    /**
     * isAnonymous is an Int flag rather than a Boolean, and starNum is a Float, so a fractional
     * rating such as 4.5 fits.
     */
    var isAnonymous: Int = 0
    var starNum: Float = 0f
}

class UserChargeParams {
    var chargeId: String? = null
}

class WithdrawalCashParams {
    var name: String? = null
    var bankAccount: String? = null
    var bankBranchAccount: String? = null
    /**
     * cash is a String, not a number, so the amount travels as text.
     */
    var cash: String? = null
}
