/*
 * Base activity for the distribution stock screens. Its constructor looks up the stock,
 * application and persistence services in IOCContainer, takes the facade's current distribution
 * stock record and gets the JSONParser instance, so subclasses share that record and parser.
 * onCreate registers a receiver for the logout action that finishes the screen, and onDestroy
 * unregisters it. Uncaught exceptions are written to a fresh log named after the concrete class.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.distributionstock.IDistributionStock;
import com.dratevan.msales.client.distributionstock.IDistributionStockFacade;
import com.dratevan.msales.loggger.LoggerUtility;

public class DistributionStockPositionActivity extends BaseActivity implements IExceptionHandler {
	protected IDistributionStockFacade distributionStockFacade;
	protected IApplicationFacade applicationFacade;
	protected IApplicationPersistence applicationPersistance;
	protected IDistributionStock distributionStockBo;
	protected JSONParser jsonParser;
	protected Response response;

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    
	/**
	 * Runs before onCreate, so subclasses can use distributionStockBo and jsonParser from the
	 * start of their own onCreate.
	 */
	public DistributionStockPositionActivity() {
		defaultInitialization();
	}
	
	public void defaultInitialization() 
	{
		distributionStockFacade = (IDistributionStockFacade) IOCContainer.getInstance(this).getBean(
                "DefaultDistributionStockFacade");
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean(
				"ApplicationFacade");
		applicationPersistance = (IApplicationPersistence) IOCContainer.getInstance(this).getBean(
                "ApplicationPersistanceService");
        // Every screen works on the facade's current record rather than on its own copy.
        distributionStockBo = distributionStockFacade.getCurrentDistributionStock();
		jsonParser = JSONParser.getInstance();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Registration here is paired with unregisterReceiver in onDestroy; a
		// "com.dratevan.ACTION_LOGOUT" broadcast finishes this screen.
		logOutReceiver();

	}
	
    private void logOutReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dratevan.ACTION_LOGOUT");
        registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, and the key is still passed on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
		
	public void resignKeyBoard(){
		InputMethodManager in = (InputMethodManager) getSystemService(
		        Context.INPUT_METHOD_SERVICE);
		View focusedView = getCurrentFocus();
		// With no focused view there is no window token, so there is no keyboard to hide.
		if (focusedView == null) {
			return;
		}
		    in.hideSoftInputFromWindow(focusedView.getWindowToken(),
		        InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	protected void initView() {
		super.initBase();

	}
	
	public void handleException(Throwable throwable) {
        // Old log files are cleared first, so only this exception's log, tagged with the concrete
        // class's simple name, remains.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        LoggerUtility.createLog(this.getClass().getSimpleName(), throwable, null);
        Log.v("AppLogger", "After getLogger");
    }
}
