/*
 * Handler bound to one BuyingRecommend page; each message goes, together with that page, to the
 * static handleRecommendMessage on the Handler's looper thread.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Message;

/**
 * 推荐页的请求结果交给 BuyingRecommend.handleRecommendMessage
 */
final class ColorResetTask extends Handler {
    final BuyingRecommend owner;

    ColorResetTask(BuyingRecommend owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        BuyingRecommend.handleRecommendMessage(owner, msg);
    }
}
