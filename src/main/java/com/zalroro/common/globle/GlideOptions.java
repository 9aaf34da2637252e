/*
 * Shared Glide request options and a URL helper. Every option set caches all variants on disk.
 * DEFAULT and ROUNDED use 4 dp rounded corners with a gray error color. CIRCLE and PLACEHOLDER use
 * radius 0, giving square corners after the center crop. AVATAR uses Glide's own circle crop with
 * the avatar icon as placeholder and error image.
 */
package com.zalroro.common.globle;

import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.zalroro.common.R;

public class GlideOptions {

    public static RequestOptions DEFAULT_OPTIONS = new RequestOptions()
            .error(R.color.gray_e5e5e5)
            .transform(new CircleCropTransformation2(4))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public static RequestOptions ROUNDED_OPTIONS = new RequestOptions()
            .error(R.color.gray_e5e5e5)
            .transform(new CircleCropTransformation2(4))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public static RequestOptions CIRCLE_OPTIONS = new RequestOptions()
            .error(R.color.gray_e5e5e5)
            .transform(new CircleCropTransformation2(0))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public static RequestOptions PLACEHOLDER_OPTIONS = new RequestOptions()
            .placeholder(R.color.black)
            .error(R.color.black)
            .transform(new CircleCropTransformation2(0))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public static RequestOptions AVATAR_OPTIONS = RequestOptions.circleCropTransform()
            .placeholder(R.drawable.icon_touxiang)
            .error(R.drawable.icon_touxiang)
            .diskCacheStrategy(DiskCacheStrategy.ALL);


    // 构建带Referer头信息的GlideUrl
    public static GlideUrl buildGlideUrl(String url) {
        // Returns null for a null or empty URL; otherwise wraps it with a fixed Referer header
        // built through LazyHeaders.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Referer", "http://media.example")
                .build());
    }

}
