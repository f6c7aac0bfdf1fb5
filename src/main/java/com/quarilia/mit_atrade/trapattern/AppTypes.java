/*
 * Holds the AppType enum of trading modes and reads the active mode from ATradeApp.currentPattern.
 */
package com.quarilia.mit_atrade.trapattern;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 交易模式
 */
public final class AppTypes {

    public enum AppType {
        JQ, OTC, TZP, NFXG, SALE
    }

    // 当前交易模式的名称，如 "JQ"
    public static String getPlatformType() {
        return ATradeApp.currentPattern.toString();
    }
}
