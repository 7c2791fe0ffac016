package com.anythink.core.api;

/** Ad stand-in for the AnyThink (TopOn) SDK: ad source status callbacks, none sent. */
public interface ATAdSourceStatusListener {
}
