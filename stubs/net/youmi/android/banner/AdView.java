package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner: a blank view of the banner's size.
 */
public class AdView extends View {
	private final AdSize adSize;

	public AdView(Context context, AdSize adSize) {
		super(context);
		this.adSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
