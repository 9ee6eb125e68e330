package com.wmspanel.libstream;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): it opens
 * no camera or microphone and encodes nothing, but keeps the capture states, the zoom and its
 * connections: each one is a real TCP connection to the URL's host and port. Every state change
 * reaches the listener on its handler.
 */
public class Streamer {
    public enum CAPTURE_STATE { STARTED, STOPPED }

    public enum CONNECTION_STATE { CONNECTED, DISCONNECTED }

    public enum STATUS { SUCCESS, CONN_FAIL }

    public enum AUTH { DEFAULT }

    public interface Listener {
        /** The handler the callbacks run on. */
        Handler getHandler();

        void onConnectionStateChanged(int connectionId, CONNECTION_STATE state, STATUS status);

        void onVideoCaptureStateChanged(CAPTURE_STATE state);

        void onAudioCaptureStateChanged(CAPTURE_STATE state);
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public double getRatio() {
            return (double) width / height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    /** Frames per second as the camera gives them, some scaled by 1000 (30000 for 30). */
    public static class FpsRange {
        public final int fpsMin;
        public final int fpsMax;

        public FpsRange(int fpsMin, int fpsMax) {
            this.fpsMin = fpsMin;
            this.fpsMax = fpsMax;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FpsRange && ((FpsRange) o).fpsMin == fpsMin && ((FpsRange) o).fpsMax == fpsMax;
        }

        @Override
        public int hashCode() {
            return 31 * fpsMin + fpsMax;
        }

        @Override
        public String toString() {
            return fpsMin + "-" + fpsMax;
        }
    }

    private static final int RTMP_PORT = 1935;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final float MAX_ZOOM = 4f;

    private final Listener mListener;
    private final Handler mHandler;
    /** Open connections by id; touched on the listener's thread only. */
    private final Map<Integer, Socket> mConnections = new HashMap<>();
    private int mLastConnectionId;
    private CAPTURE_STATE mVideoState = CAPTURE_STATE.STOPPED;
    private float mZoom = 1f;

    Streamer(Listener listener) {
        mListener = listener;
        mHandler = listener.getHandler();
    }

    public void startVideoCapture() {
        setVideoState(CAPTURE_STATE.STARTED);
    }

    public void stopVideoCapture() {
        setVideoState(CAPTURE_STATE.STOPPED);
    }

    public void startAudioCapture() {
        setAudioState(CAPTURE_STATE.STARTED);
    }

    /** Stops both captures and closes every connection without reporting them. */
    public void release() {
        setVideoState(CAPTURE_STATE.STOPPED);
        setAudioState(CAPTURE_STATE.STOPPED);
        for (Socket socket : mConnections.values()) {
            close(socket);
        }
        mConnections.clear();
    }

    private void setVideoState(CAPTURE_STATE state) {
        mVideoState = state;
        mHandler.post(() -> mListener.onVideoCaptureStateChanged(state));
    }

    private void setAudioState(CAPTURE_STATE state) {
        mHandler.post(() -> mListener.onAudioCaptureStateChanged(state));
    }

    /**
     * Connects to the URL's host and port (1935 for rtmp when the URL names none) on a worker
     * thread. CONNECTED follows once the host accepts; DISCONNECTED with CONN_FAIL when the URL
     * names no host and port, or the host can't be reached or later closes the connection.
     */
    public int createConnection(String url) {
        int connectionId = ++mLastConnectionId;
        Socket socket = new Socket();
        mConnections.put(connectionId, socket);
        Thread thread = new Thread(() -> connect(connectionId, socket, url), "connection-" + connectionId);
        thread.setDaemon(true);
        thread.start();
        return connectionId;
    }

    private void connect(int connectionId, Socket socket, String url) {
        try {
            URI uri = new URI(url);
            int port = uri.getPort() > 0 ? uri.getPort() : "rtmp".equalsIgnoreCase(uri.getScheme()) ? RTMP_PORT : -1;
            if (uri.getHost() != null && port >= 0) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
                report(connectionId, socket, CONNECTION_STATE.CONNECTED, STATUS.SUCCESS);
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // what the server sends is not used
                }
            }
        } catch (URISyntaxException | IOException e) {
            // not a URL; unreachable, refused, timed out, reset, or closed by releaseConnection
        }
        close(socket);
        report(connectionId, socket, CONNECTION_STATE.DISCONNECTED, STATUS.CONN_FAIL);
    }

    /** Reports only while the connection has not been released. */
    private void report(int connectionId, Socket socket, CONNECTION_STATE state, STATUS status) {
        mHandler.post(() -> {
            if (mConnections.get(connectionId) == socket) {
                mListener.onConnectionStateChanged(connectionId, state, status);
            }
        });
    }

    public void releaseConnection(int connectionId) {
        Socket socket = mConnections.remove(connectionId);
        if (socket != null) {
            close(socket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Zoom needs the camera, so it is there while video capture runs. */
    public boolean isZoomSupported() {
        return mVideoState == CAPTURE_STATE.STARTED;
    }

    public float getZoom() {
        return mZoom;
    }

    /** Kept between 1 (no zoom) and MAX_ZOOM. */
    public void zoomTo(float zoom) {
        mZoom = Math.max(1f, Math.min(zoom, MAX_ZOOM));
    }
}
