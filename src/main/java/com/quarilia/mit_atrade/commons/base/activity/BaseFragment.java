/*
 * A base fragment for ViewPager pages. setUserVisibleHint records whether the page is visible,
 * then calls onVisible, which runs loadData, or onHidden. The hint can arrive before the view is
 * created, so loadData may run early; subclasses therefore check userVisible and dataLoaded
 * themselves before loading.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;

import java.util.Map;

/**
 * Fragment基类：懒加载。页面对用户可见（userVisible）且视图已建好（dataLoaded，由子类在onCreateView中置位）时，
 * 子类的loadData才真正加载数据。
 */
public abstract class BaseFragment extends Fragment {

    /** 当前对用户可见 */
    protected boolean userVisible;
    /** 视图已初始化，可以加载数据 */
    protected boolean dataLoaded;

    /**
     * Set in onAttach and null before then.
     */
    public Context context;

    public ResponseHandler errorHandler = new ResponseHandler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The value is read back through getUserVisibleHint instead of the argument, which keeps
        // the field equal to what the Fragment itself reports.
        userVisible = getUserVisibleHint();
        if (userVisible) {
            onVisible();
        } else {
            onHidden();
        }
    }

    /** 页面可见：加载数据 */
    public void onVisible() {
        loadData();
    }

    /** 页面不可见 */
    public void onHidden() {
    }

    /** 加载数据，子类自行判断userVisible与dataLoaded */
    protected abstract void loadData();

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    /** 返回结果中的MSG，没有时用defaultMsg */
    public String getLoginErrorMessage(Map<String, Object> map, String defaultMsg) {
        // A map without a usable MSG falls back to defaultMsg; otherwise the toString of the MSG
        // value is returned.
        return MapUtil.hasValue(map, "MSG") ? map.get("MSG").toString() : defaultMsg;
    }

    /** 信息提示框 */
    public void showDialog(Context context, String msg) {
        new MessageDialog.AlertDialogBuilder(context).setTitle("信息提示").setMessage(msg)
                .setPositiveButton("确定", null).create().show();
    }

    public void showMessage(Context context, String msg) {
        showDialog(context, msg);
    }
}
