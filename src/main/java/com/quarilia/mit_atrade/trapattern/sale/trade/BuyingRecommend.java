/*
 * Shows the counterpart orders for one ware, chosen by the bs direction passed in the Intent.
 * onCreate reads wareId, wareName, from and bs, sets the title from bs, and builds a DealPresenter
 * on the handler. It then asks the presenter to query by ware id; the ImgSwichVideo button repeats
 * that query. handleRecommendMessage takes a Message whose obj is a response map and refills
 * recommendList, the list that RecommendAdapter was built on, before notifying the adapter.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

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
import com.quarilia.mit_atrade.trapattern.sale.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyingRecommend extends AtyBase{

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.tv_foods)
    TextView tvFoods;
    @BindView(R.id.lv_recommend)
    ListView lvRecommend;
    @BindView(R.id.returnImgBtn)
    ImageButton returnImgBtn;
    @BindView(R.id.ImgSwichVideo)
    ImageButton ImgSwichVideo;
    /**
     * Created once and not replaced in this class; handleRecommendMessage clears and refills this
     * same object, which is the one given to the adapter.
     */
    ArrayList<Map<String, String>> recommendList = new ArrayList<Map<String, String>>();
    RecommendAdapter adapter;
    private Handler handler;
    private DealPresenter requester;
    String wareId = "";
    String wareName = "";
    String from = "";
    /**
     * Expected as lowercase b or s, while the rows carry uppercase B or S under BS.
     */
    String bs = "";

    // Fills the list with the counterpart orders (B for a sell recommendation, S otherwise)
    static void handleRecommendMessage(BuyingRecommend recommend, Message message) {
        // Only a message with what 10088 and a non-null obj is handled; any other message is
        // ignored.
        if (message.what == 10088 && message.obj != null) {
            try {
                Map obj = (Map) message.obj;
                if (NetworkUtil.isSuccess(obj)) {
                    List list = (ArrayList) obj.get("DATAS");
                    // An empty DATAS list keeps the previous rows and only shows a toast.
                    if (list.size() > 0) {
                        recommend.recommendList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            // Example: with bs s and rows whose BS values are B, S, B, two rows
                            // are kept; with bs b, null or any other value, only the S row is
                            // kept.
                            if ("s".equals(recommend.bs)) {
                                if ("B".equals(map.get("BS"))) {
                                    recommend.recommendList.add(map);
                                }
                            } else if ("S".equals(map.get("BS"))) {
                                recommend.recommendList.add(map);
                            }
                        }
                        synchronized (recommend.adapter) {
                            recommend.adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(recommend, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful reply leaves the list unchanged and goes to the base-class
                    // error handler.
                    recommend.mUtilHandleErrorMsg.handleResponse(null, recommend, obj, true);
                }
            } catch (Exception e) {
                // Exceptions are only printed. A missing DATAS key, for example, gives a null list
                // that fails on size().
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
        from = getIntent().getStringExtra("from");
        bs = getIntent().getStringExtra("bs");
        tvCode.setText(wareId);
        tvFoods.setText(wareName);
        // Lowercase b selects the buy-recommendation title and s the sell-recommendation title;
        // null, empty or any other value gets the choose-lister title.
        if(bs != null && !"".equals(bs) && "b".equals(bs)){
            titleName.setText("买入推荐");
        }else if(bs != null && !"".equals(bs) && "s".equals(bs)){
            titleName.setText("卖出推荐");
        }else{
            titleName.setText("选择挂牌方");
        }
        // The handler must exist before the DealPresenter, because the presenter is given it at
        // construction.
        handler = new ColorResetTask(this);
        requester = new DealPresenter(this.handler);

        adapter = new RecommendAdapter(this, recommendList);
        lvRecommend.setAdapter(adapter);
        lvRecommend.setOnItemClickListener(new ScrollStateChecker(this));

        // The first query is sent only once the views and adapter are in place.
        requester.queryByWareId(wareId);

    }

    @OnClick({R.id.returnImgBtn, R.id.ImgSwichVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnImgBtn:
                finish();
                break;
            case R.id.ImgSwichVideo:
                requester.queryByWareId(wareId);
                break;
        }
    }

}
