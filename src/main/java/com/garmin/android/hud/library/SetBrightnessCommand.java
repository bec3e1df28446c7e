/*
 * Builds the HUD command that sets display brightness, either as a fixed percentage clamped to the
 * protocol's range or as automatic mode, marked by the value 0. The constructors and setters only
 * store the value. serialize, getBufferSize and getExtId all branch on isAuto: auto mode yields an
 * 8-byte payload under the generic extension id, and a fixed value yields a 2-byte payload under
 * the brightness extension id. shouldBeIgnored lets a queue drop a repeat only after forceSend has
 * been cleared.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @exclude
 * 
 */
class SetBrightnessCommand implements IHudCommand {

	protected static final int AUTO_VALUE = 0;

	private int brightnessPercent = AUTO_VALUE;

	/**
	 * Will Force the command to be sent <br>
	 * the <code>serialize</code>-method did not check this
	 */
	protected boolean forceSend = true;

	/**
	 * Empty constructor sets the value to auto
	 */
	public SetBrightnessCommand() {
	}

	public SetBrightnessCommand(float brightnessPercent) {
		// The cast truncates toward zero, so 49.9 becomes 49 before clamping.
		setValue((int) brightnessPercent);
	}

	public SetBrightnessCommand(int brightnessPercent) {
		setValue(brightnessPercent);
	}

	public void setValue(int brightnessPercent) {
		// Out-of-range input is clamped rather than rejected, so the caller gets no sign that its
		// value was changed.
		if (brightnessPercent < ProtocolDescriptor.TypicalGarminIop.SET_BRIGHTNESS_MIN_VALUE) {
			brightnessPercent = ProtocolDescriptor.TypicalGarminIop.SET_BRIGHTNESS_MIN_VALUE;
		} else if (brightnessPercent > ProtocolDescriptor.TypicalGarminIop.SET_BRIGHTNESS_MAX_VALUE) {
			brightnessPercent = ProtocolDescriptor.TypicalGarminIop.SET_BRIGHTNESS_MAX_VALUE;
		}
		this.brightnessPercent = brightnessPercent;
	}

	public void setAuto() {
		this.brightnessPercent = AUTO_VALUE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#serialize(com.garmin.android.hud .library.IPackageSerializer)
	 */
	@Override
	public ByteBuffer serialize(IPackageSerializer s) {
		s.startCommand(this);
		if (isAuto()) {
			ByteBuffer littleEndianBuffer = ByteBuffer.allocate(4);
			// Each 4-byte field is byte-swapped in three steps: it is written big-endian, reread
			// little-endian, and that result is written big-endian again, so the value lands in
			// little-endian order; 0x01020304 becomes the bytes 04 03 02 01.
			littleEndianBuffer.putInt(ProtocolDescriptor.TypicalGarminIop.SET_LUMINANCE_LOOP_DATA);
			littleEndianBuffer.rewind();
			ByteBuffer tmpBuff =  ByteBuffer.allocate(4);
			tmpBuff.putInt(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt());
			s.setBytes(0, tmpBuff);
			// The second word, at offset 4, is zero and fills out the 8 bytes that getBufferSize
			// reports for auto mode.
			littleEndianBuffer = ByteBuffer.allocate(4);
			littleEndianBuffer.putInt(0);
			littleEndianBuffer.rewind();
			tmpBuff =  ByteBuffer.allocate(4);
			tmpBuff.putInt(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt());
			s.setBytes(4, tmpBuff);
		} else {
			ByteBuffer littleEndianBuffer = ByteBuffer.allocate(2);
			// The same swap is applied to a 2-byte short, so 50 percent is written as 0x32 0x00.
			littleEndianBuffer.putShort((short) brightnessPercent);
			littleEndianBuffer.rewind();
			ByteBuffer tmpBuff =  ByteBuffer.allocate(2);
			tmpBuff.putShort(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getShort());
			s.setBytes(0, tmpBuff);			
		}
		return s.finishCommand();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#shouldBeIgnored(com.garmin.android.hud .library.IHudCommand)
	 */
	@Override
	public boolean shouldBeIgnored(IHudCommand incomingCommand) {
		// forceSend starts true, so this returns false until a caller clears it. The unique-id
		// check runs before the casts, so a command of another type never reaches them.
		return !forceSend && incomingCommand.getUniqueId() == getUniqueId()
				&& ((brightnessPercent == ((SetBrightnessCommand) incomingCommand).brightnessPercent)
				|| (isAuto() && ((SetBrightnessCommand) incomingCommand).isAuto()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getUniqueId()
	 */
	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.HudSpecialSetBrightness;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[BrightnessCommand] : " + (isAuto() ? "Auto" : "Brightness[" + brightnessPercent + "]") + "; Force[" + forceSend + "]";
	}

	/* (non-Javadoc)
	 * @see com.garmin.android.hud.library.IHudCommand#getBufferSize()
	 */
	@Override
	public int getBufferSize() {
		return isAuto() ? 8 : 2;
	}

	/* (non-Javadoc)
	 * @see com.garmin.android.hud.library.IHudCommand#getExtId()
	 */
	@Override
	public int getExtId() {
		return isAuto() ? ProtocolDescriptor.TypicalGarminIop.EXT_ID : ProtocolDescriptor.TypicalGarminIop.SET_BRIGHTNESS_EXT_ID;
	}

	public boolean isAuto() {
		return brightnessPercent == AUTO_VALUE;
	}

}
