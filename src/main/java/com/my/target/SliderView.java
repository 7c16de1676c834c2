/*
 * Shows banners as a horizontally scrolling row of image cards and reports which card is selected
 * or clicked. setBanners reads the first banner's bitmap for the current orientation, hands its
 * size to the layout manager, then attaches that manager and a new adapter; the same size update
 * is repeated on configuration changes before the rebind. When scrolling stops, the first
 * completely visible card becomes the selection and is reported once. A click on that card is
 * reported as a card click, while a click on any other card scrolls toward it instead.
 */
package com.my.target;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.am;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BannerData;

import java.util.List;

/**
 * Horizontal slider of banner cards
 */
public final class SliderView extends RecyclerView {
  @NonNull
  private final OnClickListener clickListener = new ItemClickListener();
  /**
   * Starts at -1 so that the first idle scroll state with a visible card is reported; setBanners
   * sets it to 0 when it reports card 0 itself.
   */
  private int selectedPosition = -1;
  @NonNull
  private final CenteredLayoutManager layoutManager;
  @NonNull
  private final am snapHelper;
  /**
   * True while the scroll state is not idle; clicks are ignored during that time.
   */
  private boolean scrolling;
  @Nullable
  private SliderCardListener sliderCardListener;
  @Nullable
  private List<BannerData> banners;

  public SliderView(final Context context) {
    super(context);
    setHasFixedSize(true);
    // Created here but attached only in setBanners, after its image size is set.
    layoutManager = new CenteredLayoutManager(getContext());
    snapHelper = new am();
    // The helper is bound to this view once; its a(layoutManager, view) method later supplies the
    // scroll distances used on click.
    snapHelper.a(this);
  }

  public final void setBanners(@NonNull final List<BannerData> banners, final int colorPrimary) {
    this.banners = banners;
    final WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    final Display display = (manager != null) ? manager.getDefaultDisplay() : null;
    final Point displayDimensions = new Point();

    if (display != null) {
      display.getSize(displayDimensions);
    }

    final int displayWidth = displayDimensions.x;
    final int displayHeight = displayDimensions.y;
    // A square display counts as portrait. If no display is available the point stays 0x0, which
    // also counts as portrait.
    final boolean isPortrait = displayWidth <= displayHeight;

    // With an empty list no image size is set, so the layout manager measures no cards.
    if (!banners.isEmpty()) {
      final BannerData banner = banners.get(0);
      if (isPortrait) {
        final ImageData portraitImage = banner.getOptimalPortraitImage();
        final Bitmap portraitBitmap = portraitImage != null ? portraitImage.getBitmap() : null;

        if (portraitBitmap != null) {
          // Only the first banner's image sets the size; all cards are assumed to share its
          // proportions.
          layoutManager.setImageSize(portraitBitmap.getWidth(), portraitBitmap.getHeight());
        }

      } else {
        final ImageData landscapeImage = banner.getOptimalLandscapeImage();
        final Bitmap landscapeBitmap = landscapeImage != null ? landscapeImage.getBitmap() : null;

        if (landscapeBitmap != null) {
          layoutManager.setImageSize(landscapeBitmap.getWidth(), landscapeBitmap.getHeight());
        }
      }
    }

    final BannerAdapter adapter = new BannerAdapter(banners, colorPrimary, getResources());
    adapter.setClickListener(clickListener);

    // The layout manager is attached before the adapter so it already has the image size when the
    // first layout runs.
    setLayoutManager(layoutManager);
    super.setAdapter(adapter);

    // Card 0 is reported as selected right away, without waiting for a scroll to stop.
    if (sliderCardListener != null && !banners.isEmpty()) {
      selectedPosition = 0;
      sliderCardListener.onCardSelected(0, banners.get(0));
    }
  }

  public final void setSliderCardListener(@Nullable final SliderCardListener sliderCardListener) {
    this.sliderCardListener = sliderCardListener;
  }

  @Override
  public final void onScrollStateChanged(final int state) {
    super.onScrollStateChanged(state);

    // Scroll state 0 is the idle state; selection is only re-evaluated once motion ends.
    scrolling = state != 0;
    if (!scrolling) {
      final int position = layoutManager.findFirstCompletelyVisibleItemPosition();

      // A negative position means no card is fully visible. An unchanged position is skipped so
      // the listener is not told about the same card twice.
      if ((position < 0) || (selectedPosition == position)) {
        return;
      }
      selectedPosition = position;
      if ((sliderCardListener != null) && (banners != null)) {
        sliderCardListener.onCardSelected(selectedPosition, banners.get(selectedPosition));
      }
    }
  }

  /**
   * In this method we need to ensure that {@link CenteredLayoutManager#setImageSize(int, int)} is called prior to
   * measuring of and re-layouting of children
   * <p/>
   * {@link CardHolder} is <code>invalidated</code> and <code>relayouted</code> after this call
   */
  @Override
  protected final void onConfigurationChanged(final Configuration newConfig) {
    if ((banners != null) && !banners.isEmpty()) {
      final BannerData banner = banners.get(0);
      // Any orientation other than landscape, including undefined, is treated as portrait, as in
      // setBanners.
      final boolean isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;

      if (!isPortrait) {
        final ImageData landscapeImage = banner.getOptimalLandscapeImage();
        final Bitmap landscapeBitmap = landscapeImage != null ? landscapeImage.getBitmap() : null;
        if (landscapeBitmap != null) {
          layoutManager.setImageSize(landscapeBitmap.getWidth(), landscapeBitmap.getHeight());
        }
      } else {
        final ImageData portraitImage = banner.getOptimalPortraitImage();
        final Bitmap portraitBitmap = portraitImage != null ? portraitImage.getBitmap() : null;
        if (portraitBitmap != null) {
          layoutManager.setImageSize(portraitBitmap.getWidth(), portraitBitmap.getHeight());
        }
      }
    }

    // The superclass call comes after the size update so that the relayout it triggers measures
    // cards with the new image proportions.
    super.onConfigurationChanged(newConfig);

    final Adapter adapter = getAdapter();
    // Rebinding makes onBindViewHolder pick the bitmap for the new orientation and forces children
    // to be measured again.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    // The 100 ms delay lets the relayout finish, so the visible card has its new width when the
    // offset is computed.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        final int position = SliderView.this.selectedPosition;
        // The offset centres a card: half of the width plus both paddings minus the card's width.
        // For example, width 1080, no padding and card 704 gives (1080 - 704) / 2 = 188.
        final View firstView = SliderView.this.layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        if (firstView == null) {
          return;
        }
        final int delta = ((SliderView.this.layoutManager.getWidth() + SliderView.this.layoutManager.getPaddingRight()) - firstView.getWidth() + SliderView.this.layoutManager.getPaddingLeft()) / 2;

        SliderView.this.layoutManager.scrollToPositionWithOffset(position, delta);
      }
    }, 100);
  }

  public interface SliderCardListener {
    void onCardSelected(int position, @NonNull BannerData bannerData);

    void onCardClick(@NonNull BannerData bannerData);
  }

  private final class ItemClickListener implements OnClickListener {
    @Override
    public void onClick(final View view) {
      if (!scrolling) {
        final View itemView = layoutManager.findContainingItemView(view);
        if (itemView == null) {
          return;
        }
        // Only the first fully visible card counts as the current one; clicking it reports the
        // banner rather than scrolling.
        final boolean isEdgeCard = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition()) == itemView;

        if (isEdgeCard) {
          if ((sliderCardListener == null) || (banners == null)) {
            return;
          }
          final int position = layoutManager.getPosition(itemView);
          sliderCardListener.onCardClick(banners.get(position));
          return;
        }

        // The first array element is used as the horizontal distance. A null result means there is
        // nothing to scroll.
        final int[] distancesToScroll = snapHelper.a(layoutManager, itemView);
        if (distancesToScroll != null) {
          SliderView.this.smoothScrollBy(distancesToScroll[0], 0);
        }
      }
    }
  }

  public static final class BannerAdapter extends RecyclerView.Adapter {
    @NonNull
    private final Resources resources;
    @NonNull
    private final List<BannerData> banners;
    private final int backgroundColor;
    @Nullable
    private OnClickListener clickListener;

    BannerAdapter(@NonNull final List<BannerData> banners, final int backgroundColor, @NonNull final Resources resources) {
      this.banners = banners;
      this.backgroundColor = backgroundColor;
      this.resources = resources;
    }

    @Override
    public int getItemViewType(final int position) {
      // The first position wins, so a single item gets type 1; with two items they get 1 and 2,
      // and every middle item gets 0.
      return position == 0 ? 1 : position == (getItemCount() - 1) ? 2 : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
      final AgeRestrictedImageFrame card = new AgeRestrictedImageFrame(parent.getContext(), backgroundColor);
      // MATCH_PARENT is overridden in width by the layout manager's measure spec, while the height
      // fills the slider minus padding and margins.
      card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
      final CardHolder holder1 = (CardHolder) holder;
      final BannerData bannerData = banners.get(position);
      final AgeRestrictedImageFrame card = holder1.getCard();

      final ImageData landscapeImage = bannerData.getOptimalLandscapeImage();
      final ImageData portraitImage = bannerData.getOptimalPortraitImage();
      final Bitmap landscapeBitmap = landscapeImage != null ? landscapeImage.getBitmap() : null;
      final Bitmap portraitBitmap = portraitImage != null ? portraitImage.getBitmap() : null;

      // Prefers the bitmap for the current orientation, then falls back to landscape, then to
      // portrait; the result may still be null.
      Bitmap resultBitmap =
          resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeBitmap : portraitBitmap;

      if (resultBitmap == null) {
        resultBitmap = landscapeBitmap != null ? landscapeBitmap : portraitBitmap;
      }

      card.setImage(resultBitmap);
      // Age restrictions are applied only when the text is non-empty.
      if (!TextUtils.isEmpty(bannerData.getAgeRestrictions())) {
        card.setAgeRestrictions(bannerData.getAgeRestrictions());
      }

      // The listener is attached on bind and detached in onViewRecycled, so recycled cards hold no
      // listener until they are bound again.
      holder1.getCard().setOnClickListener(clickListener);
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
      final CardHolder holder1 = (CardHolder) holder;

      final AgeRestrictedImageFrame card = holder1.getCard();
      card.setOnClickListener(null);

      super.onViewRecycled(holder1);
    }

    @Override
    public int getItemCount() {
      return banners.size();
    }

    final void setClickListener(@Nullable final OnClickListener clickListener) {
      this.clickListener = clickListener;
    }
  }

  static final class CardHolder extends RecyclerView.ViewHolder {
    @NonNull
    private final AgeRestrictedImageFrame card;

    CardHolder(@NonNull final AgeRestrictedImageFrame card) {
      super(card);
      this.card = card;
    }

    final AgeRestrictedImageFrame getCard() {
      return card;
    }
  }
}
