/*
 * Callback contract that hands an implementer a Context together with ConfigData.
 */
package com.nornera.android.core.private_;

import android.content.Context;

public interface ContextConsumer
{
    void onConfigure(Context context, ConfigData data);
}
