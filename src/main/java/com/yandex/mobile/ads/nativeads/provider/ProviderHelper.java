/*
 * Declares an empty final class with no members or behaviour.
 */
package com.yandex.mobile.ads.nativeads.provider;

public final class ProviderHelper {
}
