package app.ui.completion;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * {@link InputFilter} that keeps the user from typing completion characters, from editing the leading completion text of the
 * {@link CompletionTextView} and from adding input once the maximum item count is reached.
 */
public class CompletionInputFilter implements InputFilter {
    public final CompletionTextView editor;

    public CompletionInputFilter(CompletionTextView editor) {
        this.editor = editor;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // stop further input once max items have been added
        if (editor.maxCount != -1 && editor.selectedItems.size() == editor.maxCount) {
            return "";
        }

        // Only a single typed completion character triggers completion; pasted text containing one
        // is inserted as is.
        if (source.length() == 1 && CompletionTextView.isCompletionChar(editor, source.charAt(0))) {
            editor.performCompletion();
            return "";
        }

        // Prevent editing the leading completion text.
        if (dstart < editor.completionText.length()) {
            if (dstart == 0 && dend == 0) return null;      // insertion at the very start is allowed

            // Returns the original slice, so the completion text stays the same. E.g. with "To: ",
            // dstart 1 and dend 6, it returns "o: ".
            return dend > editor.completionText.length() ?
                editor.completionText.subSequence(dstart, editor.completionText.length()) : editor.completionText.subSequence(dstart, dend);
        }

        return null;
    }
}
