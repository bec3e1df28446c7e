/*
 * A plain mutable record for one HUD device: pairing flag, unique address, display name and
 * availability, with toString giving name and address on two lines.
 */
package com.garmin.android.hud.library;

public class HudClientDeviceInfo {
	private boolean paired;
	private String uniqueAddress;
	private String name;
	private boolean available;

	public boolean isPaired() {
		return paired;
	}

	public void setPaired(boolean paired) {
		this.paired = paired;
	}

	public String getUniqueAddress() {
		return uniqueAddress;
	}

	public void setUniqueAddress(String macAddress) {
		this.uniqueAddress = macAddress;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null name is stored as an empty string, so toString shows no "null" name; the address
	 * setter has no such guard.
	 */
	public void setName(String deviceName) {
		if(deviceName==null)
			name = "";
		else
			name = deviceName;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	@Override
	public String toString() {
		return name + "\n" + uniqueAddress;
	}
}
