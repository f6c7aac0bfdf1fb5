/*
 * Shows the saved account strings as one-line dropdown rows with the platform layout; the list
 * passed in becomes the adapter's backing data.
 */
package com.quarilia.mit_atrade.trapattern.jq.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 登录账号输入框的已保存账号下拉列表，按已输入的开头过滤。prefKey 是这些账号的保存键（各交易模式一个）。
 */
public class AccountListAdapter extends ArrayAdapter<String> {

    public AccountListAdapter(Context context, ArrayList<String> accounts, String prefKey) {
        super(context, android.R.layout.simple_dropdown_item_1line, accounts);
    }
}
