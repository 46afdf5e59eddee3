/*
 * Declares an empty interface with no members for the choice screen.
 */
package app.tracker.choice;

public interface ChoiceContract {
}
