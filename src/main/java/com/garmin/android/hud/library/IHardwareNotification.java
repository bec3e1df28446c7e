/*
 * Package-private callback interface. The hardware layer reports every change in link or device
 * state as a HardwareStatus plus a HardwareStatusReason, and reports a newly found device or
 * changed details of one with a HudClientDeviceInfo.
 */
package com.garmin.android.hud.library;

/**
 * Callbacks from the hardware interface (the Bluetooth link) to the layer above it.
 */
interface IHardwareNotification {

	enum HardwareStatus {
		DEVICE_CONNECTED,
		DEVICE_DISCONNECTED,
		DEVICE_RECONNECTED,
		DEVICE_DATA_AVAILABLE,
		DEVICE_SEARCH_STATUS_CHANGED,
		DEVICE_STATUS_CHANGED,
		FIRMWARE_UPDATE_STATUS_CHANGED
	}

	enum HardwareStatusReason {
		UNKNOWN,
		STARTED,
		ENDED,
		FAILED,
		PROGRESS,
		CLIENT_DEVICE_MISSING,
		CLIENT_DEVICE_NOT_AVAILABLE,
		CLIENT_DEVICE_STORED,
		IS_TURNING_ON,
		IS_TURNING_OFF,
		WAS_TURNED_ON,
		WAS_TURNED_OFF,
		LOST_CONNECTION,
		NOT_AVAILABLE,
		NOT_ENABLED,
		USER_REQUEST
	}

	/**
	 * Each event carries one status and one reason; nothing here ties particular reasons to a
	 * status, and UNKNOWN is among the reasons that can arrive.
	 */
	void hardwareStatus(HardwareStatus status, HardwareStatusReason reason);

	void newDeviceAvailable(HudClientDeviceInfo deviceInfo);

	void updateDeviceInfo(HudClientDeviceInfo deviceInfo);
}
