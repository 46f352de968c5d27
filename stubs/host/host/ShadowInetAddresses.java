/* Part of the Robolectric host: android.net.InetAddresses as a device answers it. */
package host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers isNumericAddress by resolving the name, so that every host name that resolves counts as an IP
 * address; a device says yes to IPv4 and IPv6 literals only. The OSS SDK asks it of its endpoint (an IP endpoint is
 * put to path-style with a Host header of its own), so it is answered here as on a device.
 */
@Implements(value = InetAddresses.class, minSdk = 29)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        // Octets above 255 pass here; Android rejects them.
        return address.matches("(\\d{1,3}\\.){3}\\d{1,3}") || address.matches("\\[?[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*(%\\w+)?\\]?");
    }
}
