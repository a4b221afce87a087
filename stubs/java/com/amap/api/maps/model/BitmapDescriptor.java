// Stand-in for the map SDK's BitmapDescriptor: a marker icon from a drawable, a bitmap or a pin colour.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {
    private final int resId;
    private final float hue;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, float hue, Bitmap bitmap) {
        this.resId = resId;
        this.hue = hue;
        this.bitmap = bitmap;
    }

    /** Drawn once on first use; a colour pin is a filled circle of 20dp. */
    public Bitmap getBitmap(Resources res) {
        if (bitmap == null) {
            int size = Math.round(20 * res.getDisplayMetrics().density);
            Drawable drawable = resId != 0 ? res.getDrawable(resId, null) : null;
            int w = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
            int h = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (drawable != null) {
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
                canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
            }
        }
        return bitmap;
    }
}
