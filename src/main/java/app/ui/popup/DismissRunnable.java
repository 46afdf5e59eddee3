/*
 * Runnable whose run() dismisses the popup window of the AnchoredPopup it was built with.
 */
package app.ui.popup;

public class DismissRunnable implements Runnable {
    public final AnchoredPopup holder;

    public DismissRunnable(AnchoredPopup holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.popupWindow.dismiss();
    }
}
