/*
 * Sends account-opening requests: every method passes the caller's string map to the inherited
 * request with a fixed OPENACCOUNT code and false as the third argument, and returns the resulting
 * map. The path given to the base class is the bare "nfxgAccAdapter.action?", with no
 * ATradeApp.baseUrl prefix added here, unlike MidServiceApi.
 */
package com.quarilia.mit_atrade.trapattern.common.adapter;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.request.RequestBase;

import java.util.Map;

public class OpenAccountApi extends RequestBase {
    private static final String logTag = AppLogger.getTag(OpenAccountApi.class);

    public OpenAccountApi() {
        super("nfxgAccAdapter.action?");
    }
    public final Map<String, Object> openAccount001(final Map<String, String> params) {
        return this.request(params, "OPENACCOUNT001", false);
    }
    public final Map<String, Object> openAccount002(final Map<String, String> params) {
        return this.request(params, "OPENACCOUNT002", false);
    }
    public final Map<String, Object> openAccount007(final Map<String, String> params) {
        return this.request(params, "OPENACCOUNT007", false);
    }
    public final Map<String, Object> openAccount004(final Map<String, String> params) {
        return this.request(params, "OPENACCOUNT004", false);
    }
    public final Map<String, Object> openAccount005(final Map<String, String> params) {
        return this.request(params, "OPENACCOUNT005", false);
    }
    public final Map<String, Object> openAccount003(final Map<String, String> params) {
        return this.request(params, "OPENACCOUNT003", false);
    }
}
