/*
 * Connects an AdapterBuyContractReceipt.ViewHolder to the views of a receipt row and releases them
 * again. The constructor looks up each id in the source view and casts it to the field's declared
 * type. It throws if any view is missing or has a different type, so the layout must contain all
 * thirteen ids. unbind clears every field and can be called only once.
 */
package com.quarilia.mit_atrade.contract.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class AdapterBuyContractReceipt$ViewHolder_ViewBinding implements Unbinder {
  private AdapterBuyContractReceipt.ViewHolder target;

  public AdapterBuyContractReceipt$ViewHolder_ViewBinding(AdapterBuyContractReceipt.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHtbh = Utils.findRequiredViewAsType(source, R.id.tv_htbh, "field 'tvHtbh'", TextView.class);
    // layoutContractDetails is bound here but is never set by getView.
    target.layoutContractDetails = Utils.findRequiredViewAsType(source, R.id.layout_contract_details, "field 'layoutContractDetails'", LinearLayout.class);
    target.tvRq = Utils.findRequiredViewAsType(source, R.id.tv_rq, "field 'tvRq'", TextView.class);
    target.tvSpbm = Utils.findRequiredViewAsType(source, R.id.tv_spbm, "field 'tvSpbm'", TextView.class);
    target.tvSpmc = Utils.findRequiredViewAsType(source, R.id.tv_spmc, "field 'tvSpmc'", TextView.class);
    target.tvJsj = Utils.findRequiredViewAsType(source, R.id.tv_jsj, "field 'tvJsj'", TextView.class);
    target.tvJsl = Utils.findRequiredViewAsType(source, R.id.tv_jsl, "field 'tvJsl'", TextView.class);
    target.tvHtje = Utils.findRequiredViewAsType(source, R.id.tv_htje, "field 'tvHtje'", TextView.class);
    target.tvSjphl = Utils.findRequiredViewAsType(source, R.id.tv_sjphl, "field 'tvSjphl'", TextView.class);
    target.tvDyjg = Utils.findRequiredViewAsType(source, R.id.tv_dyjg, "field 'tvDyjg'", TextView.class);
    target.tvDyhkje = Utils.findRequiredViewAsType(source, R.id.tv_dyhkje, "field 'tvDyhkje'", TextView.class);
    target.tvSts = Utils.findRequiredViewAsType(source, R.id.tv_sts, "field 'tvSts'", TextView.class);
    // The button found here gets its click listener in getView, every time a row is bound.
    target.btnConfirmSh = Utils.findRequiredViewAsType(source, R.id.btn_confirm_sh, "field 'btnConfirmSh'", Button.class);
  }

  @Override
  public void unbind() {
    AdapterBuyContractReceipt.ViewHolder target = this.target;
    // target is set to null before the fields are cleared, so a repeat call fails at once instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHtbh = null;
    target.layoutContractDetails = null;
    target.tvRq = null;
    target.tvSpbm = null;
    target.tvSpmc = null;
    target.tvJsj = null;
    target.tvJsl = null;
    target.tvHtje = null;
    target.tvSjphl = null;
    target.tvDyjg = null;
    target.tvDyhkje = null;
    target.tvSts = null;
    target.btnConfirmSh = null;
  }
}
