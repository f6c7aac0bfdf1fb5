/*
 * Builds a DeviceInfo for the Robolectric application and checks the JSON that fillJson writes: os
 * is 1, apn is the package name, sr is two numbers joined by *, and ov is the SDK level written as
 * a string.
 */
package com.tencent.mid.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	@Test
	public void snapshotAsJson() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		JSONObject json = new JSONObject();
		new DeviceInfo(context, (byte) 0).fillJson(json);
		assertEquals(1, json.getInt("os"));
		assertEquals(context.getPackageName(), json.getString("apn"));
		assertTrue(json.getString("sr").matches("\\d+\\*\\d+"));
		assertEquals(Integer.toString(android.os.Build.VERSION.SDK_INT), json.getString("ov"));
	}
}
