/*
 * Marks an ARouter provider type of the live module, adding no methods.
 */
package cardiac.live.com.live.module

import com.alibaba.android.arouter.facade.template.IProvider

interface ILiveRegister : IProvider
