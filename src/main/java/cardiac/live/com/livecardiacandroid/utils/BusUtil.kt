/*
 * Wraps the default EventBus. Register and unregister check the current state first, and postEvent
 * sends through the same bus.
 */
package cardiac.live.com.livecardiacandroid.utils

import org.greenrobot.eventbus.EventBus

object BusUtil {

    /** Registers only once; the subscriber needs at least one @Subscribe method. */
    fun registe(subscriber: Any) {
        // EventBus throws on a second register of the same object, hence the check.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unRegiste(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }
}
