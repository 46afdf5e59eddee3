/*
 * Tracks the vertical direction of nested scrolls and flings for a view inside a CoordinatorLayout
 * and passes each direction to the concrete subclass. onStartNestedScroll accepts only vertical
 * scrolls, and that decides whether the other nested callbacks arrive at all. onNestedPreScroll
 * and onNestedFling each work out a direction of 1 or -1 and pass it to updateDirection, while
 * onNestedScroll separately adds up unconsumed distance. The four public counters are mutable
 * state shared across these callbacks. Subclasses must also implement DirectionAwareBehavior,
 * because both direction paths cast this to that type.
 */
package app.ui.coordinator;

import android.os.Parcelable;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class ScrollDirectionBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public int scrollOffsetAfterScroll = 0;
    public int preScrollOffset = 0;
    public int lastDirection = 0;
    public int scrollDirection = 0;

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        // A zero velocity counts as -1. Returning true tells the coordinator that this fling was
        // consumed.
        int direction = velocityY > 0 ? 1 : -1;

        // Update last scroll direction
        lastDirection = direction;
        // Direction handling lives in the concrete subclass
        ((DirectionAwareBehavior) this).updateDirection(child, direction);

        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
                                  View target, int dx, int dy, int[] consumed) {

        // The offset resets whenever dy has the opposite sign to the running total, so it measures
        // distance since the last reversal. For example, from 0, dy 5 gives direction 1 and offset
        // 5; a following dy -2 resets, sets -1 and leaves -2. A dy of 0 changes nothing, but
        // updateDirection still runs with the kept direction. Nothing is written to consumed, so
        // the scrolling child keeps the whole distance.
        if (dy > 0 && preScrollOffset <= 0) {
            // Scrolling UP and we were previously scrolling DOWN
            preScrollOffset = 0;
            lastDirection = 1;
        } else if (dy < 0 && preScrollOffset >= 0) {
            // Scrolling DOWN and we were previously scrolling UP
            preScrollOffset = 0;
            lastDirection = -1;
        }

        preScrollOffset += dy;

        ((DirectionAwareBehavior) this).updateDirection(child, lastDirection);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets) {
        return insets;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // Strict comparisons mean a zero offset never triggers a reset, so scrollDirection keeps
        // its old value until the sign actually flips.
        if (dyUnconsumed > 0 && scrollOffsetAfterScroll < 0) {
            // Scrolling UP and we were previously scrolling DOWN
            scrollOffsetAfterScroll = 0;
            scrollDirection = 1;
        } else if (dyUnconsumed < 0 && scrollOffsetAfterScroll > 0) {
            // Scrolling DOWN and we were previously scrolling UP
            scrollOffsetAfterScroll = 0;
            scrollDirection = -1;
        }

        scrollOffsetAfterScroll += dyUnconsumed;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        // Returning false for horizontal-only scrolls means none of the other nested callbacks
        // fire for them.
        return ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout coordinatorLayout, V child) {
        // No offsets or directions are saved, so a restored behavior starts from the field
        // defaults.
        return View.BaseSavedState.EMPTY_STATE;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
    }

}
