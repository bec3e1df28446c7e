/* Stand-in for the Google Play licensing library: the type of the policy's obfuscator. */
package com.google.android.vending.licensing;

public interface Obfuscator {
}
