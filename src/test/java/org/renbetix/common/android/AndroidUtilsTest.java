/*
 * Runs AndroidUtils under Robolectric against a real HTTP server on the loopback address, so RPC
 * calls make genuine form POSTs. setUp builds a fresh Activity and a server whose /rpc handler
 * echoes the decoded form fields back as a JSON array. RPC callbacks push their JSONArray into the
 * results queue, and next() blocks until one arrives. The fails counter is shared between the
 * handler thread and the tests, so a test can make its next posts fail. Dialog tests advance the
 * main looper by hand because wait/show/hide/execute only post their work.
 */
package org.renbetix.common.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.bp.F130.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.renbetix.common.android.Result.CMDType;
import org.renbetix.common.file.FileUtils;
import org.renbetix.common.http.HttpClient;
import org.renbetix.common.js.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AndroidUtilsTest {
	HttpServer server;
	String url;
	/**
	 * The handler calls getAndDecrement and answers 500 while the old value is positive; for
	 * example, after set(1) the first post sees 1 and gets 500, and the retry sees 0 and gets 200.
	 */
	final AtomicInteger fails = new AtomicInteger();
	/**
	 * Capacity 4, and add throws IllegalStateException when the queue is full, so each test must
	 * drain its callbacks with next().
	 */
	final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
	Activity activity;

	// The server answers each form POST from its own fields: rpc, method and params come back
	// as one row, a muti batch as one row per entry with its rekey; the first `fails` posts get 500.
	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Port 0 lets the system pick a free port, so parallel runs don't collide; the real port
		// is read back when url is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/rpc", ex -> {
			Map<String, String> f = new HashMap<>();
			// Keys are taken raw, but values are URL-decoded; splitting with limit 2 keeps any '='
			// inside a value intact.
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
				f.put(kv.split("=")[0], URLDecoder.decode(kv.split("=", 2)[1], "UTF-8"));
			List<Object> rows = new ArrayList<>();
			// For a batch, each parsed entry is copied into a mutable map and tagged with the
			// request's mutiReturn, so the test can check both the per-row rekey and the batch's
			// return key.
			if (f.containsKey("muti")) {
				for (Object o : JSON.parseArray(f.get("muti"))) {
					Map<String, Object> r = new HashMap<>((Map) o);
					r.put("mutiReturn", f.get("mutiReturn"));
					rows.add(r);
				}
			} else rows.add(Map.of("rpc", f.get("rpc"), "method", f.get("method"), "params", JSON.parseArray(f.get("params"))));
			byte[] out = JSON.toJSONString(rows).getBytes(StandardCharsets.UTF_8);
			// The status must be chosen before the body is written; the length is known up front
			// from the serialized bytes.
			ex.sendResponseHeaders(fails.getAndDecrement() > 0 ? 500 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rpc";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Waits at most 10 seconds; a null from poll means no callback came, and the test fails with
	 * "no callback" instead of hanging.
	 */
	JSONArray next() throws InterruptedException {
		Object o = results.poll(10, TimeUnit.SECONDS);
		assertNotNull("no callback", o);
		return (JSONArray) o;
	}

	@Test
	public void singleCallPostsRpcMethodAndParams() throws Exception {
		AndroidUtils.call(new HttpClient(), url, activity, "coreRPC", "login", Arrays.asList("u1", 7),
				(ctx, json) -> results.add(json), null);
		JSONArray ja = next();
		assertEquals(1, ja.length());
		assertEquals("coreRPC", ja.getJSONObject(0).getString("rpc"));
		assertEquals("login", ja.getJSONObject(0).getString("method"));
		// The string "u1" keeps its quotes and 7 stays a number, which shows that params is sent
		// as typed JSON.
		assertEquals("[\"u1\",7]", ja.getJSONObject(0).getJSONArray("params").toString());
	}

	@Test
	public void mutiCallSendsEveryRowWithItsRekey() throws Exception {
		// Each row is rekey, rpc, method and a params array; "hb2" is passed separately as the
		// batch's mutiReturn.
		Object[][] muti = { { "hb1", "coreRPC", "changeSafecode", new Object[] {} },
				{ "hb2", "coreRPC", "quote", new Object[] { "IF" } } };
		AndroidUtils.call(new HttpClient(), url, activity, muti, "hb2", (ctx, json) -> results.add(json), null, 3000, 3000);
		JSONArray ja = next();
		// The server answers one row per entry in send order, so row 0 carries hb1 and row 1
		// carries the quote call.
		assertEquals(2, ja.length());
		assertEquals("hb1", ja.getJSONObject(0).getString("rekey"));
		assertEquals("quote", ja.getJSONObject(1).getString("method"));
		assertEquals("hb2", ja.getJSONObject(1).getString("mutiReturn"));
	}

	// A failed post (HTTP 500) reaches the ErrorHandler with its CT; reconnect and a started clone both retry.
	@Test
	public void errorHandlerRetriesThroughReconnectAndClone() throws Exception {
		List<Exception> errors = new CopyOnWriteArrayList<>();
		// One failing post per call: the handler records the error, and both reconnect() and
		// clone().start() re-send. The retry gets 200, so the success callback still fires, and
		// each call adds one entry to errors.
		fails.set(1);
		AndroidUtils.call(new HttpClient(), url, activity, "r", "m", Arrays.asList(), (ctx, json) -> results.add(json),
				(e, ctx, ct) -> { errors.add(e); ct.reconnect(); });
		assertEquals("m", next().getJSONObject(0).getString("method"));
		fails.set(1);
		AndroidUtils.call(new HttpClient(), url, activity, "r", "m2", Arrays.asList(), (ctx, json) -> results.add(json),
				(e, ctx, ct) -> { errors.add(e); ct.clone().start(); });
		assertEquals("m2", next().getJSONObject(0).getString("method"));
		assertEquals(2, errors.size());
	}

	@Test
	public void requestDialogShowsTextOrSendingRequestAt60PercentWidth() {
		// An empty text falls back to the sending_request string. The width of 432 px is 60% of
		// the 720 px screen (360dp at xhdpi density 2).
		Dialog d = AndroidUtils.creatRequestDialog(R.class, activity, "");
		assertEquals(activity.getString(R.string.sending_request), ((TextView) d.findViewById(R.id.tvLoad)).getText().toString());
		assertEquals(432, d.getWindow().getAttributes().width);
		Dialog m = MyDialog.getInstance(R.class, activity, "载入中");
		assertEquals("载入中", ((TextView) m.findViewById(R.id.tvLoad)).getText().toString());
		// getInstance returns the one shared dialog and ignores the new text, and setText then
		// retitles that same instance.
		assertSame(m, MyDialog.getInstance(R.class, activity, "ignored"));
		MyDialog.setText(R.class, "完成");
		assertEquals("完成", ((TextView) m.findViewById(R.id.tvLoad)).getText().toString());
	}

	// wait/show/hide/execute post to the handler and act only when the main looper runs.
	@Test
	public void handlerShowsRetitlesHidesAndExecutes() {
		Dialog d = AndroidUtils.creatRequestDialog(R.class, activity, "x");
		TextView tv = d.findViewById(R.id.tvLoad);
		// Nothing changes until the looper idles. A null text then shows the default processing
		// text.
		AndroidUtils.wait(null, d);
		assertFalse(d.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.isShowing());
		assertEquals("正在处理...", tv.getText().toString());
		// show resets the text to the sending_request string.
		AndroidUtils.show(d);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sending_request), tv.getText().toString());
		final int[] ran = { 0 };
		// hide and execute are queued in order, and one idle runs both.
		AndroidUtils.hide(d);
		AndroidUtils.execute(() -> ran[0]++, d);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertEquals(1, ran[0]);
		AlertDialog a = new AlertDialog.Builder(activity).create();
		AndroidUtils.error("出错了", a);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("出错了", shadowOf(a).getTitle().toString());
		// Calling run() directly acts at once without the looper: the dialog ends hidden, and the
		// execution runs (count 2).
		new Result(CMDType.showDialog, true, "t", () -> ran[0]++, d).run();
		assertFalse(d.isShowing());
		assertEquals(2, ran[0]);
		// with a closeTime the dialog stays up that long, run or posted, then closes and executes
		new Result(R.class, CMDType.showDialog, () -> ran[0]++, 1000, true, "t", null, d).run();
		AndroidUtils.handler.sendMessage(AndroidUtils.newMessage(new Result(R.class, CMDType.showDialog, () -> ran[0]++, 1000, true, "t", null, a)));
		// idleFor advances the paused looper clock. At 999 ms both dialogs are still up. The next
		// 1 ms reaches the 1000 ms closeTime, so both close and each runs its execution, taking
		// the count from 2 to 4.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(999));
		assertTrue(d.isShowing() && a.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
		assertFalse(d.isShowing() || a.isShowing());
		assertEquals(4, ran[0]);
	}

	@Test
	public void twoButtonAlertRunsEachButtonsExecution() {
		AlertDialog a = new AlertDialog.Builder(activity).create();
		final List<String> ran = new ArrayList<>();
		// Labels map in order to the positive and negative buttons. The null Execution means the
		// negative button runs nothing, so ran stays empty after that click; the dialog is then
		// shown again before the positive click.
		new Result(CMDType.showDialog, "确认?", new String[] { "是", "否" }, new Execution[] { () -> ran.add("yes"), null }, a).run();
		assertEquals("否", a.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		a.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), ran);
		a.show();
		a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("yes"), ran);
	}

	@Test
	public void rLookupByNameAndItsErrors() {
		// Each getR* helper looks up an R field by name within its resource type. An unknown name
		// throws a RuntimeException whose message contains that name.
		assertEquals(R.string.sending_request, AndroidUtils.getRString(R.class, "sending_request"));
		assertEquals(R.id.tvLoad, AndroidUtils.getRId(R.class, "tvLoad"));
		assertEquals(R.layout.dialog_layout, AndroidUtils.getRLayout(R.class, "dialog_layout"));
		assertEquals(R.style.dialog, AndroidUtils.getRStyle(R.class, "dialog"));
		try {
			AndroidUtils.getR(R.class, "id", "noSuchView");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("noSuchView"));
		}
	}

	@Test
	public void screenMetrics() {
		// The qualifiers give 360x640 dp at xhdpi, where density is 2.0: 360 × 2 = 720 px and 640
		// × 2 = 1280 px.
		assertEquals(720, AndroidUtils.getScreenWidth(activity));
		assertEquals(1280, AndroidUtils.getScreenHeight(activity));
		assertEquals(2.0f, AndroidUtils.getScreenDensity(activity), 0);
	}

	@Test
	public void readPropFromSDNeedsMountedStorageAndTheFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The storage is mounted but pcm/config.properties doesn't exist yet, so the result is
		// null. Once storage is unmounted, the result is null again even though the file now
		// exists.
		assertNull(AndroidUtils.readPropFromSD("config"));
		FileUtils.makeFile(new File(Environment.getExternalStorageDirectory(), "pcm/config.properties").getPath(), "server=127.0.0.1:8081\n");
		assertEquals("127.0.0.1:8081", AndroidUtils.readPropFromSD("config").getProperty("server"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(AndroidUtils.readPropFromSD("config"));
	}

	@Test
	public void showAndHideViews() {
		View a = new View(activity), b = new View(activity);
		// hide sets INVISIBLE rather than GONE on every view passed; show sets VISIBLE on each.
		AndroidUtils.hide(a, b);
		assertEquals(View.INVISIBLE, b.getVisibility());
		AndroidUtils.show(a, b);
		assertEquals(View.VISIBLE, a.getVisibility());
		assertEquals(View.VISIBLE, b.getVisibility());
	}
}
