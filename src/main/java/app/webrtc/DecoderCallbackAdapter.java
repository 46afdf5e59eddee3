/*
 * Adapts VideoDecoder.Callback: each decoded frame and its decode time go to VideoDecoderWrapper.a
 * with the stored handle, while the qp argument is replaced by null.
 */
package app.webrtc;

import com.vonage.webrtc.VideoDecoder;
import com.vonage.webrtc.VideoDecoderWrapper;
import com.vonage.webrtc.VideoFrame;

public final class DecoderCallbackAdapter
implements VideoDecoder.Callback {
    public final long decoderHandle;

    public DecoderCallbackAdapter(long handle) {
        this.decoderHandle = handle;
    }

    @Override
    public final void onDecodedFrame(VideoFrame videoFrame, Integer decodeTime, Integer qp) {
        VideoDecoderWrapper.a(this.decoderHandle, videoFrame, decodeTime, null);
    }
}
