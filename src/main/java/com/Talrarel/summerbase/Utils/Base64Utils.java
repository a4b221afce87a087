/*
 * Encodes bytes as standard Base64 text with no line breaks, through the Android Base64 class.
 */
package com.Talrarel.summerbase.Utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * Base64 on one line, without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
