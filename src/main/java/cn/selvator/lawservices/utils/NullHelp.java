/*
 * Returns the string itself, or an empty string when it is null.
 */
package cn.selvator.lawservices.utils;

/**
 * <p>文件描述：空对象辅助类</p>

 */
public class NullHelp {
    public static String check(String string) {
        return string == null ? "" : string;
    }
}
