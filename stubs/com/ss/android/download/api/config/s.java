package com.ss.android.download.api.config;

/**
 * Stand-in for the download SDK's permission callback: granted, or denied with the permission.
 */
public interface s {
    void a();

    void a(String permission);
}
