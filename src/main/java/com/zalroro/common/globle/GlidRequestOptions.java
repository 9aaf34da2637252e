package com.zalroro.common.globle;

import com.bumptech.glide.request.RequestOptions;

/** {@link GlideOptions} under the name the comment list uses; optionsHeader is the avatar set. */
public class GlidRequestOptions extends GlideOptions {
    public static RequestOptions optionsHeader = AVATAR_OPTIONS;
}
