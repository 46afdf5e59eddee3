package com.privonex.health.hppatient.modules.obrilio.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Status messages of a video call, the latest on top. A message is held at most once: pushing it
 * again moves it to the top. The listener hears of every change, so the screen shows the top message
 * or nothing.
 */
public class MessageStack<T> {

    public interface StackListener {
        void onStackUpdated();
    }

    private final List<T> items = new ArrayList<>();
    private StackListener stackListener;

    public void setStackListener(StackListener stackListener) {
        this.stackListener = stackListener;
    }

    /**
     * Removing first keeps each item (by equals) at most once, so pushing a held item moves it to
     * the top; the listener hears even if the order is unchanged.
     */
    public void push(T item) {
        items.remove(item);
        items.add(item);
        notifyListener();
    }

    public void pop(T item) {
        // Listeners hear only of real removals here, while clear notifies even when already empty.
        if (items.remove(item)) {
            notifyListener();
        }
    }

    public void pop(Collection<T> removed) {
        if (items.removeAll(removed)) {
            notifyListener();
        }
    }

    public T peek() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
        notifyListener();
    }

    private void notifyListener() {
        if (stackListener != null) {
            stackListener.onStackUpdated();
        }
    }
}
