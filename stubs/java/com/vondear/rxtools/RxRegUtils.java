/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls: the mainland mobile number check.
 */
package com.vondear.rxtools;

import java.util.regex.Pattern;

public class RxRegUtils {

    /** 大陆手机号: 11 位, 1 开头, 第二位 3-9 */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(String input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
