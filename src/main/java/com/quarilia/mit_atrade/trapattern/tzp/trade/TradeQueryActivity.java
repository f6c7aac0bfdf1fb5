/*
 * Lets the user pick a begin date and an end date, and lists the orders in that range page by page
 * through TradeDataFragment. Both dates start as today, and every query reads them straight from
 * the two text views. The paging state kept here, pageNo and refreshing, is read and rolled back
 * by the fragment when a page arrives.
 */
package com.quarilia.mit_atrade.trapattern.tzp.trade;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 委托查询：按起止日期分页查询委托（列表在 TradeDataFragment）。选定日期后重新查询；下拉重新加载，上拉下一页。
 */
public class TradeQueryActivity extends AtyBase implements View.OnClickListener {
    int year;
    int month;
    int day;
    TextView beginDateView;
    TextView endDateView;
    /**
     * Used both to format today's date and to parse the view text back, so the two must agree on
     * year/month/day with slashes.
     */
    final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    // 选定日期后要重新查询
    boolean pendingQuery;
    // 正在加载下一页（追加），否则替换列表
    boolean refreshing;
    /**
     * Sent as PAGEINDEX; starts at 1, and resetPage sets it back to 1.
     */
    int pageNo = 1;
    TradeDataFragment dataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tzp_trade_query);
        beginDateView = (TextView) findViewById(R.id.tv_begin_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        String today = dateFormat.format(new Date());
        beginDateView.setText(today);
        endDateView.setText(today);
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        dataFragment = new TradeDataFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_trade_data, dataFragment).commit();
        // The first query runs as soon as the fragment is added, covering today's date only.
        queryData();
    }

    @Override
    public void onClick(View v) {
        // Only the two date views register this listener, so v is always one of those TextViews.
        TextView dateView = (TextView) v;
        Calendar calendar = Calendar.getInstance();
        try {
            // The dialog opens on the date shown in the view; if that text can't be parsed, the
            // calendar keeps the current time and the dialog opens on today.
            calendar.setTime(dateFormat.parse(dateView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pendingQuery = true;
        // The view id picks which listener receives the chosen date; Calendar.MONTH is zero-based,
        // the same convention DatePickerDialog uses.
        new DatePickerDialog(this, v.getId() == R.id.tv_begin_date ? new StartDateListener(this) : new EndDateListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 查询当前日期范围的第 pageNo 页 */
    void queryData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("BEGINDATE", beginDateView.getText().toString());
        params.put("ENDDATE", endDateView.getText().toString());
        // Index and size are sent as decimal strings, for example PAGEINDEX "2" and PAGESIZE "10".
        params.put("PAGEINDEX", String.valueOf(pageNo));
        params.put("PAGESIZE", String.valueOf(TradeDataFragment.PAGE_SIZE));
        dataFragment.query(params);
    }

    /** 重新加载：回到第一页 */
    static void resetPage(TradeQueryActivity activity) {
        activity.pageNo = 1;
    }
}
