// Stand-in for Walle's channel reader (not served here): reads the channel from the APK Signing Block's Walle pair.
package com.meituan.android.walle;

import android.content.Context;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public final class WalleChannelReader {
    private static final int WALLE_ID = 0x71777777;

    private WalleChannelReader() {}

    /** The "channel" of the Walle id-value pair in the installed APK, or null when there is none. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long length = apk.length();
            int tail = (int) Math.min(length, 0xffff + 22);
            ByteBuffer end = read(apk, length - tail, tail);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long cdOffset = end.getInt(eocd + 16) & 0xffffffffL;
            if (cdOffset < 32) return null;
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
            long size = footer.getLong(0);
            if (size < 24 || size > cdOffset - 8) return null;
            // The pairs are read from just past the block's leading 8-byte size field, and that
            // field is never checked against the footer's size; Walle reads and compares both
            // copies and treats a mismatch as no signing block, giving null.
            ByteBuffer pairs = read(apk, cdOffset - size, (int) (size - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) return null;
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                if (id == WALLE_ID) return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
            }
        } catch (Exception ignored) {
            // unreadable APK or malformed block
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int count) throws java.io.IOException {
        byte[] bytes = new byte[count];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
