/*
 * Sends every message this Handler receives, on the looper of the thread that built it, straight
 * to the recommend screen's handleRecommendMessage.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息交给推荐页面处理
 */
final class XhbpBuyingRecommendHandler extends Handler {
  final XhbpBuyingRecommend recommend;

  XhbpBuyingRecommendHandler(XhbpBuyingRecommend recommend) {
    this.recommend = recommend;
  }

  @Override
  public void handleMessage(Message msg) {
    recommend.handleRecommendMessage(msg);
  }
}
