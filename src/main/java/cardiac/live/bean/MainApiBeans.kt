/*
 * Declares empty reply types that carry only the base status code and message, plus Repo, which
 * holds one nullable name.
 */
package cardiac.live.bean

import cardiac.live.com.livecardiacandroid.bean.BaseBean

// Response types of MainApi; no screen reads their data yet.
class AppUpdateInfo : BaseBean()

class MainLoveBean : BaseBean()

class MainSignInfo : BaseBean()

class MineInfoBean : BaseBean()

class NearLiveRootBean : BaseBean()

class NearPeopleBean : BaseBean()

class NearPeopleTagBean : BaseBean()

class NearbyIndustryBean : BaseBean()

class NearbyIndustryCategoryBean : BaseBean()

class Repo {
    var name: String? = null
}
