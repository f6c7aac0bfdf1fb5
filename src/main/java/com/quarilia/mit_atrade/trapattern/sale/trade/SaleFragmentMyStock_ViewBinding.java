/*
 * Looks up the fragment's list view when bound and clears it on unbind. ButterKnife.bind in
 * SaleFragmentMyStock returns this binder, which onDestroy unbinds.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

public class SaleFragmentMyStock_ViewBinding implements Unbinder {
    private SaleFragmentMyStock target;

    public SaleFragmentMyStock_ViewBinding(SaleFragmentMyStock target, View source) {
        this.target = target;

        // Throws if lv_my_trock is missing or is not that view type.
        target.lvMyTrock = (PullToRefreshListView) Utils.findRequiredViewAsType(source, R.id.lv_my_trock, "field 'lvMyTrock'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SaleFragmentMyStock target = this.target;
        // Nulling target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMyTrock = null;
    }
}
