/*
 * Uploads in the background the snapshot images saved for one daily call report, then deletes the
 * uploaded file. doInBackground lists the app's private files and picks those whose names contain
 * "#" plus dcrId. It decodes each picked file into a Bitmap, turns the Bitmap into bytes with
 * BitmapUtils, and sends them through the facade bean named "DefaultDailyCallReportingFacade" from
 * IOCContainer. Each submission overwrites response, so onPostExecute, on the UI thread, sees only
 * the last result. If that result succeeded, it deletes the file named by its data. The context
 * and dcrId that doInBackground needs are set only by the two-argument constructor.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.util.BitmapUtils;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingFacade;

import java.io.BufferedInputStream;
import java.io.File;

public class ImageSubmissionTask extends AsyncTask<Void, Void, Void> {

    protected ProgressDialog progressDialog;

    protected Context context;

    /**
     * Written on the background thread and read in onPostExecute. AsyncTask makes the write
     * visible there, and only the last file's response survives the loop.
     */
    private Response response;

    protected String dcrId;

    public ImageSubmissionTask() {
    }

    public ImageSubmissionTask(final Context context, final String dailyCallReporting_Id) {
        this.context = context;
        this.dcrId = dailyCallReporting_Id;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final Void result) {
        super.onPostExecute(result);

        // Stays null when no file name matched or every submission threw.
        if (response != null) {
            if (response.isSuccess()) {
                // The response data, after trimming, is treated as the path of the file to remove,
                // so deletion depends on what the facade puts in it.
                String fileName = response.getData().toString();
                DratevanLogger.debug("imageTask ", "file name " +fileName.trim());
                File fileToDelete = new File(fileName.trim());
                if (fileToDelete.exists()) {
                    fileToDelete.delete();
                }
            }
        }

    }

    @Override
    protected Void doInBackground(final Void... params) {
        // Context.fileList gives bare names of the files in this app's private files directory,
        // which openFileInput below can open by name.
        final String[] sSnapshotFileList = this.context.fileList();
        final IDailyCallReportingFacade dailyCallReportingFacade = (IDailyCallReportingFacade) IOCContainer.getInstance(this.context).getBean("DefaultDailyCallReportingFacade");

        for (int imgCnt = 0; imgCnt < sSnapshotFileList.length; imgCnt++) {
            DratevanLogger.debug("ImageSendTask", " path " + sSnapshotFileList[imgCnt]);
            // Image names put "#" right before the report id ("dcr#<id>#n", "issue#<id>..."), so
            // another user's id that ends in this one is not picked up.
            if (sSnapshotFileList[imgCnt].contains("#" + dcrId)) {
                DratevanLogger.debug("ImageSendTask", " for dcr "+ dcrId+ " file " + sSnapshotFileList[imgCnt]);

                try {
                    String fileName = sSnapshotFileList[imgCnt];
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(this.context.openFileInput(fileName));
                    Bitmap bitmapImg = BitmapFactory.decodeStream(bufferedInputStream);
                    final byte[] byteImgArray = BitmapUtils.getByteArray(bitmapImg);
                    response = dailyCallReportingFacade.submitDCRImage(fileName, byteImgArray);
                } catch (Exception exception) {
                    DratevanLogger.debug("ImageSubmissionTask ", " DoInBack Exception " + exception.toString());
                }


            }
        }

        return null;
    }


}
