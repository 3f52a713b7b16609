// Stand-in for the in-house commonutils TimeUtil (not served here).
package pushlish.tang.com.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {}

    /** The date as "yyyy-MM-dd" in the default time zone. */
    public static String getYMDTimeFromDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
