/*
 * Shows the stored city and the auto-locate switch, and lets the user change them or open About.
 * The overridden hooks set the layout, look up the rows, pass this activity as their click
 * listener and fill the texts from SharedPreferences through CommonUtil. Changing the city is a
 * round trip: CitySelectActivity starts with the stored province, city and district, and
 * onActivityResult writes back what it returns. The auto-locate flag is an int where 1 means on
 * and 0 means off, and an absent flag counts as 1.
 */
package com.lj.android.ljbus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.util.CommonUtil;
import com.lj.android.ljbus.util.ConstantUtil;

/**
 * Settings: the city, the auto-locate switch and About.
 */
public class SettingActivity extends BaseActivity {
	private ImageView setting_back;
	private RelativeLayout rl_change_city;
	private TextView tv_change_city;
	private RelativeLayout rl_control_location;
	private TextView tv_control_location;
	private RelativeLayout rl_about;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void findViewById() {
		setting_back = (ImageView) findViewById(R.id.setting_back);
		rl_change_city = (RelativeLayout) findViewById(R.id.rl_change_city);
		tv_change_city = (TextView) findViewById(R.id.tv_change_city);
		rl_control_location = (RelativeLayout) findViewById(R.id.rl_control_location);
		tv_control_location = (TextView) findViewById(R.id.tv_control_location);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
	}

	@Override
	protected void setListener() {
		// All four rows share one listener, and onClickEvent tells them apart by view id.
		setting_back.setOnClickListener(this);
		rl_change_city.setOnClickListener(this);
		rl_control_location.setOnClickListener(this);
		rl_about.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// With no city stored yet, the Beijing city string from resources is shown. SettingsTest
		// expects 北京市 here on a fresh install.
		tv_change_city.setText(CommonUtil.readSpValue(mContext, "city",
				getResources().getString(R.string.beijing_city)));
		showLocationState();
	}

	// 显示下一次点击的操作
	private void showLocationState() {
		// The label names the action the next tap will take, not the current state. Flag 1, which
		// is also the default when the key is absent, shows the close text.
		if (1 == CommonUtil.readSpValue(mContext, "auto_loaction", 1)) {
			tv_control_location.setText(R.string.close_autolocate);
		} else {
			tv_control_location.setText(R.string.open_autolocate);
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.setting_back:
			finish();
			break;
		case R.id.rl_change_city:
			// The picker gets the current selection so it can preselect it. Each value falls back
			// to a Beijing resource, the same defaults used on this screen.
			Intent intent = new Intent(mContext, CitySelectActivity.class);
			intent.putExtra("selection_province", CommonUtil.readSpValue(mContext, "province",
					getResources().getString(R.string.beijing)));
			intent.putExtra("selection_city", CommonUtil.readSpValue(mContext, "city",
					getResources().getString(R.string.beijing_city)));
			intent.putExtra("selection_district", CommonUtil.readSpValue(mContext, "district",
					getResources().getString(R.string.dongchengqu)));
			// The request code lets onActivityResult tell this reply apart from any other.
			startActivityForResult(intent, ConstantUtil.RESULT_CITY);
			break;
		case R.id.rl_control_location:
			// An absent flag reads as 1, so the first tap on a fresh install writes 0.
			if (1 == CommonUtil.readSpValue(mContext, "auto_loaction", 1)) {
				CommonUtil.writeSpValue(mContext, "auto_loaction", 0);
			} else {
				CommonUtil.writeSpValue(mContext, "auto_loaction", 1);
			}
			// The label is refreshed after the write so that it shows the action of the next tap.
			showLocationState();
			break;
		case R.id.rl_about:
			startActivity(new Intent(mContext, AboutActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1, which the picker sets on OK, is stored. A cancel returns 0 and
		// leaves the stored province, city and district unchanged.
		if (requestCode == ConstantUtil.RESULT_CITY && resultCode == 1) {
			CommonUtil.writeSpValue(mContext, "province", data.getStringExtra("province"));
			CommonUtil.writeSpValue(mContext, "city", data.getStringExtra("city"));
			CommonUtil.writeSpValue(mContext, "district", data.getStringExtra("district"));
			// The returned city is shown directly instead of being read back from preferences.
			tv_change_city.setText(data.getStringExtra("city"));
		}
	}
}
