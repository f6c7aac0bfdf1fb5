/*
 * Handles results for RevokeFragment on the handler's looper. Message 10006 carries the
 * pending-order query result, 20001 ends a load-more that has nothing new, 10007 reports a row
 * being checked (arg1 20002) or unchecked (20003), and 10008 carries the revoke result. Each
 * branch updates the fragment's list, selection set, progress views and revoke button directly, so
 * the fragment's views must exist before messages arrive. A successful revoke starts a new query,
 * whose result returns here as 10006.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class RevokeHandler extends Handler {

    final RevokeFragment fragment;

    RevokeHandler(RevokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 10006: // 查询所有待提交委托
                SortTask.hideViews(fragment.pendingViews);
                // 隐藏列表加载进程
                fragment.progressBar.setVisibility(View.GONE);

                // A null result skips parsing but still ends the refresh below.
                if (null != msg.obj) {
                    try {

                        @SuppressWarnings("unchecked")
                        Map<String, Object> mapData = (Map<String, Object>) msg.obj;
                        if (NetworkUtil.isSuccess(mapData)) {
                            // DATAS is parsed as a JSON object, and its DATA field is the order
                            // array passed to parseOrders.
                            JSONObject jsonObject = new JSONObject(mapData.get("DATAS").toString());
                            String dataStr = jsonObject.get("DATA").toString();
                            List<Map<String, String>> orders = RevokeFragment.parseOrders(dataStr);
                            LogHelper.AppLogger.log("FragmentRevoke", "size:" + orders.size() + "...........");
                            // The list is cleared only after the response has parsed, so a
                            // malformed DATAS leaves the previous rows in place.
                            fragment.pendingOrders.clear();

                            for (int i = 0; i < orders.size(); i++) {

                                // Only rows with STATUS "A" or "B" are kept. Each is inserted at
                                // the front, so kept rows [x, y, z] are shown as [z, y, x].
                                if ("A".equals(orders.get(i).get("STATUS")) || "B".equals(orders.get(i).get("STATUS"))) {

                                    LogHelper.AppLogger.log("FragmentRevoke",
                                            orders.get(i).toString());
                                    fragment.pendingOrders.add(0, orders.get(i));
                                }

                            }

                            // 为数据时提示
                            if (fragment.pendingOrders.size() == 0 && !fragment.firstLoad) {
                                fragment.showToast("暂无数据");
                            }
                            fragment.firstLoad = false;

                            synchronized (fragment.adapter) {
                                fragment.listView.getRefreshableView().requestLayout();
                                fragment.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-success response goes to the fragment's errorHandler, and the
                            // list stays as it was.
                            fragment.errorHandler.handleResponse(null, fragment.context, mapData, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 重置OnRefreshListener
                fragment.listView.onRefreshComplete();
                break;
            // Sent by RevokeRefreshListener when loadedCount has reached totalCount; this branch
            // only stops the loading indicators.
            case 20001:
                SortTask.hideViews(fragment.pendingViews); // 隐藏排序按钮
                fragment.progressBar.setVisibility(View.GONE); // 隐藏加载的动画
                // 重置OnRefreshListener
                fragment.listView.onRefreshComplete();
                break;
            case 10007:
                switch (msg.arg1) {
                    case 20002:
                        // The id comes from msg.obj. Because it is added before the dialog opens,
                        // confirming revokes it together with any earlier selections, and
                        // cancelling clears the whole set.
                        fragment.selectedIds.add(msg.obj.toString());
                        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(fragment.context);
                        builder.setMessage("确认撤销选中的委托单？");
                        builder.setTitle("信息提示");
                        builder.setPositiveButton("确定", new RevokeSubmitListener(fragment));
                        builder.setNegativeButton("取消", new RevokeCancelListener(fragment));
                        builder.create().show();
                        break;
                    case 20003:
                        fragment.selectedIds.remove(msg.obj.toString());
                        break;
                }
                // Runs after every 10007 message. With 3 ids selected the button reads
                // "已选择3条，确认撤单" on the highlighted background; with none it returns to the grey
                // default.
                if (fragment.selectedIds.size() > 0) {
                    fragment.revokeButton.setText("已选择" + fragment.selectedIds.size() + "条，确认撤单");
                    fragment.revokeButton.setBackgroundResource(R.drawable.bg_btn_trans_revoke);
                } else {
                    fragment.revokeButton.setText("确认撤单");
                    fragment.revokeButton.setBackgroundResource(R.drawable.bg_btn_gray_xml);
                }
                break;
            case 10008: // 撤单返回
                fragment.progressDialog.dismiss();
                // Re-enabled whether the revoke succeeded or failed, undoing the disable in
                // RevokeFragment.onClick.
                fragment.revokeButton.setEnabled(true);
                if (msg.obj != null) {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> mapData = (Map<String, Object>) msg.obj;
                        LogHelper.AppLogger.log("FragmentRevoke", mapData.toString() + "*****************1");
                        if (NetworkUtil.isSuccess(mapData)) {
                            if (fragment.pendingOrders != null) { // 点击撤单，页面仍展示刚刚的数据
                                // Matching rows are collected first and removed with removeAll,
                                // because removing inside the for-each loop would throw
                                // ConcurrentModificationException. Rows match on "ORDNO,WID":
                                // ORDNO 12 and WID 7 give "12,7".
                                fragment.removedOrders.clear();
                                for (Map<String, String> map : fragment.pendingOrders) {
                                    if (fragment.selectedIds.contains(map.get("ORDNO") + "," + map.get("WID"))) {
                                        fragment.removedOrders.add(map);
                                    }
                                }
                                fragment.pendingOrders.removeAll(fragment.removedOrders);
                            }
                            // The selection is cleared only after the removal loop, which reads
                            // it.
                            fragment.selectedIds.clear();
                            fragment.showDialog(fragment.context, "撤单成功");
                            fragment.revokeButton.setText("确认撤单");
                            fragment.revokeButton.setBackgroundResource(R.drawable.bg_btn_gray_xml);
                            // 重新刷新当前页面

                            fragment.tradeModel.queryPendingOrders();
                        } else {
                            // On failure the server's MSG text is shown, and the selection and
                            // rows are left unchanged.
                            fragment.showToast(mapData.get("MSG").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
