/*
 * An activity that lists recommended orders for one ware, chosen by buy or sell direction.
 * onCreate reads the ware id, name, source and direction from the intent and titles the page by
 * direction. It then wires a handler into a DealPresenter, binds an adapter to recommendList, and
 * requests recommendations for the ware. handleRecommendMessage refills recommendList in place
 * from a successful response and tells the adapter, so the list and adapter must stay the same
 * objects. The refresh button asks the presenter again for the same ware.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.XhbpRecommendAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：买入推荐
 */
public class XhbpBuyingRecommend extends AtyBase {
    @BindView(R.id.tv_code)
    TextView tvCode;
    XhbpRecommendAdapter adapter;

    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.tv_foods)
    TextView tvFoods;
    @BindView(R.id.lv_recommend)
    ListView lvRecommend;

    private DealPresenter tradeRequest;
    private Handler handler;

    /**
     * This is the list instance handed to the adapter; it is cleared and refilled, never
     * reassigned, so notifyDataSetChanged sees the new rows.
     */
    ArrayList<Map<String, String>> recommendList = new ArrayList<>();
    @BindView(R.id.returnImgBtn)
    ImageButton returnImgBtn;
    @BindView(R.id.ImgSwichVideo)
    ImageButton ImgSwichVideo;

    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which yields null for an
     * absent extra; the equals calls below are written constant-first so a null value simply
     * matches nothing.
     */
    String wareId = "";
    String wareName = "";
    String sourceFrom = "";
    String bsType = "";

    /**
     * Only messages whose what is 10088 and that carry an object are handled. Any exception while
     * reading the response, such as a failed cast or a missing DATAS entry, is caught and printed,
     * leaving the list unchanged.
     */
    void handleRecommendMessage(Message message) {
        if (message.what == 10088 && message.obj != null) {
            try {
                Map obj = (Map) message.obj;
                if (NetworkUtil.isSuccess(obj)) {
                    List<Map<String, String>> list = (ArrayList<Map<String, String>>) obj.get("DATAS");
                    if (list.size() > 0) {
                        // Clearing happens only once a non-empty list has arrived, so an empty
                        // response keeps the old rows and shows a toast. A non-empty response may
                        // still filter down to zero rows; for example, with bsType "s" and rows
                        // marked S, S, nothing is kept and no toast appears.
                        recommendList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, String> map = list.get(i);
                            // a sell recommendation lists the buy entries, otherwise the sell entries are listed
                            if ("s".equals(bsType)) {
                                if ("B".equals(map.get("BS"))) {
                                    recommendList.add(map);
                                }
                            } else if ("S".equals(map.get("BS"))) {
                                recommendList.add(map);
                            }
                        }
                        synchronized (adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-success responses go to the shared error handler instead of touching the
                    // list.
                    mUtilHandleErrorMsg.handleResponse(null, this, obj, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_recommend);
        ButterKnife.bind(this);

        wareId = getIntent().getStringExtra("wareId");
        wareName = getIntent().getStringExtra("wareName");
        sourceFrom = getIntent().getStringExtra("from");
        bsType = getIntent().getStringExtra("bs");

        tvCode.setText(wareId);
        tvFoods.setText(wareName);

        // "b" gives the buy title, "s" the sell title, and anything else, including null or empty,
        // gives the listing-party title.
        if (bsType != null && !"".equals(bsType) && "b".equals(bsType)) {
            titleName.setText("买入推荐");
        } else if (bsType != null && !"".equals(bsType) && "s".equals(bsType)) {
            titleName.setText("卖出推荐");
        } else {
            titleName.setText("选择挂牌方");
        }

        // The handler must exist before the presenter, which receives it at construction.
        handler = new XhbpBuyingRecommendHandler(this);
        tradeRequest = new DealPresenter(handler);

        // The adapter is set before the request goes out, because the response handling locks on
        // and notifies this adapter.
        adapter = new XhbpRecommendAdapter(XhbpBuyingRecommend.this, recommendList);
        lvRecommend.setAdapter(adapter);

        lvRecommend.setOnItemClickListener(new XhbpBuyingRecommendItemListener(this));
        // 请求数据
        tradeRequest.loadRecommend(wareId);
    }

    @OnClick({R.id.returnImgBtn, R.id.ImgSwichVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnImgBtn:
                finish();
                break;
            case R.id.ImgSwichVideo:
                // Refresh requests the same wareId again without clearing the current rows first.
                tradeRequest.refreshRecommend(wareId);
                break;
        }
    }
}
