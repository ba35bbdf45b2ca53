/*
 * Shows a profile picture in a dimmed, centred dialog and lets the user save it as a JPEG on
 * external storage. newInstance(String) puts the image URL in the arguments, and onCreateView(...)
 * binds the views and starts a Picasso load into imageTarget. That target's callbacks switch
 * between a progress dialog and the image, and keep the loaded bitmap in profileBitmap for saving.
 * The save button asks for write permission when it is missing, and the permission callback calls
 * the click handler again. onDestroyView() cancels any load still running before it unbinds the
 * views.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.DialogHelper;
import com.oblenix.whatsprofile.country.WpLog;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class BigProfileImageDialogFragment extends DialogFragment {
    /**
     * Null until onBitmapLoaded(...) runs; while it is null, a save click does nothing.
     */
    Bitmap profileBitmap;
    /**
     * Created in onPrepareLoad(...); every dismiss first checks that it exists and is showing.
     */
    SweetAlertDialog progressDialog;
    /**
     * Set in onCreateView(...) and released in onDestroyView().
     */
    Unbinder unbinder;

    @BindView(R.id.profileImageIV)
    CircleImageView profileImageIV;
    @BindView(R.id.saveImageButton)
    Button saveImageButton;

    /**
     * The "image.url" key must match the one loadImage() reads back.
     */
    public static BigProfileImageDialogFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("image.url", imageUrl);
        BigProfileImageDialogFragment fragment = new BigProfileImageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick
    public void onSaveImageButtonClick() {
        // A click before the bitmap arrives, or after a failed load, is ignored.
        if (profileBitmap != null) {
            boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;

            if (!hasPermission) {
                // Request code 1 is the value onRequestPermissionsResult(int, String[], int[]) checks before retrying the
                // save.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else {
                saveImageToGallery(profileBitmap);
            }
        }
    }

    /**
     * Writes into a WeProfile folder at the root of external storage and reports success only
     * after the file has been written and scanned.
     */
    private void saveImageToGallery(Bitmap image) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/WeProfile");
        // Creates the folder and any missing parent folders.
        myDir.mkdirs();
        Random generator = new Random();
        // n falls in 0..9999, giving names Image-0.jpg to Image-9999.jpg; a number whose file
        // exists is drawn again, so no earlier image is replaced.
        int n = generator.nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        }
        // try-with-resources closes the stream even if compress or the scan throws; any exception
        // is logged and no toast is shown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 on the 0 to 100 scale.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // Broadcasts the new file so the gallery can list it.
            scanMediaFile(file);
            Toast.makeText(getActivity(), getString(R.string.image_saved_successfully), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            WpLog.logError(e);
        }
    }

    private void scanMediaFile(File photo) {
        // From KITKAT on, only the single file is scanned; older releases get an
        // ACTION_MEDIA_MOUNTED broadcast for the whole storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(photo);
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog(...) builds the dialog, or the opening
        // animation is not used.
        setStyle(STYLE_NORMAL, R.style.DialogOpeningAnimation);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_big_profile_image, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);

        // Runs after binding, because the target callbacks write to profileImageIV and
        // saveImageButton.
        loadImage();

        return fragmentView;
    }

    private void loadImage() {
        // Non-null only when the fragment was made through newInstance(String), which always sets
        // arguments.
        String imageUrl = getArguments().getString("image.url");

        // imageUrl fills the last path segment of the big_picture_url setting; a null argument
        // becomes the text "null".
        Picasso.with(getActivity())
                .load(String.format(getString(R.string.big_picture_url), imageUrl))
                .into(imageTarget);
    }

    /**
     * onPrepareLoad(...) hides the image and save button and opens a progress dialog. Both onBitmapLoaded(...) and onBitmapFailed(...)
     * dismiss it, and only the bitmap one shows the button again.
     */
    private Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Keeps the bitmap so onSaveImageButtonClick() can save it.
            profileBitmap = bitmap;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            profileImageIV.setVisibility(View.VISIBLE);
            profileImageIV.setImageBitmap(bitmap);
            saveImageButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure, the image and the save button stay hidden as onPrepareLoad(...) left
            // them.
            Toast.makeText(getActivity(), BigProfileImageDialogFragment.this.getString(R.string.image_cant_loading), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            profileImageIV.setVisibility(View.GONE);
            saveImageButton.setVisibility(View.GONE);
            progressDialog = DialogHelper.showProgressDialog(getActivity(), BigProfileImageDialogFragment.this.getString(R.string.loading), R.color.tab_selected_bg);
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Takes the screen size in pixels, which sets the dialog size below.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Dims the activity behind the dialog to half brightness; FLAG_DIM_BEHIND must also be set
        // for dimAmount to apply.
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(params);

        // On a 1080x1920 screen the dialog window is 830x1420.
        getDialog().getWindow().setLayout((width - 250), (height - 500));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the request code and a non-empty grant result are checked; the retry goes back
        // through onSaveImageButtonClick(), which checks the permission again before saving.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onSaveImageButtonClick();
        } else {
            // Any other outcome, including an empty grantResults from a cancelled request, shows
            // the denial toast.
            Toast.makeText(getActivity(), getString(R.string.access_denied_to_save_image), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A picture still loading is cancelled, so it can't reach the unbound views, and its
        // progress dialog is closed.
        Picasso.with(getActivity()).cancelRequest(imageTarget);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Runs last, after the picture request is cancelled, so no callback can reach fields that
        // have been cleared.
        unbinder.unbind();
    }
}
