/*
 * Dialog button listener that does nothing beyond the dialog's own dismissal.
 */
package com.evlalor.mytidetimes;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
