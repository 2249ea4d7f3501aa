/*
 * Lets the user change their account country. onCreate copies the current user's country code,
 * name and flag into the screen and builds a CountryFlagAdapter over the country names sorted by
 * name. clickEditRegion shows that list in a dialog; RegionSelectListener handles the row choice,
 * and dismissal posts to RegionMessageHandler. clickBtnSave sends the activity's countryCode
 * through an AsyncTaskForAccountEdit. On "100", the task updates the cached CurrentUser's code,
 * name and flag bitmap, and onPostExecute returns to ActivityMyInfoEdit; on any other result the
 * message is toasted.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ActivityAccountEditRegion extends HubActivity {

	/**
	 * Receives the message posted when the country dialog is dismissed; it is created in onCreate,
	 * before clickEditRegion can attach it.
	 */
	private Handler dismissHandler;

	TextView regionField;
	ImageView flagImage;

	CountryFlagAdapter countryAdapter;

	/**
	 * The current country choice; both start as the user's saved values in onCreate, and
	 * countryCode is what clickBtnSave submits.
	 */
	String countryCode = "";
	String countryName = "";

	AsyncTaskForAccountEdit saveTask = null;

	public class AsyncTaskForAccountEdit extends
			AsyncTask<String, Integer, String> {

		View saveButton = null;

		public AsyncTaskForAccountEdit(View v) {
			super();
			saveButton = v;
		}

		/**
		 * params[0] is a country code; unlike the phone and password editors, there is no local
		 * validation before the request.
		 */
		protected String doInBackground(String... params) {

			String errorCode = new String();
			String errorMsg = new String();

			try {
				RosemaryWSAccount account = new RosemaryWSAccount();
				CurrentUser currentUser = CSHubInternal.getInstance()
						.getCurrentUser();

				HashMap<String, String> hashMap = account
						.setAccountInfoModify(currentUser, "5", params[0],
								"NOT");

				// "result" wins, else the pair is joined, e.g. "500 : fail"; if neither is
				// present, the empty code is treated as failure.
				if (hashMap.containsKey("result")) {
					errorCode = hashMap.get("result");
				} else if (hashMap.containsKey("errorcode")
						&& hashMap.containsKey("errormsg")) {
					errorCode = hashMap.get("errorcode") + " : "
							+ hashMap.get("errormsg");
				}

				if (!errorCode.equals("100")) {
					if (hashMap.containsKey("resultmsg")) {
						ArrayList<String> res = Util.stringToArrayListByToken(
								hashMap.get("resultmsg"), "|");
						errorMsg = res.get(1);
						throw new HubException("99999", errorMsg);
					} else {
						throw new HubException(errorCode);
					}
				} else {
					// The cached user changes only after success. The name is looked up from the
					// activity's countryCode field, the same value clickBtnSave passed as
					// params[0].
					currentUser.countryCode = params[0];

					currentUser.countryName = CountryFlag.getInstance()
							.getCountryNameWithCountry2Code(countryCode);

					BitmapDrawable bd = CountryFlag
							.getInstance().getDrawableWithCountry2Code(
									params[0]);

					// The flag is stored as the Bitmap of the CountryFlag drawable for the new
					// code.
					currentUser.bmp_flag = bd.getBitmap();
				}
			} catch (HubException e) {
				errorCode = e.getErrorMessage();
			}

			return errorCode;
		}

		protected void onPostExecute(String errorCode) {
			super.onPostExecute(errorCode);

			UIAssistance.dismissProgressDialog();

			if (errorCode.equals("100")) {
				InputMethodManager immhide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				immhide.hideSoftInputFromWindow(getWindow().getDecorView()
						.getApplicationWindowToken(), 0);

				Intent i = new Intent(ActivityAccountEditRegion.this,
						ActivityMyInfoEdit.class);
				// CLEAR_TOP with SINGLE_TOP hands this intent to an ActivityMyInfoEdit already in
				// the task via onNewIntent and finishes this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				i.putExtra("refresh", true);
				i.putExtra("target", "region");
				startActivity(i);
			} else {
				UIAssistance
						.showToast(ActivityAccountEditRegion.this, errorCode);
			}

			saveButton.setEnabled(true);
		}

		protected void onCancelled() {
			super.onCancelled();

			saveButton.setEnabled(true);
		}

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		protected void onPreExecute() {
			super.onPreExecute();

			ProgressDialog dialog = ProgressDialog.show(
					ActivityAccountEditRegion.this, "", getResources()
							.getString(
									Resource.R("R.string.HUB_NETWORK_LOADING")),
					true, false, null);
			UIAssistance.showProgressDialog(dialog);
		}
	}

	@Override
	public void clickNavigationBack(View v) {
		this.onBackPressed();
	}

	public void clickBtnSave(View v) {

		// A new task is built per save, since an AsyncTask runs once; taps are ignored while one
		// is RUNNING.
		if (saveTask == null
				|| !saveTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			saveTask = new AsyncTaskForAccountEdit(v);
			saveTask.execute(this.countryCode);
		}
	}

	public void clickEditRegion(View v) {
				
		// The view is re-enabled at the end of this method; show() does not block, so the disabled
		// state only covers the dialog setup.
		v.setEnabled(false);
		
		// The positive button is the one labelled "Cancel"; picking a list row goes to
		// RegionSelectListener.
		AlertDialog aDialog = new AlertDialog.Builder(this)
				.setTitle("Country")
				.setPositiveButton("Cancel", new EmptyDialogListener(this))
				.setAdapter(countryAdapter, new RegionSelectListener(this))
				.show();
		
		
		// Android sends this message, with what = 0, to dismissHandler whenever the dialog is
		// dismissed.
		aDialog.setDismissMessage(Message.obtain(dismissHandler, 0));
		
		CountryFlag flag = CountryFlag.getInstance();

		// Finds the row of the current country name in the sorted list so the dialog opens
		// scrolled to it.
		int selection = flag
				.getIndexByCountryname(this.countryName);

		ListView lv = aDialog.getListView();
		lv.setSelection(selection);

		v.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// 키보드가 있으면 없앤다.
		InputMethodManager immhide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		immhide.hideSoftInputFromWindow(getWindow().getDecorView()
				.getWindowToken(), 0);

		Intent i = new Intent(this, ActivityMyInfoEdit.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);

		setContentView(Resource.R("R.layout.hub_activity_account_edit_region"));

		CurrentUser user = CSHubInternal.getInstance().getCurrentUser();

		regionField = (TextView) findViewById(Resource.R("R.id.editText_region"));

		flagImage = (ImageView) findViewById(Resource.R("R.id.nationImage"));

		countryCode = user.countryCode;
		countryName = user.countryName;

		// Wraps the cached flag bitmap for display in the ImageView.
		BitmapDrawable bd = new BitmapDrawable(user.bmp_flag);

		flagImage.setImageDrawable(bd);

		regionField.setText(user.countryName);

		// Arrays.asList gives a fixed-size list of the sorted names; each row uses the
		// hub_item_country_flag layout.
		countryAdapter = new CountryFlagAdapter(this,
				Resource.R("R.layout.hub_item_country_flag"), Arrays
						.asList(CountryFlag.getInstance()
								.getArrayCountryname_SortedByCountryname()));

		dismissHandler = new RegionMessageHandler(this);
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is routed to onBackPressed and consumed, so the default handling never
			// runs.
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
