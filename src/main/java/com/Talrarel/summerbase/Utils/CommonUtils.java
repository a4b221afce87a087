/*
 * Hashes text with SHA-512 through MD5Util.digestHex, which gives 128 lower-case hex characters.
 */
package com.Talrarel.summerbase.Utils;

import com.Talrarel.summerbase.Utils.encrypt.MD5Util;

public class CommonUtils {

    /**
     * Lower-case hex SHA-512 of the UTF-8 bytes.
     */
    public static String shaEnc512(String text) {
        return MD5Util.digestHex("SHA-512", text);
    }
}
