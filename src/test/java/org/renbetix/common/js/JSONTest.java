/*
 * Parses nested JSON text into JSONObject and JSONArray, reads values through typed getters, edits
 * the structures, serializes them, converts them into beans and arrays, and checks how conversion
 * failures surface.
 */
package org.renbetix.common.js;

import static org.junit.Assert.*;

import org.junit.Test;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.ListUtilsTest;

// JSON 对象与数组：解析、按类型取值、添加、转换、输出
public class JSONTest {
    @Test
    public void jsonObject() throws Exception {
        JSONObject o = new JSONObject("{\"a\":1,\"b\":\"x\",\"c\":[1,2.5],\"d\":{\"e\":\"yes\"},\"n\":null}");
        assertEquals(1, o.getInt("a"));
        assertEquals("x", o.getString("b"));
        assertEquals(2.5, o.getJSONArray("c").getDouble(1), 0);
        assertTrue(o.getJSONObject("d").getBoolean("e"));
        // A JSON null comes back as Java null from getString rather than the text "null".
        assertNull(o.getString("n"));
        o.remove("n");
        o.put("f", new JSONArray(new Object[] { true }));
        // The output keeps insertion order: "n" is gone, and the added "f" comes after the parsed
        // keys.
        assertEquals("{\"a\":1,\"b\":\"x\",\"c\":[1,2.5],\"d\":{\"e\":\"yes\"},\"f\":[true]}", o.toString());
        // The string "3" is converted to the int field qty when the bean is filled.
        ListUtilsTest.Item it = (ListUtilsTest.Item) new JSONObject("{\"name\":\"n\",\"qty\":\"3\"}").toOject(ListUtilsTest.Item.class);
        assertEquals("n3", it.getName() + it.getQty());
        try {
            o.getInt("b");
            fail();
        } catch (RuntimeException e) {
            // A failed conversion is thrown as a RuntimeException whose cause is ConvertException,
            // not as the checked exception itself.
            assertTrue(e.getCause() instanceof ConvertException);
        }
    }

    @Test
    public void jsonArray() throws Exception {
        JSONArray a = JSONArray.toJSONArray(new int[] { 1, 2 });
        a.add(0, "z");
        a.add(new JSONObject(new Object[][] { { "k", null } }));
        assertEquals("[\"z\",1,2,{\"k\":null}]", a.toString());
        assertTrue(a.getJSONObject(3).containsKey("k"));
        // Mixed number and string elements are both converted to Long.
        assertArrayEquals(new Long[] { 1L, 2L }, JSONArray.toJSONArray("[1,\"2\"]").toOjects(Long.class));
        try {
            JSONArray.toJSONArray(new Object());
            fail();
        } catch (ConvertException e) {
        }
    }
}
