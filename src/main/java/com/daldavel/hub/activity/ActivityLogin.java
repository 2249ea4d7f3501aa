/*
 * Serves as the hub's login screen: it sends the trimmed ID and password through AsyncLogin with a
 * LoginCallback, and on resume shows either the login view or the my-info view based on
 * CSHubInternal's login state. Each login attempt also saves the password through
 * HubConstant.setJoinTempPassword. When a join screen returns a user, that user's email and the
 * saved password are filled in and submitted automatically. Back closes the whole hub through the
 * grandparent TabController, and a logout intent delivered through onNewIntent posts the logout
 * callback and signs the user out.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.async.AsyncLogin;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

public class ActivityLogin extends HubActivity
{
	
	LinearLayout loginWindow;
	EditText idField;
	EditText pwField;
	TextView versionText;
	Button myInfoLoginButton;
	
	String lastLoginId;
	
	@Override
	void handleActivityResult( int requestCode, int resultCode, Intent data )
	{
		// joined (ActivityJoinAdditional returns the new "user"): log in with it and the password kept from the join
		if(requestCode == Dashboard.REQUEST_CODE_JOIN && resultCode == RESULT_OK && data != null)
		{
			User user = data.getParcelableExtra("user");
			idField.setText(user.email);
			pwField.setText(HubConstant.getJoinTempPassword());
			// Passing the stored button routes the automatic login through the same path as a tap,
			// including disabling that button.
			clickBtnLogin(myInfoLoginButton);
		}
	}
	
	public void clickBtnJoin(View v)
	{
		Dashboard.startJoinPage(getParent());
	}
	
	public void clickBtnLogin(View v)
	{
		// The button stays disabled while a request is pending; the empty-field branch below turns
		// it back on, and the LoginCallback given the same view is what can see the outcome.
		v.setEnabled(false);
		String id = (((EditText)findViewById( Resource.R("R.id.editText_id") )).getText().toString()).trim();
		String pw = (((EditText)findViewById( Resource.R("R.id.editText_pw") )).getText().toString()).trim();
		
		
		// Both trimmed fields must be non-empty; for example, an ID of only spaces trims to "" and
		// ends in the toast.
		if(!(id.length() == 0 || pw.length() == 0))
		{
			// show processDialog
			runOnUiThread(new LoginShowProgressTask(this));
			
			// Login Task를 실행한다. 따라서 위의 프로세스 다이얼로그가 지속됨.
			AsyncLogin asyncLogin = new AsyncLogin(this, new LoginCallback(this, this, v));
			
			HubConstant.setJoinTempPassword(pw);
			CSHubInternal.log("mj","setJoinTempPassword in ActivityLogin");
			
			
			lastLoginId = id;
			asyncLogin.request(id, pw);
		}
		else
		{
			UIAssistance.showToast(this.getParent(), getString(Resource.R("R.string.HUB_ERRORMSG_LOGIN_CORRECTLY")));
			v.setEnabled(true);
		}
	}
	
	public void clickForgetPassword(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(HubConstant.HubGetForgotURL()));
		this.getParent().startActivity(intent);
	}
	
	@Override
	public void clickNavigationBack( View v )
	{
		onBackPressed( );
	}
	
	@Override
	public void onBackPressed( )
	{
		InputMethodManager imm = ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow( getWindow( ).getDecorView( ).getWindowToken( ), 0 );	// hide keypad
		
		// This screen is nested two levels deep in activity parents, and the outer one must be a
		// TabController or the cast throws.
		TabController parent = (TabController) getParent().getParent();
		parent.closeHub();
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		setTheme( Resource.R("R.style.HubTheme") );
		super.onCreate( savedInstanceState );
		setContentView(Resource.R("R.layout.hub_activity_login"));
		
		// setup xml view elemnts
		idField = ( EditText )findViewById( Resource.R("R.id.editText_id") );
		pwField = ( EditText )findViewById( Resource.R("R.id.editText_pw") );
		versionText = (TextView) findViewById(Resource.R("R.id.hub_version"));
		loginWindow = (LinearLayout) findViewById(Resource.R("R.id.hub_login_window"));
		
		myInfoLoginButton = (Button) findViewById(Resource.R("R.id.hub_myinfo_login_btn"));
		
		// setup etc...
		idField.setOnFocusChangeListener(new LoginFocusListener(this));
		pwField.setOnEditorActionListener(new LoginEditorActionListener(this));
		runOnUiThread(new LoginVersionLabelTask(this));
		
		lastLoginId = LocalStorage.getDataValueWithKey(getApplication(), LocalStorage.KEY_LAST_LOGIN_ID);
		// A missing stored ID becomes "", so later code never sees null here.
		if(lastLoginId == null) lastLoginId = "";
	}

	@Override
	protected void onDestroy( )
	{
		idField = null;
		pwField = null;
		versionText = null;
		loginWindow = null;

		// Recycling runs after the field references are cleared and before super.onDestroy.
		Util.recursiveRecycle(getWindow().getDecorView());

		super.onDestroy();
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
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
		
		boolean isLogout = intent.getBooleanExtra("isLogout", false);
		// When the extra is missing, -1 is passed on as the error code.
		int errorCode = intent.getIntExtra("errorCode", -1);
		if(isLogout)
		{
			CSHubInternal.log("mj","HubCommandType_Logout");
			// The callback is posted before the internal session is logged out.
			HubConstant.postHandlerForCallback(CSHubType.HubCommandType.HubCommandType_Logout, errorCode);
			CSHubInternal.getInstance().logoutUser();
		}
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
		
		idField.requestFocus();
		
		// if user did not login
		if(CSHubInternal.getInstance().isUserLoggedIn() == false) 
		{
			// show login view
			getWindow().getDecorView().post(new LoginShowViewTask(this));
			
			if(lastLoginId != null)
			{
				// The stored ID is read again on each resume, so a value saved after onCreate is
				// picked up.
				lastLoginId = LocalStorage.getDataValueWithKey(getApplication(), LocalStorage.KEY_LAST_LOGIN_ID);
				if(lastLoginId == null) lastLoginId = "";
				
				// set last login id to id field 
				runOnUiThread(new LoginSetFieldTextTask(this));
			}
		}
		else
		{
			// show myinfo_page
			getWindow().getDecorView().postDelayed(new LoginShowMyInfoTask(this), 10l);
		}
	}

	@Override
	protected void onStart( )
	{
		super.onStart( );
	
		CSHubInternal.getInstance().isUserLoggedIn();
	}
	
}
