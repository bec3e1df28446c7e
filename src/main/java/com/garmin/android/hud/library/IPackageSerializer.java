/*
 * Declares the byte writer commands use: appends add values in call order, setters and getValue
 * address a byte index, and every write reports a boolean result.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * Builds the payload of one command (startCommand, then appends/sets) and returns the framed
 * package from finishCommand.
 */
interface IPackageSerializer {

	boolean append(byte value);

	boolean append(short value);

	boolean append(boolean information);

	boolean setValue(int byteIndex, byte newValue);

	boolean setBytes(int byteIndex, int length, byte value);

	boolean setBytes(int byteIndex, ByteBuffer data);

	byte getValue(int byteIndex);

	boolean startCommand(IHudCommand command);

	ByteBuffer finishCommand();
}
