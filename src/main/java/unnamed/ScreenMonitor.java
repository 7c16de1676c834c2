/*
 * Tracks whether the screen is on by listening for user-present and screen-off broadcasts while at
 * least one listener is registered, and converts sizes and rectangles using the display density.
 * The first addListener call registers the broadcast receiver on the application context. Removing
 * the last listener unregisters it and clears the cached screen state, so the next registration
 * starts from an unknown state. Broadcasts update the cached screenOn value and notify listeners
 * only when it changes, and isTablet reads that cache, falling back to PowerManager before any
 * broadcast has arrived. Density is read once and then reused by the conversion methods.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.VisibleForTesting;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nornera.android.core.private_.SizeF;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenMonitor
        implements DisplayHelper
{
    private static final String logTag = LogHelper.buildClassTag(ScreenMonitor.class);

    /**
     * Application context, kept so the receiver is registered and unregistered on the same object.
     */
    private Context context;

    /**
     * Created lazily on the first successful addListener and reset to null when the last listener
     * is removed. It is copy-on-write so notification can iterate while listeners are added or
     * removed.
     */
    @VisibleForTesting
    protected CopyOnWriteArraySet<Listener> listeners;

    /**
     * Last state reported by the receiver; null means no broadcast has been seen since
     * registration, which makes isTablet query PowerManager instead.
     */
    @VisibleForTesting
    Boolean screenOn;

    @VisibleForTesting
    BroadcastReceiver receiver;

    private Float density;

    /**
     * Keeps racing calls from registering or unregistering the receiver twice.
     */
    @VisibleForTesting
    AtomicBoolean receiverRegistered;

    public ScreenMonitor(Context context)
    {
        this.context = context.getApplicationContext();
        this.screenOn = null;
        this.density = null;
        this.receiverRegistered = new AtomicBoolean(false);
    }

    @Override
    public SizeF getWindowSize(Context context)
    {
        DisplayMetrics displayMetrics = getDisplayMetrics2(context);
        SizeF screenSize = getDisplaySize(context);

        float px2dpW = displayMetrics.density;
        float px2dpH = displayMetrics.density;
        // Divides the pixel size by density and rounds, e.g. 1080 x 1920 pixels at density 3.0
        // gives 360 x 640.
        float realWidth = screenSize.width / px2dpW;
        float realHeight = screenSize.height / px2dpH;

        return new SizeF(Math.round(realWidth), Math.round(realHeight));
    }

    /**
     * Returns the display size in pixels.
     */
    @SuppressLint("NewApi")
    @Override
    public SizeF getDisplaySize(Context context)
    {
        int width = 0, height = 0;
        // From API 17 the display metrics of the given context are used; older devices go through
        // the getRawHeight and getRawWidth methods reached by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            DisplayMetrics displayMetrics = getDisplayMetrics2(context);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }
        else
        {
            try
            {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();

                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");

                height = (Integer) mGetRawH.invoke(display);
                width = (Integer) mGetRawW.invoke(display);
            }
            catch (Exception e)
            {
                // Do nothing
            }
        }
        // If reflection fails, width and height keep their initial values and the result is 0 x 0.
        return new SizeF(width, height);
    }

    @Override
    public int getStatusBarHeight(Context context)
    {
        return context.getResources().getConfiguration().orientation;
    }

    @Override
    public float getDensity()
    {
        // Cached on first use from the application context, so a later density change is not
        // picked up.
        if (density == null)
        {
            density = getDisplayMetrics2(context).density;
        }

        return density;
    }

    @Override
    public boolean isTablet()
    {
        // Returns the screen-on state: the value cached by the receiver when present, otherwise a
        // direct PowerManager query.
        boolean screenOn;
        if (this.screenOn != null) // Screen was switched on/off
        {
            screenOn = this.screenOn;
        }
        else // Initial state: check if the screen is on or not
        {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isInteractive replaces the deprecated isScreenOn from API 20.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
            {
                //noinspection deprecation
                screenOn = powerManager.isScreenOn();
            }
            else
            {
                screenOn = powerManager.isInteractive();
            }
        }

        return screenOn;
    }

    private DisplayMetrics getDisplayMetrics2(Context context)
    {
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public boolean addListener(Listener listener)
    {
        boolean added = false;
        // The receiver must be registered before the first listener is stored; if registration
        // throws, the listener is not added and false is returned. Once listeners exist,
        // registration is skipped.
        boolean canAdd = (listeners != null || registerReceiver());
        if (canAdd)
        {
            if (listeners == null)
            {
                listeners = new CopyOnWriteArraySet<>();
            }

            // Set semantics: adding the same listener twice returns false.
            added = listeners.add(listener);
        }

        return added;
    }

    @VisibleForTesting
    protected boolean registerReceiver()
    {
        boolean success = true;
        try
        {
            // Only one receiver instance is built; when a receiver already exists the method
            // returns true without registering again.
            if (receiver == null)
            {
                receiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        if (intent != null)
                        {
                            // User-present means on; the only other filtered action, screen-off,
                            // means off.
                            boolean screenOn = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
                            boolean isInitialState = (ScreenMonitor.this.screenOn == null);
                            // The first broadcast always notifies; later ones only when the state
                            // flips, so repeated screen-off events are not re-sent.
                            if (isInitialState || ScreenMonitor.this.screenOn != screenOn)
                            {
                                ScreenMonitor.this.screenOn = screenOn;
                                notifyScreenState(screenOn);
                            }
                        }
                    }
                };

                IntentFilter screenStateFilter = new IntentFilter();
                screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
                screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

                // Only the caller that flips the flag from false to true registers.
                if (receiverRegistered.compareAndSet(false, true))
                {
                    context.registerReceiver(receiver, screenStateFilter);
                }
            }
        }
        catch (Exception e)
        {
            // Reset the flag so a later attempt can register again.
            receiverRegistered.set(false);
            receiver = null;
            success = false;
        }

        return success;
    }

    private void notifyScreenState(boolean screenOn)
    {
        if (listeners == null)
        {
            return;
        }

        // Runs on the thread delivering the broadcast and iterates a snapshot of the set.
        for (Listener listener : listeners)
        {
            listener.onStateChanged(screenOn);
        }
    }

    @Override
    public boolean removeListener(Listener listener)
    {
        if (listeners == null)
        {
            return false;
        }

        boolean removed = listeners.remove(listener);

        // Clean up
        if (listeners.isEmpty())
        {
            // Dropping the last listener unregisters the receiver, and the method then reports the
            // unregister result instead of the removal result.
            listeners = null;
            removed = unregisterReceiver();
        }

        return removed;
    }

    private boolean unregisterReceiver()
    {
        boolean success = true;
        try
        {
            // Unregisters only if this instance registered the receiver.
            if (receiverRegistered.compareAndSet(true, false))
            {
                context.unregisterReceiver(receiver);
            }

            // Clean up
            receiver = null;
            // Forget the cached state so isTablet falls back to PowerManager until the next
            // broadcast.
            screenOn = null;
        }
        catch (Exception e)
        {
            success = false;
        }

        return success;
    }

    @Override
    public float pxToDp(float px)
    {
        return px / getDensity();
    }

    @Override
    public float dpToPx(float dp)
    {
        return dp * getDensity();
    }

    @Override
    public void insetRect(Rect in, Rect outRect)
    {
        // Each edge goes through dpToPx and is truncated toward zero by the int cast; the result
        // is written into the caller's rectangle.
        outRect.set(
                (int) dpToPx(in.left),
                (int) dpToPx(in.top),
                (int) dpToPx(in.right),
                (int) dpToPx(in.bottom));
    }

    @Override
    public void outsetRect(Rect in, Rect outRect)
    {
        outRect.set(
                (int) pxToDp(in.left),
                (int) pxToDp(in.top),
                (int) pxToDp(in.right),
                (int) pxToDp(in.bottom));
    }

    @Override
    public void updateLayout(SizeF inDp, SizeF outPx)
    {
        // Writes into the caller's SizeF instead of allocating a new one.
        outPx.setSize(dpToPx(inDp.width),
                dpToPx(inDp.height));
    }

    @Override
    public void mergeLayout(SizeF inPx, SizeF outDp)
    {
        outDp.setSize(pxToDp(inPx.width),
                pxToDp(inPx.height));
    }
}
