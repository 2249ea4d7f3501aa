/*
 * Collects a new member's gender, country, birthday and phone number, the second step after the
 * account fields carried in the "joinInfo" string array extra, and submits them in the background.
 * onCreate fills the defaults and the UI, the pickers adjust country and date, and clickBtnSave
 * passes the inputs through doJoinWithAdditionalInfo into AsyncTaskForJoinAddinfo. The task checks
 * the inputs locally, calls RosemaryWSAuth, and on success returns the filled User to the caller
 * with RESULT_OK before finishing. The joinInfo array read in onCreate is reused by the save path
 * and by onStop.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.Util;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityJoinAdditional extends HubActivity
{
	/**
	 * Runs the additional-info request off the UI thread and returns a two-slot outcome: error
	 * code in [0] and message in [1], with "00000" meaning success.
	 */
	public class AsyncTaskForJoinAddinfo extends AsyncTask<String, Integer, String[]>
	{
		View view = null;
		String[] lastParams = null;

		@Override
		protected String[] doInBackground( String... params )
		{
			// Starts as "0" strings, so any server result other than 100, 200 or 210 keeps them,
			// and onPostExecute treats the run as a failure.
			String[] retVal = {"0","0","0","0","0","0","0","0"};
			
			lastParams = params;
			
			// 각 필드들 멤버변수에 복사 
			String gender = params[4];
			String countryCode = params[5];
			String birthday = params[6];
			String phonenumber = params[7];
			
			// The shared user is updated before validation, so it carries these inputs even when
			// the request fails.
			user.gender = params[4];
			user.countryCode = params[5];
			user.birthday= params[6];
			user.phonenumber = params[7];
			
			// 내부 검증 
			try
			{
				// Gender is checked before the phone number, so only the first failing code
				// reaches the result.
				String genderErrorCode = HubException.getErrorCodeWithGender(gender);
				if(!genderErrorCode.equals("00000"))
				{
					throw (new HubException(genderErrorCode));
				}
				
				String phonenumberErrorCode = HubException.getErrorCodeWithPhonenumber(phonenumber);
				if(!phonenumberErrorCode.equals("00000"))
				{
					throw (new HubException(phonenumberErrorCode));
				}
				
				// 서버검증 
				HashMap<String, String> result = new HashMap<String, String>();
				RosemaryWSAuth auth = new RosemaryWSAuth();
				// Sends params[2] (the nickname, given the order built in
				// doJoinWithAdditionalInfo) and an MD5 hash of the password bytes, never the plain
				// password.
				result = auth.setJoinAddInfo(params[2], Util.getMD5Hash(params[1].getBytes()), birthday, gender, phonenumber, countryCode, "0");
				
					
				// The containsKey guard keeps get(...).equals from running on a missing "result"
				// entry.
				if(result.containsKey("result") && result.get("result").equals("210"))
				{
					throw (new HubException("210", "Error"));
				}
				else
				{
					if("200".equals(result.get("result"))) // Secondary 인증키 만료
					{
						throw (new HubException("200", "Error"));
					}
					else
					{
						if("100".equals(result.get("result"))) 
						{
							retVal[0] = "00000";
							retVal[1] = "00000";
						}
					}
				}
			}
			catch(HubException e)
			{
				// Local and server failures both end up here, so onPostExecute has a single path
				// for error messages.
				retVal[0] = e.getErrorCode();
				retVal[1] = e.getErrorMessage();
			}
			
			return retVal;
		}

		
		@Override
		protected void onCancelled( )
		{
			super.onCancelled( );
			view.setEnabled( true );
		}
		
		@Override
		protected void onPostExecute( String[] result )
		{
			super.onPostExecute( result );
			// The dialog opened in onPreExecute is dismissed before the outcome is examined, so it
			// closes on both success and failure.
			UIAssistance.dismissProgressDialog( );
			view.setEnabled( true );
			
			String errorCode = result[0];
			String errorMessage = result[1];
			if(errorCode.equals("00000"))
			{
				Intent myIntent = new Intent(ActivityJoinAdditional.this, ActivityLogin.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				HubConstant.isForwardingActivityLogin = true;
				
				// return user info
				returnUserResult();

				myIntent = null;
			}
			else
			{
				UIAssistance.showToast(ActivityJoinAdditional.this.getApplicationContext(), errorMessage);
			}
			
		}
		
		@Override
		protected void onPreExecute( )
		{
			super.onPreExecute( );
			
			// The arguments true and false make the dialog indeterminate and not cancelable by the
			// user while the request runs.
			ProgressDialog progressDialog = ProgressDialog.show( ActivityJoinAdditional.this, "", getResources( ).getString( Resource.R("R.string.HUB_NETWORK_LOADING") ), true, false, null );
			UIAssistance.showProgressDialog( progressDialog );
		}

		@Override
		protected void onProgressUpdate( Integer... values )
		{
			super.onProgressUpdate( values );
		}


		public AsyncTaskForJoinAddinfo(View view)
		{
			this.view = view;
		}
	}

	
	/** AsyncTask: JoinTask in ActivityJoinAdditional */
	AsyncTaskForJoinAddinfo joinTask = null;

	/**
	 * These hold a 1-based month; onCreate overwrites all three before they are shown.
	 */
	int year = 1970;
	int month = 1;
	int day = 1;
	String countryCode = "";
	String countryName = "";
	
	CountryFlagAdapter countryFlagAdapter;
	private Handler handler;
	
	private String[] joinInfo;
	private User user;
	/**
	 * Uses -1, which is Activity.RESULT_OK, so the caller sees a successful join with the User
	 * under the "user" extra.
	 */
	final void returnUserResult()
	{
		Intent intent = new Intent( );
		intent.putExtra("user", user);
		ActivityJoinAdditional.this.setResult( -1, intent );
		finish( );
	}
	
	@Override
	void handleActivityResult( int requestCode, int resultCode, Intent data )
	{
		
	}
	
/* Click Button */
	public void chooseBirth(View v)
	{
		BirthDatePickerListener	listener = new BirthDatePickerListener(this);
		// DatePickerDialog takes a 0-based month, so 1 (January) is passed as 0.
		new DatePickerDialog(this, listener, year, month -1, day).show();
	}	
	
	public void chooseRegion(View v)
	{
		v.setEnabled(false);
		AlertDialog alert = new AlertDialog.Builder(this)	.setTitle("Country")
			.setPositiveButton("Cancel", new AdditionalDialogNoopListener(this))
			.setAdapter(countryFlagAdapter, new NationPickerListener(this)).show();
		// When the picker closes for any reason, a message with what = 0 is delivered to the
		// handler made in onCreate.
		alert.setDismissMessage(Message.obtain(handler, 0));
		// Scrolls the list to the country currently shown, so reopening the picker starts at the
		// present choice.
		alert.getListView().setSelection(CountryFlag.getInstance().getIndexByCountryname(countryName));
		v.setEnabled(true);
	}

	public void clickBtnCancel(View v)
	{	
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(ActivityJoinAdditional.this);
		builder.setTitle(getString(Resource.R("R.string.HUB_JOIN_ADDITIONAL_MODAL_WARNING_SUBJECT")))
		.setMessage(getString(Resource.R("R.string.HUB_JOIN_ADDITIONAL_MODAL_WARNING_CONTENTS")))
		.setNegativeButton(getString(Resource.R("R.string.HUB_JOIN_ADDITIONAL_MODAL_WARNING_NO")), new AdditionalCancelListener(this))
		.setPositiveButton(getString(Resource.R("R.string.HUB_JOIN_ADDITIONAL_MODAL_WARNING_YES")), new LoginRedirectListener(this));
		builder.show();
	}
	
	public void clickBtnSave(View v)
	{
		// get data
		RadioGroup rg = (RadioGroup) findViewById(Resource.R("R.id.radioBtnGroup_gender"));
		RadioButton btn = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
		
		// "U" is sent when no radio button is checked; otherwise the checked button's tag string
		// is used.
		String gender ="U";
		
		if(btn != null)
		{
			gender = btn.getTag().toString();
			
			if(btn.equals("M"))
			{
				gender = "M";
			}
			else if(btn.equals("F"))
			{
				gender = "F";
			}
		}
		
		EditText ed = (EditText) findViewById(Resource.R("R.id.editText_phonenumber"));
		String phonenumber = ed.getText().toString();
		// Zero-pads month and day, so 1970, 1, 1 gives "1970-01-01".
		String _birthday = String.format("%4d-%02d-%02d", year, month, day);
		// 여기서 세팅한 카운티코드 특수한 문제 발생시 카운티 코드 확인
		doJoinWithAdditionalInfo(v, gender, countryCode, _birthday, phonenumber);
		btn = null;
		rg = null;
		ed = null;
	}
	
	public Boolean doJoinWithAdditionalInfo(View v, String gender, String countrycode, String birthday, String phonenumber)
	{
		// Join Task
		joinTask = new AsyncTaskForJoinAddinfo(v);
    		
    		String _email, _password, _nickname;
    		_email = joinInfo[0];
    		_password = joinInfo[1];
    		_nickname = joinInfo[2];
    		
    		//데이타 체크 회원가입에 맞게 체크해야함. 나중에 잘 생각하자 ^^
    		String[] params = {_email , _password , _nickname , joinInfo[3] , gender , countrycode , birthday , phonenumber} ;
    		joinTask.execute(  params );
	
		return null;	
	}
	
	public void onBackPressed( )
	{		
		InputMethodManager imm = ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow( getWindow( ).getDecorView( ).getWindowToken( ), 0 );	// hide keypad
		// Back does not leave right away; it opens the same confirmation dialog as the cancel
		// button.
		clickBtnCancel(null);
		imm = null;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		setTheme( Resource.R("R.style.HubTheme") );
		super.onCreate( savedInstanceState );
		setContentView( Resource.R("R.layout.hub_activity_join_additional") );
		
		// Get JoinInfo from Intent
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Expected layout: [0] email, [1] password, [2] nickname, [3] birthday flag.
		joinInfo = bundle.getStringArray("joinInfo");

		user = new User();
		user.email = joinInfo[0];
		user.nickname = joinInfo[2];
		
		// 생년월일이 있을경우 정해주기
		CSHubInternal.log("mj", "판단값 "+ joinInfo[3]);
		// A flag of "1" starts the picker at 1970-01-01; any other value starts it at yesterday.
		if(joinInfo[3].equals("1"))
		{
			CSHubInternal.log("mj", "위에것으로 설정");
			year = 1970;
			month = 1;
			day = 1;
		}
		else
		{
			CSHubInternal.log("mj", "아래것으로 설정");
			Calendar date = Calendar.getInstance();
			// Subtracts 86,400,000 ms (24 hours), and Calendar.MONTH is 0-based, which is why 1 is
			// added on the next lines.
			date.setTimeInMillis( date.getTimeInMillis() - 86400000l);	//1일 마이너스
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH) + 1;
			day = date.get(Calendar.DAY_OF_MONTH);
			
		}

		// ---------------------- setup strings ----------------------- 
		
		// get country code from user device, then set phonenumber field as country calling code.
		try{
			// If reading the device country throws IOException, countryCode stays "" and the flag,
			// name and calling-code lookups below get that value.
			countryCode = com.daldavel.hub.util.Util.getDeviceCountryCode(this).toUpperCase();
		}
		catch(IOException e){}
		
		BitmapDrawable countryFlagImage = CountryFlag.getInstance().getDrawableWithCountry2Code(countryCode);
		countryName = CountryFlag.getInstance().getCountryNameWithCountry2Code(countryCode);

		ImageView imgView_nationImage = (ImageView) findViewById(Resource.R("R.id.imageView_nationImage"));
		imgView_nationImage.setImageDrawable(countryFlagImage);
		
		TextView textView_nation = (TextView) findViewById(Resource.R("R.id.editText_Region"));
		textView_nation.setText(countryName);
		
		EditText editText_phonenumber = (EditText) findViewById(Resource.R("R.id.editText_phonenumber"));
		editText_phonenumber.setText(CountryFlag.getInstance().getCountryCallingCodeWithCountry2Code(countryCode));
		
		TextView textView_birth = (TextView) findViewById(Resource.R("R.id.editText_Birth"));
		// This display form differs from the one sent to the server, so 1 January 1970 shows as "
		// 1. 1.1970".
		textView_birth.setText(String.format("%2d.%2d.%4d", day, month, year));
		
		// setup for country adapter
		countryFlagAdapter = new CountryFlagAdapter( this, Resource.R("R.layout.hub_item_country_flag"),  Arrays.asList( CountryFlag.getInstance( ).getArrayCountryname_SortedByCountryname( ) ) );
		handler = new AdditionalJoinHandler(this);
	}

	@Override
	protected void onDestroy( )
	{
		super.onDestroy( );
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed( );
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause( )
	{
		super.onPause( );
	}

	@Override
	protected void onResume( )
	{
		super.onResume( );
	}

	@Override
	protected void onStart( )
	{
		super.onStart( );
	}
	
	@Override
	protected void onStop( )
	{
		super.onStop( );
		String email = joinInfo[0];
		String password = joinInfo[1];
		String nickname = joinInfo[2];
		
		// A new thread is started on every stop and receives the password, email and nickname from
		// joinInfo.
		Thread tmp_store_thread = new Thread(new JoinTempStoreRunnable(this,password, email, nickname));
		tmp_store_thread.start();
		
	}


}
