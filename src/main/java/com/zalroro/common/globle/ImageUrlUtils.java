package com.zalroro.common.globle;

/** {@link GlideOptions}' image-URL helpers under the name the player uses (buildGlideUrl). */
public class ImageUrlUtils extends GlideOptions {
}
