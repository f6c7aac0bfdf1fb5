/*
 * Full-menu screen. onCreate makes the status bar translucent, or on API 21 and up transparent
 * with content drawn under it. It then binds views with ButterKnife and fills a grid with no
 * spacing from the app-wide menu list. Grid item taps go to AtyMoreMenuItemClickListener, and the
 * close area finishes the screen.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;
import com.quarilia.mit_atrade.notice.adapter.GridMenuAdapter;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

public class AtyMoreMenu extends AtyBase {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    private WidgetGridView menuGrid;
    private GridMenuAdapter menuAdapter;

    UserSession userSession;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_more_menu);
        // On API 19 and 20 only the translucent flag and the tint calls apply; API 21 and up then
        // clears the translucent flag, sets a transparent status-bar colour and adds layout flags
        // so content extends beneath the bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   //透明状态栏
            //绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //--------------------------------------------------------------------------------着色状态栏
            com.e.a.a_2 tintManager = new com.e.a.a_2(this);
            tintManager.a();
            tintManager.b();
            tintManager.a(R.color.popup_bg);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window1 = getWindow();
                // 取消设置Window半透明的Flag
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window1.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // 设置状态栏背景颜色为透明
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window1.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Binding must come after setContentView so that rlClose can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        userSession = ATradeApp.userSession;
        menuGrid = (WidgetGridView) findViewById(R.id.gv_menu_list);
        menuGrid.setHorizontalSpacing(0);
        menuGrid.setVerticalSpacing(0);
        // The adapter reads ATradeApp.menuList, which is application-wide state shared with other
        // screens.
        menuAdapter = new GridMenuAdapter<>(this, ATradeApp.menuList);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new AtyMoreMenuItemClickListener(this));
    }


    @OnClick(R.id.rl_close)
    public void onViewClicked(View view) {
        Intent intent =new Intent();
        // Only rl_close is handled; any other id matches no case and nothing happens.
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
        }
    }
}
