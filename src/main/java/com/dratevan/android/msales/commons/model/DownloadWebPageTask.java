package com.dratevan.android.msales.commons.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Diagnostics check: opens the given URL off the UI thread and shows on the internet view (type
 * "internet") or on the server view (any other type) whether it could be reached. Any HTTP reply
 * counts as reachable, since the server URL only accepts posts.
 */
public class DownloadWebPageTask extends AsyncTask<String, Void, Boolean>
{

	private Context	context;

	private View	internetView;

	private View	serverView;

	private String	type;

	public DownloadWebPageTask(Context context, View internetView, View serverView, String type)
	{
		this.context = context;
		this.internetView = internetView;
		this.serverView = serverView;
		this.type = type;
	}

	@Override
	protected Boolean doInBackground(String... urls)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isConnected())
		{
			return false;
		}
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			return connection.getResponseCode() > 0;
		}
		catch (Exception e)
		{
			Log.e("DownloadWebPageTask", "doInBackground " + urls[0] + " " + e.toString());
			return false;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean reachable)
	{
		View view = "internet".equalsIgnoreCase(type.trim()) ? internetView : serverView;
		if (view == null)
		{
			return;
		}
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageResource(reachable ? R.drawable.success : R.drawable.error);
		}
		else if (view instanceof TextView)
		{
			((TextView) view).setText(reachable ? "Reachable" : "Not Reachable");
		}
		view.setVisibility(View.VISIBLE);
	}
}
