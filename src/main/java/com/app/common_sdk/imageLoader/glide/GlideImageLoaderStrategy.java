/*
 * Implements the image-loading strategy on top of Glide. Each load method starts a request from
 * GlideApp.with(context), applies the shared default options (app-version-name cache signature,
 * all data cached on disk), and picks a decode type. It can add placeholder and error images plus
 * a rounded, blurred or circular transformation, then binds the result to the ImageView. Cache
 * methods work on Glide's global instance and its photo cache directory. For video previews,
 * startDownFrame preloads frames and showPreView reads a frame from cache only, so a preview
 * succeeds only if a matching frame was already cached.
 */
package com.app.common_sdk.imageLoader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.app.common_sdk.imageLoader.ImageLoaderStrategy;
import com.app.common_sdk.imageLoader.glide.transformation.BlurTransformation;
import com.app.common_sdk.imageLoader.glide.transformation.RoundedCornersTransformation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * 实现图片加载策略接口，实现Glide对图片进行加载
 */
public class GlideImageLoaderStrategy implements ImageLoaderStrategy {
    //以应用版本名作为缓存签名，缓存全部数据
    private RequestOptions mDefaultRequestOptions = new RequestOptions()
            .signature(new ObjectKey(AppUtils.getAppVersionName()))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * No decode type is forced here, so Glide decodes the resource with its default Drawable type,
     * which still animates an animated resource.
     */
    @Override
    public void loadImage(Context context, int resource, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(resource)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable()
                .load(uri)
                .into(imageView);
    }

    /**
     * A null url throws NullPointerException at the endsWith check, as in every overload that
     * tests the suffix.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideRequests glideRequest = GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions);
        // The suffix test is case-sensitive and matches the very end of the string, so "a.GIF" or
        // "a.gif?x=1" take the Drawable branch instead of asGif.
        if (url.endsWith(".gif")){
            glideRequest
                    .asGif()
                    .load(url)
                    .into(imageView);
        }else {
            glideRequest
                    .asDrawable()
                    .load(url)
                    .into(imageView);
        }

    }

    @Override
    public void loadImage(Context context, String url, int default_image, int error_image, ImageView imageView) {
        // Only this overload checks whether an Activity is finishing; if it is, no request is
        // started and the view is left unchanged.
        if (context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }
        if (url.endsWith(".gif")){
            GlideApp.with(context)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .asGif() //强制加载gif图
                    .placeholder(default_image)//加载中显示的图片
                    .error(error_image)//加载失败时显示的图片
                    .load(url)
                    .into(imageView);
        }else {
            GlideApp.with(context)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .asDrawable() //强制加载drawable
                    .placeholder(default_image)//加载中显示的图片
                    .error(error_image)//加载失败时显示的图片
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * asBitmap decodes a single still image, so an animated source ends up as one blurred frame;
     * radius is passed unchanged to BlurTransformation.
     */
    @Override
    public void loadBlurryImage(Context context, String url, int radius, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap()//强制加载bitmap
                .load(url)
                .transform(new BlurTransformation(radius))
                .into(imageView);

    }

    /**
     * Glide applies the transformation only to the loaded image, so the placeholder and error
     * images are shown without blur.
     */
    @Override
    public void loadBlurryImage(Context context, String url, int default_image, int error_image, int radius, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap() //强制加载bitmap
                .load(url)
                .placeholder(default_image)//加载中显示的图片
                .error(error_image)//加载失败时显示的图片
                .transform(new BlurTransformation(radius))
                .into(imageView);
    }

    /**
     * Same as the URL form, but the source is an Android resource id.
     */
    @Override
    public void loadBlurryImage(Context context, int res, int radius, ImageView imageView){
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asBitmap() //强制加载bitmap
                .load(res)
                .transform(new BlurTransformation(radius))
                .into(imageView);
    }

    /**
     * The round value is passed as the first argument of RoundedCornersTransformation and 0 as the
     * second.
     */
    @Override
    public void loadRoundImage(Context context, int res, int round, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asDrawable() //强制加载drawable
                .load(res)
                .transform(new RoundedCornersTransformation(round,0))
                .into(imageView);
    }

    @Override
    public void loadRoundImage(Context context, String url, int round, ImageView imageView) {
        // The same ".gif" suffix rule as loadImage chooses between GIF and Drawable decoding
        // before the rounding transformation is applied.
        if (url.endsWith(".gif")){
            GlideApp.with(context)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .asGif()
                    .load(url)
                    .transform(new RoundedCornersTransformation(round,0))
                    .into(imageView);
        }else {
            GlideApp.with(context)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .asDrawable()
                    .load(url)
                    .transform(new RoundedCornersTransformation(round,0))
                    .into(imageView);
        }

    }

    /**
     * The placeholder and error images stay untransformed; only a successfully loaded image gets
     * rounded corners.
     */
    @Override
    public void loadRoundImage(Context context, String url, int default_image, int error_image, int round, ImageView imageView) {
        if (url.endsWith(".gif")){
            GlideApp.with(context)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .asGif()
                    .load(url)
                    .placeholder(default_image)//加载中显示的图片
                    .error(error_image)//加载失败时显示的图片
                    .transform(new RoundedCornersTransformation(round,0))
                    .into(imageView);
        }else {
            GlideApp.with(context)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .asDrawable()
                    .load(url)
                    .placeholder(default_image)//加载中显示的图片
                    .error(error_image)//加载失败时显示的图片
                    .transform(new RoundedCornersTransformation(round,0))
                    .into(imageView);
        }

    }

    /**
     * circleCrop center-crops the image into a circle sized to the target.
     */
    @Override
    public void loadCircleImage(Context context, int resource, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(resource)
                .circleCrop()
                .into(imageView);
    }

    @Override
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .circleCrop()
                .into(imageView);
    }

    /**
     * The error image appears when the URL fails to load; the placeholder stays visible while the
     * request is in progress.
     */
    @Override
    public void loadCircleImage(Context context, String url, int default_image, int error_image, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(default_image)//加载中显示的图片
                .error(error_image)//加载失败时显示的图片
                .circleCrop()
                .into(imageView);
    }

    /**
     * border_width and border_color go directly to GlideCircleTransform, which is applied after
     * circleCrop in the chain.
     */
    @Override
    public void loadCircleBorderImage(Context context, String url, float border_width, int border_color, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .circleCrop()
                .transform(new GlideCircleTransform(border_width,border_color))
                .into(imageView);
    }

    @Override
    public void loadCircleBorderImage(Context context, String url, int default_image, int error_image, float border_width, int border_color, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .load(url)
                .placeholder(default_image)//加载中显示的图片
                .error(error_image)//加载失败时显示的图片
                .circleCrop()
                .transform(new GlideCircleTransform(border_width,border_color))
                .into(imageView);
    }

    /**
     * asGif makes the request fail rather than fall back to a still image if the resource is not a
     * GIF.
     */
    @Override
    public void loadGifImage(Context context, int resource, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asGif() //强制加载Gif
                .load(resource)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asGif() //强制加载Gif
                .load(url)
                .into(imageView);
    }

    /**
     * Unlike loadImage, this always decodes as a GIF, whatever the URL's suffix.
     */
    @Override
    public void loadGifImage(Context context, String url, int default_image, int error_image, ImageView imageView) {
        GlideApp.with(context)
                .setDefaultRequestOptions(mDefaultRequestOptions)
                .asGif() //强制加载Gif
                .load(url)
                .placeholder(default_image)//加载中显示的图片
                .error(error_image)//加载失败时显示的图片
                .into(imageView);
    }

    /**
     * Glide requires clearDiskCache to run on a background thread and throws if it is called on
     * the main thread.
     */
    @Override
    public void clearImageDiskCache(Context context) {
        GlideApp.get(context).clearDiskCache();
    }

    /**
     * clearMemory, by contrast, must be called on the main thread.
     */
    @Override
    public void clearImageMemoryCache(Context context) {
        GlideApp.get(context).clearMemory();
    }


    /**
     * Formats the size of Glide's photo cache directory with two decimal places, for example 1536
     * bytes gives about 1.50 KB.
     */
    @Override
    public String getCacheSizeByString(Context context) {
        long cacheSize = FileUtils.getLength(GlideApp.getPhotoCacheDir(context));
        return ConvertUtils.byte2FitMemorySize(cacheSize,2);
    }

    /**
     * Returns the raw byte count of the same directory that getCacheSizeByString formats.
     */
    @Override
    public long getCacheSizeByLong(Context context) {
        return FileUtils.getLength(GlideApp.getPhotoCacheDir(context));
    }

    /**
     * Shows the frame at the given second of a video, sized 150x100 dp, only if Glide already has
     * it cached. The options here replace the defaults, so no version-name signature is added.
     * frame() takes microseconds, so second 3 becomes 3,000,000. The request uses the application
     * context, which ties it to the app rather than to the screen's lifecycle. glideLoadListener
     * must be non-null because both callbacks call it directly.
     */
    @Override
    public void showPreView(Context context, String url, ImageView imageView, long second, GlideLoadListener glideLoadListener) {
        int width = CommonUtil.dip2px(context, 150);
        int height = CommonUtil.dip2px(context, 100);
        GlideApp.with(context.getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .onlyRetrieveFromCache(true)
                        .frame(second * 1000000L)
                        .override(width, height)
                        .dontAnimate()
                        .centerCrop())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    // A cache miss from onlyRetrieveFromCache arrives here as a GlideException.
                    // Returning false lets Glide still handle the failure on the target.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        glideLoadListener.onLoadFailed(e);
                        return false;
                    }

                    // Returning false means Glide still sets the drawable on the ImageView after
                    // the listener is notified.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        glideLoadListener.onResourceReady(resource);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Preloads ten frames into Glide's cache, using the same 150x100 dp size and center crop as
     * showPreView. No ImageView is involved.
     */
    @Override
    public void startDownFrame(Context context, String url, int totalSeconds) {
        // Runs i from 1 to 10, covering points from 1% to 10% of totalSeconds.
        for (int i = 1; i <= 10; i++) {
            // Integer division truncates: totalSeconds 200 gives seconds 2, 4, ..., 20, while
            // totalSeconds 50 gives 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, so short videos repeat frames
            // and begin at second 0.
            int frameSecond = i * totalSeconds / 100;
            final int width = CommonUtil.dip2px(context, 150);
            final int height = CommonUtil.dip2px(context, 100);
            // preload(width, height) fetches and caches the frame without displaying it. The
            // application context keeps these loads running after the calling screen closes.
            Glide.with(context.getApplicationContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(frameSecond * 1000000L)
                            .override(width, height)
                            .centerCrop())
                    .load(url).preload(width, height);
        }
    }
}
