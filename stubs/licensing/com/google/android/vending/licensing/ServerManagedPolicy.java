/* Stand-in for the Google Play licensing library: the policy caches nothing, so no licence is kept. */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    /**
     * Ignores both arguments; the library caches responses through them.
     */
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
