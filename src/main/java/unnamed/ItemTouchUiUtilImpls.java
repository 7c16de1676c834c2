/*
 * Supplies two ways of drawing an item view while it is dragged or swiped. The default one moves
 * the view by the drag offset through its translation. The second one also lifts the view above
 * every sibling while the gesture is active. It saves the view's earlier elevation in a view tag
 * so that clearView can restore it, which means onDraw must run before clearView for anything to
 * be restored.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemTouchUiUtilImpls {

    static class DefaultItemTouchUiUtil implements ItemTouchUiUtil {

        @Override
        public void clearView(View view) {
            // Resetting both translations undoes what onDraw applied, so a reused view returns to
            // its layout position.
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelected(View view) {
            // Do nothing
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView,
                           View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The offset is applied as translation rather than by moving the layout, so the view's
            // laid-out position never changes during the gesture.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                               float dX, float dY, int actionState, boolean isCurrentlyActive) {

        }
    }

    static class MarshmallowItemTouchUiUtil extends DefaultItemTouchUiUtil {
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // The tag is stored only on the first active frame, and later frames find it
                // non-null and leave the elevation alone, so the saved value stays the pre-drag
                // elevation and not the raised one.
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);

                    // With siblings at elevations 2 and 4 the dragged view gets 5, so it draws
                    // above all of them.
                    float newElevation = 1f + getMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            // Translation is still applied on every frame, whether the gesture is active or not.
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * Scans only the currently attached children and skips the dragged view itself, so it
         * returns 0 when there are no other children, giving an elevation of 1.
         */
        private float getMaxElevation(RecyclerView recyclerView, View itemView) {
            float max = 0;
            final int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            // Clearing the tag lets the next drag save a fresh original elevation instead of
            // reusing this one.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}
