/*
 * Lets a user change their password from a three-field form sent through an options-menu item.
 * Selecting the item checks that the fields are filled. passwordValidation then compares them with
 * the password in SessionData.userInfo, enforces the allowed characters and copies the values into
 * the facade's change-password object. changePwdExecute then runs the facade submit through
 * ApplicationAsk. On success it rewrites SessionData.userInfo and Constants.LOGIN_PARAM,
 * broadcasts the logout action and starts LoginActivity. The receiver registered in onCreate and
 * released in onDestroy also closes this screen on that broadcast.
 */
package com.dratevan.android.msales.change_password.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.change_password.IChangePasswordFacade;

public class ChangePasswordActivity extends Activity
{

	private Response response;
	public EditText current_password;
	public EditText new_password;
	public EditText confirm_password;
	public IChangePasswordFacade ichange_passwordFacade;

	protected Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_password);

		logOutReceiver();
		// Get activity context to be passed to views
		context = this;

		// Fetch handlers to the password fields
		current_password = (EditText) findViewById(R.id.currentpsw_editText);

		new_password = (EditText) findViewById(R.id.newpassword_editText);

		confirm_password = (EditText) findViewById(R.id.confirmpassword_editText);

		getComponent();

		// Make IOC container context aware
		IOCContainer.getInstance().setContext(this);

		// Get change password facade
		ichange_passwordFacade = (IChangePasswordFacade) IOCContainer.getInstance(
				this).getBean("DefaultChangePasswordFacade");
	}

	private void getComponent()
	{

	}

	/**
	 * execute stores the facade result in the response field, and postExecute reads that field to
	 * choose success or failure handling.
	 */
	public void changePwdExecute()
	{
		new ApplicationAsk(this, new ApplicationService() 
		{
			@Override
			public void postExecute() 
			{
				if (response.isSuccess() && response.getData() != null) 
				{
					SessionData.userInfo = response.getData().toString();
					
					// Rebuilds the global login parameters with the new password, for example
					// userId=U&newPassword=P&version=V plus versionCheckParam, so later requests
					// that append LOGIN_PARAM carry the changed value.
					Constants.LOGIN_PARAM = ("userId="
							+ ichange_passwordFacade
									.getCurrent_ChangePasswordBO().getUserId()
									.toString() + "&newPassword="
							+ confirm_password.getText().toString()).trim()
							+ "&" + "version="
							+ (Constants.VERSION_NAME).trim();
					Constants.LOGIN_PARAM += Constants.versionCheckParam;
					Log.d("ChangePasswordProgressTask  ", "change parameter updated");
					Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
					Intent intentLogin = new Intent();
					// The logout broadcast also reaches this activity's own receiver; finish is
					// called directly as well before LoginActivity starts.
					intentLogin.setAction("com.dratevan.ACTION_LOGOUT");
					sendBroadcast(intentLogin);
					finish();
					startActivity(intent);
					
					Toast.makeText(ChangePasswordActivity.this,
							response.getMessage(), Toast.LENGTH_SHORT)
							.show();
				} 
				else 
				{
					
					Toast.makeText(ChangePasswordActivity.this,
							response.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void execute() 
			{
				try 
				{
					response = ichange_passwordFacade.submit_changePassword();
				}
				catch (Exception ex) 
				{
					DratevanLogger.error("", "" + ex.toString());
				}
			}
		}).execute();
	}

	/**
	 * Returns true only when all three fields pass StringUtil.isValid; onOptionsItemSelected
	 * treats true as a filled form.
	 */
	public boolean isFieldEmpty()
	{
		return StringUtil.isValid(current_password.getText().toString())
				&& StringUtil.isValid(new_password.getText().toString())
				&& StringUtil.isValid(confirm_password.getText().toString());
	}

	/**
	 * Runs checks in order and returns the first failure. The current password must equal the
	 * stored one, new must equal confirm, new must differ from current, and new may hold only
	 * ASCII letters, digits and underscore. With stored "abc", entries abc / ab#1 / ab#1 pass the
	 * first three checks and fail on '#'.
	 */
	public Response passwordValidation()
	{
		IJSONParser parser = JSONParser.getInstance();
		parser.setJson(SessionData.userInfo);
		String currentPwd = parser.getValue("password");
		String userid = parser.getValue("userId");

		try
		{
			String oldPwd = current_password.getText().toString();
			String newPwd = new_password.getText().toString();
			String confirmPwd = confirm_password.getText().toString();
			if (!currentPwd.equals(oldPwd))
			{
				return new Response(false,"Please enter valid current password", null);
			} 

			if (!newPwd.equals(confirmPwd))
			{
				return new Response(false,"New password should match with Confirm password.", null);
			}

			if (newPwd.equals(oldPwd)) 
			{
				return new Response(false,"New password and Current Password Can not be same.", null);
			}


			// Only letters, digits and underscore are allowed
			for (int i = 0; i < newPwd.toCharArray().length; i++)
			{
				// indexOf gives -1 for any character outside the set, including spaces and
				// accented letters.
				if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_0123456789".indexOf(newPwd.charAt(i)) == -1)
				{
					return new Response(false,"Please enter valid password. Special chars not allowed. Only 0-9,A-Z,a-z,_ characters are allowed", null);
				}
			}
			

			setData(userid, newPwd, oldPwd);
		} 
		catch (Exception e)
		{
			e.printStackTrace();

		}
		return new Response(true, "",null);
	}

	/**
	 * Fills the facade's current change-password object; changePwdExecute later reads its userId
	 * back when rebuilding LOGIN_PARAM.
	 */
	private void setData(String userid, String pwd, String oldPwd) 
	{

		ichange_passwordFacade.getCurrent_ChangePasswordBO().setUserId(userid);

		ichange_passwordFacade.getCurrent_ChangePasswordBO().setOld_psw(oldPwd);

		ichange_passwordFacade.getCurrent_ChangePasswordBO().setNew_psw(pwd);

		ichange_passwordFacade.getCurrent_ChangePasswordBO().setTtype("changePassword") ;

	}

	public void goHome(View v) 
	{
		Intent myintent = new Intent(this, MenuActivity.class);

		// CLEAR_TOP with SINGLE_TOP brings back an existing MenuActivity instead of stacking a new
		// one.
		myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(myintent);
		finish();
	}
	
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			DratevanLogger.debug("onReceive", "Logout in progress --> ChangePasswordActivity");
			ChangePasswordActivity.this.finish();

		}
	};

	private void logOutReceiver() 
	{
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction("com.dratevan.ACTION_LOGOUT");
		this.registerReceiver(broadcastReceiver, intentToReceiveFilter);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			finish();
		}
		return super.onKeyDown(keyCode, event);
		}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The title is the item's only identifier; onOptionsItemSelected matches this exact
		// string.
		menu.add("Change Password");
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Response response ;
		boolean result = false;
		if (item.getTitle().equals("Change Password"))
		{
			if (isFieldEmpty())
			{
				response = passwordValidation();
				if (response.isSuccess())
				{
					changePwdExecute();
				} 
				else 
				{
					// On a validation failure all three fields are cleared and the message shown,
					// and false is returned without calling the superclass.
					current_password.setText("");
					new_password.setText("");
					confirm_password.setText("");
					Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
					return result;
				}
			}
			else
			{
				Toast.makeText(context, "Please enter details. All the fields are mandatory.", Toast.LENGTH_LONG).show();
				return result;
			}
		}
		result = super.onOptionsItemSelected(item);
		return result;
	}
	
	

}
