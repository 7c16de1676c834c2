/*
 * UrlTracker hands each normalized url to this callback on its worker thread.
 */
package com.yandex.mobile.ads.tracking;

import android.support.annotation.NonNull;

public interface UrlCallback {

    void track(@NonNull String url);
}
