package com.alvelia.sdk.utils;

import com.obvifen.commonsdk.util.Md5;

/**
 * Hashes for the request signs.
 */
public class HashTool {
    /** Lower-case hex md5, the project's one md5 (Md5.md5Digest). */
    public static String md5(String src) {
        return Md5.md5Digest(src);
    }
}
