/*
 * Uploads one image as a hand-built multipart POST over HttpURLConnection and reports the result
 * as an ImageUploadEvent. run blocks on the network, so it must run off the main thread; a
 * main-thread call surfaces as NETWORK_ON_MAIN_THREAD_EXCEPTION. The owning ImageUploader supplies
 * the app session and turns the file into a Bitmap through decodeScaledBitmap and
 * applyExifRotation. That Bitmap is re-encoded as JPEG straight into the request body, and the
 * server's JSON "error" field becomes the event code, with "0" meaning success.
 */
package at.evterel.viennavapeshow.utils.api;

import android.graphics.Bitmap;
import android.os.NetworkOnMainThreadException;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.ImageUploadEvent;
import at.evterel.viennavapeshow.utils.AppUtils;
import de.greenrobot.event.EventBus;

class ImageUploadTask implements Runnable {

	  final File imageFile;
	  /**
	   * Sent unchanged as the type request header.
	   */
	  final String uploadType;
	  final ImageUploader owner;
	  
	  ImageUploadTask( ImageUploader owner, File imageFile, String uploadType) {
		this.owner = owner;
		this.imageFile = imageFile;
		this.uploadType = uploadType;
      }
	  
	public void run() {

		// With a null app, the task ends without posting any event.
		if (owner.app != null) {
			if (!NetworkUtils.isNetworkAvailable(owner.app.getApplicationContext())) {
				EventBus.getDefault().post(new ImageUploadEvent("ERROR_NO_INTERNET"));
			} else {
				// Declared outside the try so the finally block can close whatever was opened
				// before a failure.
				HttpURLConnection createConnection = null;
				DataOutputStream dos = null;
				BufferedReader reader = null;
				try {
					Logger.logErrorWithCaller("size:" + AppUtils.formatBytes(AppUtils.fileSize(imageFile)));

					createConnection = (HttpURLConnection) new URL(owner.app.getServerUrl()).openConnection();
					createConnection.setUseCaches(false);
					createConnection.setDoInput(true);
					createConnection.setDoOutput(true); // true if we want to write to server

					// Basic Auth.
					createConnection.addRequestProperty("Authorization", "Basic " + Base64.encodeToString((owner.app.getAuthUsername() + ":" + owner.app.getAuthPassword()).getBytes(), Base64.NO_WRAP));

					// The Authorization header above uses Base64.NO_WRAP, so the encoded
					// user:password pair has no line break inside the header value.
					createConnection.setRequestMethod("POST"); // Post
					createConnection.setRequestProperty("Connection", "Keep-Alive");
					createConnection.setRequestProperty("Cache-Control", "no-cache");
					createConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
					// The action, session values and type go out as HTTP request headers, not as
					// multipart fields.
					createConnection.setRequestProperty("a", "uploadImage");
					createConnection.setRequestProperty("s", owner.app.getApiKey());
					createConnection.setRequestProperty("sid", owner.app.getUserToken());
					createConnection.setRequestProperty("l", owner.app.getLanguageCode());
					createConnection.setRequestProperty("type", uploadType);

					// getOutputStream connects, so every request property must be set before this
					// line; setting one afterwards throws IllegalStateException.
					dos = new DataOutputStream(createConnection.getOutputStream());
					dos.writeBytes("--==================================\r\n");

					String connstr = "Content-Disposition: form-data; name=\"image\";filename=\"" + imageFile.getName() + "\"\r\nContent-Type: image/jpeg\r\nContent-Transfer-Encoding: binary\r\n";
					dos.writeBytes(connstr);
					// The empty line ends the part headers, and the JPEG bytes follow directly.
					dos.writeBytes("\r\n");

					Bitmap bmp = owner.decodeScaledBitmap(imageFile.getAbsolutePath());
					bmp = owner.applyExifRotation(imageFile.getAbsolutePath(), bmp);

					// If decoding yields null, nothing is read back and the upload is reported
					// as failed.
					if (bmp != null) {

						// Quality 50 re-encodes the bitmap straight into the connection stream, so
						// the file's own bytes are never sent.
						bmp.compress(Bitmap.CompressFormat.JPEG, 50, dos); // Compress Image
						dos.writeBytes("\r\n");
						// The closing boundary ends with "--" to mark the end of the multipart
						// body.
						dos.writeBytes("--==================================--\r\n");
						dos.flush();
						// Closing the output finishes the body before getInputStream waits for the
						// reply.
						dos.close();

						InputStream in = new BufferedInputStream(createConnection.getInputStream());
						reader = new BufferedReader(new InputStreamReader(in));

						StringBuilder sb = new StringBuilder();

						String line = null;
						while ((line = reader.readLine()) != null) {
							// readLine strips line ends, so each line gets "\n" back;
							// {"error":"0"} becomes {"error":"0"} plus a newline, which JSONObject
							// still parses.
							sb.append(line).append("\n");
						}
						reader.close();

						String responseStr = sb.toString();
						Logger.logErrorWithCaller("image upload responseStr: " + responseStr);

						in.close();

						createConnection.disconnect();

						JSONObject obj = new JSONObject(responseStr);
						// A reply without "error" yields "" and posts an ImageUploadEvent with an
						// empty code.
						String responseCode = obj.optString("error");

						if (responseCode.equals("0")) {
							// success
							EventBus.getDefault().post(new ImageUploadEvent("0"));

						} else {
							EventBus.getDefault().post(new ImageUploadEvent(responseCode));
						}

						// Frees the bitmap's pixel memory once the reply is handled.
						if (!bmp.isRecycled()) {
							bmp.recycle();
						}
					} else {
						EventBus.getDefault().post(new ImageUploadEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED"));
					}

				} catch (MalformedURLException e1) {
					// A malformed URL, a failed connection or an error status is reported as a
					// network error, and an unexpected error as a failed file read.
					e1.printStackTrace();
					EventBus.getDefault().post(new ImageUploadEvent("ERROR_NETWORK"));
				} catch (IOException e1) {
					e1.printStackTrace();
					EventBus.getDefault().post(new ImageUploadEvent("ERROR_NETWORK"));
				} catch (JSONException e) {
					e.printStackTrace();
					EventBus.getDefault().post(new ImageUploadEvent("ERROR_SERVER"));
				} catch (NetworkOnMainThreadException e) {
					e.printStackTrace();
					EventBus.getDefault().post(new ImageUploadEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION"));
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getDefault().post(new ImageUploadEvent("ERROR_CACHE_FILE_WRITE_READ_FAILED"));
				} finally {
					// These closes run again after the normal path's own close calls. Nulls are
					// skipped and close errors are only printed, so cleanup never replaces the
					// event already posted.
					closeQuietly(dos);
					closeQuietly(reader);
					if (createConnection != null) {
						createConnection.disconnect();
					}
				}
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
