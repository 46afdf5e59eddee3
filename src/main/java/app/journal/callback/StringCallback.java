/*
 * Single-method callback that receives a string result on success.
 */
package app.journal.callback;

public interface StringCallback {
    void onSuccess(String result);
}
