/*
 * Sends the subscription message for the sell page's selected ware to the push service over the
 * bound binder. The message is looked up in ATradeApp.wareSubscribeMap under quoteKeyPrefix plus
 * WAREID.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

/**
 * 向行情推送服务订阅所选品种的行情（服务未连上时由 QuoteServiceConnection 连上后再订阅）
 */
final class PriceRefreshTask implements Runnable {
    final SaleFragmentSale sale;

    PriceRefreshTask(SaleFragmentSale sale) {
        this.sale = sale;
    }

    @Override
    public final void run() {
        // Returns without sending when the service is unbound or no ware is chosen;
        // QuoteServiceConnection runs this task again after binding.
        if (sale.serviceHelper == null || sale.selectedBreed == null) {
            return;
        }
        try {
            sale.serviceHelper.sendMessage(ATradeApp.wareSubscribeMap.get(
                    ATradeApp.quoteKeyPrefix + sale.selectedBreed.get("WAREID")));
        } catch (RemoteException e) {
            // A RemoteException is logged and not rethrown.
            AppLogger.error(SaleFragmentSale.TAG, "行情订阅品种异常");
        }
    }
}
