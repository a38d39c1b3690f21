/*
 * Runs a subclass's work as an AsyncTask in fixed stages: setUpEH first, executeInBackgroundEH on
 * the worker thread, then onBGCompleteEH and cleanUpEH afterwards. Each stage catches its own
 * Throwable and records both the error and the stage constant, stored under INTERRUPT_AT in the
 * arguments bundle. The background and completion stages run only while that value is still NONE.
 * Cleanup runs in every case, and onBGInterrupt is called last whenever a stage failed.
 */
package com.lib.utils;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lib.logger.Log;

public abstract class BGProcess extends AsyncTask<Void, Void, Void> {

	private Bundle mBundle;
	private Throwable mError;
	public static final String INTERRUPT_AT = "Interrupt_At";
	public static final int NONE = 0;
	public static final int SETUP = 1;
	public static final int BGPROCESS = 2;
	public static final int POST_BG = 3;
	public static final int CLEANUP = 4;

	public abstract void setUpEH();

	/**
	 * the area where all the long lasting process will happen
	 * 
	 * @throws Throwable
	 */
	public abstract void executeInBackgroundEH() throws Throwable;

	public abstract void onBGInterrupt(final Throwable throwable);

	public abstract void onBGCompleteEH();

	public abstract void cleanUpEH();

	public BGProcess() {
		mBundle = new Bundle();
		mBundle.putInt(INTERRUPT_AT, NONE);
	}

	public BGProcess(final Bundle extras) {
		if (extras != null) {
			// A supplied bundle is used as it is, so an INTERRUPT_AT value already in it is kept.
			// If that value is not NONE, the background and completion stages are skipped.
			mBundle = extras;
		}
		else {
			mBundle = new Bundle();
		}
		if (!mBundle.containsKey(INTERRUPT_AT)) {
			mBundle.putInt(INTERRUPT_AT, NONE);
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			setUpEH();
		}
		catch (Throwable throwable) {
			mBundle.putInt(INTERRUPT_AT, SETUP);
			mError = throwable;

		}
	}

	@Override
	protected final Void doInBackground(Void... params) {
		try {
			if (getArguments().getInt(INTERRUPT_AT) == NONE) executeInBackgroundEH();
		}
		catch (Throwable throwable) {
			mBundle.putInt(INTERRUPT_AT, BGPROCESS);
			mError = throwable;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void aVoid) {
		if (getArguments().getInt(INTERRUPT_AT) == NONE) {
			try {
				onBGCompleteEH();
			}
			catch (Throwable throwable) {
				mBundle.putInt(INTERRUPT_AT, POST_BG);
				mError = throwable;
			}
		}
		try {
			cleanUpEH();
		}
		catch (Throwable throwable) {
			// A later failure overwrites the stage and the error. If setup and cleanup both fail,
			// INTERRUPT_AT reads CLEANUP and onBGInterrupt gets the cleanup throwable.
			mBundle.putInt(INTERRUPT_AT, CLEANUP);
			mError = throwable;
		}

		if (mBundle.getInt(INTERRUPT_AT) != NONE) {
			onBGInterrupt(mError);
		}
	}

	public Bundle getArguments() {
		return mBundle;
	}

	public void startExecution() {
		debug("startExecution() : Background process initiated");
		this.execute();
	}

	protected void debug(String msg) {
		Log.d(getClass().getSimpleName(), msg);
	}
}
