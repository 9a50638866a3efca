/*
 * Resolves host names through InetAddress and keeps only the addresses whose text form passes the
 * dotted IPv4 check in isIpv4. resolveHost is the single-address form of resolveAllHosts and takes
 * the first entry that survives the filter.
 */
package com.tencent.qapmsdk;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NetAddressUtils {
    /**
     * 是否IP地址
     *
     * @param address ip
     * @return true/false
     */
    public static boolean isIpv4(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        } else {
            return address.matches("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
        }
    }

    public static InetAddress resolveHost(final String hostName) throws UnknownHostException {
        List<InetAddress> inetAddressList = resolveAllHosts(hostName);
        if (null == inetAddressList || inetAddressList.size() <= 0) {
            // A host that resolves only to IPv6 addresses leaves the filtered list empty, so it
            // also ends here with UnknownHostException.
            throw new UnknownHostException(hostName);
        }
        return inetAddressList.get(0);
    }

    public static List<InetAddress> resolveAllHosts(final String hostName) throws UnknownHostException {
        List<InetAddress> resultList = new ArrayList<>();
        InetAddress[] arrAddress = InetAddress.getAllByName(hostName);
        for (InetAddress address : arrAddress) {
            String ip = address.getHostAddress();
            if (isIpv4(ip)) {
                resultList.add(address);
            }
        }
        return resultList;
    }
}
