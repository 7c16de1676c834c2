/*
 * A dialog with no title whose content is a full-window FrameLayout on a transparent background,
 * handed to a listener to fill. The listener is told when the dialog is created, when it is
 * dismissed and when its window focus changes. Fullscreen and dimming can be set on the window
 * from outside.
 */
package com.my.target;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * This class represents dialog that has fullscreen and background customization options
 * */

public class CollapsibleDialog extends Dialog {

    @NonNull
    private final DialogListener listener;

    @NonNull
    public static CollapsibleDialog create(@NonNull DialogListener listener, @NonNull Context context) {
        return new CollapsibleDialog(listener, context);
    }

    private CollapsibleDialog(@NonNull DialogListener listener, @NonNull Context context) {
        super(context);
        this.listener = listener;
    }

    /**
     * Sets the fullscreen flag on the window and does nothing when the dialog has no window.
     */
    public void enableFullscreen() {
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Stores the value in the window attributes and adds FLAG_DIM_BEHIND so the dim takes effect.
     * Android reads 0 as no dim and 1 as fully dark.
     */
    public void setDimAmount(float dimAmount) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is notified only after the base dismissal has run.
        listener.onDialogDismissed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which Android enforces
        // by throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout container = new FrameLayout(getContext());
        setContentView(container);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The listener fills the container before super.onCreate runs, so the content is in place
        // when creation completes.
        listener.onDialogCreated(this, container);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        listener.onFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    public interface DialogListener {

        void onDialogCreated(@NonNull CollapsibleDialog dialog, @NonNull FrameLayout container);

        void onDialogDismissed();

        void onFocusChanged(boolean hasFocus);
    }
}
