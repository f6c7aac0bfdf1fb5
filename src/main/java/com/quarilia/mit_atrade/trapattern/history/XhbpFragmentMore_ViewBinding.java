/*
 * Connects nine LinearLayout menu rows in a source view to fields of an XhbpFragmentMore, and
 * gives each row its own click listener object (MoreViewClickAction1 through
 * MoreViewClickAction9), each built with this binding and the target. The constructor does every
 * lookup and listener assignment at once. unbind later nulls the target's fields, removes every
 * listener and drops the stored views. The target field is the shared state that lets unbind
 * succeed only once; a second call throws.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class XhbpFragmentMore_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind, so a null value here means unbind already ran and any
     * further call throws IllegalStateException.
     */
    private XhbpFragmentMore target;
    /**
     * Each row view is kept here as well as in the target, so unbind can still remove its listener
     * after the target's fields are nulled.
     */
    private View viewTransferQuery;
    private View viewFundsDetailQuery;
    private View viewChangePwd;
    private View viewLogout;
    private View viewXhbpRevokeQuery;
    private View viewXhbpOrderQuery;
    private View viewXhbpHistoryCjQuery;
    private View viewXhbpHistoryCcQuery;
    private View viewXhbpHistoryYkQuery;

    /**
     * If an id is missing from source, findRequiredView throws; if a view has another type,
     * castView throws. Binding then stops at that row, and rows wired before it keep their
     * listeners.
     */
    public XhbpFragmentMore_ViewBinding(XhbpFragmentMore target, View source) {
        this.target = target;

        View view;
        // The description text is only used in the exception message raised when the id is not
        // found.
        view = Utils.findRequiredView(source, R.id.sd_menu_item_transfer_query, "field 'sdMenuItemTransferQuery' and method 'onViewClicked'");
        target.sdMenuItemTransferQuery = Utils.castView(view, R.id.sd_menu_item_transfer_query, "field 'sdMenuItemTransferQuery'", LinearLayout.class);
        viewTransferQuery = view;
        view.setOnClickListener(new MoreViewClickAction1(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_funds_detail_query, "field 'sdMenuItemFundsDetailQuery' and method 'onViewClicked'");
        target.sdMenuItemFundsDetailQuery = Utils.castView(view, R.id.sd_menu_item_funds_detail_query, "field 'sdMenuItemFundsDetailQuery'", LinearLayout.class);
        viewFundsDetailQuery = view;
        view.setOnClickListener(new MoreViewClickAction2(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_change_pwd, "field 'sdMenuItemChangePwd' and method 'onViewClicked'");
        target.sdMenuItemChangePwd = Utils.castView(view, R.id.sd_menu_item_change_pwd, "field 'sdMenuItemChangePwd'", LinearLayout.class);
        viewChangePwd = view;
        view.setOnClickListener(new MoreViewClickAction3(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_logout, "field 'sdMenuItemLogout' and method 'onViewClicked'");
        target.sdMenuItemLogout = Utils.castView(view, R.id.sd_menu_item_logout, "field 'sdMenuItemLogout'", LinearLayout.class);
        viewLogout = view;
        view.setOnClickListener(new MoreViewClickAction4(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_xhbp_revoke_query, "field 'sdMenuItemXhbpRevokeQuery' and method 'onViewClicked'");
        target.sdMenuItemXhbpRevokeQuery = Utils.castView(view, R.id.sd_menu_item_xhbp_revoke_query, "field 'sdMenuItemXhbpRevokeQuery'", LinearLayout.class);
        viewXhbpRevokeQuery = view;
        view.setOnClickListener(new MoreViewClickAction5(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_xhbp_order_query, "field 'sdMenuItemXhbpOrderQuery' and method 'onViewClicked'");
        target.sdMenuItemXhbpOrderQuery = Utils.castView(view, R.id.sd_menu_item_xhbp_order_query, "field 'sdMenuItemXhbpOrderQuery'", LinearLayout.class);
        viewXhbpOrderQuery = view;
        view.setOnClickListener(new MoreViewClickAction6(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_xhbp_history_cj_query, "field 'sdMenuItemXhbpHistoryCjQuery' and method 'onViewClicked'");
        target.sdMenuItemXhbpHistoryCjQuery = Utils.castView(view, R.id.sd_menu_item_xhbp_history_cj_query, "field 'sdMenuItemXhbpHistoryCjQuery'", LinearLayout.class);
        viewXhbpHistoryCjQuery = view;
        view.setOnClickListener(new MoreViewClickAction7(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_xhbp_history_cc_query, "field 'sdMenuItemXhbpHistoryCcQuery' and method 'onViewClicked'");
        target.sdMenuItemXhbpHistoryCcQuery = Utils.castView(view, R.id.sd_menu_item_xhbp_history_cc_query, "field 'sdMenuItemXhbpHistoryCcQuery'", LinearLayout.class);
        viewXhbpHistoryCcQuery = view;
        view.setOnClickListener(new MoreViewClickAction8(this, target));
        view = Utils.findRequiredView(source, R.id.sd_menu_item_xhbp_history_yk_query, "field 'sdMenuItemXhbpHistoryYkQuery' and method 'onViewClicked'");
        target.sdMenuItemXhbpHistoryYkQuery = Utils.castView(view, R.id.sd_menu_item_xhbp_history_yk_query, "field 'sdMenuItemXhbpHistoryYkQuery'", LinearLayout.class);
        viewXhbpHistoryYkQuery = view;
        view.setOnClickListener(new MoreViewClickAction9(this, target));
    }


    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing. Without the
        // null check, a second call would fail with a NullPointerException on the already cleared
        // views rather than a clear IllegalStateException.
        XhbpFragmentMore target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the target's fields lets the row views be collected even while the fragment
        // object lives on.
        target.sdMenuItemTransferQuery = null;
        target.sdMenuItemFundsDetailQuery = null;
        target.sdMenuItemChangePwd = null;
        target.sdMenuItemLogout = null;
        target.sdMenuItemXhbpRevokeQuery = null;
        target.sdMenuItemXhbpOrderQuery = null;
        target.sdMenuItemXhbpHistoryCjQuery = null;
        target.sdMenuItemXhbpHistoryCcQuery = null;
        target.sdMenuItemXhbpHistoryYkQuery = null;

        // Removing each listener drops the references to this binding and the target that were
        // passed into the listener when it was created.
        viewTransferQuery.setOnClickListener(null);
        viewTransferQuery = null;
        viewFundsDetailQuery.setOnClickListener(null);
        viewFundsDetailQuery = null;
        viewChangePwd.setOnClickListener(null);
        viewChangePwd = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewXhbpRevokeQuery.setOnClickListener(null);
        viewXhbpRevokeQuery = null;
        viewXhbpOrderQuery.setOnClickListener(null);
        viewXhbpOrderQuery = null;
        viewXhbpHistoryCjQuery.setOnClickListener(null);
        viewXhbpHistoryCjQuery = null;
        viewXhbpHistoryCcQuery.setOnClickListener(null);
        viewXhbpHistoryCcQuery = null;
        viewXhbpHistoryYkQuery.setOnClickListener(null);
        viewXhbpHistoryYkQuery = null;
    }
}
