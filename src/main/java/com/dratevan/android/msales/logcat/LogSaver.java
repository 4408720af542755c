package com.dratevan.android.msales.logcat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads the application's log (logcat shows an app only its own lines) through the filter in
 * Prefs, and saves it to a text file in the app's external files folder.
 */
public class LogSaver {

	private Context context;

	public LogSaver(Context context) {
		this.context = context;
	}

	/**
	 * The log lines that contain the filter text, or match it when it is a pattern. Lines read
	 * before a failure are kept.
	 */
	public List<String> read() {
		Prefs prefs = new Prefs(context);
		String filter = prefs.getFilter();
		Pattern pattern = (filter != null && prefs.isFilterPattern()) ? Pattern.compile(filter) : null;
		List<String> lines = new ArrayList<String>();
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if (filter == null || filter.length() == 0 || (pattern != null ? pattern.matcher(line).find() : line.contains(filter))) {
					lines.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			Log.e("LogSaver", "read() " + e.toString());
		}
		return lines;
	}

	/**
	 * Writes the filtered log to log-yyyyMMdd-HHmmss.txt and tells the user where it went.
	 */
	public void save() {
		File folder = context.getExternalFilesDir(null);
		if (folder == null) {
			folder = context.getFilesDir();
		}
		File file = new File(folder, "log-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".txt");
		String message;
		try {
			FileWriter writer = new FileWriter(file);
			for (String line : read()) {
				writer.write(line);
				writer.write('\n');
			}
			writer.close();
			message = "Log saved to " + file.getAbsolutePath();
		} catch (IOException e) {
			Log.e("LogSaver", "save() " + e.toString());
			message = "Log could not be saved";
		}
		final String toast = message;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), toast, Toast.LENGTH_LONG).show();
			}
		});
	}
}
