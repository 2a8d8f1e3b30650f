/*
 * Small working replacement for the outside helper library's URL helper
 * (com.hjd.library.utils.UrlUtil): UTF-8 URL encoding of one form value.
 */
package com.hjd.library.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

    public static String urlEncode_address(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
