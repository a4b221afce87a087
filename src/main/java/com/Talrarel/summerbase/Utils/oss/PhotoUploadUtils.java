/*
 * Prepares pictures for upload and sends them, reporting every outcome as a Message to a
 * WeakHandler instead of returning values. compressBitmap and compressBitmapTest decode a file
 * path or a content Uri in two passes, first for size only and then subsampled by a power of two.
 * compress then scales the bitmap so its longer edge is at most maxEdge and writes it as JPEG at
 * quality 80 into a compress directory. The upload methods post the file as the multipart field
 * "file" through RequestBean and report the returned result text, with the caller's position and
 * an optional id suffix.
 */
package com.Talrarel.summerbase.Utils.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;

import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.badoo.mobile.util.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compresses pictures to local JPEG files (their paths contain "storage") and uploads them to
 * oss/upload. Answers to the handler: 1280 compressed (obj = path), 1281 compress failed,
 * 1283 uploaded (obj = URL, arg1 = position), 1282 upload failed.
 */
public class PhotoUploadUtils {
    private static final String ID_MARK = "currentid";
    private final WeakHandler handler;
    private final Context context;

    public PhotoUploadUtils(WeakHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void compressBitmap(String path, int maxEdge) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so a large photo is measured cheaply; this decodeFile call returns null.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, maxEdge);
        // A missing or undecodable file gives a null bitmap, which compress reports as 1281.
        compress(BitmapFactory.decodeFile(path, options), maxEdge);
    }

    public void compressBitmapTest(Uri uri, int maxEdge) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The stream is opened twice because the first decode uses it up. try-with-resources
            // closes each one.
            try (InputStream in = this.context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds, maxEdge);
            try (InputStream in = this.context.getContentResolver().openInputStream(uri)) {
                compress(BitmapFactory.decodeStream(in, null, options), maxEdge);
            }
        } catch (IOException | RuntimeException e) {
            // If opening the Uri or decoding throws, the failure is reported the same way as a
            // null bitmap.
            send(1281, null, 0);
        }
    }

    public void uploadImage(String path) {
        uploadImage(path, 0);
    }

    public void uploadImage(String path, int position) {
        upload(path, position, "");
    }

    /**
     * pathWithId is "<path>currentid<id>"; the answer's obj is "<url>currentid<id>".
     */
    public void uploadImagewithid(String pathWithId) {
        // Splits at the last occurrence of the mark, so "/a/b.jpgcurrentid7" uploads "/a/b.jpg"
        // and keeps "currentid7" as the suffix. Text without the mark makes lastIndexOf return -1,
        // and substring then throws StringIndexOutOfBoundsException.
        int mark = pathWithId.lastIndexOf(ID_MARK);
        upload(pathWithId.substring(0, mark), 0, pathWithId.substring(mark));
    }

    private static int sampleSize(BitmapFactory.Options bounds, int maxEdge) {
        int sample = 1;
        // Doubles the sample while half the longer edge still reaches maxEdge. For example, with a
        // 4000 px edge and maxEdge 1000, 4000/2 = 2000 and 4000/4 = 1000 pass and 4000/8 = 500
        // fails, so sample 4 decodes at 1000 px. The decoded edge therefore never falls below
        // maxEdge.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        return sample;
    }

    private void compress(Bitmap bitmap, int maxEdge) {
        if (bitmap == null) {
            send(1281, null, 0);
            return;
        }
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge > maxEdge) {
            // Scales both sides by maxEdge/edge, multiplying before dividing to keep integer
            // precision. For example, 1200x900 with maxEdge 1000 becomes 1000x750.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxEdge / edge,
                    bitmap.getHeight() * maxEdge / edge, true);
        }
        // The file is named from the current time in milliseconds.
        File file = new File(storageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            send(1281, null, 0);
            return;
        }
        send(1280, file.getAbsolutePath(), 0);
    }

    private File storageDir() {
        File dir = this.context.getExternalFilesDir(null);
        // Falls back to a "storage" directory inside internal files when there is no external
        // directory or its path does not contain "storage".
        if (dir == null || !dir.getAbsolutePath().contains("storage")) {
            dir = new File(this.context.getFilesDir(), "storage");
        }
        dir = new File(dir, "compress");
        // mkdirs also returns false for a directory that already exists; a real failure shows up
        // as an IOException when the file is written below.
        dir.mkdirs();
        return dir;
    }

    private void upload(String path, int position, String idSuffix) {
        new RequestBean("oss/upload", 2001)
                .addParam("file", new File(path))
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        // The result text plus the id suffix becomes obj. A null result would turn
                        // into the text "null" through string concatenation.
                        send(1283, responseBean.getResult() + idSuffix, position);
                    }

                    @Override
                    public void onError(ResponseBean responseBean) {
                        // On failure obj carries the message, for example RequestBean's
                        // network-failure text that comes with status -1.
                        send(1282, responseBean.getMessage(), position);
                    }
                })
                .request();
    }

    private void send(int what, Object obj, int arg1) {
        // arg1 holds the position, so a caller uploading several pictures can tell which one
        // answered.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        this.handler.sendMessage(message);
    }
}
