/*
 * Rejects null arguments by throwing IllegalArgumentException with the caller's message.
 */
package com.common.util.exception;

/**
 * 参数断言工具
 */
public class ZAssert {

    /**
     * 对象为null时抛出带有该信息的异常
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
