package app.net.upload;

import android.view.View;

import c.b.b.n;
import c.b.b.r;

public class FetchErrorListener implements n.a_2 {
    public final FileUploader fetcher;

    public FetchErrorListener(FileUploader fileUploader) {
        fetcher = fileUploader;
    }

    @Override
    public void a(r error) {
        error.printStackTrace();
        String err = error.getLocalizedMessage();

        // Calls onError before hiding the progress view, so an exception in onError leaves the
        // view visible.
        fetcher.callback.onError(error);
        fetcher.progressView.setVisibility(View.GONE);
    }
}
