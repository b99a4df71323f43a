/*
 * Gathers hardware ids, phone details and emulator signals from Build fields, system services and
 * /proc/cpuinfo. The readers that take a Context catch every exception. CollectConfig.init
 * combines notHasBlueTooth, isFeatures and checkIsNotRealPhone into its real-phone flag.
 */
package analytics.collect.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Device facts for the payloads. A fact that cannot be read gives "" or false, never a throw.
 */
@SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
public class DeviceUtil {
    /**
     * An id built from the build's fixed fields, the same on every start of one device.
     */
    public static String getUniqueID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes gives a name-based UUID, so the same seven fields always map to the
        // same id. Devices whose fields are identical therefore share one id.
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString();
    }

    public static String getIMEI(Context context) {
        try {
            // A missing permission or a missing telephony service ends in the catch, which returns
            // an empty string.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNativePhoneNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure, including a null WifiManager or connection info, gives an empty string.
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True when the device has no Bluetooth adapter or the adapter has no name, as on emulators.
     */
    public static boolean notHasBlueTooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // If reading the adapter fails, the device counts as having Bluetooth and the method
            // returns false.
            return adapter == null || adapter.getName() == null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the build's fields are those of an emulator.
     */
    public static boolean isFeatures() {
        // Any single match is enough. For example, a FINGERPRINT starting with "generic" returns
        // true whatever the other fields hold.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator") || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk");
    }

    /**
     * True when the processor is an x86 one (Intel or AMD), which phones do not have.
     */
    public static boolean checkIsNotRealPhone() {
        // Reads line by line and stops at the first line whose lowercase form contains "intel" or
        // "amd". If the file cannot be read, the result is false.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();
                if (lower.contains("intel") || lower.contains("amd")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
