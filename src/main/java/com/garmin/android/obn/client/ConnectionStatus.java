/*
 * Holds one process-wide connected flag, starting true, in an AtomicBoolean so any thread can set
 * and read it without locking.
 */
package com.garmin.android.obn.client;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionStatus {
	
	private static AtomicBoolean connectionState = new AtomicBoolean(true);
	
	public static void setConnectionState(boolean connected) {
		connectionState.set(connected);
	}
	
	public static boolean getConnectionState() {
		return connectionState.get();
	}
}
