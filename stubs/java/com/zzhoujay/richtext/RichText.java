// Stand-in for RichText: HTML into a TextView through android.text.Html; <img> sources are fetched with the given ImageDownloader.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.zzhoujay.richtext.ig.ImageDownloader;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class RichText {
    private final String html;
    private ImageDownloader imageDownloader;
    private boolean autoFix = true;
    /**
     * These images are held only by this RichText, so a new fromHtml of the same HTML fetches them
     * again, whereas RichText keeps a shared memory and disk cache.
     */
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** Images are fetched one after another on one thread whatever this says. */
    public RichText singleLoad(boolean singleLoad) {
        return this;
    }

    public RichText imageDownloader(ImageDownloader imageDownloader) {
        this.imageDownloader = imageDownloader;
        return this;
    }

    /** Borders around images are not drawn by this stand-in. */
    public RichText showBorder(boolean showBorder) {
        return this;
    }

    /** true: images wider than the TextView are scaled down to its width. */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /** Shows the text at once, then again with each image once it has been fetched. */
    public void into(final TextView textView) {
        show(textView);
        if (imageDownloader == null) {
            return;
        }
        final String[] sources;
        synchronized (images) {
            sources = images.keySet().toArray(new String[0]);
        }
        new Thread(() -> {
            for (String source : sources) {
                fetch(textView, source);
            }
        }).start();
    }

    private void fetch(final TextView textView, String source) {
        Bitmap bitmap = null;
        try (InputStream in = imageDownloader.download(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            synchronized (images) {
                images.put(source, bitmap);
            }
            textView.post(() -> show(textView));
        }
    }

    private void show(TextView textView) {
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            Bitmap bitmap;
            synchronized (images) {
                if (!images.containsKey(source)) {
                    images.put(source, null);
                }
                bitmap = images.get(source);
            }
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (autoFix && max > 0 && width > max) {
                height = height * max / width;
                width = max;
            }
            drawable.setBounds(0, 0, width, height);
            return drawable;
        }, null));
    }
}
