/*
 * Callback that receives an action string with an extras bundle that may be null.
 */
package com.nornera.android.location;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

interface ActionListener
{
    void onAction(@NonNull String action, @Nullable Bundle extras);
}
