/*
 * Shows that values put into the ThreadUtils context are visible to the current thread only, and
 * that clear removes them.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import org.junit.Test;

// 线程内的键值上下文：其他线程看不到
public class ThreadUtilsTest {
    @Test
    public void threadContext() throws Exception {
        ThreadUtils.put("k", "v");
        assertTrue(ThreadUtils.contains("k"));
        // A one-element array lets the lambda write a result; "unset" tells a thread that never
        // ran apart from one that read null.
        final Object[] seen = { "unset" };
        Thread t = new Thread(() -> seen[0] = ThreadUtils.get("k"));
        t.start();
        // join ensures the other thread has written before the value is read.
        t.join();
        assertNull(seen[0]);
        assertEquals("v", ThreadUtils.get("k"));
        ThreadUtils.clear("k");
        assertFalse(ThreadUtils.contains("k"));
    }
}
