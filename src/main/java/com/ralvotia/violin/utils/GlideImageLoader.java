package com.ralvotia.violin.utils;

import com.kwad.sdk.core.imageloader.core.ImageLoader;

/**
 * 广告图片加载
 */
public class GlideImageLoader extends ImageLoader {
}
