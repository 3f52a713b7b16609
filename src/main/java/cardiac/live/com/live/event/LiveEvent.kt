/*
 * Groups live events; LiveScrollStateChangeEvent carries a scrolling flag and its classify id.
 */
package cardiac.live.com.live.event

class LiveEvent {
    class LiveScrollStateChangeEvent(val isScrolling: Boolean, val classifyId: String?)
}
