/*
 * Collects Android view utilities: unit conversion from dp and sp to pixels, color adjustments,
 * pressed-state backgrounds, view id generation, accessibility ids and reading an activity's
 * current screen orientation. Most helpers are static; from wraps a Context so the instance
 * converters can use its display metrics. The background setters build a StateListDrawable with a
 * pressed and a default entry, and on API 21 and later wrap it in a RippleDrawable whose ripple
 * colors are darkened via darkenColor.
 */
package com.my.target;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewHelper {
    @NonNull
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    @NonNull
    private final Context context;

    public static int dpToPx(final int dp, @NonNull final Context context) {
        // applyDimension returns a float and the cast truncates; e.g. 10 dp at density 1.5 gives
        // 15 px, and 3 dp at density 1.33 gives 3.99, cut to 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int darkenColor(final int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value (brightness) to 70%, so a value of 1.0 becomes 0.7 while hue and
        // saturation stay the same.
        hsv[2] *= 0.7f;
        return Color.HSVToColor(hsv);
    }

    public static int withHalfAlpha(final int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Alpha 128 of 255 is about half opacity; any alpha in the input color is replaced, not
        // scaled.
        return Color.HSVToColor(128, hsv);
    }

    public static void setBackgroundColors(@NonNull final View view, final int normalColor, final int pressedColor) {
        ColorDrawable normalDrawable = new ColorDrawable(normalColor);
        ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);

        StateListDrawable rectDrawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first matching entry, and WILD_CARD matches
        // every state, so the pressed entry must be added first.
        rectDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        rectDrawable.addState(StateSet.WILD_CARD, normalDrawable);

        if (Build.VERSION.SDK_INT >= 21) {
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    StateSet.WILD_CARD}, new int[]{
                    darkenColor(pressedColor),
                    darkenColor(normalColor)
            });
            // The state list is the ripple's content layer, and with a null mask the ripple is
            // drawn within that content.
            view.setBackground(new RippleDrawable(colorStateList, rectDrawable, null));
        } else {
            if (Build.VERSION.SDK_INT >= 18) {
                view.setBackground(rectDrawable);
            } else {
                //noinspection deprecation
                view.setBackgroundDrawable(rectDrawable);
            }
        }
    }

    public static void setRoundedBackground(@NonNull final View view,
                                            final int normalColor,
                                            final int pressedColor,
                                            final int radius) {
        // Stroke color 0 makes setStrokedBackground skip the stroke, giving a rounded fill only.
        setStrokedBackground(view, normalColor, pressedColor, 0, 0, radius);
    }

    public static void setStrokedBackground(@NonNull final View view,
                                            final int normalColor,
                                            final int pressedColor,
                                            final int strokeColor,
                                            final int strokeSize,
                                            final int radius) {
        // A gradient with the same color at both ends is a solid fill, used so that corner radius
        // and stroke can be applied.
        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{normalColor, normalColor});
        normalDrawable.setCornerRadius(radius);

        GradientDrawable pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{pressedColor, pressedColor});
        pressedDrawable.setCornerRadius(radius);

        // Zero doubles as no stroke, so a fully transparent black stroke cannot be requested.
        if (strokeColor != 0) {
            normalDrawable.setStroke(strokeSize, strokeColor);
            pressedDrawable.setStroke(strokeSize, strokeColor);
        }

        StateListDrawable rectDrawable = new StateListDrawable();
        rectDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        rectDrawable.addState(StateSet.WILD_CARD, normalDrawable);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    StateSet.WILD_CARD}, new int[]{
                    darkenColor(pressedColor),
                    darkenColor(normalColor)
            });
            view.setBackground(new RippleDrawable(colorStateList, rectDrawable, null));
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                view.setBackground(rectDrawable);
            } else {
                //noinspection deprecation
                view.setBackgroundDrawable(rectDrawable);
            }
        }
    }

    public static int generateViewId() {
        // Below API 17 ids come from a local counter updated with compare-and-set, retrying if
        // another thread changed it between get and set.
        if (Build.VERSION.SDK_INT < 17) {
            for (; ; ) {
                final int result = idCounter.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                // E.g. when the counter holds 0x00FFFFFF, that value is returned and the counter
                // wraps to 1.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    /**
     * Returns ViewHelper instance for given context
     *
     * @param context context instance
     */
    @NonNull
    public static ViewHelper from(@NonNull final Context context) {
        // Each call creates a new instance bound to the given context.
        return new ViewHelper(context);
    }

    public static void setAccessibilityId(@NonNull final View view, @NonNull final String viewIdName) {
        // Accessibility ID available since API 18
        if (Build.VERSION.SDK_INT >= 18) {
            // Below API 18 this does nothing, because the delegate relies on
            // setViewIdResourceName.
            view.setAccessibilityDelegate(new AccessibilityIdDelegate(viewIdName));
        }
    }

    /**
     * Converts DP to pixels
     *
     * @param dp value to convert
     * @return converted pixels
     */
    public int dpToPixels(final int dp) {
        // Same conversion as dpToPx, using the context given to from.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts SP to pixels
     *
     * @param sp value to convert
     * @return converted pixels
     */
    public int spToPixels(final int sp) {
        // Unlike dp, sp also follows the user's font scale setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns given activity's screen orientation.
     *
     * @param activity activity to inspect
     * @return activity's screen orientation
     */
    public static int getScreenOrientation(@NonNull final Activity activity) {
        int orientationConstant;
        final int screenRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final int orientationConfig = activity.getResources().getConfiguration().orientation;

        // Maps configuration orientation plus display rotation to an ActivityInfo constant; e.g.
        // portrait with ROTATION_180 gives reverse portrait, and landscape with ROTATION_90 gives
        // plain landscape.
        if (Configuration.ORIENTATION_PORTRAIT == orientationConfig) {
            switch (screenRotation) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    orientationConstant = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientationConstant = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientationConfig) {
            switch (screenRotation) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    orientationConstant = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientationConstant = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            // Reached when the configuration reports neither portrait nor landscape, such as
            // ORIENTATION_UNDEFINED.
            Logger.debug("Unknown screen orientation. Defaulting to portrait.");
            orientationConstant = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        return orientationConstant;
    }

    private ViewHelper(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Reports a fixed view id name to accessibility services for its host view.
     */
    private static class AccessibilityIdDelegate extends View.AccessibilityDelegate {
        @NonNull
        private final String viewIdName;

        AccessibilityIdDelegate(@NonNull final String viewIdName) {
            this.viewIdName = viewIdName;
        }

        @Override
        @TargetApi(18)
        public void onInitializeAccessibilityNodeInfo(final View host,
                                                      final AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);

            // Set after super fills in the default node data, so this value is the one reported.
            info.setViewIdResourceName(viewIdName);
        }
    }
}
