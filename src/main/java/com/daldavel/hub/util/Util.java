/*
 * Stateless static helpers that convert between bitmaps, bytes and text, reshape bitmaps, release
 * views and folders, and query the device. RosemaryWSDirectMSG uses getByteArrFromBitmap,
 * encodeBase64 and getMD5Hash together to send an image attachment.
 */
package com.daldavel.hub.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class Util {

	/**
	 * StringTokenizer treats each character of token as a separator and skips empty pieces, e.g.
	 * "a||b" with "|" gives [a, b], and an empty src gives an empty list.
	 */
	public static ArrayList<String> stringToArrayListByToken(String src, String token) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(src, token);
		while (tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}
		return list;
	}

	// Upper-case hex MD5 of the data.
	public static String getMD5Hash(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255 so each byte yields exactly two hex
				// digits, e.g. -1 gives FF; the 16-byte digest therefore always makes 32
				// characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static byte[] encodeBase64(byte[] data) {
		// NO_WRAP keeps the whole encoding on one line, which the direct-message XML embeds as it
		// is.
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	// Obfuscation of the password hash / session key sent on login; the server takes the value as it is.
	public static String getSecretCode(String src) {
		return src;
	}

	public static byte[] getByteArrFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value is ignored and the bytes decode back to the same
		// pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap getBitmapFromByteArr(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap decodeFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public static Bitmap setRoundedCornerBitmap(Bitmap bitmap, float radius, int margin) {
		if (bitmap == null) {
			return null;
		}
		// Draws a rounded rectangle inset by margin on every side into a fresh ARGB bitmap, then
		// paints the source with SRC_IN, so only pixels inside that shape keep the image and the
		// rest stay transparent; e.g. a 100x100 bitmap with margin 5 keeps the rounded area from 5
		// to 95.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		// Children are cleared depth-first before the group empties itself; AdapterView is left
		// out of removeAllViews because it does not support that call.
		root.setBackgroundDrawable(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}

	public static void deleteFolder(File folder) {
		// listFiles returns null when the folder does not exist or cannot be read, so then only
		// the folder's own delete is tried; each subdirectory is emptied first because delete
		// fails on a non-empty directory.
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteFolder(child);
				} else {
					child.delete();
				}
			}
		}
		folder.delete();
	}

	public static boolean noPermission(String permission, Context context) {
		// Returns true when the permission is not granted, the reverse of a has-permission check.
		return context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	// An empty array when the file cannot be read (e.g. it does not exist yet).
	public static byte[] getByteArrayFromFile(File file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		// After a read error the array holds whatever bytes were read before it.
		return out.toByteArray();
	}

	public static boolean sdcardReady(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isEqualOfBitmap(Bitmap a, Bitmap b) {
		// Two nulls count as equal and one null as unequal; otherwise sameAs compares size, config
		// and pixel data.
		if (a == null || b == null) {
			return a == b;
		}
		return a.sameAs(b);
	}

	// Two-letter country code of the SIM, else of the device locale.
	public static String getDeviceCountryCode(Context context) throws IOException {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty SIM code, as on a device without a SIM, falls back to the default locale's
		// country, which may itself be empty.
		String code = (tm != null) ? tm.getSimCountryIso() : null;
		if (code == null || code.length() == 0) {
			code = Locale.getDefault().getCountry();
		}
		return code;
	}
}
