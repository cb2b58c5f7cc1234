/*
 * Stand-in for the ERP platform SDK (not the platform itself): values cached for the current thread.
 */
package kd.bos.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ThreadCache {

    private static final ThreadLocal<Map<String, Object>> CACHE = ThreadLocal.withInitial(HashMap::new);

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Supplier<T> supplier) {
        return (T) CACHE.get().computeIfAbsent(key, k -> supplier.get());
    }
}
