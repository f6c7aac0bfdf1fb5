/*
 * Keeps a comma-separated list of strings in preferences, under a key taken from the app type's
 * toString, so each app type has its own list. Callers save or compare whole arrays and test or
 * drop single entries. store writes the joined text, and it removes the key when that text is
 * empty.
 */
package com.quarilia.mit_atrade.market.common;

import android.content.Context;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.trapattern.AppTypes;

/**
 * 偏好设置存储
 */
public class QuoteStorage {
	private static final String TAG = LogHelper.AppLogger.getTag(QuoteStorage.class);
	protected Context context;
	private String key;

	public QuoteStorage(Context context, AppTypes.AppType appType) {
		this.context = context;
		this.key = appType.toString();
	}

	public final String load() {
        return PreferenceUtil.getString(this.context, this.key);
    }

	/**
	 * Joins with commas, e.g. {"A","B","C"} becomes "A,B,C"; a null or empty array stores "" and
	 * so removes the key.
	 */
	public final void save(String[] strArr) {
		if (strArr == null) {
			store("");
			return;
		}
		String str = "";
		for (int i = 0; i < strArr.length; i++) {
			str = str + strArr[i];
			if (i != strArr.length - 1) {
				str = str + ",";
			}
		}
        store(str);
    }

	/**
	 * True only when str equals one whole stored entry, so "A" does not match "AB"; a null str or
	 * no stored value gives false.
	 */
	public final boolean contains(String str) {
		boolean z = false;
		if (str == null || str.trim() == "") {
			return false;
		}
		String load = load();
		if (load == null) {
			return false;
		}
		String[] split = load.split(",");
		int i = 0;
		while (true) {
			if (i >= split.length) {
				break;
			} else if (str.equals(split[i])) {
				z = true;
				break;
			} else {
				i++;
			}
		}
        return z;
	}

	/**
	 * Drops every entry equal to str, e.g. "A,B,C" minus "C" builds "A,B,", and the trailing comma
	 * is then cut to "A,B". An empty result removes the key.
	 */
	public final void remove(String str) {
		if (str == null || str.trim() == "") {
			return;
		}
		String load = load();
		if (load == null) {
			return;
		}
		String[] split = load.split(",");
		String str2 = "";
		for (int i = 0; i < split.length; i++) {
			if (!str.equals(split[i])) {
				str2 = str2 + split[i];
				if (i != split.length - 1) {
					str2 = str2 + ",";
				}
			}
		}
		if (!str2.equals("")) {
			if (str2.charAt(str2.length() - 1) == ',') {
				str2 = str2.substring(0, str2.length() - 1);
			}
			store(str2);
			return;
		}
		store("");
	}

	/**
	 * Joins the array as save does and compares the whole text, so both the order and the count of
	 * entries must match.
	 */
	public final boolean matchesAll(String[] strArr) {
		String str = "";
		if (strArr == null) {
			str = "";
		} else {
			for (int i = 0; i < strArr.length; i++) {
				str = str + strArr[i];
				if (i != strArr.length - 1) {
					str = str + ",";
				}
			}
		}
		return str.equals(load());
	}

	public final void store(String str) {
		if ("".equals(str)) {
			PreferenceUtil.remove(this.context, this.key);
		} else {
			PreferenceUtil.putString(this.context, this.key, str);
		}
	}
}
