/*
 * Runnable that adds one pending item and its text to the completion view. It skips null items,
 * skips duplicates when allowDuplicates is off, and skips any item past maxCount.
 */
package app.ui.completion;

public class DelayedCompletion implements Runnable {
    public final CompletionTextView editor;
    public final Object item;
    public final CharSequence text;

    public DelayedCompletion(final CompletionTextView editor, final Object item, final CharSequence text) {
        this.editor = editor;
        this.item = item;
        this.text = text;
    }

    @Override public void run() {
        if (item == null) return;

        if (!editor.allowDuplicates && editor.selectedItems.contains(item)) return;

        // A maxCount of -1 means no limit. After adding, the cursor moves to the end of the text
        // if the view has focus.
        if (editor.maxCount == -1 || editor.selectedItems.size() != editor.maxCount) {
            editor.addItem(item, text);
            if (editor.getText() != null && editor.isFocused()) editor.setSelection(editor.getText().length());
        }
    }
}
