/*
 * Lets the user choose or photograph one image and upload it, showing the upload's progress and
 * result. showImageSourceSheet offers recent images plus camera and picker options in a bottom
 * sheet. A camera shot or picker result comes back through onActivityResult and is displayed by
 * showSelectedImage, which stores selectedImageUri. Between onStart and onStop,
 * UploadProgressEvent updates the dialog text, and ImageUploadEvent ends the upload with a toast
 * and, on success, a reset.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.UploadProgressEvent;
import at.evterel.viennavapeshow.events.ImageUploadEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.views.BaseActivity;

import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UploadImageActivity extends BaseActivity {

    private ImageView imageView;
    private Button uploadButton;
    BottomSheetLayout bottomSheet;

    LoadingDialog loadingDialog;

    // URI of the file the camera writes the picture to
    private Uri cameraImageUri = null;
    /**
     * The image chosen for upload; null means nothing is chosen, and resetImage sets it back to
     * null after a successful upload.
     */
    Uri selectedImageUri = null;
    /**
     * Highest progress percent shown so far; progress events below it are ignored.
     */
    private int lastProgress = 0;
    /**
     * Upload type from the "type" intent extra; it is "1" when the extra is missing or empty.
     */
    String uploadType = "1";

    void showSelectedImage(Uri uri) {
        selectedImageUri = uri;
        // The old drawable is cleared first so the previous image does not stay visible while
        // Glide loads the new one, which Glide then cross-fades in and scales to fit inside the
        // view.
        imageView.setImageDrawable(null);
        Glide.with(this)
                .load(uri)
                .crossFade()
                .fitCenter()
                .into(imageView);
    }

    private void showError(String error) {
        // A null message falls back to the generic unknown-error string, which showUnknownError
        // relies on.
        if (error == null) {
            error = getString(R.string.str_error_unknown);
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void bindViews() {
        bottomSheet = (BottomSheetLayout) findViewById(R.id.activity_upload_image_bottom_sheet);
        imageView = (ImageView) findViewById(R.id.activity_upload_image_image_view);
        uploadButton = (Button) findViewById(R.id.activity_upload_image_upload_btn);
    }

    private void setupListeners() {
        bottomSheet.setPeekOnDismiss(true);
        FontUtils.applyDefaultFont(getApplicationContext(), uploadButton);
        imageView.setOnClickListener(new UploadButtonClickListener(this));
        uploadButton.setOnClickListener(new UploadSubmitClickListener(this));
    }

    final boolean needsStoragePermission() {
        // True only on API 16 and above when WRITE_EXTERNAL_STORAGE is not yet granted; older
        // versions always report false.
        return Build.VERSION.SDK_INT >= 16 && android.support.v4.app.ActivityCompat.checkSelfPermission((Context) this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void requestStoragePermission() {
        // Request code 0 is the one onRequestPermissionsResult matches to open the image sheet
        // once the permission is granted.
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);

        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
        }
    }

    final void showImageSourceSheet() {
        // The sheet lists up to 30 images and offers the camera and picker tiles only when a
        // matching activity is installed.
        ImagePickerSheetView sheetView = new ImagePickerSheetView.Builder(this)
                .setMaxItems(30)
                .setShowCameraOption(createCaptureIntent() != null)
                .setShowPickerOption(createPickIntent() != null)
                .setImageProvider(new BottomSheetImageLoader(this))
                .setOnTileSelectedListener(new BottomSheetMenuListener(this))
                .setTitle(getString(R.string.string_choose_an_image))
                .create();

        this.bottomSheet.showWithSheetView(sheetView);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        // Remembered because the camera writes to this file and onActivityResult reads the URI
        // back for request code 1; the returned intent is not used in that case.
        cameraImageUri = Uri.fromFile(image);
        return image;
    }

    final Intent createPickIntent() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // resolveActivity returns null when no installed app handles the intent, and that null
        // return hides the matching sheet option.
        if (pickIntent.resolveActivity(getPackageManager()) == null) {
            return null;
        }
        return pickIntent;
    }

    private Intent createCaptureIntent() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) == null) {
            return null;
        }
        return captureIntent;
    }

    final void dispatchTakePicture() {
        Intent takePictureIntent = createCaptureIntent();
        if (takePictureIntent != null) {
            try {
                takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
                startActivityForResult(takePictureIntent, 1);
            } catch (IOException e) {
                showError(getString(R.string.string_can_not_create_img_camera));
            }
        }
    }

    final void showUnknownError() {
        showError(null);
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.activity_uplaod_image;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_sub_menu_upload_image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        Uri selectedImageUri = null;

        // Code 1 is the camera capture and code 2 a result whose data carries the image URI. Any
        // other code leaves the URI null and ends in the unknown-error toast.
        switch (requestCode) {
            case 1:
                selectedImageUri = cameraImageUri;
                break;
            case 2:
                if (data == null) {
                    showUnknownError();
                    return;
                }
                selectedImageUri = data.getData();
                if (selectedImageUri == null) {
                    showUnknownError();
                    return;
                }
                break;
        }

        if (selectedImageUri != null) {
            showSelectedImage(selectedImageUri);
        } else {
            showUnknownError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(this);
        //fetch image upload type from the intent
        Intent intent = getIntent();
        if(intent != null) {
            uploadType = intent.getStringExtra("type");
            if (TextUtils.isEmpty(uploadType)) {
                uploadType = "1";
            }
        }
        bindViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * onEvent method which is called when current activity receives an UploadProgressEvent
     * @param event event
     */
    public void onEventMainThread(UploadProgressEvent event) {
        if(event != null) {
            // Values lower than the last one shown are dropped, so out-of-order events never move
            // the text backwards; for example, 55 followed by 40 keeps showing 55%.
            if(event.progress >= lastProgress) {
                loadingDialog.setMessage(String.format(getString(R.string.string_image_upload_progress_msg), String.valueOf(event.progress) + "%"));
                lastProgress = event.progress;
            }
        }
    }

    /**
     * onEvent method which is called when current activity receives an ImageUploadEvent
     * @param event event
     */
    public void onEventMainThread(ImageUploadEvent event) {
        // The dialog closes first whatever the outcome. Then "0" shows the success toast and
        // resets the screen, while any other code resets the progress and shows the mapped error
        // message.
        if(loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if(event != null) {
            if (event.resultCode.equals("0")) {
                ToastUtils.showToastRes(getApplicationContext(), R.string.string_upload_image_success);
                resetImage();
            } else {
                if(loadingDialog != null && loadingDialog.isShown()) {
                    loadingDialog.dismissAsync();
                }
                // Resetting lets the next upload's progress start from zero instead of being
                // hidden below this attempt's last value.
                lastProgress = 0;
                ToastUtils.showToast(getApplicationContext(), ErrorMessages.getErrorMessage(getApplicationContext(), event.resultCode));
            }
        }
    }

    private void resetImage() {
        imageView.setImageResource(R.mipmap.placeholder);
        selectedImageUri = null;
        lastProgress = 0;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {
            // Only a single granted result opens the image sheet; a denial or an empty result
            // array shows the permission-denied toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceSheet();
            } else {
                Toast.makeText(this, getString(R.string.string_load_file_permission_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
