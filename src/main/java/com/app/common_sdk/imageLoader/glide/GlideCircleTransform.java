/*
 * Gives Glide a bitmap transformation that crops the source to a centred square, clips it to a
 * circle and, when borderWidth is positive, strokes a ring over the circle's edge. Glide calls
 * transform to build the result. It then uses equals, hashCode and updateDiskCacheKey, all built
 * from the ID and both fields, to decide when a transformed result can be reused from cache.
 */
package com.app.common_sdk.imageLoader.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to a centred circle and draws a ring of borderWidth pixels in borderColor
 * around it.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.app.common_sdk.imageLoader.glide.GlideCircleTransform";
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The diameter is the shorter side. For example, a 300x200 source gives size 200, x 50 and
        // y 0, so 50 columns are dropped on each side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // The result is always size by size and ignores outWidth and outHeight. ARGB_8888 keeps an
        // alpha channel, so the area outside the circle can stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Translating the shader by -x,-y moves the centre square of the source under the canvas.
        // Without it the top-left square would be drawn instead.
        if (x != 0 || y != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float radius = size / 2f;
        // The image circle is shrunk by half the border width. The ring is drawn on the same
        // radius with the full stroke width, so it covers the image's edge and its outer side just
        // reaches the bitmap edge. When borderWidth is 0 the image fills the whole square.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return result;
    }

    /**
     * Two instances match only when both border width and colour match, so differently bordered
     * results never share a cache entry.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + borderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key hashes the same string that hashCode uses. For example, width 2.0 and
        // colour -1 produce the ID followed by "2.0-1".
        messageDigest.update((ID + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
