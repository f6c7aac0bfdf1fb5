/*
 * Checks the common fields StatEvent.toJsonString writes around an event's own ones. An anonymous
 * subclass supplies fillSpecific, which adds ei, and getType, whose value must come back as et.
 * The 7 passed to the constructor comes back as si and the event's timestamp as ts. No av key
 * appears, and mid is not 0.
 */
package com.tencent.stat.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatEventTest {
	@Test
	public void eventAsJson() throws Exception {
		StatEvent event = new StatEvent(RuntimeEnvironment.getApplication(), 7, null) {
			@Override
			public boolean fillSpecific(JSONObject json) throws org.json.JSONException {
				json.put("ei", "login");
				return true;
			}

			@Override
			public ScrollStateChecker getType() {
				return ScrollStateChecker.SESSION_ENV;
			}
		};
		JSONObject json = new JSONObject(event.toJsonString());
		assertEquals(ScrollStateChecker.SESSION_ENV.getValue(), json.getInt("et"));
		assertEquals(7, json.getInt("si"));
		assertEquals("login", json.getString("ei"));
		assertEquals(event.getTimestamp(), json.getLong("ts"));
		assertFalse(json.has("av"));
		assertFalse("0".equals(json.getString("mid")));
	}
}
