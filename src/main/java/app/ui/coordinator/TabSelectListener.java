package app.ui.coordinator;

/**
 * Told by the home screen's bottom bar which tab the user selected.
 */
public interface TabSelectListener {
    void onTabSelected(int tabId);
}
