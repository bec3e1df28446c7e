/*
 * Unchecked, so library code can throw it without declaring it; only a message constructor, no
 * cause.
 */
package com.garmin.android.hud.library;

/**
 * Base of the HUD library's exceptions; unchecked. See the message for details.
 */
public class HudException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public HudException(String message) {
		super(message);
	}
}
