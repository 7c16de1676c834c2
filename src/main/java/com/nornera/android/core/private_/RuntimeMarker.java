/*
 * Member-less marker annotation, retained at runtime so reflection can detect it.
 */
package com.nornera.android.core.private_;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
