package com.kwad.sdk.core.imageloader.core;

/** Ad stand-in for the Kuaishou ad SDK: the image loader base class, empty. */
public class ImageLoader {
}
