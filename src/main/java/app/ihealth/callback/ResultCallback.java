/*
 * Callback interface that delivers a response string on success or on failure.
 */
package app.ihealth.callback;

public interface ResultCallback {
  void onSuccess(String response);

  void onFailure(String response);
}
