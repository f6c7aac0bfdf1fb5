/*
 * A Robolectric shadow of Resources that answers the two server arrays from the static admin and
 * mid fields when Screens has set them. Every other call goes to the real Resources method, and
 * each override is a one-element array holding the host:port string.
 */
package com.quarilia.mit_atrade;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import com.quarilia.mit_atrade.bp.F130.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The tests' server setting (com/robolectric.properties): while a start test runs, R.array.admin_server and
 * mid_server name its stand-in server's free ports, so tests run beside another run of the app; every other
 * resource, and these at any other time, are the app's.
 */
@Implements(Resources.class)
public class ServerList extends ShadowResources {
	static String admin;
	static String mid;

	@RealObject
	private Resources resources;

	@Implementation
	protected String[] getStringArray(int id) {
		// A null field makes its check fall through, so an unset override never hides the app's
		// array.
		if (id == R.array.admin_server && admin != null) return new String[]{admin};
		if (id == R.array.mid_server && mid != null) return new String[]{mid};
		// The @Direct reflector calls the real getStringArray rather than this shadow again, which
		// would recurse.
		return reflector(ResourcesReflector.class, resources).getStringArray(id);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		String[] getStringArray(int id);
	}
}
