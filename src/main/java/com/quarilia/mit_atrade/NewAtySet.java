/*
 * Settings screen with three tappable rows: one finishes the activity, one shows the app name and
 * version in a dialog, and one runs a background version check with request code MO0024.
 */
package com.quarilia.mit_atrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.UpdateManager;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings screen: version check, about us, and the personal center icon that closes it.
 */
public class NewAtySet extends AtyBase
{
	@BindView(R.id.rl_version_check) RelativeLayout rlVersionCheck;
	@BindView(R.id.rl_about_us) RelativeLayout rlAboutUs;
	@BindView(R.id.imv_personal_center) ImageView imvPersonalCenter;
 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_aty_set);
		this.setTopBarTransparent();
	
		// Binding must follow setContentView, because ButterKnife looks the views up in the layout
		// that call installs.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.imv_personal_center, R.id.rl_about_us, R.id.rl_version_check})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
		//个人中心
		case R.id.imv_personal_center:
			this.finish();
			break;
		//版本检测
		case R.id.rl_version_check:
			// A new task is created on each tap, since an AsyncTask instance executes only once.
			new VersionCheckTask().execute();
			break;
		//关于我们
		case R.id.rl_about_us:
			myDialog(this, getString(R.string.app_name) + "  版本 " + getString(R.string.versionName));
			break;
		default:
			break;
		}
	}

	/**
	 * MO0024 (tp "A", ver, flag "2003"): data code "1" offers the upgrade dialog of UpdateManager,
	 * any other success says the version is current, and a failure shows the server's msg.
	 */
	private final class VersionCheckTask extends AsyncTask<Void, Void, Map<String, Object>>
	{
		@Override
		protected Map<String, Object> doInBackground(Void... params)
		{
			Map<String, String> reqParam = new HashMap<String, String>();
			reqParam.put("tp", "A");
			reqParam.put("ver", getString(R.string.versionName));
			reqParam.put("flag", "2003");
			// The version check sends the same request parameters as HomeFragment's update check.
			return new RequestClient().request(reqParam, "MO0024");
		}

		@Override
		protected void onPostExecute(Map<String, Object> rtnMap)
		{
			// This passes only when result is the String "000000". A missing key fails the check,
			// and the toast then reads "null" if msg is also absent.
			if (!"000000".equals(rtnMap.get("result")))
			{
				showToast(String.valueOf(rtnMap.get("msg")));
				return;
			}
			JSONObject data = JSON.parseObject(rtnMap.get("data").toString());
			if ("1".equals(data.getString("code")))
			{
				// The download URL is read from the file field of the nested data object.
				new UpdateManager(NewAtySet.this).showUpdateDialog(data.getJSONObject("data").getString("file"));
			}
			else
			{
				showToast("已是最新版本");
			}
		}
	}
}
