/*
 * Gives Glide a bitmap transformation that keeps the source's size and draws the source through an
 * unshifted shader, only inside a rounded rectangle inset by margin on every side. Everything
 * outside that shape is left undrawn. radius and margin both go into equals, hashCode and the disk
 * cache key, so each pair is cached on its own.
 */
package com.app.common_sdk.imageLoader.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds all four corners by radius pixels, drawn margin pixels in from each edge.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.app.common_sdk.imageLoader.glide.transformation.RoundedCornersTransformation";
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output ignores outWidth and outHeight. setHasAlpha keeps the margin band and the cut
        // corners transparent rather than opaque.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 200x100 source with margin 10 draws the rectangle from (10,10) to
        // (190,90). The shader is not shifted, so the margin crops the image's edges instead of
        // shrinking the image into the rectangle.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // The comma keeps pairs apart that would otherwise make the same string, such as radius 12
        // with margin 3 and radius 1 with margin 23.
        return (ID + radius + "," + margin).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + margin).getBytes(StandardCharsets.UTF_8));
    }
}
