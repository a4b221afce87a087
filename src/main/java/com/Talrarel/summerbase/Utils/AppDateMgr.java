/*
 * Formats a Unix time given in seconds as a local date-time string. The seconds are multiplied by
 * 1000 because Date takes milliseconds.
 */
package com.Talrarel.summerbase.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppDateMgr {

    /**
     * A time in seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStampToDateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
