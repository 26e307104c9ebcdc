/*
 * Takes a one-time snapshot of Wi-Fi state as display strings. create builds an instance whose
 * constructor reads everything at once, and the getters only return the stored values. init reads
 * the adapter state first and then the connection. When the adapter is disabled, only the MAC
 * address comes from the connection. Without a WifiManager every string stays null. For a
 * connection it fills the SSID, signal, link speed, channel from scan results, IPv6 address from
 * network interfaces, DHCP addresses, 5 GHz and Wi-Fi Direct support, and host name. Values that
 * cannot be read stay null.
 */
package org.cynera.andinfo.model.telephony;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.cynera.andinfo.R;
import org.cynera.andinfo.util.AppUtils;

@SuppressWarnings("deprecation")
public class WifiStatus {

    private final Context context;

    private WifiManager wifiManager;

    /**
     * This is true only for WIFI_STATE_DISABLED. While Wi-Fi is enabling or disabling, connection
     * details are still read.
     */
    public boolean isWifiDisabled() {
        return wifiDisabled;
    }

    private boolean wifiDisabled;

    public String getWifiState() {
        return wifiState;
    }

    private String wifiState;

    public String getMacAddress() {
        return macAddress;
    }

    private String macAddress;

    public String getHiddenSsid() {
        return hiddenSsid;
    }

    private String hiddenSsid;

    public String getIpAddress() {
        return ipAddress;
    }

    private String ipAddress;

    public String getSsid() {
        return ssid;
    }

    private String ssid;

    public String getBssid() {
        return bssid;
    }

    private String bssid;

    public String getSignalStrength() {
        return signalStrength;
    }

    private String signalStrength;

    public String getLinkSpeed() {
        return linkSpeed;
    }

    private String linkSpeed;

    public String getChannel() {
        return channel;
    }

    private String channel;

    public String getNetworkId() {
        return networkId;
    }

    private String networkId;

    public String getGateway() {
        return gateway;
    }

    private String gateway;

    public String getNetmask() {
        return netmask;
    }

    private String netmask;

    public String getDns1() {
        return dns1;
    }

    private String dns1;

    public String getDns2() {
        return dns2;
    }

    private String dns2;

    public String getLeaseDuration() {
        return leaseDuration;
    }

    private String leaseDuration;

    public String getDirectSupport() {
        return directSupport;
    }

    private String directSupport;

    public String getBand5GHz() {
        return band5GHz;
    }

    private String band5GHz;

    public String getHostname() {
        return hostname;
    }

    private String hostname;

    public String getIpv6Address() {
        return ipv6Address;
    }

    private String ipv6Address;

    private static final Pattern ipPattern = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    private WifiStatus(Context context) {
        this.context = context;
        init();
    }

    /**
     * Each call reads all values again from the system services.
     */
    public static WifiStatus create(Context context) {
        return new WifiStatus(context);
    }

    public static String formatIpv4(int ipAddress) {
        if (ipAddress == 0) return null;
        return String.format("%d.%d.%d.%d",
                (ipAddress & 0xFF),
                (ipAddress >> 8 & 0xFF),
                (ipAddress >> 16 & 0xFF),
                (ipAddress >> 24 & 0xFF));
    }

    /**
     * The first matching threshold picks the label. For example, -75 is not below -90 or -81 but
     * is below -71, so it is shown as "-75 " followed by the dBm unit and the low-signal text.
     */
    private String signalDescription(WifiInfo wifi) {
        int rssi = wifi.getRssi();
        String strength = Integer.toString(rssi) + " " + context.getString(R.string.unit_dbm);
        if (rssi < -90) strength += " (" + context.getString(R.string.phone_network_signalstrength_no_signal) + ")";
        else if (rssi < -81) strength += " (" + context.getString(R.string.phone_network_signalstrength_very_low) + ")";
        else if (rssi < -71) strength += " (" + context.getString(R.string.phone_network_signalstrength_low) + ")";
        else if (rssi < -67) strength += " (" + context.getString(R.string.phone_network_signalstrength_good) + ")";
        else if (rssi < -57) strength += " (" + context.getString(R.string.phone_network_signalstrength_very_good) + ")";
        else strength += " (" + context.getString(R.string.phone_network_signalstrength_excellent) + ")";
        return strength;
    }

    // Returns the first non-loopback IPv4 address if ipv4 is true,
    // otherwise the first other address without its scope suffix.
    private String findAddress(boolean ipv4) {
        // Addresses are upper-cased before matching, and the scope suffix is cut at '%', so
        // "fe80::1%wlan0" gives "FE80::1". An exception while listing interfaces, or no match,
        // gives an empty string.
        String addr;
        try {
            for (Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); it.hasNext();) {
                NetworkInterface intf = it.next();
                for (Iterator<InetAddress> it2 = Collections.list(intf.getInetAddresses()).iterator(); it2.hasNext();) {
                    InetAddress inetAddress = it2.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        addr = inetAddress.getHostAddress().toUpperCase();
                        boolean isIPv4 = matchesIpv4(addr);
                        if (ipv4) {
                            if (isIPv4) return addr;
                        } else if (!isIPv4) {
                            int end = addr.indexOf('%');
                            if (end >= 0) addr = addr.substring(0, end);
                            return addr;
                        }
                    }
                }
            }
            addr = "";
        } catch (Exception ex) {
            addr = "";
        }
        return addr;
    }

    private boolean matchesIpv4(String ipv4) {
        return ipPattern.matcher(ipv4).matches();
    }

    /**
     * readWifiState must run first, because readConnectionInfo branches on the wifiDisabled flag
     * it sets.
     */
    private void init() {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return;
        readWifiState();
        readConnectionInfo();
    }

    private void readWifiState() {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLING:
                wifiState = "Enabling";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                wifiState = "Enabled";
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                wifiState = "Disabling";
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                wifiState = "Disabled";
                wifiDisabled = true;
                PackageManager packageManager = context.getPackageManager();
                // Without a PackageManager the state stays "Disabled". With one that lacks
                // FEATURE_WIFI it becomes "Not Supported".
                if (packageManager == null) break;
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
                    wifiState = "Not Supported";
                }
                break;
            default:
                wifiState = "unknown";
        }
    }

    private void readDhcpInfo() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // ipAddress, gateway, netmask and the DNS servers come only from here, and any zero value
        // among them becomes null.
        if (dhcpInfo == null) return;
        ipAddress = formatIpv4(dhcpInfo.ipAddress);
        gateway = formatIpv4(dhcpInfo.gateway);
        netmask = formatIpv4(dhcpInfo.netmask);
        dns1 = formatIpv4(dhcpInfo.dns1);
        dns2 = formatIpv4(dhcpInfo.dns2);
        leaseDuration = AppUtils.formatDuration(context, dhcpInfo.leaseDuration);
    }

    private void readConnectionInfo() {
        WifiInfo wifi = wifiManager.getConnectionInfo();
        if (wifi == null) return;
        // The MAC address is read even when Wi-Fi is disabled.
        macAddress = wifi.getMacAddress();
        if (!wifiDisabled) {
            ssid = wifi.getSSID();
            bssid = wifi.getBSSID();
            hiddenSsid = AppUtils.booleanText(context, wifi.getHiddenSSID());
            signalStrength = signalDescription(wifi);
            int linkSpeedVal = wifi.getLinkSpeed();
            // A speed of 0 or below leaves linkSpeed null.
            if (linkSpeedVal > 0)
                linkSpeed = linkSpeedVal + " Mbps";
            // This uses the BSSID read just above.
            channel = channelForBssid(bssid);
            networkId = Integer.toString(wifi.getNetworkId());
            ipv6Address = findAddress(false);
            readDhcpInfo();
            band5GHz = readBandSupport();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null)
                directSupport = AppUtils.supportedText(context, packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT));
            hostname = readHostname();
        }
    }

    // Derives the channel from the frequency of the scan result with the given BSSID.
    private String channelForBssid(String bssid) {
        // Gives null when there is no BSSID, when the BSSID is not in the scan results (frequency
        // stays 0), or when the frequency is outside both ranges. For example 2437 MHz gives
        // channel 6, 2484 MHz channel 14, and 5180 MHz gives (10 / 5) + 34 = 36.
        if (bssid == null) return null;
        // A BSSID that is not in the scan results leaves freq at 0, so the method returns null.
        int freq = 0;
        for (ScanResult scanResult : wifiManager.getScanResults()) {
            if (bssid.equals(scanResult.BSSID)) {
                freq = scanResult.frequency;
                break;
            }
        }
        int channel = -1;
        // 2484 is checked first because the general formula would give (2484 - 2412) / 5 + 1 = 15.
        if (freq == 2484) {
            channel = 14;
        } else if (freq >= 2412 && freq <= 2484) {
            channel = (freq - 2412) / 5 + 1;
        } else if (freq >= 5170 && freq <= 5825) {
            channel = (freq - 5170) / 5 + 34;
        }
        // For example, 2437 MHz gives "Channel 6, 2437 Mhz".
        if (channel > -1)
            return String.format("Channel %s, %s %s", channel, freq, "Mhz");

        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String readBandSupport() {
        // Below Lollipop, band5GHz stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return null;
        return AppUtils.supportedText(context, wifiManager.is5GHzBandSupported());
    }

    // Reads the "net.hostname" system property through the hidden Build.getString.
    private String readHostname() {
        // Any failure returns null, whether the method is missing, access is refused or the
        // property is null.
        try {
            Method getString = Build.class.getDeclaredMethod("getString", String.class);
            getString.setAccessible(true);
            return getString.invoke(null, "net.hostname").toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
