/*
 * Binds the generic payload builder to String data without adding or changing any behaviour.
 */
package com.yandex.mobile.ads.event.payload;

public final class StringPayloadBuilder extends PayloadBuilder<String> {
}
