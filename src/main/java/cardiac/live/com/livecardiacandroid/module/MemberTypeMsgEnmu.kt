/*
 * Pairs each MEMBER command sub type with its integer code; BLACK_OTHER is 1.
 */
package cardiac.live.com.livecardiacandroid.module

/** Sub type of a MEMBER command message. */
enum class MemberTypeMsgEnmu(val value: Int) {
    BLACK_OTHER(1)
}
