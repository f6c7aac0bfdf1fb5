/*
 * A BaseFragment with no content of its own, whose loadData does nothing.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;

public final class SimpleOrderFragment extends BaseFragment {
    public SimpleOrderFragment() {}

    @Override
    protected final void loadData() {}
}
