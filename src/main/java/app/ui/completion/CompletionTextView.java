/*
 * Keeps a list of picked items in step with token spans in the text. Adding an item appends its
 * text and a separator covered by a TokenSpan, and a text watcher run after every edit drops any
 * item whose span is gone. Completion comes either from the adapter popup or from
 * performCompletion. On both paths convertSelectionToString stores the item in selectedObject, and
 * replaceText consumes it. Only text after completionText's length and after the last token counts
 * as typed input. Taps on tokens follow clickStyle.
 */
package app.ui.completion;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field that turns completed entries into token views: picking a suggestion, or typing a
 * completion character after free text, replaces the typed text with a token for the item.
 * Deleting a token's text removes the item. Subclasses build the token views and turn free text
 * into items.
 */
public abstract class CompletionTextView extends AppCompatMultiAutoCompleteTextView {

    public interface TokenListener {
        void onTokenAdded(Object token);

        void onTokenRemoved(Object token);
    }

    public enum ClickStyle {
        None, Delete, Select, SelectDeselect
    }

    /**
     * Span of one token, remembering the item it stands for.
     */
    public class TokenSpan extends ViewSpan {
        public final Object token;

        public TokenSpan(View view, Object token, int width) {
            super(view, width);
            this.token = token;
        }
    }

    /**
     * Handed to the tokenizer at construction and also read by isCompletionChar.
     */
    public char[] splitChars = {',', ';'};
    /**
     * Its length marks a leading stretch of text that token handling never counts as typed.
     */
    public CharSequence completionText = "";
    /**
     * A value of -1 means no limit. Otherwise replaceText refuses new items once this many are
     * held.
     */
    public int maxCount = -1;
    public boolean allowDuplicates = true;
    public List<Object> selectedItems = new ArrayList<>();
    /**
     * Handoff slot from convertSelectionToString to replaceText. replaceText clears it as soon as
     * it reads it.
     */
    public Object selectedObject;
    public TokenListener tokenListener;
    public ClickStyle clickStyle = ClickStyle.None;

    public CompletionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new SeparatorTokenizer(splitChars));
        setFilters(new InputFilter[]{new CompletionInputFilter(this)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the appends and deletes made by addItem and
                // removeItem.
                removeDeletedTokens(s);
            }
        });
    }

    /**
     * View shown for the token of the given item.
     */
    public abstract View createTokenView(Object token);

    /**
     * Item made from free text that matched no suggestion.
     */
    public abstract Object createTokenFromText(String completionText);

    public static boolean isCompletionChar(CompletionTextView editor, char c) {
        for (char splitChar : editor.splitChars) {
            if (splitChar == c) {
                return true;
            }
        }
        return false;
    }

    public void setTokenListener(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public void setTokenClickStyle(ClickStyle clickStyle) {
        this.clickStyle = clickStyle;
    }

    public List<Object> getObjects() {
        return selectedItems;
    }

    /**
     * Text typed after the last token.
     */
    public String currentCompletionText() {
        Editable editable = getText();
        int end = getSelectionEnd();
        // For example, with completionText empty and a token span ending at 8, the text from 8 to
        // the cursor is the typed part. A cursor at or before 8 gives an empty string.
        int start = Math.max(completionText.length(), lastTokenEnd(editable));
        return end > start ? editable.subSequence(start, end).toString().trim() : "";
    }

    public int lastTokenEnd(Spanned text) {
        int end = 0;
        // Spans are not returned in text order, so the largest end is taken.
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            end = Math.max(end, text.getSpanEnd(span));
        }
        return end;
    }

    /**
     * A completion character picks the first suggestion, or else makes an item of the typed text.
     */
    @Override
    public void performCompletion() {
        // With no adapter, or with a popup row highlighted, the standard completion path handles
        // it.
        if (getAdapter() == null || getListSelection() != android.widget.ListView.INVALID_POSITION) {
            super.performCompletion();
            return;
        }
        String typed = currentCompletionText();
        if (typed.isEmpty()) {
            return;
        }
        // The first suggestion is used only while the popup is showing and has rows. Otherwise the
        // subclass turns the typed text into a new item.
        Object item = getAdapter().getCount() > 0 && isPopupShowing() ? getAdapter().getItem(0) : createTokenFromText(typed);
        // convertSelectionToString must run first, because it stores the item that replaceText
        // reads.
        replaceText(convertSelectionToString(item));
        dismissDropDown();
    }

    @Override
    public CharSequence convertSelectionToString(Object selectedItem) {
        selectedObject = selectedItem;
        return selectedItem == null ? "" : selectedItem.toString();
    }

    /**
     * Replaces the typed text with the token of the picked item.
     */
    @Override
    public void replaceText(CharSequence text) {
        clearComposingText();
        Object item = selectedObject;
        selectedObject = null;
        // A null item, a duplicate while duplicates are off, or a full list leaves the typed text
        // in place. For example, with maxCount 3 and three items held, nothing is added.
        if (item == null || (!allowDuplicates && selectedItems.contains(item))
                || (maxCount != -1 && selectedItems.size() >= maxCount)) {
            return;
        }
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = Math.max(completionText.length(), lastTokenEnd(editable));
        // Math.max keeps the range valid when the cursor sits before the start.
        editable.delete(start, Math.max(start, end));
        addItem(item, text);
    }

    /**
     * Appends a token for the item after the existing ones.
     */
    public void addItem(Object item, CharSequence text) {
        Editable editable = getText();
        // The span covers the text and comma but not the trailing space, hence the minus one. For
        // example, "Ann" appended at 10 becomes "Ann, " at 10 to 15, with the span covering 10 to
        // 14.
        String tokenText = text + ", ";
        int start = editable.length();
        editable.append(tokenText);
        // Before layout the width is 0, so the screen width serves as the cap.
        int maxWidth = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : getResources().getDisplayMetrics().widthPixels;
        editable.setSpan(new TokenSpan(createTokenView(item), item, maxWidth),
                start, start + tokenText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The item is listed only after the append. Otherwise that append's watcher run would find
        // the item without a span and remove it at once.
        selectedItems.add(item);
        if (tokenListener != null) {
            tokenListener.onTokenAdded(item);
        }
    }

    public void removeItem(Object item) {
        Editable editable = getText();
        for (TokenSpan span : editable.getSpans(0, editable.length(), TokenSpan.class)) {
            // Matches by identity, so only this exact object's token is removed, even when
            // duplicates are equal.
            if (span.token == item) {
                int end = editable.getSpanEnd(span);
                // takes the separator after the token along
                editable.delete(editable.getSpanStart(span), Math.min(editable.length(), end + 1));
                return;
            }
        }
    }

    /**
     * Items whose token text was deleted leave the list and are reported removed.
     */
    public void removeDeletedTokens(Editable editable) {
        List<Object> present = new ArrayList<>();
        for (TokenSpan span : editable.getSpans(0, editable.length(), TokenSpan.class)) {
            // A span whose text was fully deleted is empty. It is removed so it no longer counts
            // as present.
            if (editable.getSpanEnd(span) - editable.getSpanStart(span) > 0) {
                present.add(span.token);
            } else {
                editable.removeSpan(span);
            }
        }
        for (Object item : new ArrayList<>(selectedItems)) {
            // Each remove uses up one match, so every equal duplicate needs its own span. With two
            // equal items and one span left, one of them is dropped.
            if (!present.remove(item)) {
                selectedItems.remove(item);
                if (tokenListener != null) {
                    tokenListener.onTokenRemoved(item);
                }
            }
        }
    }

    /**
     * A tap on a token deletes it; with Select the first tap selects it and the second deletes it,
     * with SelectDeselect taps toggle the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a tap is handled, and only when a click style is set.
        if (event.getAction() == MotionEvent.ACTION_UP && clickStyle != ClickStyle.None) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable editable = getText();
            // Only the first token found at the tap offset is acted on, since the loop returns
            // right away.
            for (TokenSpan span : editable.getSpans(offset, offset, TokenSpan.class)) {
                if (clickStyle == ClickStyle.Delete
                        || (span.view.isSelected() && clickStyle == ClickStyle.Select)) {
                    removeItem(span.token);
                } else {
                    span.view.setSelected(!span.view.isSelected());
                    invalidate();
                }
                // Returning without calling super keeps the standard touch handling from running
                // for a tap on a token.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
