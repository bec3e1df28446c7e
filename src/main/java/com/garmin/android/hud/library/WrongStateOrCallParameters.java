package com.garmin.android.hud.library;

/**
 * Exception that indicates a call made in a wrong state or with wrong parameters. See underlying message for more
 * details.
 * 
 */
@SuppressWarnings("javadoc")
public class WrongStateOrCallParameters extends HudException {

	private static final long serialVersionUID = 1L;

	public WrongStateOrCallParameters(String message) {
		super(message);
	}
}
