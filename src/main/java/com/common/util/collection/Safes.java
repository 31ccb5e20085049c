/*
 * Returns the given list unchanged, or an empty list when it is null.
 */
package com.common.util.collection;

import java.util.Collections;
import java.util.List;

/**
 * 空安全的集合工具
 */
public class Safes {

    /**
     * 返回原列表,为null时返回空列表
     */
    public static <T> List<T> of(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
