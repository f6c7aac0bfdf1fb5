/*
 * Turns a message with what 1 into navigation. obj must be a row map, and its DEPID string becomes
 * the "id" extra that AtyWareHouseDetails sends as DEPMAINID. Other codes are ignored.
 */
package com.quarilia.mit_atrade.warehouse;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class QueryHandler extends Handler {

  final AtyWareHouseQuery query;

  QueryHandler(AtyWareHouseQuery query) {
    this.query = query;
  }

  @Override
  public final void handleMessage(Message msg) {
    Map data;
    Intent intent;
    switch (msg.what) {
      case 1:
        data = (Map) msg.obj;
        intent = new Intent(query, AtyWareHouseDetails.class);
        intent.putExtra("id", (String) data.get("DEPID"));
        query.startActivity(intent);
        break;
      default:
        break;
    }
  }
}
