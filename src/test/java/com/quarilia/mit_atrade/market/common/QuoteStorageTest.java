/*
 * Runs one save, query and remove sequence on a QuoteStorage for the first AppType, reading the
 * stored string back with load after each change.
 */
package com.quarilia.mit_atrade.market.common;

import static org.junit.Assert.*;

import com.quarilia.mit_atrade.trapattern.AppTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// 自选存储：逗号连接的一条记录，逐项精确匹配，删除末项不留逗号
@RunWith(RobolectricTestRunner.class)
public class QuoteStorageTest {
    @Test
    public void saveContainsRemove() {
        QuoteStorage s = new QuoteStorage(RuntimeEnvironment.getApplication(), AppTypes.AppType.values()[0]);
        s.save(new String[]{"a", "ab"});
        assertEquals("a,ab", s.load());
        assertTrue(s.contains("ab"));
        // "b" is the tail of the entry "ab" but not an entry itself, so contains returns false.
        assertFalse(s.contains("b"));
        s.remove("ab");
        assertEquals("a", s.load());
        assertTrue(s.matchesAll(new String[]{"a"}));
        s.remove("a");
        // Once the last entry is removed, load returns null rather than an empty string.
        assertNull(s.load());
    }
}
