/*
 * Holds event types posted on the bus; SwitchFragmentEvent carries one of the three label
 * constants.
 */
package cardiac.live.event

class MainEvent {
    /**
     * Asks the circle root to show the page named by fragmentLabel.
     */
    class SwitchFragmentEvent(val fragmentLabel: String) {
        companion object {
            const val LABEL_NAME_PARTY = "party"
            const val LABEL_NAME_LIVE = "live"
            const val LABEL_NAME_short_video = "short_video"
        }
    }
}
