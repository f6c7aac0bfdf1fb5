/*
 * Checks the SQL fragment builders and SQLUtils by the strings they return; norm collapses
 * whitespace so only token order matters. map builds an insertion-ordered map from key/value
 * pairs, so conditions and sort keys come out in the order given. The create factories take a list
 * of allowed fields and throw CreateException for any request outside it.
 */
package org.renbetix.common.db;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.db.member.SqlGroup;
import org.renbetix.common.db.member.SqlOE;
import org.renbetix.common.db.member.SqlOE.Option;
import org.renbetix.common.db.member.SqlOrder;
import org.renbetix.common.db.member.SqlSelect;
import org.renbetix.common.db.member.SqlWE;
import org.renbetix.common.db.member.SqlWE.Compare;
import org.renbetix.common.db.member.SqlWE.Relate;
import org.renbetix.common.db.member.SqlWE.Separate;
import org.renbetix.common.db.member.SqlWE.Type;
import org.renbetix.common.db.member.SqlWhere;
import org.renbetix.common.exception.CreateException;

// SQL 片段：选择字段、WHERE 条件树、排序、分组、IN 列表、注入字符检查
public class SqlBuildersTest {
    static Map<String, Object> map(Object... kv) {
        // LinkedHashMap keeps the pairs in order, which the expected strings depend on.
        Map m = new LinkedHashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static String norm(String sql) {
        return sql.trim().replaceAll("\\s+", " ");
    }

    @Test
    public void selectColumns() {
        SqlSelect s = new SqlSelect(new String[][] { { "t", "a" } });
        // add returns the builder so calls chain; a column added with a table comes out as
        // table.column, one without keeps its bare name.
        s.add("b").add("c", "u").setAlias("b", "bb");
        assertEquals("t.a,b AS bb,u.c", s.getSql());
        // c is replaced by d with alias dd on table v.
        s.resetColumn("c", "d", "dd", "v");
        // The map gives tables only for columns still without one: b becomes w.b, while t.a and
        // v.d keep theirs.
        assertEquals("t.a,w.b AS bb,v.d AS dd", s.getSql((Map) map("b", "w")));
        assertEquals("t.a,t.b", SQLUtils.getSqlSelect(new String[] { "a", "b" }, "t"));
        // An empty column list selects *.
        assertEquals("*", SQLUtils.getSqlSelect(new String[0]));
    }

    @Test
    public void whereTree() throws Exception {
        SqlWE[] allowed = { new SqlWE("a", Compare.equal, Relate.AND, Type.NUM), new SqlWE("n", Compare.like, Relate.AND, Type.STR),
                new SqlWE("m", Compare.equal, Relate.AND, Type.STR) };
        // The key n,m becomes a bracketed OR group in which both fields test LIKE '%x%' with the
        // one value; numeric a is written unquoted.
        SqlWhere w = SqlWhere.create(allowed, map("a", "7", "n,m", "x"));
        assertEquals("a = 7 AND ( n LIKE '%x%' OR m LIKE '%x%' )", norm(w.getSql()));
        // In the expected output only the conditions built by create get the t. prefix; the raw OR
        // z=1 and the later c conditions stay bare.
        w.setPretab("t");
        w.add("OR z=1");
        // Separate.comma splits x, y at the comma and trims, giving (c = 'x' OR c = 'y'); the
        // SqlWE with int 1 is compared unquoted as c != 1.
        SqlWE sep = new SqlWE("c", Compare.equal, Relate.AND, Type.STR, Separate.comma);
        sep.value = "x, y";
        w.add(sep);
        w.add(new SqlWE("c", Compare.notEquals, Relate.AND, 1));
        assertEquals("t.a = 7 AND ( t.n LIKE '%x%' OR t.m LIKE '%x%' ) OR z=1 AND (c = 'x' OR c = 'y') AND c != 1", norm(w.getSql()));
        // Removing c drops only c != 1 and leaves the comma group in place; removing a also takes
        // away its joining AND.
        w.remove("c");
        w.remove("a");
        assertEquals("( t.n LIKE '%x%' OR t.m LIKE '%x%' ) OR z=1 AND (c = 'x' OR c = 'y')", norm(w.getSql()));
        // Each must throw: a field not allowed, a quote inside a string value, and a non-number
        // for numeric a.
        for (Map<String, Object> bad : Arrays.asList(map("zz", "1"), map("m", "x' or 1=1"), map("a", "seven"))) {
            try {
                SqlWhere.create(allowed, bad);
                fail(bad.toString());
            } catch (CreateException e) {
            }
        }
    }

    @Test
    public void orderBy() throws Exception {
        SqlOE[] allowed = { new SqlOE("a", Option.both), new SqlOE("b", Option.desc) };
        // An empty direction on a both field gives ASC. Below, asc on desc-only b, the unknown
        // direction up and the unlisted field x each throw.
        assertEquals("t.a ASC ,t.b DESC ", SqlOrder.create(allowed, (Map) map("a", "", "b", "desc")).getSql("t"));
        assertEquals("x ASC ,u.y DESC ", new SqlOrder().addAsc("x").addDesc("y").getSql((Map) map("y", "u")));
        // A single SqlOE writes its direction in lower case, unlike SqlOrder's ASC and DESC.
        assertEquals("t.b desc", new SqlOE("t", "b", Option.desc).getSql());
        for (Map bad : Arrays.asList(map("b", "asc"), map("a", "up"), map("x", "asc"))) {
            try {
                SqlOrder.create(allowed, bad);
                fail(bad.toString());
            } catch (CreateException e) {
            }
        }
    }

    @Test
    public void groupBy() {
        SqlGroup g = new SqlGroup(new String[] { "a" }).add("b");
        assertEquals("t.a,t.b", g.getSql("t"));
        // The map form prefixes only the columns it lists, so a stays bare.
        assertEquals("a,u.b", g.getSql((Map) map("b", "u")));
    }

    @Test
    public void inLists() {
        String[] values = new String[2500];
        for (int i = 0; i < values.length; i++) values[i] = "" + i;
        String in = SQLUtils.getIn("a", values);
        // 2500 values split into IN lists of at most 1000 joined by OR: 0 to 999, 1000 to 1999 and
        // 2000 to 2499.
        assertEquals(3, in.split(" OR ").length);
        assertTrue(in.startsWith("a IN ('0','1',") && in.contains("'999') OR a IN ('1000',") && in.endsWith(",'2499')"));
        // Strings are quoted with inner quotes doubled, so it's becomes 'it''s'; numbers stay
        // bare.
        assertEquals("1,'it''s'", SQLUtils.getIn(Arrays.asList(1, "it's")));
        assertEquals("1,2", SQLUtils.getIn(new long[] { 1, 2 }));
        assertEquals("?,?,?", SQLUtils.getInQM(3));
    }

    @Test
    public void dirtyInput() {
        assertTrue(SQLUtils.isDirty("x' OR 1=1"));
        assertTrue(SQLUtils.isDirty("1 and 2"));
        assertFalse(SQLUtils.isDirty("abc"));
        // True when any argument is blank, and a single space counts as blank.
        assertTrue(SQLUtils.isDirtyOrBlank("ok", " "));
        assertFalse(SQLUtils.isDirtyOrBlank("ok"));
        // Underscore, semicolon, quote, space, =, % and . are all dropped here, leaving only the
        // letters abcd.
        assertEquals("abcd", SQLUtils.filterDirty("a_b;c' =%.d"));
    }
}
