/*
 * Callback that receives the new boolean state whenever ConsentState reports a change.
 */
package com.nornera.android.core.private_;

public interface StateListener
{
  void onStateChanged(boolean status);
}
