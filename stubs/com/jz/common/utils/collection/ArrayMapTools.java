/*
 * Stand-in for the maker's common library (com.jz.common.utils), which no registry serves:
 * only the members this project calls, written from their callers.
 */
package com.jz.common.utils.collection;

import java.util.List;
import java.util.Map;

public class ArrayMapTools {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** True when the map holds every one of the keys. */
    public static boolean containsKeys(Map<?, ?> map, String... keys) {
        for (String key : keys) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /** The value as an int, whatever Number it is (a SQL SUM gives a BigDecimal); else the default. */
    public static int getInteger(Map<?, ?> map, String key, int defaultValue) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }
}
