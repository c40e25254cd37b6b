/*
 * Carries the result of showPreView: either the GlideException from a failed load or the Drawable
 * that was ready.
 */
package com.app.common_sdk.imageLoader.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Outcome of a preview load.
 */
public interface GlideLoadListener {

    void onLoadFailed(GlideException e);

    void onResourceReady(Drawable resource);
}
