package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * Settings screen; only the personal center icon has a handler.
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
	
		// Must follow setContentView, since binding looks views up in the content view.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.imv_personal_center})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
		//个人中心
		case R.id.imv_personal_center:
			// That icon simply closes this screen.
			this.finish();
			break;
		default:
			break;
		}
	}
}
