/*
 * Serves as the widget setup screen: it reuses MainActivity, records the widget id the host passes
 * in, sets a cancelled result by default and shows a dialog that explains the setup.
 */
package com.evlalor.mytidetimes.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evlalor.mytidetimes.MainActivity;
import com.evlalor.mytidetimespro.R;

public class WidgetConfiguration extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extra is missing, widgetId becomes INVALID_APPWIDGET_ID; with no extras at
            // all, it keeps its inherited value.
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // With RESULT_CANCELED preset, backing out lets the host discard the new widget; keeping
        // it needs RESULT_OK with this id before the activity finishes.
        setResult(Activity.RESULT_CANCELED, result);

        widgetSize = 1;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.widget_configuration));
        builder.setMessage(getString(R.string.widget_configuration_text)).setCancelable(true).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only closes the dialog; the activity stays open.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
