/*
 * Checks that Arith adds, subtracts and divides without binary floating-point error, and that
 * NumberParser rounds half up.
 */
package com.quarilia.mit_atrade.commons.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoundingTest {
    @Test
    public void decimalArithmeticAndHalfUpFormatting() {
        // A delta of 0 demands exact equality; plain double addition of 0.1 and 0.2 gives
        // 0.30000000000000004.
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.0001, Arith.sub(12.3001, 12.3), 0);
        // Division keeps ten decimal places: 1/3 gives 0.3333333333.
        assertEquals(0.3333333333, Arith.div(1, 3), 0);
        assertEquals("2.35", NumberParser.format("2.345", 2));
        // Half up rounds away from zero, so -0.125 becomes -0.13.
        assertEquals("-0.13", NumberParser.format("-0.125", 2));
        // a server placeholder is not a number
        assertEquals("--", NumberParser.format("--", 2));
        assertEquals(0, NumberParser.toDouble("--"), 0);
    }
}
