/*
 * Reduces BGProcess to a single onDone callback for both outcomes. Success leaves the throwable
 * null, while an interrupt stores it first, so isBGSuccessful tells the two apart.
 */
package com.lib.utils;

public abstract class SimpleBGProcess extends BGProcess {

	private Throwable mThrowable;

	protected abstract void onDone();

	public SimpleBGProcess() {
		super();
	}

	@Override
	public void setUpEH() {
	}

	@Override
	public void cleanUpEH() {
	}

	@Override
	public void onBGCompleteEH() {
		onDone();
	}

	@Override
	public void onBGInterrupt(Throwable throwable) {
		mThrowable = throwable;
		onDone();
	}

	protected Throwable getThrowable() {
		return mThrowable;
	}

	protected boolean isBGSuccessful() {
		return mThrowable == null;
	}
}
