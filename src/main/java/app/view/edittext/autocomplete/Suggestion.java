/*
 * Holds one autocomplete candidate's text, which SuggestionAdapter matches and displays.
 */
package app.view.edittext.autocomplete;

public class Suggestion {

    public String text;
}
