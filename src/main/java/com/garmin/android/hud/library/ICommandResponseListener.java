package com.garmin.android.hud.library;

/**
 * HudManager also calls this with a null command to report connection readiness.
 */
interface ICommandResponseListener {
	
	/**
	 * The library calls this to inform that a command have been sent and the response
	 * @param command the command that was sent
	 * @param status status of the command. 
	 * @param response the response obtained for the command or null if the command is an init one; it will
	 * not be null otherwise. 
	 */
	void onHUDCommandStatus( IHudCommand command, 
			CommandStatus status, 
			IHudCommandResponse response);
	/**
	 * During a firmware update, only COMMAND_SEND_OK advances a step, ACKNOWLEDGED just waits,
	 * NOT_ACKNOWLEDGED retries, and every other value fails the update.
	 */
	enum CommandStatus {
		
		/**
		 *   \fn COMMAND_SEND_OK Command sent with success
		 */
		COMMAND_SEND_OK,
		
		/**
		 *   \fn COMMAND_UNKNOWN Not sent to the HUD
		 */
		UNKNOWN,
		
		/**
		 *   \fn COMMAND_RECEIVE_TIMEOUT A timeout occurred while receiving the response to the command
		 */
		COMMAND_RECEIVE_TIMEOUT,
		
		/**
		 *   \fn COMMAND_RECEIVE_ACKNOWLEDGED Response received acknowledged
		 */
		COMMAND_RECEIVE_ACKNOWLEDGED,
		
		/**
		 *   \fn COMMAND_RECEIVE_NOT_ACKNOWLEDGED Response received not acknowledged
		 */
		COMMAND_RECEIVE_NOT_ACKNOWLEDGED,
		
		/**
		 *   \fn COMMAND_RECEIVE_FAIL_PARSING_RESPONSE Failed parsing response
		 */
		COMMAND_RECEIVE_FAIL_PARSING_RESPONSE
	}

}
