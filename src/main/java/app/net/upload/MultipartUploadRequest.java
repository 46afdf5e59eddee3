/*
 * Uploads a file to a server as a Volley POST whose body is an HttpMime multipart entity. The
 * constructor fills the entity once. When Volley sends the request, it calls getBodyContentType
 * for the boundary-bearing type and getHeaders for a bearer authorization value read from
 * ContinuousCarePrefs. It also calls getBody, which streams the entity through the byte-counting
 * ProgressOutputStream into memory. A reply is accepted only as a JSON object, whose text goes to
 * the listener.
 */
package app.net.upload;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.AppController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a file as multipart form-data together with token, file name and MIME type fields.
 */
public class MultipartUploadRequest extends Request<String> {
    /**
     * Filled by the constructor and written out again on each getBody call, so every call produces
     * the same set of parts.
     */
    public MultipartEntity multipartEntity = new MultipartEntity();
    public final Response.Listener<String> listener;
    public final File mFile;
    public final String token;


    /**
     * Builds the multipart request that uploads a file.
     *
     * @param url      The URL to make a request on.
     * @param listener Receives the response string.
     * @param file     File to upload.
     */
    public MultipartUploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener, File file, String token) {
        // The error listener is handed to the base class and not kept here.
        super(Request.Method.POST, url, errorListener);
        this.listener = listener;
        this.mFile = file;
        this.token = token;
        String TAG = "01Feb2016 mFilePart  " + mFile;
        // The file part is added outside the try. If creating a StringBody throws, the parts after
        // it are left out, and the constructor still completes with only the parts added so far.
        multipartEntity.addPart("attachment", new org.apache.http.entity.mime.content.FileBody(mFile));
        try {
            multipartEntity.addPart("token", new StringBody(token));
            // The file name and MIME type fields are fixed values, sent unchanged whatever file is
            // passed in.
            multipartEntity.addPart("filename", new StringBody("myImage.png"));
            multipartEntity.addPart("mimeType", new StringBody("image/png"));
        } catch (final UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    // delivers the parsed response to the listener
    @Override
    protected void deliverResponse(String s) {
        listener.onResponse(s);
    }

    // content type of the multipart body
    @Override
    public String getBodyContentType() {
        // The value includes the multipart boundary, which matches the one writeTo uses in getBody
        // because both come from the same entity.
        return multipartEntity.getContentType().getValue();
    }

    // request body
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The empty anonymous ProgressListener is non-null, so the stream's byte counting
            // runs. On IOException the error is only logged, and whatever bytes already reached
            // bos are returned.
            multipartEntity.writeTo(new ProgressOutputStream(
                    bos,mFile.length(),new ProgressListener() {
                    }));
        } catch (final IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }

        byte[] bytes ;
        try{
            // If copying the buffer runs out of memory, a garbage collection is requested and the
            // copy is tried again through toByteArrayRetry.
            bytes = bos.toByteArray();
        }catch (OutOfMemoryError error){
            System.gc();
            error.printStackTrace();

            bytes = toByteArrayRetry(bos);
        }

        return bytes;
    }

    /**
     * Repeats the same request-GC-and-copy step by calling itself after each OutOfMemoryError, and
     * returns the first copy that succeeds.
     */
    public final byte[] toByteArrayRetry(ByteArrayOutputStream bos) {
        byte[] bytes;
        try{
            bytes = bos.toByteArray();
        }catch(OutOfMemoryError e){
            System.gc();
            e.printStackTrace();

            bytes = toByteArrayRetry(bos);
        }
        return bytes;
    }

    /**
     * Pass headers to the server
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = Collections.emptyMap();
        // Collections.emptyMap() is immutable, so put would throw on it. The map always starts
        // empty here, so this check holds and a mutable HashMap takes its place.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();

        }
        headers.put("authorization", (new StringBuilder()).append("Bearer").append(ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext())).toString());

        return headers;
    }

    // parses the response body as JSON text
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String resp;
        try {
            // The charset comes from the Content-Type header via HttpHeaderParser. Re-parsing
            // through JSONObject means only a JSON object body succeeds; a JSON array or plain
            // text becomes a ParseError for the error listener. The delivered text is the object's
            // compact re-serialized form.
            resp = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String parsed = new JSONObject(resp).toString();
            Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(parsed, cache);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (final JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Passes each byte on to the wrapped stream and counts how many went through. totalBytes holds
     * only the file length, while the whole entity, boundaries and text parts included, is written
     * through it, so the computed percentage can pass 100.
     */
    public static class ProgressOutputStream extends FilterOutputStream {

        public final ProgressListener progressListener;
        public long bytesWritten;
        public long totalBytes;

        public ProgressOutputStream(OutputStream out, long fileLength, ProgressListener progressListener) {
            super(out);
            this.totalBytes = fileLength;
            this.progressListener = progressListener;
            this.bytesWritten = 0;
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            if (progressListener != null) {
                // Example: after 512 bytes of a 2048-byte file, the integer percentage is 512 *
                // 100 / 2048 = 25. A zero-length file gives 100.
                this.bytesWritten++;
                // percentage written; ProgressListener declares no callback to receive it
                long progress = totalBytes > 0 ? this.bytesWritten * 100 / totalBytes : 100;
            }
        }

        @Override
        public void write(byte[] buffer, int offset, int count)
                throws IOException {
            try {
                out.write(buffer, offset, count);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError a collection is requested and the thread pauses for a
                // millisecond, then the error is rethrown. The write is not retried and
                // bytesWritten is not advanced.
                System.gc();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ex) {
                    e.printStackTrace();
                }
                e.printStackTrace();
                throw e;
            }
            if (progressListener != null) {
                this.bytesWritten += count;
                // percentage written; ProgressListener declares no callback to receive it
                long progress = totalBytes > 0 ? this.bytesWritten * 100 / totalBytes : 100;
            }
        }
    }

    /**
     * Marker for upload progress listeners; declares no callbacks.
     */
    public static interface ProgressListener {
    }

}
