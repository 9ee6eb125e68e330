package com.wmspanel.libstream;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): it opens
 * no camera or microphone and encodes nothing, but keeps the capture states, the camera, zoom,
 * silence and torch, and its connections: each one is a real TCP connection to the URL's host and
 * port, sent filler bytes at the pace of the video and audio bitrates that its mode carries. A
 * recording is an empty file, a snapshot a plain image of the video size. Every state change
 * reaches the listener on its handler.
 */
public class Streamer {
    public enum CAPTURE_STATE { STARTED, STOPPED }

    public enum CONNECTION_STATE { CONNECTED, DISCONNECTED }

    public enum STATUS { SUCCESS, CONN_FAIL }

    public enum AUTH { DEFAULT }

    /** What a connection carries. */
    public enum MODE { AUDIO_VIDEO, VIDEO_ONLY, AUDIO_ONLY }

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

    private static final String TAG = "Streamer";
    private static final int RTMP_PORT = 1935;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final float MAX_ZOOM = 4f;
    /** How long a sender waits when nothing is due. */
    private static final long SEND_TICK_MS = 20;

    /** One connection: its socket and how much of what is due has been sent. */
    private static final class Link {
        final Socket socket = new Socket();
        final MODE mode;
        /** Bytes due, as of dueAt (elapsed ms); guarded by the streamer. */
        long due;
        long dueAt = -1;
        volatile long sent;

        Link(MODE mode) {
            this.mode = mode;
        }
    }

    private final Context mContext;
    private final Listener mListener;
    private final Handler mHandler;
    private final boolean mCamera2;
    private final VideoConfig mVideoConfig;
    private final int mAudioBitRate;
    /** Open connections by id. */
    private final Map<Integer, Link> mConnections = new ConcurrentHashMap<>();
    private int mLastConnectionId;
    private CAPTURE_STATE mVideoState = CAPTURE_STATE.STOPPED;
    private CAPTURE_STATE mAudioState = CAPTURE_STATE.STOPPED;
    private String mCameraId;
    private float mZoom = 1f;
    private boolean mSilence;
    private boolean mTorchOn;
    private FpsRange mFpsRange;
    private ParcelFileDescriptor mRecord;

    Streamer(StreamerBuilder builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
        mHandler = mListener.getHandler();
        mCamera2 = builder.mCamera2;
        mCameraId = builder.mCameraId;
        mVideoConfig = builder.mVideoConfig;
        mAudioBitRate = builder.mAudioConfig.bitRate;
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

    /** Stops both captures, a recording, and closes every connection without reporting them. */
    public void release() {
        setVideoState(CAPTURE_STATE.STOPPED);
        setAudioState(CAPTURE_STATE.STOPPED);
        stopRecord();
        for (Link link : mConnections.values()) {
            close(link.socket);
        }
        mConnections.clear();
    }

    private void setVideoState(CAPTURE_STATE state) {
        updateDue();
        mVideoState = state;
        mHandler.post(() -> mListener.onVideoCaptureStateChanged(state));
    }

    private void setAudioState(CAPTURE_STATE state) {
        updateDue();
        mAudioState = state;
        mHandler.post(() -> mListener.onAudioCaptureStateChanged(state));
    }

    /**
     * Connects to the URL's host and port (1935 for rtmp when the URL names none) on a worker
     * thread. CONNECTED follows once the host accepts, and the filler is sent from then on;
     * DISCONNECTED with CONN_FAIL when the URL names no host and port, or the host can't be reached
     * or later closes the connection.
     */
    public int createConnection(ConnectionConfig config) {
        int connectionId = ++mLastConnectionId;
        Log.i(TAG, "connection " + connectionId + ": " + config);
        Link link = new Link(config.mode);
        mConnections.put(connectionId, link);
        Thread thread = new Thread(() -> connect(connectionId, link, config.uri), "connection-" + connectionId);
        thread.setDaemon(true);
        thread.start();
        return connectionId;
    }

    private void connect(int connectionId, Link link, String url) {
        Socket socket = link.socket;
        try {
            URI uri = new URI(url);
            int port = uri.getPort() > 0 ? uri.getPort() : "rtmp".equalsIgnoreCase(uri.getScheme()) ? RTMP_PORT : -1;
            if (uri.getHost() != null && port >= 0) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
                synchronized (this) {
                    link.dueAt = SystemClock.elapsedRealtime();
                }
                report(connectionId, socket, CONNECTION_STATE.CONNECTED, STATUS.SUCCESS);
                Thread sender = new Thread(() -> send(link), "sender-" + connectionId);
                sender.setDaemon(true);
                sender.start();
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

    /** Writes the filler as it falls due; a write blocks while the receiver takes nothing. */
    private void send(Link link) {
        byte[] filler = new byte[8192];
        try {
            OutputStream out = link.socket.getOutputStream();
            while (!link.socket.isClosed()) {
                long owed = due(link) - link.sent;
                if (owed > 0) {
                    int count = (int) Math.min(owed, filler.length);
                    out.write(filler, 0, count);
                    link.sent += count;
                } else {
                    Thread.sleep(SEND_TICK_MS);
                }
            }
        } catch (IOException | InterruptedException e) {
            // closed; the reader reports it
        }
    }

    /** Bits per second that the link's mode carries of what is being captured. */
    private int pace(Link link) {
        int bitRate = 0;
        if (link.mode != MODE.AUDIO_ONLY && mVideoState == CAPTURE_STATE.STARTED) {
            bitRate += mVideoConfig.bitRate;
        }
        if (link.mode != MODE.VIDEO_ONLY && mAudioState == CAPTURE_STATE.STARTED) {
            bitRate += mAudioBitRate;
        }
        return bitRate;
    }

    /** Brings the bytes due up to now at the pace so far; 0 before the link connects. */
    private synchronized long due(Link link) {
        if (link.dueAt >= 0) {
            long now = SystemClock.elapsedRealtime();
            link.due += pace(link) * (now - link.dueAt) / 8000;
            link.dueAt = now;
        }
        return link.due;
    }

    /** Called before the pace changes, so that what fell due so far keeps the old pace. */
    private void updateDue() {
        for (Link link : mConnections.values()) {
            due(link);
        }
    }

    /** Bytes due to the connection that its socket has not taken yet: how far it lags. */
    public long getBytesQueued(int connectionId) {
        Link link = mConnections.get(connectionId);
        return link == null ? 0 : Math.max(0, due(link) - link.sent);
    }

    /** Bits per second of the video from now on. */
    public void changeBitRate(int bitRate) {
        updateDue();
        mVideoConfig.bitRate = bitRate;
    }

    /** The camera's frame rate from now on; nothing is encoded, so only kept. */
    public void changeFpsRange(FpsRange fpsRange) {
        mFpsRange = fpsRange;
    }

    /** Reports only while the connection has not been released. */
    private void report(int connectionId, Socket socket, CONNECTION_STATE state, STATUS status) {
        mHandler.post(() -> {
            Link link = mConnections.get(connectionId);
            if (link != null && link.socket == socket) {
                mListener.onConnectionStateChanged(connectionId, state, status);
            }
        });
    }

    public void releaseConnection(int connectionId) {
        Link link = mConnections.remove(connectionId);
        if (link != null) {
            close(link.socket);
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

    public String getActiveCameraId() {
        return mCameraId;
    }

    /** Captures from another camera; its torch starts off. */
    public void flip(String cameraId) {
        mCameraId = cameraId;
        mTorchOn = false;
    }

    /** Silence replaces the microphone's sound while on. */
    public void setSilence(boolean silence) {
        mSilence = silence;
    }

    public boolean isSilence() {
        return mSilence;
    }

    /** Whether the active camera has a flash to use as a torch. */
    public boolean isTorchSupported() {
        if (mCamera2) {
            try {
                CameraCharacteristics characteristics = mContext.getSystemService(CameraManager.class)
                        .getCameraCharacteristics(mCameraId);
                return Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            } catch (CameraAccessException e) {
                return false;
            }
        }
        Camera camera = Camera.open(Integer.parseInt(mCameraId));
        try {
            List<String> modes = camera.getParameters().getSupportedFlashModes();
            return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        } finally {
            camera.release();
        }
    }

    /** Does nothing on a camera without a torch. */
    public void toggleTorch() {
        mTorchOn = !mTorchOn && isTorchSupported();
    }

    public boolean isTorchOn() {
        return mTorchOn;
    }

    /**
     * Records into the file or document the URI names (a file: URI or a content provider's),
     * creating it, until stopRecord closes it. Nothing is encoded, so it stays empty.
     */
    public void startRecord(Uri uri) throws IOException {
        stopRecord();
        mRecord = mContext.getContentResolver().openFileDescriptor(uri, "w");
    }

    public void stopRecord() {
        if (mRecord != null) {
            try {
                mRecord.close();
            } catch (IOException ignored) {
                // already closed
            }
            mRecord = null;
        }
    }

    /** Writes a still of the video's size to the file or document the URI names. */
    public void takeSnapshot(Uri uri, Bitmap.CompressFormat format, int quality) throws IOException {
        Bitmap still = Bitmap.createBitmap(mVideoConfig.videoSize.width, mVideoConfig.videoSize.height, Bitmap.Config.ARGB_8888);
        try (OutputStream out = mContext.getContentResolver().openOutputStream(uri)) {
            still.compress(format, quality, out);
        }
    }
}
