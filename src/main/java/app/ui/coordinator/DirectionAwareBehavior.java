package app.ui.coordinator;

import android.view.View;

/**
 * Implemented by the concrete ScrollDirectionBehavior: reacts when the nested scroll direction of
 * the child's sibling changes, 1 for scrolling up and -1 for scrolling down.
 */
public interface DirectionAwareBehavior {
    void updateDirection(View child, int direction);
}
