/*
 * Tokenizer for MultiAutoCompleteTextView that splits text at any of a set of separator
 * characters. findTokenStart and findTokenEnd find the token around the cursor. terminateToken
 * appends a separator and a space after the chosen completion.
 */
package app.ui.completion;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class SeparatorTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    public ArrayList<Character> separators;

    public SeparatorTokenizer(final char[] separators) {
        // Lookups with contains are linear in the number of separators.
        this.separators = new ArrayList<Character>(separators.length);
        for (final char separator : separators) {
            this.separators.add(separator);
        }
    }

    @Override
    public int findTokenEnd(final CharSequence text, int cursor) {
        final int len = text.length();
        while (cursor < len) {
            if (separators.contains(text.charAt(cursor))) {
                // Returns the index of the separator itself, or the text length when no separator
                // follows the cursor.
                return cursor;
            }
            cursor++;
        }
        return len;
    }

    @Override
    public int findTokenStart(final CharSequence text, int cursor) {
        int i = cursor;
        // Example with separator ',': the text "a, bo" with cursor 5 walks back to 2, and skipping
        // the space gives 3, the start of "bo".
        while (i > 0 && !separators.contains(text.charAt(i - 1))) {
            i--;
        }
        // Prevent leading spaces.
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    @Override
    public CharSequence terminateToken(final CharSequence text) {
        int cursor = text.length();
        // Skip trailing spaces.
        while (cursor > 0 && text.charAt(cursor - 1) == ' ') {
            cursor--;
        }
        // Text already ends with a separator.
        if (cursor > 0 && separators.contains(text.charAt(cursor - 1))) {
            return text;
        }

        // Takes the second separator when the first is a space, so the separators ' ' then ','
        // give ", ". At least one separator is required, or get(0) throws.
        final char separator = separators.size() > 1 && separators.get(0) == ' ' ? separators.get(1) : separators.get(0);
        final String additional = separator + " ";

        if (text instanceof Spanned) {
            final SpannableString sp = new SpannableString(text + additional);
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
            return sp;
        } else {
            // Appends to the original text with its trailing spaces kept, so "Bob  " becomes "Bob
            // , ".
            return text + additional;
        }
    }
}
