/*
 * Declares an empty final class with no members.
 */
package com.yandex.mobile.ads.h.ssl;

public final class Stub {
}
