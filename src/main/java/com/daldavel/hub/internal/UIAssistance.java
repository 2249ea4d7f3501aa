/*
 * Keeps static references to one progress dialog and one loading dialog, so UI code can show and
 * dismiss them without passing them around. showProgressDialog dismisses any tracked progress
 * dialog before tracking the new one with a search-key listener, and dismissProgressDialog clears
 * it. openDialog builds the loading dialog from hub resources and reuses it while the same context
 * is passed; closeDialog only hides it.
 */
package com.daldavel.hub.internal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.daldavel.hub.api.resource.Resource;

public class UIAssistance {

	private static ProgressDialog progressDialog = null;
	private static Dialog dialog = null;
	private static Context dialogContext = null;

	public static void showToast(Context context, String message) {
		Toast toast = new Toast(context);
		toast = Toast.makeText(context, message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Returns the given dialog without showing it. If dismissing the old one throws
	 * IllegalArgumentException, the old reference is dropped.
	 */
	public static ProgressDialog showProgressDialog(ProgressDialog progressDialog) {
		if(UIAssistance.progressDialog != null) {
			try {
				UIAssistance.progressDialog.dismiss();
			}catch(IllegalArgumentException ie) {
				UIAssistance.progressDialog = null;
			}
		}
		progressDialog.setOnKeyListener(new SearchKeyListener());
		UIAssistance.progressDialog = progressDialog;
		return UIAssistance.progressDialog;
	}

	public static void closeDialog() {
		dialog.dismiss();
	}
	
	public static void openDialog(Context context) {

		int loadingLayout = 0;
		int styleId = 0;

		// Contexts are compared by reference, so a new Activity rebuilds the dialog.
		if (dialog == null || dialogContext != context) {

			loadingLayout = Resource.R("R.layout.hub_native_loader");
			styleId = Resource.R("R.style.HubLoading");

			dialog = new Dialog(context, styleId);
			dialogContext = context;

			dialog.setOnCancelListener(new EmptyCancelListener());

			dialog.setCancelable(true);

			dialog.setContentView(loadingLayout);

			ProgressBar spinner = (ProgressBar) dialog
					.findViewById(Resource.R("R.id.hub_progress"));

			spinner.setIndeterminate(true);

			spinner.setIndeterminateDrawable(context
					.getResources()
					.getDrawable(
							Resource.R("R.drawable.hub_native_loader_progress")));
		}
		dialog.show();
	}

	public static void dismissProgressDialog() {
		if(progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			}catch(IllegalArgumentException ie) {
				// Nothing;
			}
		}
	}
}
