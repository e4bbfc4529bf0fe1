// Stands in for AndroidUtilCode (com.blankj.utilcode) RegexUtils: the two format checks the app uses.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** 18-digit resident ID: area code, birth date 18xx-20xx/2xxx-3xxx, sequence, check digit or X. */
    private static final Pattern ID_CARD18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|[23]\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern ZH = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    private RegexUtils() {
    }

    public static boolean isIDCard18(CharSequence input) {
        return input != null && ID_CARD18.matcher(input).matches();
    }

    /** Only Chinese characters. */
    public static boolean isZh(CharSequence input) {
        return input != null && ZH.matcher(input).matches();
    }
}
