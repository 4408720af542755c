/*
 * Zips the app's databases directory into dbbackup.zip inside it, then copies that zip to the
 * given path, but only when external storage is writable. Returns true only after the copy
 * finishes; unwritable storage, a missing zip or any exception gives false. removeFile deletes a
 * given file if it exists.
 */
package com.dratevan.android.msales.commons.model;

import android.os.Environment;
import android.util.Log;

import com.dratevan.android.msales.util.CompressUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class CreateDbBackUp {

	public static boolean checkOutDBFile(String backupDBPath) {

		try {
			Log.i("CreateDbBackUp", "checkOutDBFile");
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				Log.i("MenuActivity", "sdcard can write");

				CompressUtility compressUtility = CompressUtility.getCompressUtility();
				// The file list is built from the same directory that zipIt uses as its root,
				// before zipIt is called.
				compressUtility.generateFileList(new File("/data/data/com.dratevan.android.msalescrm/databases"), "/data/data/com.dratevan.android.msalescrm/databases");
				compressUtility.zipIt("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip", "/data/data/com.dratevan.android.msalescrm/databases");

				File currentDB = new File("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");

				if (currentDB.exists()) {

					Log.i("CreateDBBackup", "DB is exists");
					System.out.println("exists");

					FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = new FileOutputStream(backupDBPath).getChannel();
					// Copies src.size() bytes from position 0 into the backup file at
					// backupDBPath.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Does nothing if the path does not exist.
	 */
	public static void removeFile(String outputZipFile) {
		File currentDB = new File(outputZipFile);
		if (currentDB.exists()) {
			currentDB.delete();
		}
	}

}
