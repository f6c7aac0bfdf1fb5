/*
 * A fragment that shows a menu of secondary actions and opens a screen for the tapped item.
 * onCreateView inflates the menu layout and binds its rows, keeping the Unbinder for
 * onDestroyView. onViewClicked routes by view id. The password, transfer, revoke and order rows
 * open AtyFragmentTransactionMore, passing the row's id and its tag as the title. Logout shows
 * LogoutDialog, and the three history rows start their own query activities.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;
import com.quarilia.mit_atrade.trapattern.common.LogoutDialog;

/**
 * <p>Description：其他界面</p >
 */
public class XhbpFragmentMore extends BaseFragment {
    private static final String logTag = AppLogger.getTag(XhbpFragmentMore.class);

    @BindView(R.id.sd_menu_item_change_pwd)
    LinearLayout sdMenuItemChangePwd;
    @BindView(R.id.sd_menu_item_transfer_query)
    LinearLayout sdMenuItemTransferQuery;
    @BindView(R.id.sd_menu_item_logout)
    LinearLayout sdMenuItemLogout;
    @BindView(R.id.sd_menu_item_xhbp_history_cj_query)
    LinearLayout sdMenuItemXhbpHistoryCjQuery;
    @BindView(R.id.sd_menu_item_xhbp_history_cc_query)
    LinearLayout sdMenuItemXhbpHistoryCcQuery;
    @BindView(R.id.sd_menu_item_xhbp_revoke_query)
    LinearLayout sdMenuItemXhbpRevokeQuery;
    @BindView(R.id.sd_menu_item_xhbp_history_yk_query)
    LinearLayout sdMenuItemXhbpHistoryYkQuery;
    @BindView(R.id.sd_menu_item_xhbp_order_query)
    LinearLayout sdMenuItemXhbpOrderQuery;
    @BindView(R.id.sd_menu_item_funds_detail_query)
    LinearLayout sdMenuItemFundsDetailQuery;

    Unbinder unbinder;

    /**
     * The type argument is stored in the fragment's arguments under "type", so it survives the
     * framework recreating the fragment.
     */
    public static XhbpFragmentMore newInstance(int type) {

        XhbpFragmentMore newFragment = new XhbpFragmentMore();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        newFragment.setArguments(arguments);

        return newFragment;
    }

    /**
     * Left empty, so the base class's data-loading step does nothing for this menu; being final,
     * subclasses cannot add to it.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied against container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xhbp_fragment_more, null);

        // The returned Unbinder is kept so onDestroyView can release the same bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the fragment's references to views that no
        // longer belong to a live hierarchy.
        unbinder.unbind();
    }

    @OnClick({R.id.sd_menu_item_change_pwd, R.id.sd_menu_item_transfer_query, R.id.sd_menu_item_logout,
            R.id.sd_menu_item_xhbp_history_cj_query, R.id.sd_menu_item_xhbp_history_cc_query,
            R.id.sd_menu_item_xhbp_revoke_query, R.id.sd_menu_item_xhbp_history_yk_query,
            R.id.sd_menu_item_xhbp_order_query})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.sd_menu_item_change_pwd:
            case R.id.sd_menu_item_transfer_query:
            case R.id.sd_menu_item_xhbp_revoke_query:
            case R.id.sd_menu_item_xhbp_order_query:
                // These four rows share one destination; the target tells them apart by the id in
                // intent_key_which. The title comes from the row's tag, so each row's tag must be
                // a String or the cast throws.
                intent = new Intent(getActivity(), AtyFragmentTransactionMore.class);
                intent.putExtra("intent_key_which", view.getId());
                intent.putExtra("intent_key_title", (String) view.getTag());
                getActivity().startActivity(intent);

                break;
            case R.id.sd_menu_item_logout:
                // The host activity is cast to AtyFragmentBaseMenu, so this fragment must be
                // hosted by that activity type.
                LogoutDialog.showLogoutDialog((AtyFragmentBaseMenu) getActivity());
                break;
            case R.id.sd_menu_item_xhbp_history_cj_query:
                // The history screens are started with no extras, so they need no data from this
                // menu.
                startActivity(new Intent(getActivity(), AtyXhbpHisCjQuery.class));
                break;
            case R.id.sd_menu_item_xhbp_history_cc_query:
                startActivity(new Intent(getActivity(), AtyXhbpHisCcQuery.class));
                break;
            case R.id.sd_menu_item_xhbp_history_yk_query:
                startActivity(new Intent(getActivity(), AtyXhbpHisYkQuery.class));
                break;
            case R.id.sd_menu_item_funds_detail_query:
                // 资金明细：与首页 FUNDS 一样打开资金页
                intent = new Intent(getActivity(), AtyFragmentFunds.class);
                intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
                intent.putExtra("intent_key_title", "资金明细");
                startActivity(intent);
                break;
        }
    }
}
