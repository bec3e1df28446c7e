/* Stand-in for the Google Play licensing library: holds nothing; the stand-in stores no licence. */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    /**
     * Ignores its arguments, unlike the library's, which derives an AES key from them.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
