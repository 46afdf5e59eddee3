/*
 * Turns the delete request's reply into a call on the dialog's callback, handling cached and live
 * replies the same way.
 */
package phr.view.delete;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class DeleteResponseHandler implements CachedApiService.CacheCallback {

    public final DeleteDialog dialog;

    public DeleteResponseHandler(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void responseFromCache(String result) {
        this.handleResponse(result);
    }

    @Override
    public void responseFromLive(String result) {
        this.handleResponse(result);
    }

    @Override
    public void responseFromLiveError(String result) {

    }

    /**
     * onDeleted runs only when AppUtils.hasNonNullKey accepts the status key and it reads true.
     * onFailure runs only when that check fails, so a status of false calls neither. Text that
     * isn't a JSON object is printed and dropped.
     */
    public final void handleResponse(String result){
        try {
            JSONObject jObj = new JSONObject(result);

            boolean isSuccess = jObj.optBoolean("status");
            if(AppUtils.hasNonNullKey(jObj, "status")){
                if(isSuccess) {
                    this.dialog.callback.onDeleted(result);
                }
            }else{
                this.dialog.callback.onFailure(result);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
