/*
 * A marker service type for ARouter lookups, adding nothing to IProvider.
 */
package cardiac.live.module.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IMediaRouteProvider : IProvider
