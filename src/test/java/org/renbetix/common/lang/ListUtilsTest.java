/*
 * Uses CollectionUtils and ListUtils on Item beans and Map rows. Items are looked up, extracted
 * and grouped by property name, sorted, moved and sliced in place, and row lists are overlaid by a
 * key. Strings and maps are converted into lists and beans. The items list is mutated in place, so
 * each later assertion depends on the earlier sort and moves.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

// 集合按属性取值、分组、合并、排序、移动与转换（CollectionUtils、ListUtils）
public class ListUtilsTest {
    /**
     * Public, with a public no-arg constructor and getters, because the reflective converters here
     * and in JSONTest and MapUtilsTest create and read it.
     */
    public static class Item {
        String name;
        int qty;
        public Item() {}
        Item(String name, int qty) { this.name = name; this.qty = qty; }
        public String getName() { return name; }
        public int getQty() { return qty; }
    }

    /**
     * Takes alternating keys and values. A LinkedHashMap keeps insertion order, so toString and
     * equality checks are predictable.
     */
    static Map row(Object... kv) {
        Map m = new LinkedHashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void collectionsByProperty() {
        Item a = new Item("a", 2), b = new Item("b", 1), a2 = new Item("a", 5);
        List items = new ArrayList(Arrays.asList(a, b, a2));
        assertSame(b, CollectionUtils.fetch(items, "name", "b"));
        assertEquals(Arrays.asList(a, a2), CollectionUtils.fetchs(items, "name", "a"));
        // Every listed property must match, so only a2 qualifies, not a.
        assertSame(a2, ListUtils.fetch0(items, new Object[] { "name", "qty" }, new Object[] { "a", 5 }));
        // The duplicate "a" appears once, so this flag combination removes repeats.
        assertEquals(Arrays.asList("a", "b"), ListUtils.extract(items, "name", false, true));
        assertArrayEquals(new String[] { "2", "1", "5" }, ListUtils.extract2Array(items, "qty", String.class));
        // When keys repeat, the later item wins: "a" maps to 5, not 2.
        assertEquals(row("a", 5, "b", 1), ListUtils.extract2Map(items, "name", "qty"));
        assertEquals(row("a", Arrays.asList(2, 5), "b", Arrays.asList(1)), ListUtils.extract2MapList(items, "name", "qty"));
        // Descending by qty: a2(5), a(2), b(1).
        ListUtils.sort(items, "qty", false);
        assertEquals(Arrays.asList(a2, a, b), items);
        // moveUp swaps b with a, giving [a2, b, a]. moveDown at the last index then leaves the
        // list unchanged.
        ListUtils.moveUp(items, 2);
        ListUtils.moveDown(items, 2);
        assertEquals(Arrays.asList(a2, b, a), items);
        // An end index of 5, past the size of 3, is clamped to the end of the list.
        assertEquals(Arrays.asList(b, a), ListUtils.sub(items, 1, 5));

        List<Map> mts = Arrays.asList(row("id", 1, "v", "x"), row("id", 2, "v", "y"));
        // Rows are matched on "id". For id 2, the source "w" value "z" is written under "v", as
        // the mapping directs; id 1 has no match and is left as it was.
        ListUtils.overlay(mts, Arrays.asList(row("id", 2, "w", "z")), "id", new String[] { "w" }, row("w", "v"));
        assertEquals("[{id=1, v=x}, {id=2, v=z}]", mts.toString());

        assertEquals(Arrays.asList("a", "b"), ListUtils.toList("a,b", ","));
        assertEquals(Arrays.asList(1, 2), ListUtils.toList0("[1,2]"));
        // Map values are converted to field types, so the string "7" becomes the int qty.
        Item f = (Item) ListUtils.format(Arrays.asList(row("name", "n", "qty", "7")), Item.class).get(0);
        assertEquals("n7", f.name + f.qty);
        try {
            // A property the bean lacks raises InvokeException.
            CollectionUtils.fetch(items, "price", 1);
            fail();
        } catch (org.renbetix.common.exception.InvokeException e) {
        }
    }
}
