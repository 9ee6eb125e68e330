/*
 * Holds the app's shared literal values as static members read without an instance. These cover
 * request codes, drawable positions, thumbnail bounds, media and channel group names, UI labels,
 * fragment tags, channel and stream status strings, UDP settings, API base URLs and a few runtime
 * flags.
 */
package com.draberex.player.helper;

public class Constants {
    /**
     * 0x012 is hexadecimal, so REQUEST_ID_RESOLUTION_REQUIRED equals 18, which no other request
     * code in this group uses.
     */
    public static final int
            REQUEST_ID_RESOLUTION_REQUIRED = 0x012,
            REQUEST_ID_MULTIPLE_PERMISSIONS = 1,
            REQUEST_ID_CAMERA = 2,
            REQUEST_ID_TAKE_PHOTO = 3,
            REQUEST_ID_PICKFILE = 4,
            REQUEST_ID_PROPERTY = 5,
            REQUEST_ID_PROPERTY_FLOOR = 6,
            REQUEST_ID_ROOM_ZONE = 7,
            REQUEST_ID_WORK_CATEGORY = 8,
            REQUEST_ID_COMPANY_WORKER = 9,
            REQUEST_ID_VENDOR = 16,
            REQUEST_ID_VENDOR_WORKER = 17,
            REQUEST_ID_READ_WRITE_STORAGE = 19,
            REQUEST_ID_STORAGE = 20,
            REQUEST_ID_LOAD_IMAGE = 21,
            REQUEST_ID_EMPLOYEE = 22;

    public static final int
            DRAWABLE_LEFT = 1,
            DRAWABLE_RIGHT = 2,
            DRAWABLE_TOP = 3,
            DRAWABLE_BOTTOM = 4,
            THUMBNAIL_MAX_WIDTH = 50,
            THUMBNAIL_MAX_HEIGHT = 50;

    public static final String
            MEDIA_TYPE_TV = "TV",
            MEDIA_TYPE_RADIO = "RADIO";

    public static final String
            CHANNEL_GROUP_TVRI = "TVRI",
            CHANNEL_GROUP_RELIGI = "RELIGI",
            CHANNEL_GROUP_NASIONAL = "NASIONAL",
            CHANNEL_GROUP_LOKAL = "LOKAL";

    public static final String
            LOGIN_TYPE = "loginType",
            LOGIN_TYPE_PENGAJAR = "Pengajar",
            LOGIN_TYPE_WALI_MURID = "Wali Murid",
            MENU_KEGIATAN_BELAJAR = "Kegiatan Belajar",
            JENIS_KELAMIN = "Jenis Kelamin",
            PILIH_RECEIVER = "-- Pilih Receiver --",
            PILIH_RESOLUTIONS = "-- Pilih Resolution --",
            NOTIFICATION_CHANNEL_ID = "91929197",
            NOTIFICATION_CHANNEL_NAME = "INSTAN_PLAYER_NOTIFICATION",
            FRAGMENT_HOME = "fragmentHome",
            FRAGMENT_MEDIA = "fragmentMedia",
            FRAGMENT_CHAT = "fragmentChat",
            FRAGMENT_ARSIP = "fragmentArsip",
            FRAGMENT_NOTIFICATION = "fragmentNotification",
            FRAGMENT_PROFILE = "fragmentProfile";

    public static final String
            CHANNEL_STATUS_NORMAL = "NORMAL",
            CHANNEL_STATUS_WARNING = "WARNING",
            CHANNEL_STATUS_DOWN = "DOWN",
            SELECT_CHANNEL = "-- Select Channel --",
            STREAM_ONLINE = "online",
            STREAM_OFFLINE = "offline",

            UDP_IP_ADDRESS = "239.1.100.1",

            APP_MODE = "PROD",
            APP_NAME = "INSAN_PLAYER";

    /**
     * UDP_PORT goes with UDP_IP_ADDRESS above, an IPv4 multicast group address.
     */
    public static final int
            UDP_PORT = 5566,
            UDP_TIMEOUT = 5000;

    public static final String
            SERVER_RESPONSE_ERROR = "Server Error",
            ERROR_NETWORK = "Network Connection Error";

    /**
     * LOGLEVEL, WARN, DEBUG and SPLASH_TIME_OUT lack final, so any code can reassign them at
     * runtime, and every reader then sees the new value.
     */
    public static int LOGLEVEL = 1;

    public static boolean WARN = false;
    public static boolean DEBUG = true;
    public static int SPLASH_TIME_OUT = 500;

    /**
     * API_YOUTV_URL is built by appending /api/ to SERVER_API_URL, so changing that host updates
     * both. The three API_ URLs end in a slash, which Retrofit requires of a base URL so that
     * relative endpoint paths resolve beneath it.
     */
    public static final String
            API_URL = "https://api.chat-backend.example/chat/api/",
            API_INSAN_POWER_URL = "https://power.vendor-portal.example/api/",
            INSAN_POWER_URL = "https://power.vendor-portal.example/",
            SERVER_API_URL = "https://api.stream-portal.example",
            API_YOUTV_URL = SERVER_API_URL + "/api/",
            YOUTV_URL = "https://stream-portal.example";
    /**
     * These strings are not final either, so code can reassign them, and each reader picks up the
     * current value.
     */
    public static String
            DEFAULT_LOADING_MESSAGE = "Please Wait ...",
            LOGIN_SUCCESS = "success",
            LOGIN_FAILED = "failed",
            UNAUTHORIZED_ACCOUNT = "Session anda telah habis / anda login di perangkat yang berbeda";

    public static final String SELECT_KATEGORI_PENILAIAN = "-- Kategori Penilaian --";
}
