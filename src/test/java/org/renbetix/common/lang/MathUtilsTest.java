/*
 * Checks MathUtils decimal arithmetic with rounded division, range checks with inclusive and
 * exclusive bounds, and random selection without repeats that keeps source order.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

// 十进制运算（除法四舍五入）、区间判断、随机不重复选取并保持原顺序
public class MathUtilsTest {
    @Test
    public void mathJobs() {
        assertEquals(3.75, MathUtils.add(1.5, 2.25), 0);
        assertEquals(-0.75, MathUtils.sub(1.5, 2.25), 0);
        assertEquals(6.0, MathUtils.multiply(1.5, 4), 0);
        // Default scale is two digits: 1/3 gives 0.33.
        assertEquals(0.33, MathUtils.divide(1, 3), 0);
        // At scale 3, 0.6666… rounds to 0.667.
        assertEquals(0.667, MathUtils.divide(2, 3, 3), 0);
        assertTrue(MathUtils.between(5, 5, 9));
        // With false, the bounds are excluded, so 5 is outside [5, 9].
        assertFalse(MathUtils.between(5, 5, 9, false));
        List all = Arrays.asList("A", "B", "C", "D", "E");
        List picked = MathUtils.combinations(all, 3);
        // Three distinct elements, so no element is picked twice.
        assertEquals(3, new HashSet(picked).size());
        // Picked items appear in the same relative order as in the source list.
        for (int i = 1; i < picked.size(); i++) {
            assertTrue(all.indexOf(picked.get(i - 1)) < all.indexOf(picked.get(i)));
        }
        try {
            MathUtils.divide(1, 0);
            fail();
        } catch (ArithmeticException e) {
        }
    }
}
