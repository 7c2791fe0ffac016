package com.anythink.core.api;

/** Ad stand-in for the AnyThink (TopOn) SDK: download callbacks, none sent. */
public interface ATAppDownloadListener {
}
