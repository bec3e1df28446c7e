/*
 * Turns incoming bytes into HudResponse records of id, size and payload, read either by peeking or
 * by taking with a millisecond timeout.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

interface IPackageDeserializer {

	public boolean processCommandData(ByteBuffer data);
	
	public HudResponse peekNextResponse();
	
	public HudResponse takeNextResponse(int timeoutMs);
	
	public class HudResponse {
		public ByteBuffer data;
		
		public int id;
		
		public long size;
	}
}
