package com.calvodex.sdpod.v3api.interfaces;

/**
 * The user the host has signed in on the current thread.
 */
public interface ApiCredential {
    Long getUserId();

    String getLoginName();
}
