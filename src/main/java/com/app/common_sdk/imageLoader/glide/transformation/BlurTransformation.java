/*
 * Gives Glide a bitmap transformation that copies the source's ARGB pixels into an int array and
 * runs two one-dimensional averaging passes through one blur routine: first across rows, then down
 * columns. It then writes the result into a pooled bitmap of the source's size. Equality, hash and
 * disk key depend on radius alone, so results blurred with different radii are cached apart.
 */
package com.app.common_sdk.imageLoader.glide.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image with a box blur of radius pixels, run horizontally then vertically.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.app.common_sdk.imageLoader.glide.transformation.BlurTransformation";
    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Needs width*height ints, and blurring needs a second array of the same size. A 1000x1000
        // image therefore uses two arrays of one million ints each.
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius of 0 or below skips both passes, and the result is an unblurred copy.
        if (radius > 0) {
            int[] buffer = new int[pixels.length];
            // The row pass reads pixels with lines of width length, step 1 and row stride width,
            // and writes into buffer. The column pass reads buffer with lines of height length,
            // step width and lineStep 1, and writes back into pixels, so the blurred data always
            // ends up in pixels.
            blur(pixels, buffer, width, height, 1, width);
            blur(buffer, pixels, height, width, width, 1);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * pixels, step apart within a line, lineStep between lines.
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at both ends of the line, so edge pixels average fewer
                // samples. With radius 2, i 0 uses k 0 to 2 (n 3), while a middle pixel uses 5
                // samples.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha in the range 0 to 255. The masked signed
                    // shifts take out the red, green and blue bytes.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                // Each channel average is truncated by integer division. n is never 0, because k
                // equals i is always inside the window.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
