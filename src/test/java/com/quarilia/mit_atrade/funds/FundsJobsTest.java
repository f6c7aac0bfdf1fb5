/*
 * Exercises the funds screen AtyFragmentFunds against a StandInServer: its detail page, transfer
 * in, today's records and the funds password change. Each test logs in afresh through
 * startAndLogin, which other test classes also call, and @Before then opens the detail page with
 * the extras the FUNDS menu sets. Other pages open by clicking a menu id and idling the main
 * looper. Results are read from adapters, toasts and dialogs, and some are checked again by
 * calling ApiClient or MidServiceApi directly.
 */
package com.quarilia.mit_atrade.funds;

import static com.quarilia.mit_atrade.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.api.ApiClient;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

// 资金页面（菜单 FUNDS 所开的 AtyFragmentFunds），对替身服务器
@RunWith(RobolectricTestRunner.class)
public class FundsJobsTest {
    private StandInServer server;
    private AtyFragmentFunds funds;

    /** 替身服务器（本机空闲端口）上以 13800000001 登录；合同、仓单的测试共用 */
    public static StandInServer startAndLogin() throws Exception {
        StandInServer server = Screens.standIn();
        // Login runs after the server is up; the account is then set on userSession by hand.
        Screens.login("13800000001", "123456");
        ATradeApp.userSession.setAccount("13800000001");
        // butterknife 的防连击开关是静态的：前一个测试的点击若未等到主线程复位，这里复位
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the instance argument is null.
        enabled.setBoolean(null, true);
        return server;
    }

    @Before
    public void login() throws Exception {
        server = startAndLogin();
        // Emptied so the detail page has to fetch the sub-accounts itself.
        ATradeApp.marketList.clear();
        // 菜单 FUNDS 所建的 intent
        Intent intent = new Intent(ATradeApp.getInstance(), AtyFragmentFunds.class);
        intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
        intent.putExtra("intent_key_title", "资金明细");
        funds = Robolectric.buildActivity(AtyFragmentFunds.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private String row(int i) {
        ListView list = (ListView) funds.findViewById(R.id.jq_trade_funds_listview);
        // Reads the value of the item at position i from the adapter rather than from a drawn
        // view; position 1 holds the account id and 8 the amount, as the detail test checks.
        return ((FundsDetailFragment.FundsDetailItem) list.getAdapter().getItem(i)).value;
    }

    private static String toast() {
        // String.valueOf turns the absence of a toast into the text "null", so callers compare
        // plain strings.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private void open(int menuId) {
        funds.findViewById(menuId).performClick();
        // Idling runs the work the click posted, so the new page is in place when open returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) funds.findViewById(id)).setText(text);
    }

    @Test
    public void detailLoadsSubAccountsThenFundsAndSwitchesAccount() throws Exception {
        assertEquals("资金明细", ((TextView) funds.findViewById(R.id.my_hold_title)).getText().toString());
        final ListView list = (ListView) funds.findViewById(R.id.jq_trade_funds_listview);
        // Eleven rows appear only once both the sub-accounts and their funds have loaded.
        until(() -> list.getAdapter().getCount() == 11);
        // 两个子账户都在选择框里，先显示第一个
        Spinner spinner = (Spinner) funds.findViewById(R.id.sp_funds_account_type);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("F1001", row(1));
        assertEquals("100000.00", row(8));
        spinner.setSelection(1);
        until(() -> "50000.00".equals(row(8)));
        // 每5秒刷新：服务器上的资金变了，屏幕随之更新
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("CUSTMONEYPWD", "888888");
        p.put("COMPANY_ID", "20100");
        p.put("CHANGEMONEY", 100L);
        new ApiClient().transferIn(p);
        // Advancing the main looper's clock by 5 seconds lets the periodic refresh fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        until(() -> "50001.00".equals(row(8)));
    }

    @Test
    public void detailLeftBeforeItsSubAccountsArriveRefreshesOnlyOnceBack() throws Exception {
        ATradeApp.marketList.clear();
        ActivityController<AtyFragmentFunds> left = Robolectric.buildActivity(AtyFragmentFunds.class, funds.getIntent())
                .create().start().resume().pause();
        FundsDetailFragment detail = (FundsDetailFragment) left.get().getSupportFragmentManager().getFragments().get(0);
        until(() -> !ATradeApp.marketList.isEmpty());
        // No refresh is scheduled while paused; only the resume below starts it and fills the
        // list.
        assertEquals(null, detail.refreshHandler);
        left.resume();
        final ListView list = (ListView) left.get().findViewById(R.id.jq_trade_funds_listview);
        until(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void transferChecksInputThenMovesCentsToTheChosenAccount() throws Exception {
        // The order of marketList sets the spinner order, so selection 1 below picks account
        // 20100.
        ATradeApp.marketList.add(Map.of("PRORET_ID", "10100", "PRORET_NAME", "现货挂牌"));
        ATradeApp.marketList.add(Map.of("PRORET_ID", "20100", "PRORET_NAME", "转让市场"));
        open(R.id.sd_menu_item_funds_pay);
        ((Spinner) funds.findViewById(R.id.sp_funds_account_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView submit = (TextView) funds.findViewById(R.id.trade_funds_pay_btn_submit);
        // The password is checked before the amount: 0.29 with no password is refused for the
        // password, then 0 and 0.291 are refused for the amount.
        type(R.id.trade_funds_pay_edit_changemoney, "0.29");
        submit.performClick();
        assertEquals("请输入密码信息", toast());
        type(R.id.trade_funds_pay_edit_pwd, "888888");
        type(R.id.trade_funds_pay_edit_changemoney, "0");
        submit.performClick();
        assertEquals("请输入正确金额", toast());
        type(R.id.trade_funds_pay_edit_changemoney, "0.291");
        submit.performClick();
        assertEquals("资金格式不正确，最多有两位小数", toast());

        type(R.id.trade_funds_pay_edit_changemoney, "0.29");
        submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("从您的银行账户向市场账户转入0.29元",
                ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        confirm.findViewById(R.id.dialog_positive).performClick();
        // The success dialog is a different dialog that is showing and has a message view, so the
        // wait skips the confirm dialog.
        until(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        assertEquals("资金申请已成功发出，等待审核", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        // The password field is cleared after a successful request.
        assertEquals("", ((EditText) funds.findViewById(R.id.trade_funds_pay_edit_pwd)).getText().toString());
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("COMPANY_ID", "20100");
        // 0.29 moved into 20100 raises its USEMONEY from 50000.00 to 50000.29, read straight from
        // the server.
        assertTrue(new MidServiceApi().requestZb0102(p).get("DATAS").toString().contains("\"USEMONEY\":\"50000.29\""));
    }

    @Test
    public void todayRecordsShowTheDaysTransfers() throws Exception {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("CUSTMONEYPWD", "888888");
        p.put("CHANGEMONEY", 1234L);
        // The transfer must succeed (STATE 000000) before the page opens, so the record exists;
        // 1234 cents shows below as 12.34.
        assertEquals("000000", new ApiClient().transferIn(p).get("STATE"));
        open(R.id.sd_menu_item_funds_today_query);
        final ListView records = (ListView) funds.findViewById(R.id.trade_funds_today_listview);
        until(() -> records.getAdapter().getCount() == 1);
        // A ListView creates its child rows only on layout, so measuring and laying it out lets
        // text read getChildAt(0).
        records.measure(0, 0);
        records.layout(0, 0, 480, 800);
        assertEquals("转入", text(records, R.id.trade_funds_today_tv_tradetype));
        assertEquals("12.34", text(records, R.id.trade_funds_today_tv_changemoney));
        assertEquals("成功", text(records, R.id.trade_funds_today_tv_state));
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void changeFundsPwdChecksTheOldOne() throws Exception {
        open(R.id.sd_menu_item_funds_change_pwd);
        TextView submit = (TextView) funds.findViewById(R.id.trade_funds_change_pwd_btn_submit);
        // Local checks answer at once: one field filled, then a mismatched repeat. The wrong old
        // password is refused by the server, so those cases wait.
        type(R.id.trade_funds_change_pwd_edit_current, "111111");
        submit.performClick();
        assertEquals("输入信息不完整", toast());
        type(R.id.trade_funds_change_pwd_edit_new, "123456");
        type(R.id.trade_funds_change_pwd_edit_repeat, "123457");
        submit.performClick();
        assertEquals("新密码两次输入不一致", toast());
        type(R.id.trade_funds_change_pwd_edit_repeat, "123456");
        submit.performClick();
        until(() -> "原资金密码错误".equals(toast()));

        type(R.id.trade_funds_change_pwd_edit_current, "888888");
        submit.performClick();
        until(() -> "修改资金密码成功".equals(toast()));
        assertEquals("", ((EditText) funds.findViewById(R.id.trade_funds_change_pwd_edit_current)).getText().toString());
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("CUSTMONEYPWD", "123456");
        p.put("NCUSTMONEYPWD", "888888");
        // Changing back from 123456 succeeds only if the new password was stored.
        assertEquals("000000", new ApiClient().changeFundsPwd(p).get("STATE"));
    }
}
