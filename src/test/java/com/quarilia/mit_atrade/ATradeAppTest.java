/*
 * Checks that ATradeApp.getInstance is the running Robolectric application and that the configured
 * pattern is OTC. Also checks how patternOf reads a setting string.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quarilia.mit_atrade.trapattern.AppTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ATradeAppTest {
    @Test
    public void patternSettingReachesTheApp() {
        assertSame(RuntimeEnvironment.getApplication(), ATradeApp.getInstance());
        assertEquals(AppTypes.AppType.OTC, ATradeApp.currentPattern);
        assertEquals("OTC", AppTypes.getPlatformType());
        // Surrounding spaces and lower case still select SALE.
        assertEquals(AppTypes.AppType.SALE, ATradeApp.patternOf(" sale "));
        // unset setting
        assertEquals(AppTypes.AppType.OTC, ATradeApp.patternOf(""));
    }
}
