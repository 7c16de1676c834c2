/*
 * Lays out a horizontal row of cards whose width comes from an image's aspect ratio and the view's
 * size, and sets each card's side margins so the first and last cards are pushed in from their
 * outer edges. The image size must be supplied through setImageSize before measuring; until then,
 * or while the view itself has no size, children are not measured at all. The margin rules depend
 * on view types 1 and 2, which the slider's adapter gives to the first and last positions.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

final class CenteredLayoutManager extends LinearLayoutManager {
  private int imageWidth;
  private int imageHeight;

  /**
   * Gap in pixels for 16dp; it is used on both sides of the image when sizing a card.
   */
  private final int spacing;

  CenteredLayoutManager(final Context context) {
    super(context, HORIZONTAL, false);

    spacing = ViewHelper.from(context).dpToPixels(16);
  }

  @Override
  public void measureChildWithMargins(@NonNull final View child, int widthUsed,
                                      int heightUsed) {
    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
    final int width = getWidth();
    final int height = getHeight();

    // Returning here skips child.measure entirely, so the child keeps whatever size it had from an
    // earlier pass.
    if ((height == 0) || (width == 0) || (imageHeight == 0) || (imageWidth == 0)) {
      // do nothing, view size and/or image size not ready
      return;
    }
    final float densityIndependentWidth = width;

    // Side inset as a fraction of the width: larger in portrait than in landscape
    final float densityCoefficient = densityIndependentWidth < height ? 0.125f : 0.05f;
    final int decorWidth = getPaddingRight() + getPaddingLeft();
    int rightMarginSize = 0;
    // Compares the view's aspect ratio with the image's once two spacings are added to its width.
    // Example: view 1080x600, image 800x600, spacing 48 gives 1.8 > 896/600 ≈ 1.49, so the
    // height-based width is used.
    final boolean isAbleToFitFullWidth = ((float) width / height) > ((float) (imageWidth + spacing * 2) / imageHeight);
    int childWidth;

    if (isAbleToFitFullWidth) {
      // Scales the image to the view's height and removes both spacings; the example gives
      // 800*600/600 - 96 = 704.
      childWidth = (int) ((float) (imageWidth * height) / imageHeight) - spacing * 2;
      final int singleCardWidth = (width + childWidth) / 2;

      // With the example values the coefficient is 0.05 (landscape), singleCardWidth is
      // (1080+704)/2 = 892, and the margin is (1080 - (54 + 892)) / 2 = 67.
      rightMarginSize = (int) (width - (densityCoefficient * width + singleCardWidth)) / 2;
    } else {
      // When the image is relatively wider than the view, the card takes the width minus both
      // proportional insets and the padding, and rightMarginSize stays 0.
      childWidth = (int) ((float) width * (1.0f - densityCoefficient * 2.0f)) - (decorWidth);
    }

    if (getItemViewType(child) == 1) {
      // The first card is centred on its own side: (1080 - 0 - 704) / 2 = 188 in the example,
      // while its other side gets the shared margin.
      lp.leftMargin = (int) (((float) width - decorWidth - childWidth) / 2);
      lp.rightMargin = rightMarginSize;
    } else if (getItemViewType(child) == 2) {
      lp.rightMargin = (int) (((float) width - decorWidth - childWidth) / 2);
      lp.leftMargin = rightMarginSize;
    } else {
      lp.leftMargin = rightMarginSize;
      lp.rightMargin = rightMarginSize;
    }

    // Because childWidth is passed as the child dimension, the card is measured at that fixed
    // width rather than the MATCH_PARENT set on its layout params.
    final int widthSpec = getChildMeasureSpec(width, getWidthMode(),
        decorWidth + lp.leftMargin + lp.rightMargin + widthUsed, childWidth, canScrollHorizontally());
    final int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());

    child.measure(widthSpec, heightSpec);
  }

  /**
   * Must be called before measurement for cards to be sized; a zero in either value leaves them
   * unmeasured.
   */
  void setImageSize(final int imageWidth, final int imageHeight) {
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }
}
