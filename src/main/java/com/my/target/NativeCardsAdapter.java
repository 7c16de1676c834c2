/*
 * A RecyclerView adapter that shows content cards as image tiles. Each item is a
 * CardContainerLayout holding a CacheImageView with 2dp padding and, on top of it, a FrameLayout
 * that receives clicks. Binding sizes the image placeholder from the card's ImageData and then
 * either shows the cached bitmap or starts an ImageLoader load. Recycling clears the image,
 * cancels that load and removes the listener. setCards appends cards without calling any notify
 * method. dispose empties the list, notifies, and drops the single click listener that all
 * overlays share.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.ContentCard;

import java.util.ArrayList;
import java.util.List;

public final class NativeCardsAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_FIRST = 1;
    private static final int VIEW_TYPE_LAST = 2;

    @NonNull
    private final List<ContentCard> nativeAdCards;
    @NonNull
    private final Context context;
    @Nullable
    private View.OnClickListener cardClickListener;

    /**
     * Keeps direct references to the image and overlay views so that binding does not have to look
     * them up.
     */
    static final class CardViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final CacheImageView mediaView;
        @NonNull
        private final FrameLayout clickLayout;

        CardViewHolder(@NonNull FrameLayout itemView, @NonNull CacheImageView mediaView, @NonNull FrameLayout clickLayout) {
            super(itemView);
            this.mediaView = mediaView;
            this.clickLayout = clickLayout;
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        CardContainerLayout container = new CardContainerLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        CacheImageView mediaView = new CacheImageView(context);
        ViewHelper.setAccessibilityId(mediaView, "card_media_view");
        final ViewHelper viewHelper = ViewHelper.from(context);
        mediaView.setPadding(viewHelper.dpToPixels(2), viewHelper.dpToPixels(2), viewHelper.dpToPixels(2), viewHelper.dpToPixels(2));
        container.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout clickLayout = new FrameLayout(context);
        // The highlight background is applied only when the RecyclerView itself is clickable.
        if (parent.isClickable()) {
            ViewHelper.setBackgroundColors(clickLayout, 0, 0x44C5EAF8);
        }
        container.addView(clickLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return new CardViewHolder(container, mediaView, clickLayout);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CardViewHolder cardViewHolder = (CardViewHolder)holder;
        ContentCard card = null;
        // An out-of-range position leaves the card null: no image is set, but the description and
        // listener are still applied.
        if (position < nativeAdCards.size()) {
            card = nativeAdCards.get(position);
        }

        ImageData image = null;
        if (card != null) {
            image = card.getImage();
        }

        if (image != null) {
            cardViewHolder.mediaView.setPlaceholderWidth(image.getWidth());
            cardViewHolder.mediaView.setPlaceholderHeight(image.getHeight());
            Bitmap bitmap = image.getData();
            if (bitmap != null) {
                cardViewHolder.mediaView.setImageBitmap(bitmap);
            } else {
                ImageLoader.load(image, cardViewHolder.mediaView);
            }
        }

        // Each tile is labelled with its adapter position, for example "card_2".
        cardViewHolder.mediaView.setContentDescription("card_" + position);
        cardViewHolder.clickLayout.setOnClickListener(cardClickListener);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        CardViewHolder cardViewHolder = (CardViewHolder)holder;

        int position =  cardViewHolder.getAdapterPosition();
        ContentCard card = null;
        // The adapter position can be -1 (NO_POSITION) when the item is gone, and after dispose
        // the list is empty; in both cases no card is found and no load is cancelled.
        if ((position >= 0) && (position < nativeAdCards.size())) {
            card = nativeAdCards.get(position);
        }

        // The image view is cleared on every recycle, whether or not a card is found.
        cardViewHolder.mediaView.setImageData(null);
        ImageData image = null;
        if (card != null) {
            image = card.getImage();
        }

        if (image != null) {
            ImageLoader.cancel(image, cardViewHolder.mediaView);
        }
        cardViewHolder.clickLayout.setOnClickListener(null);
    }

    NativeCardsAdapter(@NonNull Context ctx) {
        context = ctx;
        nativeAdCards = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return nativeAdCards.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return (position == 0) ? VIEW_TYPE_FIRST : (position == (nativeAdCards.size() - 1) ? VIEW_TYPE_LAST : 0);
    }

    public final void setCards(@NonNull List<ContentCard> cards) {
        nativeAdCards.addAll(cards);
    }

    public final void dispose() {
        nativeAdCards.clear();
        notifyDataSetChanged();
        cardClickListener = null;
    }

    final void setCardClickListener(@Nullable View.OnClickListener listener) {
        this.cardClickListener = listener;
    }

    /**
     * A frame whose public width and height fields serve as fallbacks when a measure spec arrives
     * with size 0. A width spec of size 0 with width set to 300 is measured as 300, keeping the
     * original mode; a non-zero spec size is passed through unchanged.
     */
    public static final class CardContainerLayout extends FrameLayout {

        public int width;
        public int height;

        public CardContainerLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int measuredWidth = (specWidth == 0) ? width : specWidth;
            int measuredHeight = (specHeight == 0) ? height : specHeight;

            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, widthMode), MeasureSpec.makeMeasureSpec(measuredHeight, heightMode));
        }
    }
}
