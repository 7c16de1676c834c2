/*
 * Horizontal, non-reversed linear layout manager that also calls an optional listener after every
 * completed layout pass and carries a side margin value for its owner.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends LinearLayoutManager {
	/**
	 * Package-visible so the owning recycler view can write it directly; nothing in this class
	 * reads it.
	 */
	int sideSlidesMargins;
	@Nullable
	private LayoutCompletedListener layoutCompletedListener;

	public CardLayoutManager(Context context) {
		super(context, HORIZONTAL, false);
	}

	public final void setLayoutCompletedListener(@Nullable LayoutCompletedListener layoutCompletedListener) {
		this.layoutCompletedListener = layoutCompletedListener;
	}

	@Override
	public void onLayoutCompleted(RecyclerView.State state) {
		super.onLayoutCompleted(state);

		if (layoutCompletedListener != null) {
			layoutCompletedListener.onLayoutCompleted();
		}
	}

	public interface LayoutCompletedListener {
		void onLayoutCompleted();
	}
}
