/*
 * Shows the about screen; a back image finishes the activity, wired in findViewById while the
 * other hooks stay empty.
 */
package com.lj.android.ljbus.activity;

import android.view.View;
import android.widget.ImageView;

import com.lj.android.ljbus.R;

public class AboutActivity extends BaseActivity {

	private ImageView iv_about_back;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void findViewById() {
		iv_about_back = (ImageView) this.findViewById(R.id.iv_about_back);
		// An anonymous listener handles this click, so onClickEvent is not involved.
		iv_about_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClickEvent(View view) {
		
	}

	@Override
	protected void processLogic() {
		
	}
}
