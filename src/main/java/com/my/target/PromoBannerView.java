/*
 * Base layout for promo banner screens, leaving playback, card and layout details to subclasses
 * through abstract methods. setBanner reads the video duration and wires the subclass's sound and
 * close buttons to the shared PromoListener, and clicks are forwarded only while a listener is
 * set. On attach it reports whether autoplay is allowed, and on each measure it derives portrait
 * or landscape from the measured aspect ratio. setSoundMuted swaps the sound button icon between
 * two bitmaps built once in the constructor.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.InterstitialCard;
import com.my.target.core.models.banners.PromoBanner;
import com.my.target.core.resources.PlayerIconSet;

import java.util.List;

public abstract class PromoBannerView extends RelativeLayout
{
    /**
     * Assigned once at class load from ViewHelper.generateViewId, so every instance sees the same
     * value.
     */
    static final int DEFAULT_SIZE;
    final int style;
    /**
     * Stays 0 until setBanner finds a video banner; onAttachedToWindow treats any positive value
     * as having video.
     */
    float videoDuration;
    @Nullable
    private final Bitmap soundOffIcon;
    @Nullable
    private final Bitmap soundOnIcon;
    /**
     * Starts at 0, which matches neither 1 nor 2, so the first measure pass always calls
     * setLayoutOrientation.
     */
    private int orientation;
    @Nullable
    protected PromoListener listener;
    @NonNull
    protected final ClickListener clickListener;
    
    /**
     * Both sound icons are rendered once at 28dp and reused on every toggle; -1 as a colour is
     * opaque white.
     */
    protected PromoBannerView(final Context context, final int style) {
        super(context);
        this.style = style;
        final ViewHelper from = ViewHelper.from(context);
        this.soundOnIcon = PlayerIconSet.getVolumeOnIcon(from.dpToPixels(28));
        this.soundOffIcon = PlayerIconSet.getVolumeOffIcon(from.dpToPixels(28));
        this.setBackgroundColor(-1);
        this.clickListener = new ClickListener();
    }
    
    public abstract void reset();
    
    public abstract void pause();
    
    public abstract void resume();
    
    public abstract void play();
    
    public abstract void finish();
    
    @Nullable
    protected abstract View getCloseButton();
    
    @Nullable
    protected abstract BitmapButtonView getSoundButton();
    
    public abstract boolean isPlaying();
    
    public abstract boolean isPaused();
    
    public abstract void setMuted(final boolean p0);
    
    public abstract void loadBanner(@NonNull final PromoBanner p0);
    
    public abstract void setClickArea(@NonNull final ClickArea p0);
    
    public abstract void seekTo(final int p0);
    
    public abstract void setTimeChanged(final float p0);
    
    @NonNull
    public int[] getNumbersOfCurrentShowingCards() {
        // The base class reports no visible cards.
        return new int[0];
    }
    
    public void setInterstitialPromoViewListener(@Nullable final PromoListener listener) {
        this.listener = listener;
    }
    
    /**
     * Does nothing when getSoundButton returns null; true shows the off icon, false the on icon,
     * with a matching content description.
     */
    public final void setSoundMuted(final boolean b) {
        final BitmapButtonView soundButton = this.getSoundButton();
        if (soundButton != null) {
            if (b) {
                soundButton.setBitmap(this.soundOffIcon, false);
                soundButton.setContentDescription("sound_off");
            }
            else {
                soundButton.setBitmap(this.soundOnIcon, false);
                soundButton.setContentDescription("sound_on");
            }
        }
    }
    
    protected void setLayoutOrientation(final int n) {
        this.orientation = n;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Autoplay is off for a video without hardware acceleration
        boolean b = true;
        if (this.videoDuration > 0.0f && !this.isHardwareAccelerated()) {
            b = false;
        }
        if (this.listener != null) {
            this.listener.onAutoPlayChanged(b);
        }
    }
    
    @Override
    protected void onMeasure(final int n, final int n2) {
        // 2 = landscape (wider than tall), 1 = portrait
        int orientation;
        // For example, width 1080 and height 720 gives 1.5, so landscape (2); a square view gives
        // exactly 1.0 and counts as portrait. A zero height gives Infinity (landscape), or NaN if
        // both are zero (portrait).
        if ((float) View.MeasureSpec.getSize(n) / View.MeasureSpec.getSize(n2) > 1.0f) {
            orientation = 2;
        }
        else {
            orientation = 1;
        }
        // Only a real change reaches setLayoutOrientation, so repeated measure passes at the same
        // shape do not redo it.
        if (orientation != this.orientation) {
            this.setLayoutOrientation(orientation);
        }
        super.onMeasure(n, n2);
    }
    
    /**
     * Call this after the subclass has created its buttons, since both are fetched here and may be
     * null. The listener is looked up at click time, so it may be set before or after this call.
     * The sound icon is reset to on regardless of any earlier setSoundMuted.
     */
    public void setBanner(@NonNull final PromoBanner banner) {
        final VideoBanner<VideoData> videoBanner = banner.getVideoBanner();
        if (videoBanner != null) {
            this.videoDuration = videoBanner.getDuration();
        }
        final BitmapButtonView soundButton = this.getSoundButton();
        if (soundButton != null) {
            soundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (PromoBannerView.this.listener != null) {
                        PromoBannerView.this.listener.onSoundClicked();
                    }
                }
            });
            soundButton.setBitmap(this.soundOnIcon, false);
            soundButton.setContentDescription("sound_on");
        }
        final View closeButton = this.getCloseButton();
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (PromoBannerView.this.listener != null) {
                        PromoBannerView.this.listener.onCloseClicked();
                    }
                }
            });
        }
    }
    
    static {
        DEFAULT_SIZE = ViewHelper.generateViewId();
    }
    
    /**
     * Clicks on disabled views are dropped; one instance per banner view is exposed to subclasses
     * as clickListener.
     */
    public final class ClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(final View view) {
            if (view.isEnabled() && PromoBannerView.this.listener != null) {
                PromoBannerView.this.listener.onVideoClicked();
            }
        }
    }
    
    /**
     * Implementers also receive audio focus changes and player playback callbacks, since this
     * interface extends both.
     */
    public interface PromoListener extends AudioManager.OnAudioFocusChangeListener, VideoPlayer.PlaybackListener
    {
        void onPlayClicked();
        
        void onPauseClicked();
        
        void onCloseClicked();
        
        void onSoundClicked();
        
        void onVideoClicked();
        
        void onAutoPlayChanged(final boolean p0);
        
        void onBannerChanged(@NonNull final InterstitialCard p0);
        
        void onBannerListReady(@NonNull final List<InterstitialCard> p0);
        
        void onVideoCompleted();
    }
}
