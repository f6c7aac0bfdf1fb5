/*
 * Sends NFXG market requests through RequestBase under the nfxgAccAdapter.action? path; login
 * posts code MT1100 with the caller's parameters and returns the response map.
 */
package com.quarilia.mit_atrade.trapattern.nfxg;

import com.quarilia.mit_atrade.request.RequestBase;

import java.util.Map;

/**
 * NFXG 市场接口，nfxgAccAdapter.action?
 */
public class NfxgApi extends RequestBase {
    public NfxgApi() {
        super("nfxgAccAdapter.action?");
    }

    /** 登录（MT1100）：应答 result、msg、data */
    public Map<String, Object> login(Map<String, String> params) {
        return request(params, "MT1100", false);
    }
}
