/*
 * Detects whether traffic may go through a VPN or a proxy. From Android M on, VPN detection asks
 * ConnectivityManager for the active network's transports; below M it scans network interface
 * names. Proxy detection tries the JVM property http.proxyHost, then a reflective
 * ConnectivityManager.getProxy lookup, then android.net.Proxy.getHost, and stops at the first host
 * that looks real. Failures are printed or swallowed and yield false or null.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class NetworkProxyUtils {
    /**
     * Reflective call to getHost on a ProxyProperties instance; it throws if that class or method
     * is absent, and getSystemProxyHost catches that.
     */
    private static String readProxyHost(Object proxyProperties) throws Exception {
        return (String) Class.forName("android.net.ProxyProperties").getMethod("getHost").invoke(proxyProperties);
    }

    /**
     * Returns null when getProxy is missing, when it returns null, or when any reflective step
     * fails.
     */
    private static String getSystemProxyHost(Context context) {
        try {
            Method getProxy = ConnectivityManager.class.getMethod("getProxy");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Object property = getProxy.invoke(connectivityManager);
            if (property != null) {
                return readProxyHost(property);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 判断VPN是否开启
     */
    public static boolean isVpnConnected(Context context) {
        if (context == null)
            return false;
        try {
            Object connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityService == null || !(connectivityService instanceof ConnectivityManager)) {
                return false;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityService;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return false;
                }
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (caps == null) {
                    return false;
                }
                return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                // iface keeps the name of the last interface seen up, so for an interface that is
                // down the check below re-tests that earlier name. It starts empty, so nothing
                // matches before the first up interface.
                String iface = "";
                try {
                    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface intf : interfaces) {
                        if (intf.isUp()) {
                            iface = intf.getName();
                        }
                        // Substring match, so names such as tun0 or ppp0 count as a VPN.
                        if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                            return true;
                        }
                    }
                } catch (SocketException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 是否使用代理网络
     */
    public static boolean isProxyEnabled(Context mContext) {
        try {
            String http_proxy_Host = System.getProperty("http.proxyHost");
            if (http_proxy_Host != null && !http_proxy_Host.contains("null") && http_proxy_Host.length() > 3) {
                return true;
            } else if (null == mContext) {
                return false;
            }
            String host = getSystemProxyHost(mContext);
            if (host != null && host.length() > 3 && !host.contains("null")) {
                return true;
            } else {
                String host2 = Proxy.getHost(mContext);
                return !TextUtils.isEmpty(host2) && host2.length() > 3 && !host2.contains("null");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
