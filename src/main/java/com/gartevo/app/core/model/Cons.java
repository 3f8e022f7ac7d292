/*
 * Collects app-wide constants in one place: user-facing error and status texts, short lowercase
 * string keys, two dotted strings named for broadcasts, and a few int codes. Nothing here has
 * behaviour, and other classes read these fields by name.
 */
package com.gartevo.app.core.model;

public class Cons {
    public final static String DNSNULL = "At least one DNS address is required";
    /**
     * NOHOST holds the same text as this, and CONNECTIONTYPE_NOTCONNECT matches DISCONNECTED, so
     * an equals() check cannot tell either pair apart.
     */
    public final static String CHECKYOURCONNECTION = "Please check your network connection";
    public final static String STATS = "";
    public final static String NOTSET = "Not Set";
    public final static String DNS1WRONG = "Please enter a valid DNS1";
    public final static String DNS2WRONG = "Please enter a valid DNS2. You may leave it blank since it is optional";
    public final static String NOHOST = "Please check your network connection";
    public final static int REQUESTDNS = 1;
    /**
     * These int codes differ from each other and from REQUESTDNS, so a handler switching on them
     * can tell each one apart.
     */
    public final static int PINGCOMPLETED = 12121212;
    public final static String NAMEEXIST = "This Dns name already exists. Please enter a different name";
    public final static String NAMEEMPTY = "Please enter DNS name first";
    public final static String ADSTIME = "adstime";
    /**
     * CONNECT, DISCONNECT, DNS and MESSAGE lack final, so an assignment anywhere changes the value
     * every reader sees.
     */
    public static String CONNECT = "connect";
    public static String DISCONNECT = "disconnect";
    public final static String RECONNECT = "reconnect";
    public static String DNS = "dns";
    public static String MESSAGE = "message";
    public final static String LISTDEFAULTDNS = "listdefaultdns";
    public final static String LISTCUSTOMDNS = "listcustomdns";
    public final static String SPLASHSCREENTIME = "splashscreentime";
    public final static String SPLASHSCREENFINISH = "splashscreenfinish";
    public static final String CONNECTIONTYPE_CELLULAR = "Mobile";
    public static final String CONNECTIONTYPE_WIFI = "Wifi";
    public static final String CONNECTIONTYPE_NOTCONNECT = "Not Connected";

    public static final String BROADCASTUI = "com.dnschanger.updateui";
    public static final String BROADCASTSPLASHSCREEN = "com.dnschanger.splashscreen";

    public final static String CONNECTED = "Connected";
    public final static String DISCONNECTED = "Not Connected";
    public final static String LASTDNSCHOOSEN = "lastdnschoosen";


    public final static int DOWNLOADCOMPLETED = 111112;
    public final static int UPLOADCOMPLETED = 111113;




}
