/*
 * Exercises LoginActivity against a StandInServer that Screens.standIn starts before each test and
 * that is stopped after it. Each test opens the screen with a click_schema extra through open(),
 * which waits for the login configuration. login() then fills the fields and clicks, and until()
 * waits for the next started activity. Before opening, the server's seed is changed through
 * reflection to turn on image or SMS codes. The codes the server issued are read back from its
 * captchas and smsCodes maps so a test can type the right one.
 */
package com.quarilia.mit_atrade.config;

import static com.quarilia.mit_atrade.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.contract.AtyMyContract;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.trapattern.AppTypes;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

// 登录（OTC 用 MT1100，JQ 用 MarketRequestBuilder，NFXG 用 NfxgApi）：登录配置、图形验证码、短信验证码、登录后取品种与子账号并转到 click_schema 的界面
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// standIn() also clears the login state, so every test begins without a token.
		server = Screens.standIn();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/** 替身服务器的内部状态（发出的验证码、登录配置） */
	private Object serverField(String name) throws Exception {
		// getDeclaredField finds only fields declared on StandInServer itself; a missing name
		// throws NoSuchFieldException.
		Field f = StandInServer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(server);
	}

	private void verifyCode(String type) throws Exception {
		// The seed's config.security.login object is changed in place, so this must run before
		// open() for the configuration the screen receives to carry it.
		JSONObject login = ((JSONObject) serverField("seed")).getJSONObject("config").getJSONObject("security").getJSONObject("login");
		login.put("verifyCode_enable", true);
		login.put("verifyCode_type", type);
	}

	/** 如菜单、我的那样带 click_schema 打开登录页，等登录配置到来 */
	private static LoginActivity open(String schema) throws Exception {
		final LoginActivity aty = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("click_schema", schema)).setup().get();
		// The extra idle runs main-thread work still queued once loginConfig is set, so views that
		// depend on the configuration are up to date before the test looks at them.
		until(() -> aty.loginConfig != null);
		shadowOf(Looper.getMainLooper()).idle();
		return aty;
	}

	private static void login(LoginActivity aty, String account, String pwd) {
		aty.mAutoEditLoginAccount.setText(account);
		aty.mEditLoginPswd.setText(pwd);
		// The fields are filled directly, and a single click submits them.
		aty.findViewById(R.id.trade_btn_login).performClick();
	}

	@Test
	public void logsInThenLoadsWaresAndSubAccountsAndOpensTheSchemaScreen() throws Exception {
		// FUNDS is the schema; after login the screen opens AtyFragmentFunds on the funds detail
		// item.
		final LoginActivity aty = open("FUNDS");
		assertEquals("用户登录", ((TextView) aty.findViewById(R.id.trade_tv_title)).getText().toString());
		assertEquals(View.GONE, aty.mLlCaptcha.getVisibility());
		aty.mEditLoginPswd.setText("123456");
		// The show-password box toggles: one click makes the text visible, and a second click
		// restores the text-password input type.
		aty.findViewById(R.id.trade_cb_show_login_pswd).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, aty.mEditLoginPswd.getInputType());
		aty.findViewById(R.id.trade_cb_show_login_pswd).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, aty.mEditLoginPswd.getInputType());

		// An empty account is refused before any request, so the toast is checked without waiting.
		login(aty, "", "123456");
		assertEquals("账号或密码输入不完整！", ShadowToast.getTextOfLatestToast());
		login(aty, "13800000001", "123456");
		// peek leaves the Intent queued, so the next line's get still returns it.
		until(() -> shadowOf(aty).peekNextStartedActivity() != null);
		Intent funds = shadowOf(aty).getNextStartedActivity();
		assertEquals(AtyFragmentFunds.class.getName(), funds.getComponent().getClassName());
		assertEquals(R.id.sd_menu_item_funds_detail_query, funds.getIntExtra("intent_key_which", 0));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(ATradeApp.userSession.getToken());
		// These values come from the requests made after login: the firm, 4 wares and the market
		// names, all from the seed.
		assertEquals("F1001", ATradeApp.firmId);
		assertEquals(4, ATradeApp.wareList.size());
		assertEquals("现货挂牌", ATradeApp.marketNames.get("10100"));
		// A successful login saves the account in otc_user_list, and the next open fills it in
		// from there.
		assertEquals("13800000001", PreferenceUtil.getString(aty, "otc_user_list"));

		LoginActivity again = open("");
		assertEquals("13800000001", again.mAutoEditLoginAccount.getText().toString());
		// Clicking save account switches saving off, so this login removes otc_user_list.
		again.findViewById(R.id.trade_tv_save_account).performClick();
		login(again, "13800000001", "123456");
		until(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(AtyMain.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertFalse(PreferenceUtil.contains(again, "otc_user_list"));
		// Back finishes the screen and also starts AtyMain, a second Intent after the one the
		// login started.
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertEquals(AtyMain.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void jqAndNfxgLogInWithTheTraderIdThroughTheirOwnClients() throws Exception {
		for (AppTypes.AppType pattern : new AppTypes.AppType[]{AppTypes.AppType.JQ, AppTypes.AppType.NFXG}) {
			ATradeApp.currentPattern = pattern;
			// Each pattern opens the screen with schema 1033, which leads to AtyMyContract after
			// login.
			final LoginActivity aty = open("1033");
			assertEquals("交易登录", ((TextView) aty.findViewById(R.id.trade_tv_title)).getText().toString());
			// Only NFXG shows the sign-up button.
			assertEquals(pattern == AppTypes.AppType.NFXG ? View.VISIBLE : View.GONE, aty.findViewById(R.id.trade_btn_sign_up).getVisibility());
			login(aty, "13800000002", "abc123");
			until(() -> shadowOf(aty).peekNextStartedActivity() != null);
			assertEquals(AtyMyContract.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
			// After opening the schema screen, the login screen finishes itself.
			assertTrue(aty.isFinishing());
			// Accounts are saved per pattern under its lower-case name plus _user_list, as in
			// jq_user_list.
			assertEquals("13800000002", PreferenceUtil.getString(aty, pattern.name().toLowerCase() + "_user_list"));
		}
	}

	@Test
	public void wrongCodeOrPasswordShowsTheServersMessageAndANewCaptcha() throws Exception {
		verifyCode("IMAGE");
		final LoginActivity aty = open("");
		assertEquals(View.VISIBLE, aty.mLlCaptcha.getVisibility());
		// The IMAGE type shows the captcha row, and the wait lasts until its picture is set.
		until(() -> ((ImageView) aty.findViewById(R.id.trade_btn_check_code)).getDrawable() != null);
		login(aty, "13800000001", "123456");
		// With no code entered, the login stops at once with a toast, before any request.
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

		// Each failed login fetches a new captcha, so a changed captcha_token shows that the reply
		// was handled.
		final String first = aty.captcha_token;
		aty.mEditCheckCode.setText("x");
		login(aty, "13800000001", "123456");
		until(() -> !first.equals(aty.captcha_token));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A failed login also empties the password field.
		assertEquals("", aty.mEditLoginPswd.getText().toString());

		final String second = aty.captcha_token;
		// The right code is looked up in the server's captchas map under the current token, so
		// only the password is wrong this time.
		aty.mEditCheckCode.setText(((Map<?, ?>) serverField("captchas")).get(second).toString());
		login(aty, "13800000001", "bad");
		until(() -> !second.equals(aty.captcha_token));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsCodeNeedsAnAccountAndTheDialogsCaptchaThenLogsIn() throws Exception {
		verifyCode("SMS");
		final LoginActivity aty = open("");
		// The SMS type shows the SMS row instead of the captcha row.
		assertEquals(View.VISIBLE, aty.mLlSms.getVisibility());
		assertEquals(View.GONE, aty.mLlCaptcha.getVisibility());
		aty.mBtnGetSms.performClick();
		// Without an account, the SMS button is refused with a toast.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

		aty.mAutoEditLoginAccount.setText("13800000001");
		aty.mBtnGetSms.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		final EditText code = dialog.findViewById(R.id.trade_edit_login_check_code);
		// The dialog holds its own captcha field, and while it is open the activity's
		// mEditCheckCode points to that field.
		assertSame(code, aty.mEditCheckCode);
		// The wait lasts until the dialog's captcha view is shown.
		until(() -> dialog.findViewById(R.id.trade_btn_check_code).getVisibility() == View.VISIBLE);
		code.setText("12");
		dialog.findViewById(R.id.dialog_positive).performClick();
		// Two characters fail the 4-character check with no request, so the toast is there at
		// once.
		assertEquals("请输入4位图形验证码", ShadowToast.getTextOfLatestToast());
		code.setText("x234");
		dialog.findViewById(R.id.dialog_positive).performClick();
		// x234 has the right length but the wrong code; the refusal comes back asynchronously, so
		// the toast is waited for.
		until(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the dialog is closed, the SMS button is clickable again, and
		// mEditCheckCode is back to the activity's own field.
		assertFalse(dialog.isShowing());
		assertTrue(aty.mBtnGetSms.isClickable());
		assertSame(aty.findViewById(R.id.trade_edit_login_check_code), aty.mEditCheckCode);

		aty.mBtnGetSms.performClick();
		final Dialog second = ShadowDialog.getLatestDialog();
		until(() -> second.findViewById(R.id.trade_btn_check_code).getVisibility() == View.VISIBLE);
		((EditText) second.findViewById(R.id.trade_edit_login_check_code))
				.setText(((Map<?, ?>) serverField("captchas")).get(aty.captcha_token).toString());
		// With the right code from the captchas map, confirming requests the SMS.
		second.findViewById(R.id.dialog_positive).performClick();
		until(() -> aty.mEdtSmsCode.isEnabled());
		// Two seconds of looper time let the countdown tick, so the button shows its seconds text
		// and stays unclickable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(aty.mBtnGetSms.isClickable());
		assertTrue(aty.mBtnGetSms.getText().toString().endsWith("s后重新发送"));

		// The code sent to the account is read from the server's smsCodes map by phone number.
		aty.mEdtSmsCode.setText(((Map<?, ?>) serverField("smsCodes")).get("13800000001").toString());
		login(aty, "13800000001", "123456");
		until(() -> shadowOf(aty).peekNextStartedActivity() != null);
		// The empty schema again leads to AtyMain.
		assertEquals(AtyMain.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
		assertNotEquals(null, ATradeApp.userSession.getToken());
	}
}
