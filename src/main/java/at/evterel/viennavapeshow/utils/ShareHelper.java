package at.evterel.viennavapeshow.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {

	private View view;
	private Activity activity = null;
	private String subject = "";
	private String text = "";
	private Bitmap bitmap = null;
	private String fileName = "";

	public ShareHelper(Activity activity, String subject, String text, Bitmap bitmap, String fileName) {
		super();
		this.activity = activity;
		this.subject = subject;
		this.text = text;
		this.bitmap = bitmap;
		this.fileName = fileName;
	}

	private Uri saveBitmap(Bitmap bitmap) {
		Uri bmpUri = null;
		try {
			File file;
			File rootFoler;
			rootFoler = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			String mFileName = fileName;
			// A null name or one made only of spaces falls back to the app name. Any name lacking
			// ".jpg" gets it appended: "flyer" becomes "flyer.jpg", while "flyer.jpg.old" is kept
			// as is.
			if (fileName == null || fileName.replaceAll(" ", "").equals("")) {
				mFileName = activity.getApplicationContext().getResources().getString(R.string.app_name) + ".jpg";
			}

			if (!mFileName.contains(".jpg")) {
				mFileName += ".jpg";
			}
			file = new File(rootFoler, mFileName);

			try {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}

				// CREATING THE BITMAP IMAGE
				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				// Quality 100 is the highest JPEG setting; an existing file of this name was
				// truncated on opening and is overwritten.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				fos.flush();
				fos.close();

			} catch (IOException e) {
				e.printStackTrace();
				// null tells share() to drop the attachment and switch the type to text/html.
				return null;
			}

			Logger.logErrorWithCaller("file path:" + file.getAbsolutePath());
			bmpUri = Uri.parse("file://" + file.getAbsolutePath());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return bmpUri;
	}

	public void share() {
		Intent share = new Intent(Intent.ACTION_SEND);

		if (view != null) {
			view.setDrawingCacheEnabled(true);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache(true);
			bitmap = view.getDrawingCache();
		}

		// The type is set before saving and switched back to text/html below if saving yields no
		// URI.
		if (bitmap == null) {
			share.setType("text/html");
		} else {
			share.setType("image/*");
		}

		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, text);

		if (bitmap != null) {
			Uri uri = saveBitmap(bitmap);
			if (uri != null) {
				share.putExtra(Intent.EXTRA_STREAM, uri);
			} else {
				share.setType("text/html");
			}
		}

		if (view != null) {
			view.setDrawingCacheEnabled(false);
		}

		// Grants read access to the attached URI and starts the chooser in a new task, titled with
		// the activity's title.
		share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(share, activity.getTitle()));
	}

}
