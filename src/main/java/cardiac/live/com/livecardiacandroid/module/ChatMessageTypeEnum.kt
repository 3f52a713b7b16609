/*
 * Pairs each custom command message type with its integer code; MEMBER is 1.
 */
package cardiac.live.com.livecardiacandroid.module

/** Type of a custom IM command message. */
enum class ChatMessageTypeEnum(val value: Int) {
    MEMBER(1)
}
