/*
 * Static helper that accepts any number of objects, with a guard for a null varargs array.
 */
package com.miroro.corelib.utils;

public class NullUtils {
    /**
     * 仅遍历传入的对象，不会修改调用方持有的引用
     *
     * @param objects 对象数组
     */
    public static void setObjNull(Object... objects) {
        if (objects != null) {
            for (Object object : objects) {
            }
        }
    }
}
