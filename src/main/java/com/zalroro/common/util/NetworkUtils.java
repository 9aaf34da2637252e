/*
 * Detects whether device traffic goes through an HTTP proxy or a VPN. isUsingPNetwork checks three
 * proxy sources in turn: the JVM "http.proxyHost" property, a reflective
 * ConnectivityManager.getProxy lookup (getUserProxyHost feeding getUserProxy), and
 * android.net.Proxy. It returns true at the first host that passes the same length and "null"
 * filter. isConnectVNetwork asks ConnectivityManager for a VPN transport on API 23 and above, and
 * below that scans the names of up network interfaces. Both public methods catch throwables and
 * answer false on failure.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Proxy;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * 网络工具类
 */

public class NetworkUtils {

    /**
     * 是否处于代理中
     */
    public static boolean isUsingPNetwork(Context context) {
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            if (proxyHost != null && !proxyHost.contains("null") && proxyHost.length() > 3) {
                return true;
            }

            // The system-property check needs no context, so it still runs for a null context
            // before this early false.
            if (context == null) {
                return false;
            }

            String proxyHost1 = getUserProxyHost(context);
            if (proxyHost1 != null && proxyHost1.length() > 3 && !proxyHost1.contains("null")) {
                return true;
            }

            String proxyHost2 = Proxy.getHost(context);
            return !TextUtils.isEmpty(proxyHost2) && proxyHost2.length() > 3 && !proxyHost2.contains("null");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return false;
    }

    /**
     * 获取代理地址
     */
    private static String getUserProxyHost(Context context) {
        // Stays null unless every reflective step succeeds; any exception during lookup or
        // invocation is swallowed by the outer catch.
        String host = null;
        try {
            Method getProxyMethod;
            try {
                // Looked up reflectively; when the method is absent on this platform the result is
                // null rather than an error.
                getProxyMethod = ConnectivityManager.class.getMethod("getProxy");
            } catch (NoSuchMethodException e) {
                return null;
            }
            // The returned object is passed as-is to getUserProxy, which reads its host by
            // reflection.
            Object proxyProperties = getProxyMethod.invoke((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (proxyProperties == null) {
                return null;
            }
            host = getUserProxy(proxyProperties);
        } catch (Exception e) {
        }

        return host;
    }

    private static String getUserProxy(Object proxyProperties) throws Exception {
        // Resolves android.net.ProxyProperties by name and calls getHost on the given object; a
        // missing class or method throws, and getUserProxyHost absorbs that.
        return (String) Class.forName("android.net.ProxyProperties").getMethod("getHost").invoke(proxyProperties);
    }

    /**
     * 是否为VPN网络
     */
    public static boolean isConnectVNetwork(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Object connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(connectivity instanceof ConnectivityManager)) {
                return false;
            }
            ConnectivityManager connMgr = (ConnectivityManager) connectivity;
            // On API 23+ only the active network is consulted; a null network or null capabilities
            // both mean false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Network activeNetwork = connMgr.getActiveNetwork();
                if (activeNetwork == null) {
                    return false;
                }
                NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities == null) {
                    return false;
                }
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                // < M
                try {
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface intf : all) {
                        // Interfaces that are down keep the empty name, so they can never match
                        // below.
                        String name = "";
                        if (intf.isUp()) {
                            name = intf.getName();
                        }
                        // A substring match on any up interface is enough; for example "tun0" or
                        // "ppp0" returns true.
                        if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                            return true;
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

}
