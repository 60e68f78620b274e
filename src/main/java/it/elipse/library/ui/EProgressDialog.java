/*
 * Shows at most one loading dialog at a time, held in a static field. Each showLoading overload
 * leads to one of two full versions. These do nothing but log when the activity is null; otherwise
 * they call showDialog to replace any showing dialog, then set the content to a custom layout or
 * view or to the library's default layout. hideLoading dismisses the current dialog and clears the
 * field.
 */
package it.elipse.library.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import it.elipse.library.R;

public class EProgressDialog extends ProgressDialog {

	private EProgressDialog(Context context) {
		super(context);
	}

	public EProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The current dialog; showDialog replaces it, and hideLoading clears it only while it is
	 * showing.
	 */
	private static EProgressDialog instance = null;

	private static void showDialog(Activity currentActivity, int designStyle, String title, String message,
			OnCancelListener cancelListener) {

		EProgressDialog.hideLoading();

		// A designStyle of -1 or less means no theme, which is what every shorter overload passes.
		if (designStyle > -1) {
			instance = new EProgressDialog(currentActivity, designStyle);
		} else {
			instance = new EProgressDialog(currentActivity);
		}

		if (!TextUtils.isEmpty(title)) {
			instance.setTitle(title);
		}

		if (!TextUtils.isEmpty(message)) {
			instance.setMessage(message);
		}

		// If the activity window is no longer valid, the failed show is ignored and the rest of
		// the setup still runs on the dialog.
		try {
			instance.show();
		} catch (WindowManager.BadTokenException e) {
			// the activity window is no longer valid
		}

		// The back key cancels only when a cancel listener is given, and a touch outside never
		// cancels.
		instance.setCancelable(cancelListener != null);
		instance.setCanceledOnTouchOutside(false);
		if (cancelListener != null) {
			instance.setOnCancelListener(cancelListener);
		}
		instance.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static void showLoading(Activity currentActivity) {
		// An int cannot be null, so the null fifth argument selects the View overload, which then
		// uses the default layout.
		showLoading(currentActivity, -1, null, null, null, null);
	}

	public static void showLoading(Activity currentActivity, OnCancelListener cancelListener) {
		showLoading(currentActivity, -1, null, null, null, cancelListener);
	}

	public static void showLoading(Activity currentActivity, View customView, OnCancelListener cancelListener) {
		showLoading(currentActivity, -1, null, null, customView, cancelListener);
	}

	public static void showLoading(Activity currentActivity, @LayoutRes int customViewLayout,
			OnCancelListener cancelListener) {
		showLoading(currentActivity, -1, null, null, customViewLayout, cancelListener);
	}

	public static void showLoading(Activity currentActivity, String title, String message,
			@LayoutRes int customViewLayout, OnCancelListener cancelListener) {
		showLoading(currentActivity, -1, title, message, customViewLayout, cancelListener);
	}

	public static void showLoading(Activity currentActivity, int designStyle, String title, String message,
			@LayoutRes int customViewLayout, OnCancelListener cancelListener) {
		if (currentActivity == null) {
			Log.e("Elipse lib", "WARNING activity == null");
		} else {
			EProgressDialog.showDialog(currentActivity, designStyle, title, message, cancelListener);
			// Only a positive layout id counts as custom; 0 or less falls back to the default
			// layout. The content is set after the dialog is shown.
			if (customViewLayout > 0) {
				instance.setContentView(customViewLayout);
			} else {
				instance.setContentView(R.layout.elipse_progress_dialog);
			}
		}
	}

	public static void showLoading(Activity currentActivity, String title, String message, View customView,
			OnCancelListener cancelListener) {
		showLoading(currentActivity, -1, title, message, customView, cancelListener);
	}

	public static void showLoading(Activity currentActivity, int designStyle, String title, String message,
			View customView, OnCancelListener cancelListener) {
		if (currentActivity == null) {
			Log.e("Elipse lib", "WARNING activity == null");
		} else {
			EProgressDialog.showDialog(currentActivity, designStyle, title, message, cancelListener);
			if (customView == null) {
				instance.setContentView(R.layout.elipse_progress_dialog);
			} else {
				instance.setContentView(customView);
			}
		}
	}

	public static void hideLoading() {
		if (instance != null && instance.isShowing()) {
			instance.dismiss();
			instance = null;
		}
	}
}
