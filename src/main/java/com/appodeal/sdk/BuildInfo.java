/*
 * Holds a fixed build timestamp, given in epoch milliseconds.
 */
package com.appodeal.sdk;

import java.util.Date;

public final class BuildInfo
{
    public static final Date buildDate = new Date(1528359933609L);

}
