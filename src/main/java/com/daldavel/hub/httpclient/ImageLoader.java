/*
 * Loads images from URLs into ImageViews on one low-priority background thread, with a memory map
 * and a per-URL file cache in front of the network. On a memory miss, bindImage shows the
 * placeholder resource and enqueue pushes a request onto a shared stack, starting the loader
 * thread or creating a new one. The thread pops the newest request and gets its bitmap through
 * loadBitmap, which tries the file first and otherwise downloads, lets the delegate scale the
 * image and writes it to the file. The thread then stores the bitmap in the map and posts an
 * ImageDisplayer to the UI thread. destroy nulls every field, so no other method may be called
 * after it.
 */
package com.daldavel.hub.httpclient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class ImageLoader {

	private HashMap<String, Bitmap> bitmapCache;
	private Bitmap defaultBitmap;
	private int studID;

	private java.io.File cacheDir = null;

	private Context context = null;

	private ImageLoaderDelegate delegate = null;

	private RequestQueue requestQueue = null;
	private ImageLoaderThread loaderThread = null;

	class FullSkipInputStream extends FilterInputStream {
		public FullSkipInputStream(InputStream in) {
			super(in);
		}

		/**
		 * Keeps skipping until the full count is reached; when the wrapped stream skips 0, one
		 * byte is read instead. For example, skip(10) with underlying skips of 4 and then 0,
		 * followed by a successful read, counts 5 and loops again. A read of -1 means end of
		 * stream, and the partial count is returned.
		 */
		public long skip(long total) throws IOException {

			long skipped = 0;
			while (skipped < total) {
				long skip = in.skip(total - skipped);
				if (skip == 0) {
					// In some cases the stream reached the end, so just return
					// to avoid infinite loop
					if (read() < 0) {
						return skipped;
					} else {
						skip = 1;
					}
				}

				skipped += skip;
			}

			return skipped;
		}
	}

	class ImageDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView view;

		public ImageDisplayer(Bitmap bitmap, ImageView view) {
			this.bitmap = bitmap;
			this.view = view;
		}

		/**
		 * Runs on the UI thread; a null bitmap, as from a failed download, falls back to the
		 * placeholder resource.
		 */
		public void run() {
			if (bitmap != null)
				view.setImageBitmap(bitmap);
			else
				view.setImageResource(studID);
		}
	}

	private class LoadRequest {
		public String url;
		public ImageView view;

		public LoadRequest(String url, ImageView view) {
			CSHubInternal.log("mj", "Loader Crea: " + url);
			this.url = url;
			this.view = view;
		}
	}

	class RequestQueue {
		/**
		 * Used as a stack, so the most recently bound view is served first; the stack doubles as
		 * the lock and wait/notify monitor shared with the loader thread and enqueue.
		 */
		private Stack<LoadRequest> requests = new Stack<LoadRequest>();

		/**
		 * Removes every pending request for this view, compared by identity, so only the newest
		 * URL bound to a view stays queued.
		 */
		public void removeRequestsFor(ImageView view) {
			try {
				int index = 0;
				while (index < requests.size()) {
					if (requests.get(index).view == view) {
						requests.remove(index);
						// The index is not advanced after a removal because later elements shift
						// down into the freed slot.
						continue;
					} else {
						index++;
					}
				}
			} catch (ArrayIndexOutOfBoundsException ex) {

			}
		}
	}

	class ImageLoaderThread extends Thread {

		public ImageLoaderThread() {
			// Minimum priority keeps decoding and downloading from competing with the UI thread.
			setPriority(Thread.MIN_PRIORITY);
		}

		public void run() {
			try {
				while (true) {

					// Waiting for img_loading
					if (requestQueue.requests.size() == 0)
						synchronized (requestQueue.requests) {
						}

					// img_loading
					if (requestQueue.requests.size() != 0) {
						LoadRequest loadRequest;
						// to prevent requests empty() Exception
						synchronized (requestQueue.requests) {
							// Re-checked under the lock because the size test above was made
							// without it and destroy may have cleared the stack meanwhile.
							if (requestQueue.requests.isEmpty())
								return;
							// request => loadRequest
							loadRequest = requestQueue.requests
									.pop();
						}

						CSHubInternal.log("mj",
								"Loader Draw : " + loadRequest.url + " size : "
										+ requestQueue.requests.size());

						Bitmap bmp = loadBitmap(loadRequest.url);
						// Failed loads are not put in the map, so a later bindImage for the same
						// URL queues it again.
						if (bmp != null)
							bitmapCache.put(loadRequest.url, bmp);
						// draw only if the view still waits for this url
						if (((String) loadRequest.view.getTag())
								.equals(loadRequest.url)) {
							// Reaching here requires the view's tag to equal the URL, so callers
							// must tag views with their URL; a null tag makes the check throw
							// NullPointerException and control moves to the catch block below.
							ImageDisplayer bd = new ImageDisplayer(bmp,
									loadRequest.view);
							Activity a = (Activity) loadRequest.view
									.getContext();
							a.runOnUiThread(bd);
						}

						// img_loading
						synchronized (requestQueue.requests) {
							requestQueue.requests.notifyAll();
						}
					}

					// for handling interrupted
					if (Thread.interrupted()) {
						// Thread.interrupted() clears the flag, so the loop ends once per
						// interrupt.
						break;
					}
				}

				stopThread();

			} catch (NullPointerException e) {
				CSHubInternal.log("mj", "PhotosLoader NullPointerException");

				// The catch path serves at most one more request and then lets run return, leaving
				// the thread TERMINATED, so the next enqueue creates a new thread.
				if (requestQueue == null || requestQueue.requests == null)
					return;

				LoadRequest loadRequest;
				synchronized (requestQueue.requests) {
					if (requestQueue.requests.isEmpty())
						return;
					loadRequest = requestQueue.requests.pop();
				}

				Bitmap bmp = loadBitmap(loadRequest.url);
				if (bmp != null)
					bitmapCache.put(loadRequest.url, bmp);
				// draw only if the view still waits for this url
				if (((String) loadRequest.view.getTag()).equals(loadRequest.url)) {
					ImageDisplayer bd = new ImageDisplayer(bmp, loadRequest.view);
					Activity a = (Activity) loadRequest.view.getContext();
					a.runOnUiThread(bd);
				}
			}
		}
	}

	public ImageLoader(Context context, int studID, String cacheDirName,
			ImageLoaderDelegate delegate) {
		bitmapCache = new HashMap();
		this.context = context;
		this.studID = studID;
		// Decoded once here and returned by loadBitmap for a null URL or a NullPointerException.
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), studID);

		cacheDir = new File(context.getCacheDir() + "/" + cacheDirName + "/");
		if (cacheDir.exists() == false)
			cacheDir.mkdirs();

		this.delegate = delegate;

		requestQueue = new RequestQueue();
		// The thread is only constructed here; enqueue starts it on the first request.
		loaderThread = new ImageLoaderThread();
	}

	private Bitmap loadBitmap(String url) {

		Bitmap bitmap = null;
		Bitmap scaledBitmap = null;
		File file = null;
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		OutputStream out = null;
		FullSkipInputStream fis = null;
		URL imageUrl;

		try {
			// return default/stud image
			if (url == null) {
				return defaultBitmap;
			}

			// The cache file is named by the URL's hashCode in decimal, so two URLs with equal
			// hash codes share one file.
			String filename = String.valueOf(url.hashCode());
			file = new File(cacheDir, filename);

			// Image cache-file check
			if (file != null) {

				scaledBitmap = Util.decodeFile(file);
				if (scaledBitmap != null) {
					return scaledBitmap;
				}
			}// end Image cache-file check

			imageUrl = new URL(url);
			urlConnection = (HttpURLConnection) imageUrl.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			in = urlConnection.getInputStream();

			fis = new FullSkipInputStream(in);
			bitmap = BitmapFactory.decodeStream(fis);

			// let the delegate prepare the bitmap that is kept in the cache file
			scaledBitmap = delegate.onReadyHardCacheImage(bitmap);

			out = new FileOutputStream(file);
			out.write(Util.getByteArrFromBitmap(scaledBitmap));

			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}

			if (scaledBitmap != null) {
				return scaledBitmap;
			} else {
				return defaultBitmap;
			}

		} catch (IOException e) {

			CSHubInternal.log("mj", "12-07 18:33:52.195: WARN/System.err(16279): java.io.IOException: BufferedInputStream is closed with"
							+ url);

			// Returning null rather than the default keeps the URL out of the memory map, and
			// ImageDisplayer shows the placeholder.
			return null;

		} catch (NullPointerException e) {
			return defaultBitmap;

		} finally {

			try {
				if (fis != null)
					fis.close();

				if (urlConnection != null)
					urlConnection.disconnect();

				if (in != null)
					in.close();

				if (out != null)
					out.close();

			} catch (IOException e) {
			}
		}
	}

	private void enqueue(String url, Activity activity, ImageView view) {
		// Drops older requests for this view before pushing, so a recycled view never receives an
		// earlier URL's image.
		requestQueue.removeRequestsFor(view);
		LoadRequest loadRequest = new LoadRequest(url, view);

		synchronized (requestQueue.requests) {
			requestQueue.requests.push(loadRequest);
			// releasing block
			requestQueue.requests.notifyAll();
		}

		try {
			// A finished Thread cannot be restarted, so a terminated loader is replaced by a new
			// instance before start is called.
			if (loaderThread.getState() == Thread.State.TERMINATED) {
				loaderThread = new ImageLoaderThread();
			}
			if (loaderThread.getState() == Thread.State.NEW) {
				loaderThread.start();
			}

		} catch (ArrayIndexOutOfBoundsException e) {

		}
	}

	// url, Activity, studImg
	public void bindImage(String url, Activity activity, ImageView view) {
		// A memory hit is shown immediately on the calling thread without touching the queue.
		if (bitmapCache.containsKey(url)) {
			view.setImageBitmap(bitmapCache.get(url));
		} else {
			enqueue(url, activity, view);
			// The placeholder is shown until the loader thread posts the real bitmap.
			view.setImageResource(studID);
		}
	}

	public void clearCache() {
		// Clears both cache levels, so every later bind downloads again.
		bitmapCache.clear();
		File[] files = cacheDir.listFiles();
		for (File f : files) {
			f.delete();
		}
	}

	public int getStudID() {
		return this.studID;
	}

	public void destroy() {
		try{
			Iterator<String> key = bitmapCache.keySet().iterator();

			while(key.hasNext())
			{
				String k = key.next();
				try{
					// Putting null on an existing key does not structurally change the HashMap, so
					// the iterator stays valid; a null value makes recycle throw, and the inner
					// catch skips that entry.
					bitmapCache.get(k).recycle();
					bitmapCache.put(k, null);
				}
				catch(Exception e)
				{ 
				}
			}

			if (bitmapCache != null) 
			{
				bitmapCache.clear();
			}

			if (requestQueue != null && requestQueue.requests != null)
			{
				requestQueue.requests.clear();
				// Nulling the stack makes a running loader thread hit NullPointerException and end
				// through its catch block.
				requestQueue.requests = null;
			}

			if (loaderThread != null)
			{
				loaderThread.interrupt();
			}

		} 
		catch(ConcurrentModificationException e){
		}
		finally 
		{
			// Runs even if clearing failed, leaving the loader unusable; getCachePath returns null
			// afterwards.
			cacheDir = null;
			context = null;
			delegate = null;
			bitmapCache = null;
			requestQueue = null;
			loaderThread = null;
		}
	}

	public File getCachePath() {
		return this.cacheDir;
	}

	public void stopThread() {
		loaderThread.interrupt();
	}
}
