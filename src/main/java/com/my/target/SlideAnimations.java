/*
 * Builds the two halves of a vertical slide transition, each eased with an accelerate-decelerate
 * curve over the caller's duration in milliseconds.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimations {
	@NonNull
	public static Animation slideInFromBottom(long duration) {
		// Y runs from 1.0 to 0.0 parent heights, so the view starts one full parent height below
		// and ends in place.
		Animation inFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromBottom.setDuration(duration);
		inFromBottom.setInterpolator(new AccelerateDecelerateInterpolator());
		return inFromBottom;
	}

	@NonNull
	public static Animation slideOutToTop(long duration) {
		// Y runs from 0.0 to -1.0 parent heights, so the view ends one full parent height above
		// its start.
		Animation outtoTop = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
		outtoTop.setDuration(duration);
		outtoTop.setInterpolator(new AccelerateDecelerateInterpolator());
		return outtoTop;
	}
}
