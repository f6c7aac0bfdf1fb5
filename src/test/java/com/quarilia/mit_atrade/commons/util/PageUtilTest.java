/*
 * Checks that PageUtil.computePageBounds(page, size, count) gives the start and end of a 1-based
 * page, with the end capped at the count.
 */
package com.quarilia.mit_atrade.commons.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PageUtilTest {
    @Test
    public void pageBoundsAreCappedAtTheRecordCount() {
        assertArrayEquals(new int[]{10, 20}, PageUtil.computePageBounds(2, 10, 25));
        // Page 3 of size 10 would end at 30, but only 25 records exist, so it ends at 25.
        assertArrayEquals(new int[]{20, 25}, PageUtil.computePageBounds(3, 10, 25));
        // page 0 is taken as page 1
        assertArrayEquals(new int[]{0, 10}, PageUtil.computePageBounds(0, 10, 25));
    }
}
