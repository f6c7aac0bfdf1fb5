/*
 * Drives the account screens under Robolectric against a local server that Screens starts before
 * each test and that is stopped after it. Each test builds one activity, clicks its views, and
 * checks the intents started, the toasts or dialogs shown, and whether the activity finishes.
 * Steps that need a server reply are awaited with Screens.until; purely local checks are asserted
 * straight after the click.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

// 我的：客服热线、修改登录密码、设置（版本检测与升级下载、关于我们）、我的消息、H5 商城，对着替身服务器
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.standIn();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void hotLineDialsTheNumberAndCloses() {
		AtyHotLine aty = Robolectric.buildActivity(AtyHotLine.class).setup().get();
		aty.btnCall.performClick();
		Intent dial = shadowOf(aty).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the service_hotline string resource as a tel: URI, so editing
		// that resource changes what is expected here.
		assertEquals("tel:" + aty.getString(R.string.service_hotline), dial.getDataString());
		// Drains pending main-looper work between the dial click and the close click, for the same
		// reason noted after the close click.
		shadowOf(Looper.getMainLooper()).idle();
		aty.imvPersonalCenter.performClick();
		assertTrue(aty.isFinishing());
		shadowOf(Looper.getMainLooper()).idle(); // butterknife lets the next click through
	}

	/**
	 * Fills all three password fields and presses submit; each call overwrites every field, so one
	 * activity can be tried with form after form.
	 */
	private static void type(AtyChangePwd aty, String old, String pwd, String again) {
		aty.oldPasswordInput.setText(old);
		aty.newPasswordInput.setText(pwd);
		aty.confirmPasswordInput.setText(again);
		aty.findViewById(R.id.trade_funds_change_pwd_btn_submit).performClick();
	}

	@Test
	public void changePasswordChecksTheFormThenChangesItOnTheServer() throws Exception {
		Screens.login("13800000002", "abc123");
		final AtyChangePwd aty = Robolectric.buildActivity(AtyChangePwd.class).setup().get();
		// The local form checks run in this order: a space in the new password, an empty field, a
		// length outside 6 to 15, then a confirmation that differs. Each toast is read straight
		// after the click, with no waiting.
		type(aty, "abc123", "abc 123", "abc 123");
		assertEquals("请不要在密码中包含空格", ShadowToast.getTextOfLatestToast());
		type(aty, "", "abcdef", "abcdef");
		assertEquals("输入信息不完整", ShadowToast.getTextOfLatestToast());
		// abc12 has five characters, one under the minimum of six.
		type(aty, "abc123", "abc12", "abc12");
		assertEquals("密码长度限制在6到15之间", ShadowToast.getTextOfLatestToast());
		type(aty, "abc123", "abcdef1", "abcdef2");
		assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());

		// These two submissions go to the server. A wrong old password must leave the screen open;
		// the right one finishes it with the success toast.
		type(aty, "wrong1", "abcdef1", "abcdef1");
		Screens.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(aty.isFinishing());
		type(aty, "abc123", "abcdef1", "abcdef1");
		Screens.until(aty::isFinishing);
		assertEquals("修改登录密码成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowsAboutUsAndDownloadsTheNewVersion() throws Exception {
		final AtySet aty = Robolectric.buildActivity(AtySet.class).setup().get();
		aty.findViewById(R.id.rl_about_us).performClick();
		// About us shows a dialog whose message reads the app name, two spaces, then version
		// 1.0.0.
		assertEquals("ATrade  版本 1.0.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();

		// Marks external storage as mounted before the version check, since the download writes
		// update.apk into that directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		aty.findViewById(R.id.rl_version_check).performClick();
		// The update prompt is an AlertDialog that appears once the server answers; its positive
		// button starts the download.
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		final File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(apk::exists);
		// 下载完成：通知撤下；安装包与本应用签名不同，删去且不安装
		Screens.until(() -> shadowOf(aty.getSystemService(android.app.NotificationManager.class)).size() == 0 && !apk.exists());
		assertNull(shadowOf(aty).getNextStartedActivity());
	}

	@Test
	public void myMessagesClosesFromItsIcon() {
		AtyMyMsg aty = Robolectric.buildActivity(AtyMyMsg.class).setup().get();
		aty.imvPersonalCenter.performClick();
		assertTrue(aty.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mallLoadsTheTokenPageAndHandlesItsLinksChooserAndBack() {
		// The loaded URL is built from the mall_url1 resource plus the session token T1 plus
		// &mainUrl=index.html, not from the url extra, so the token set here is what must appear.
		ATradeApp.userSession.setToken("T1");
		Intent start = new Intent().putExtra("url", "http://127.0.0.1/mall?token=T1").putExtra("title", "商城");
		AtyMall aty = Robolectric.buildActivity(AtyMall.class, start).setup().get();
		WebView web = aty.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(web);
		assertEquals(aty.getString(R.string.mall_url1) + "T1&mainUrl=index.html", page.getLastLoadedUrl());
		assertNotNull(page.getJavascriptInterface("quariliaApp"));

		WebViewClient client = page.getWebViewClient();
		// Links are handled by scheme: newtab: is stripped and opened with ACTION_VIEW, tel: goes
		// to a started activity, and any other URL loads in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, "newtab:http://example.com/a"));
		Intent view = shadowOf(aty).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/a", view.getDataString());
		client.shouldOverrideUrlLoading(web, "tel:4000000000");
		assertEquals("tel:4000000000", shadowOf(aty).getNextStartedActivity().getDataString());
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1/mall/item");
		assertEquals("http://127.0.0.1/mall/item", page.getLastLoadedUrl());

		// A one-slot array lets the lambda hand the chosen URIs back to the assertion below.
		final Uri[][] chosen = new Uri[1][];
		page.getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> chosen[0] = uris, null);
		ShadowActivity.IntentForResult chooser = shadowOf(aty).getNextStartedActivityForResult();
		// The result is routed back by this request code; a single data URI reaches the callback
		// as a one-element array.
		assertEquals(5173, chooser.requestCode);
		shadowOf(aty).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
		assertEquals("content://pictures/1", chosen[0][0].toString());

		// With history available, back navigates the WebView once and keeps the screen open; only
		// the close button finishes it.
		page.setCanGoBack(true);
		aty.findViewById(R.id.trade_ibtn_back).performClick();
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(aty.isFinishing());
		aty.findViewById(R.id.trade_tv_close).performClick();
		assertTrue(aty.isFinishing());
	}
}
