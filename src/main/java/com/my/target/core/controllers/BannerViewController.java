/*
 * Binds a banner's content to a host-supplied view tree and later undoes that binding.
 * registerView walks the tree recursively: it attaches one combined listener as the click handler,
 * switches to slider mode when it finds a card slider, and fills a MediaAdView with cards, an
 * image or a video controller. The walk sets viewMode, which getVisibleCardNumbers later reads.
 * Views are held only through weak references, so the host keeps ownership of them. unregisterView
 * reverses each binding and clears the references, and it saves the slider state so the next
 * registerView can restore it.
 */
package com.my.target.core.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.my.target.CacheImageView;
import com.my.target.ImageLoader;
import com.my.target.PromoCardSlider;
import com.my.target.PromoCardsView;
import com.my.target.VideoBanner;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.Banner;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.PromoCardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public final class BannerViewController {
    /**
     * Values returned by getViewMode: 0 until media is bound, 1 once a video controller is
     * created, 2 when a PromoCardRecyclerView is bound, and 3 when cards are placed inside a
     * MediaAdView.
     */
    private static final int NO_VIDEO_MODE = 0;
    private static final int VIDEO_MODE = 1;
    private static final int CARD_SLIDER_MODE = 2;
    private static final int CARD_VIDEO_MODE = 3;

    /**
     * One object serves as click listener, video event listener and slider listener, and it is
     * handed to every bound view.
     */
    @NonNull
    private final BannerControllerListener clickListener;
    @NonNull
    private final Banner banner;

    /**
     * Both flags are fixed at construction; in bindMediaAdView, native cards take precedence over
     * video.
     */
    private final boolean hasVideo;
    private final boolean hasNativeCards;

    /**
     * Set when the clickable list contains a MediaAdView, so the media view (or its cards) still
     * becomes clickable although a list was given; nothing resets it to false.
     */
    private boolean hasMediaAdView;
    /**
     * unregisterView does not reset this, so the mode from an earlier binding persists until a new
     * binding overwrites it.
     */
    private int viewMode = NO_VIDEO_MODE;

    @Nullable
    private WeakReference<View> registeredView;
    @Nullable
    private WeakReference<MediaAdView> mediaAdViewRef;
    @Nullable
    private WeakReference<PromoCardSlider> promoCardSliderRef;
    /**
     * Captured when the slider is disposed and restored into the next bound slider; it is never
     * cleared, so every later registration restores it.
     */
    @Nullable
    private Parcelable savedSliderState;
    /**
     * Null means the whole registered tree is made clickable; non-null means only these views get
     * listeners, and unregister clears only these.
     */
    @Nullable
    private HashSet<WeakReference<View>> clickableViews;
    /**
     * Created at most once and kept after unregisterVideo, so a later registration reattaches the
     * same controller to the new media view.
     */
    @Nullable
    private Controller videoController;

    private BannerViewController(@NonNull Banner banner,
                                 @NonNull BannerControllerListener clickListener) {
        this.clickListener = clickListener;
        this.banner = banner;
        hasNativeCards = banner.getNativeAdCards().size() > 0;
        VideoBanner<VideoData> videoBanner = banner.getVideoBanner();
        // Video counts only when both the video banner and its media data exist.
        hasVideo = videoBanner != null && videoBanner.getMediaData() != null;
    }

    public static BannerViewController create(@NonNull Banner banner,
                                              @NonNull BannerControllerListener clickListener) {
        return new BannerViewController(banner, clickListener);
    }

    /**
     * Null when no view is registered or the registered view has already been garbage-collected.
     */
    @Nullable
    public Context getContext() {
        if (registeredView != null) {
            View view = registeredView.get();
            if (view != null) {
                return view.getContext();
            }
        }
        return null;
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Does nothing until bindMediaAdView has created a video controller.
     */
    public void setPlaying(boolean isPlaying) {
        if (videoController != null) {
            if (isPlaying) {
                videoController.resume();
            } else {
                videoController.pause();
            }
        }
    }

    /**
     * Returns -1 without a live registered view. It returns 0 when the view is not VISIBLE, is
     * detached, has alpha below 0.5, or shows less than 60% of its area, and 1 otherwise. For
     * example, a 100x200 view (area 20000) with a 100x150 visible rect (15000) returns 1.
     */
    public int getVisibilityStatus() {
        View view = null;
        if (registeredView != null) {
            view = registeredView.get();
        }
        if (view == null) {
            return -1;
        }
        int visibility = view.getVisibility();
        if (visibility != View.VISIBLE || view.getParent() == null || view.getAlpha() < 0.5) {
            return 0;
        }
        int area = view.getWidth() * view.getHeight();
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            return 0;
        }
        int visibleArea = rect.width() * rect.height();
        if (visibleArea >= (double) area * 0.6f) {
            return 1;
        }
        return 0;
    }

    public void unregisterVideo() {
        if (videoController != null) {
            videoController.unregister();
        }
    }

    /**
     * Teardown runs in order: video first, then the slider, then the media view, then click
     * listeners, and finally the root reference.
     */
    public void unregisterView() {
        unregisterVideo();

        if (promoCardSliderRef != null) {
            PromoCardSlider promoCardSlider = promoCardSliderRef.get();
            if (promoCardSlider != null) {
                promoCardSlider.setPromoCardSliderListener(null);
                // The state is taken before dispose so the next bindPromoCards can restore the
                // slider position.
                savedSliderState = promoCardSlider.getState();
                promoCardSlider.dispose();
            }
            promoCardSliderRef = null;
        }

        if (mediaAdViewRef != null) {
            MediaAdView mediaAdView = mediaAdViewRef.get();
            if (mediaAdView != null) {
                ImageData imageData = banner.getImage();

                CacheImageView imageView = (CacheImageView) mediaAdView.getImageView();
                if (imageData != null) {
                    // Cancels any load that loadImage handed to ImageLoader for this view, since
                    // the view is being reset.
                    ImageLoader.cancel(imageData, imageView);
                }

                mediaAdView.getProgressBarView().setVisibility(View.GONE);
                mediaAdView.getPlayButtonView().setVisibility(View.GONE);

                imageView.setImageData(null);
                mediaAdView.setPlaceHolderDimension(0, 0);
                mediaAdView.setOnClickListener(null);
                // Replaces the transparent background that bindCards set.
                mediaAdView.setBackgroundColor(0xFFEEEEEE);

                // The cards view is hidden but left in place, so bindCards can reuse it later.
                PromoCardsView promoCardSlider = findCardsView(mediaAdView);
                if (promoCardSlider != null) {
                    promoCardSlider.dispose();
                    promoCardSlider.setVisibility(View.GONE);
                }
            }

            mediaAdViewRef = null;
        }

        // With an explicit clickable list, only those views lose their listeners; otherwise
        // unbindView walks the whole tree, mirroring bindView.
        if (clickableViews != null) {
            for (WeakReference<View> viewRef : clickableViews) {
                if (viewRef != null) {
                    View v = viewRef.get();
                    if (v != null) {
                        v.setOnClickListener(null);
                    }
                }
            }
            clickableViews = null;
        } else if (registeredView != null) {
            View view = registeredView.get();
            if (view != null) {
                unbindView(view);
            }
        }

        if (registeredView != null) {
            registeredView.clear();
            registeredView = null;
        }
    }

    /**
     * Returns null outside the two card modes, or when the slider or media view has been
     * collected.
     */
    @Nullable
    public int[] getVisibleCardNumbers() {
        if (viewMode == CARD_SLIDER_MODE) {
            if (promoCardSliderRef != null) {
                PromoCardSlider promoCardSlider = promoCardSliderRef.get();
                if (promoCardSlider != null) {
                    return promoCardSlider.getVisibleCardNumbers();
                }
            }
        } else if (viewMode == CARD_VIDEO_MODE) {
            if (mediaAdViewRef != null) {
                MediaAdView mediaAdView = mediaAdViewRef.get();
                if (mediaAdView != null) {
                    PromoCardsView promoCardsView = findCardsView(mediaAdView);
                    if (promoCardsView != null) {
                        return promoCardsView.getVisibleCardNumbers();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Listed views need not lie inside the registered tree; they get the listener directly. A
     * listed MediaAdView is skipped here because bindMediaAdView decides its clickability.
     */
    public void registerView(@NonNull View view, @Nullable List<View> clickableViews) {
        if (clickableViews != null) {
            this.clickableViews = new HashSet<>();


            for (View cView : clickableViews) {

                this.clickableViews.add(new WeakReference<>(cView));
                if (cView instanceof MediaAdView) {
                    hasMediaAdView = true;
                } else {
                    cView.setOnClickListener(clickListener);
                }
            }
        }

        registeredView = new WeakReference<>(view);
        bindView(view);
    }

    /**
     * A leaf view gets the listener only when no clickable list was given.
     */
    private void bindView(@NonNull View view) {
        if (view instanceof ViewGroup) {
            bindGroup((ViewGroup) view);
        } else if (clickableViews == null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * PromoCardRecyclerView and MediaAdView end the walk, so their children are not visited. Any
     * other group gets the listener when no list was given, and then its children are bound
     * depth-first.
     */
    private void bindGroup(@NonNull ViewGroup group) {
        if (group instanceof PromoCardRecyclerView) {
            bindPromoCards((PromoCardSlider) group);
        } else if (group instanceof MediaAdView) {
            bindMediaAdView((MediaAdView) group);
        } else {
            if (clickableViews == null) {
                group.setOnClickListener(clickListener);
            }
            // bind all child views
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                if (v != null)
                    bindView(v);
            }
        }
    }

    private void bindPromoCards(@NonNull PromoCardSlider promoCardSlider) {
        // Setting the slider reference here makes a MediaAdView bound later in the same walk skip
        // its card setup.
        viewMode = CARD_SLIDER_MODE;
        promoCardSlider.setPromoCardSliderListener(clickListener);

        if (savedSliderState != null) {
            promoCardSlider.restoreState(savedSliderState);
        }

        promoCardSliderRef = new WeakReference<>(promoCardSlider);
    }

    /**
     * Cards take priority: with native cards, the image and video are skipped, and the cards view
     * is added only if no slider was bound earlier. Without cards, the image is loaded first and
     * then video is set up if present.
     */
    private void bindMediaAdView(@NonNull MediaAdView mediaAdView) {
        mediaAdViewRef = new WeakReference<>(mediaAdView);
        ImageData imageData = banner.getImage();
        int imageWidth = 0;
        int imageHeight = 0;

        if (imageData != null) {
            imageWidth = imageData.getWidth();
            imageHeight = imageData.getHeight();
            mediaAdView.setPlaceHolderDimension(imageWidth, imageHeight);
        }

        if (hasNativeCards) {
            if (promoCardSliderRef == null) {
                viewMode = CARD_VIDEO_MODE;
                bindCards(banner, mediaAdView);
            }
        } else {
            loadImage(mediaAdView, imageData);
            if (hasVideo) {
                VideoData videoData = null;
                VideoBanner<VideoData> videoBanner = banner.getVideoBanner();

                if (videoBanner != null) {
                    // Falls back to the video size when the image is missing or has a zero
                    // dimension. For example, no image and a 1280x720 video give a 1280x720
                    // placeholder.
                    if (imageHeight == 0 || imageWidth == 0) {
                        // use video dimension instead if any
                        imageWidth = videoBanner.getWidth();
                        imageHeight = videoBanner.getHeight();
                        mediaAdView.setPlaceHolderDimension(imageWidth, imageHeight);
                    }
                    videoData = videoBanner.getMediaData();
                }

                // On re-registration the existing controller is reused, and viewMode is not set
                // again here.
                if (videoController == null && videoData != null) {
                    viewMode = VIDEO_MODE;
                    videoController = new Controller(banner, videoBanner, videoData);
                }

                if (videoController != null) {
                    attachVideoListener(mediaAdView, clickListener);
                }
            } else if (clickableViews == null || hasMediaAdView) {
                mediaAdView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Reuses a PromoCardsView child that unregisterView left hidden, or else adds one sized
     * MATCH_PARENT in both directions.
     */
    private void bindCards(@NonNull final Banner banner, @NonNull final MediaAdView mediaAdView) {
        final Context context = mediaAdView.getContext();
        PromoCardsView promoCardsView = findCardsView(mediaAdView);

        if (promoCardsView == null) {
            promoCardsView = new PromoCardsView(context);
            mediaAdView.addView(promoCardsView, new ViewGroup.LayoutParams(-1, -1));
        }

        // Uses the same clickability rule as image-only media.
        promoCardsView.setClickable(clickableViews == null || hasMediaAdView);
        promoCardsView.setupCards(banner.getNativeAdCards());
        promoCardsView.setPromoCardSliderListener(clickListener);
        // Transparent so the cards show over the media area; unregisterView restores the grey.
        mediaAdView.setBackgroundColor(0x00000000);
        promoCardsView.setVisibility(View.VISIBLE);
    }

    /**
     * Searches only the direct children and returns the first match.
     */
    @Nullable
    private static PromoCardsView findCardsView(@NonNull MediaAdView mediaAdView) {
        PromoCardsView promoCardsView = null;
        for (int i = 0; i < mediaAdView.getChildCount(); i++) {
            View v = mediaAdView.getChildAt(i);
            if (v instanceof PromoCardsView) {
                promoCardsView = (PromoCardsView) v;
                break;
            }
        }
        return promoCardsView;
    }

    /**
     * A cached bitmap is shown at once. Otherwise the view is cleared before ImageLoader runs, so
     * no earlier banner's bitmap stays visible in a reused view.
     */
    private static void loadImage(@NonNull final MediaAdView mediaAdView,
                                  @Nullable final ImageData imageData) {
        final CacheImageView imageView = (CacheImageView) mediaAdView.getImageView();

        if (imageData != null) {
            Bitmap bitmap = imageData.getBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(null);
                ImageLoader.loadAndDisplay(imageData, imageView);
            }
        } else {
            imageView.setImageBitmap(null);
        }
    }

    private void attachVideoListener(@NonNull MediaAdView videoContainer,
                                     @NonNull Controller.VideoBannerEventListener listener) {
        if (videoController != null) {
            videoController.setVideoListener(listener);
            attachVideoController(videoContainer, videoController);
        }
    }

    private void attachVideoController(@NonNull MediaAdView videoContainer,
                                       @NonNull Controller videoController) {
        // The cast holds because BannerControllerListener extends View.OnClickListener.
        videoController.setClickListener((View.OnClickListener) clickListener);
        videoController.bindView(videoContainer);
    }

    /**
     * Skips RecyclerView and MediaAdView subtrees, whose bindings unregisterView undoes in its
     * slider and media steps. It clears the children before the group itself.
     */
    private void unbindView(@NonNull View view) {
        if (view instanceof ViewGroup) {
            if ((view instanceof RecyclerView) || (view instanceof MediaAdView)) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) view;
            // unbind all child views
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (v != null)
                    unbindView(v);
            }
            viewGroup.setOnClickListener(null);
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * Combines all three callback types, so a single instance can be handed to plain views, the
     * video controller and card sliders.
     */
    public interface BannerControllerListener
            extends View.OnClickListener,
            Controller.VideoBannerEventListener,
            PromoCardSlider.SliderListener {
    }
}
