// Stand-in for the OpenTok Android SDK's Session: connects to a video session, publishes the local
// stream, subscribes to streams and carries signals, raising the listener callbacks the app uses on
// the main thread. There is no video service behind it: connect() succeeds at once, a published
// stream is announced to its publisher, a subscribed stream reports itself connected, and a signal
// comes back to this session's own signal listener (as OpenTok delivers signals to the sender too); the other
// party's stream arrives through remotePartyJoined (the doctor's app has no stand-in).
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);

        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);

        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType);
    }

    public interface ArchiveListener {
        void onArchiveStarted(Session session, String id, String name);

        void onArchiveStopped(Session session, String id);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    private final Context context;
    private final String apiKey;
    private final String sessionId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PublisherKit> publishers = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();
    private SessionListener sessionListener;
    private StreamPropertiesListener streamPropertiesListener;
    private ArchiveListener archiveListener;
    private SignalListener signalListener;
    private Connection connection;
    private boolean paused;

    Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    /**
     * The listener is kept but never called. OpenTok calls it when a stream's audio, video or
     * video dimensions change.
     */
    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        this.streamPropertiesListener = listener;
    }

    /**
     * The listener is kept but never called, since no archive ever starts or stops here.
     */
    public void setArchiveListener(ArchiveListener listener) {
        this.archiveListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    public void connect(final String token) {
        if (connection != null) {
            return;
        }
        if (token == null || token.isEmpty() || sessionId == null || sessionId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (sessionListener != null) {
                        sessionListener.onError(Session.this, new OpentokError(OpentokError.ErrorCode.ConnectionFailed,
                                "No session id or token"));
                    }
                }
            });
            return;
        }
        connection = new Connection();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connection != null && sessionListener != null) {
                    sessionListener.onConnected(Session.this);
                }
            }
        });
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        connection = null;
        for (SubscriberKit subscriber : new ArrayList<>(subscribers)) {
            subscriber.disconnected();
        }
        subscribers.clear();
        for (PublisherKit publisher : new ArrayList<>(publishers)) {
            publisher.streamDestroyed();
        }
        publishers.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onDisconnected(Session.this);
                }
            }
        });
    }

    public void publish(final PublisherKit publisher) {
        if (connection == null || publishers.contains(publisher)) {
            return;
        }
        publishers.add(publisher);
        final Stream stream = new Stream(publisher.name);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (publishers.contains(publisher)) {
                    publisher.streamCreated(stream);
                }
            }
        });
    }

    public void subscribe(final SubscriberKit subscriber) {
        if (connection == null || subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (subscribers.contains(subscriber)) {
                    subscriber.connected();
                }
            }
        });
    }

    public void sendSignal(final String type, final String data) {
        final Connection from = connection;
        if (from == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signalListener != null && connection != null) {
                    signalListener.onSignalReceived(Session.this, type, data, from);
                }
            }
        });
    }

    /**
     * The other party of the call (the doctor's app, which has no stand-in) joins and publishes: its
     * stream arrives at this session's listener as OpenTok announces a remote stream.
     */
    public void remotePartyJoined(String name) {
        if (connection == null) {
            return;
        }
        final Stream stream = new Stream(name);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connection != null && sessionListener != null) {
                    sessionListener.onStreamReceived(Session.this, stream);
                }
            }
        });
    }

    /**
     * This only sets a flag that nothing reads. OpenTok's Session pauses publisher and subscriber
     * video here.
     */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }
}
