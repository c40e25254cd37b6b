/*
 * Declares every image operation that callers reach through ImageLoader. Most calls take a Context
 * and a target ImageView, and have overloads for a drawable resource id, a Uri or a URL string,
 * plus variants that also take two resource ids, default_image and error_image. The cache methods
 * act on a Context alone and hold no view. Video previews are a two-step pair: startDownFrame is
 * called for a URL and a total length, and later showPreView asks for one second of that same URL
 * and reports the outcome to a GlideLoadListener.
 */
package com.app.common_sdk.imageLoader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.app.common_sdk.imageLoader.glide.GlideLoadListener;

/**
 * How images are loaded: plain, gif, blurred, rounded, circular (with a border), the cache, and
 * video frame previews.
 */
public interface ImageLoaderStrategy {

    void loadImage(Context context, int resource, ImageView imageView);

    void loadImage(Context context, Uri uri, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, int default_image, int error_image, ImageView imageView);

    /**
     * The radius here is an int, the same type that BlurTransformation takes for its blur width.
     */
    void loadBlurryImage(Context context, String url, int radius, ImageView imageView);

    void loadBlurryImage(Context context, String url, int default_image, int error_image, int radius, ImageView imageView);

    void loadBlurryImage(Context context, int res, int radius, ImageView imageView);

    /**
     * round is an int corner size, the same type as the radius of RoundedCornersTransformation.
     */
    void loadRoundImage(Context context, int res, int round, ImageView imageView);

    void loadRoundImage(Context context, String url, int round, ImageView imageView);

    void loadRoundImage(Context context, String url, int default_image, int error_image, int round, ImageView imageView);

    void loadCircleImage(Context context, int resource, ImageView imageView);

    void loadCircleImage(Context context, String url, ImageView imageView);

    void loadCircleImage(Context context, String url, int default_image, int error_image, ImageView imageView);

    /**
     * border_width is a float and border_color an int colour, the same types and order as the
     * GlideCircleTransform constructor.
     */
    void loadCircleBorderImage(Context context, String url, float border_width, int border_color, ImageView imageView);

    void loadCircleBorderImage(Context context, String url, int default_image, int error_image, float border_width, int border_color, ImageView imageView);

    void loadGifImage(Context context, int resource, ImageView imageView);

    void loadGifImage(Context context, String url, ImageView imageView);

    void loadGifImage(Context context, String url, int default_image, int error_image, ImageView imageView);

    void clearImageDiskCache(Context context);

    void clearImageMemoryCache(Context context);

    /**
     * Both size getters take only a Context, so they report the cache as a whole and not the size
     * for one URL.
     */
    String getCacheSizeByString(Context context);

    long getCacheSizeByLong(Context context);

    /**
     * Shows the video frame at second from the cache that startDownFrame filled.
     */
    void showPreView(Context context, String url, ImageView imageView, long second, GlideLoadListener glideLoadListener);

    /**
     * Preloads ten frames spread over the first tenth of a video of totalSeconds.
     */
    void startDownFrame(Context context, String url, int totalSeconds);
}
