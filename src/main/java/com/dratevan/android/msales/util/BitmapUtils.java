package com.dratevan.android.msales.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Converts bitmaps to and from the bytes that are saved and sent.
 */
public final class BitmapUtils {

	/**
	 * to prevent someone from creating an instance of the class
	 */
	private BitmapUtils() {
	}

	/**
	 * The bitmap as PNG bytes.
	 */
	public static byte[] getByteArray(Bitmap bitmap) {
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
		return blob.toByteArray();
	}

	/**
	 * Decodes the image, scaled down by a power of two while both sides stay at least the
	 * requested size.
	 */
	public static Bitmap loadBitmap(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
