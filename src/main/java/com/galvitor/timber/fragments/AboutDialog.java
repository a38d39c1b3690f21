/*
 * Dialog that shows the about layout. When it is opened through showAndAnimate, its root view
 * grows from zero to full height over 400 ms. The define, init and click hooks do nothing.
 */
package com.galvitor.timber.fragments;

import android.view.View;
import android.view.animation.ScaleAnimation;

import com.galvitor.timber.R;
import com.lib.superactivity.ISuperActivity;
import com.lib.superdialog.SuperDialog;

public class AboutDialog extends SuperDialog {

	public AboutDialog(ISuperActivity activity) {
		super(activity);
		setContentView(R.layout.lyt_about);
	}

	@Override
	protected void define() {
	}

	@Override
	protected boolean onViewClicked(View v, boolean isLongClick) {
		return false;
	}

	@Override
	protected void init() {
	}
	
	public void showAndAnimate() {
		super.show();
		animate();
	}

	public void animate() {

		final View layout = findViewById(R.id.lyt_about_root);

		// x stays at 1 while y scales from 0 to 1, so only the height grows, from the top-left
		// default pivot.
		ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1);
		scale.setFillAfter(false);
		scale.setDuration(400);
		layout.startAnimation(scale);
	}
}
