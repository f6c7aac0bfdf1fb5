/*
 * Handles a tap on a row of the recommendation list. If the screen was opened with a non-empty
 * sourceFrom, the row's map goes back to the caller with result code 2. Otherwise the row's
 * CUSTNAME, PRICE and ORDNO go into static fields of the buy or sell fragment, chosen by bsType.
 * In both cases the screen then finishes.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据点击item，获取map中的内容
 * 
 */
//listView列表中点击监听事件
final class XhbpBuyingRecommendItemListener implements AdapterView.OnItemClickListener {
  final XhbpBuyingRecommend recommend;

  XhbpBuyingRecommendItemListener(XhbpBuyingRecommend recommend) {
    this.recommend = recommend;
  }

  /**
   * arg2 is the tapped position and is used directly as the index into recommendList, so that list
   * must be in the same order as the adapter rows.
   */
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    //点击item后执行代码
    if(recommend.sourceFrom != null && !"".equals(recommend.sourceFrom)) {
      Map<String, String> rowData = new HashMap<String, String>();

      //得到点击第几行的数据
      rowData = recommend.recommendList.get(arg2);

      //将值返回给调用页面
      Intent intent = new Intent();
      intent.putExtra("map", (Serializable)rowData);
      recommend.setResult(2, intent);
    } else {
      // Any bsType other than "b", including null, writes to the sell fragment's fields.
      if(recommend.bsType != null && "b".equals(recommend.bsType)) {
        XhbpFragmentBuy.chosenAgent = recommend.recommendList.get(arg2).get("CUSTNAME"); // 经纪商
        XhbpFragmentBuy.chosenPrice = recommend.recommendList.get(arg2).get("PRICE");// 价格
        XhbpFragmentBuy.pendingValue = recommend.recommendList.get(arg2).get("ORDNO");// 实名 编号
      } else {
        XhbpFragmentSale.chosenDealer = recommend.recommendList.get(arg2).get("CUSTNAME"); // 经纪商
        XhbpFragmentSale.chosenPrice = recommend.recommendList.get(arg2).get("PRICE");// 价格
        XhbpFragmentSale.dealerId = recommend.recommendList.get(arg2).get("ORDNO");// 实名 编号
      }
    }
    recommend.finish();
  }
};
