/*
 * Looks up the device's local IPv4 address by walking the network interfaces. getLocalIpAddress2
 * is the same lookup under another name.
 */
package com.brasaro.yufuhui.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IPv4 address, which the WeChat pay order carries as the client IP.
 */
public class ConnectionUtil {

    /** The first non-loopback IPv4 address of an interface that is up, or "127.0.0.1". */
    public static String getIP() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or are loopback are skipped, so the fallback below is
                // returned only when no other interface has an IPv4 address.
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // IPv6 addresses are passed over, and the first IPv4 address found wins, in
                    // the order the system lists interfaces.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any error from the enumeration is printed and also ends in the fallback address.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static String getLocalIpAddress2() {
        return getIP();
    }
}
