/*
 * Hashes text with MD5 into a 32-character hex string.
 */
package cardiac.live.com.livecardiacandroid.utils

import java.security.MessageDigest

object Md5Util {

    /** Lower-case hex md5 of the UTF-8 bytes; null counts as "". */
    fun md5(s: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((s ?: "").toByteArray(Charsets.UTF_8))
        // %02x pads to two digits and prints a negative byte as unsigned, so -1 becomes ff.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
