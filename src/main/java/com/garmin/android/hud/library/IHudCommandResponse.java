/*
 * Response contract for a command: processResponse turns a command id, response count and payload
 * into a CommandStatus, and responseWaitTimeout gives the wait.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

interface IHudCommandResponse {
	public static final int NOT_EXPECTING_RESPONSE_VALUE = -2;
	public static final int WAIT_RESPONSE_DEFAULT_VALUE = -1;
	
	public boolean hasValidResult();
	
	public ICommandResponseListener.CommandStatus processResponse(final int commandId, final long availableResponsesCnt, final ByteBuffer responseData);
	
	public int responseWaitTimeout();
}
