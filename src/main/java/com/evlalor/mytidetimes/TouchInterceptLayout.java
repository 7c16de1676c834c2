/*
 * FrameLayout that tells its context about every ACTION_DOWN before dispatching the touch
 * normally.
 */
package com.evlalor.mytidetimes;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptLayout extends FrameLayout {

    private TouchListener listener;

    public TouchInterceptLayout(Context context) {
        super(context);
        // The context must implement TouchListener, or the cast fails here.
        listener = (TouchListener) context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onTouchDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchListener {
        void onTouchDown();
    }
}
