/*
 * Keeps a comma-separated list of codes in the preference entry "ParamList". append reads the
 * stored string, adds the code after a comma (or on its own when nothing is stored) and writes it
 * back. clear stores an empty string, and load returns the raw string.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;

import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;

public final class ParamListStore {

    private Context context;

    public ParamListStore(Context context) {
        this.context = context;
    }

    private void save(String verificationCode) {
        PreferenceUtil.putString(context, "ParamList", verificationCode);
    }

    public final void clear() {
        save("");
    }

    public final void append(String code) {
        // Null or empty codes are ignored. Duplicates are not checked, so appending "A" twice to
        // an empty store gives "A,A".
        if (code != null && !code.equals("")) {
            String codeString = load();
            // A null or empty stored value is treated as an empty list, so no leading comma is
            // written.
            if (codeString == null || codeString.equals("")) {
                codeString = code;
            } else {
                codeString = codeString.concat(",").concat(code);
            }
            save(codeString);
        }
    }

    public final String load() {
        return PreferenceUtil.getString(context, "ParamList");
    }
}
