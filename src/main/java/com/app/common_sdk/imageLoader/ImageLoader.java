/*
 * A single ImageLoaderStrategy, a GlideImageLoaderStrategy created once when the class loads, is
 * shared by every caller through getInstance().getImageLoaderStrategy(), so all image loading goes
 * through one object.
 */
package com.app.common_sdk.imageLoader;

import com.app.common_sdk.imageLoader.glide.GlideImageLoaderStrategy;

/**
 * The app's image loader; images are loaded with Glide.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final ImageLoaderStrategy imageLoaderStrategy = new GlideImageLoaderStrategy();

    public static ImageLoader getInstance() {
        return instance;
    }

    public ImageLoaderStrategy getImageLoaderStrategy() {
        return imageLoaderStrategy;
    }
}
