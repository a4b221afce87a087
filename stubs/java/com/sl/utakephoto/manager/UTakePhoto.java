// Stand-in for UTakePhoto: a photo from the system camera (ACTION_IMAGE_CAPTURE into a file Uri), answered through a headless fragment.
package com.sl.utakephoto.manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sl.utakephoto.exception.TakeException;

import java.io.File;
import java.util.Collections;

public class UTakePhoto {
    private final Activity activity;

    private UTakePhoto(Activity activity) {
        this.activity = activity;
    }

    public static UTakePhoto with(Activity activity) {
        return new UTakePhoto(activity);
    }

    /**
     * This does nothing here, because build always starts the camera capture. UTakePhoto's
     * openCamera is what chooses the camera over the album.
     */
    public UTakePhoto openCamera() {
        return this;
    }

    public void build(ITakePhotoResult result) {
        CameraFragment fragment = new CameraFragment();
        fragment.result = result;
        activity.getFragmentManager().beginTransaction().add(fragment, "utakephoto").commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }

    public static class CameraFragment extends Fragment {
        static final int REQUEST_CAPTURE = 1003;
        ITakePhotoResult result;
        private File file;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (result == null) {
                // Recreated after the process died: the caller's callback is gone.
                finish();
                return;
            }
            File dir = getActivity().getExternalFilesDir(null);
            file = new File(dir != null ? dir : getActivity().getFilesDir(), "utakephoto_" + System.currentTimeMillis() + ".jpg");
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQUEST_CAPTURE);
            } catch (RuntimeException e) {
                result.takeFailure(new TakeException(String.valueOf(e.getMessage())));
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CAPTURE || result == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                result.takeCancel();
            } else if (file.length() == 0) {
                result.takeFailure(new TakeException("the camera wrote no photo to " + file));
            } else {
                result.takeSuccess(Collections.singletonList(Uri.fromFile(file)));
            }
            finish();
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
