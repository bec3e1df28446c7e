/*
 * Receives controller results: connection status, firmware version, serial number, devices found
 * by a search, and firmware update status with an extra int.
 */
package com.garmin.android.hud.library;

import java.util.List;

public interface IHUDNotificationHandler {
	
	void connectionStatus(IHUDLibController.HudConnectionStatus status); 
	
	void firmwareVersionRetreived(IHUDLibController.FirmwareVersionContainer version);
	
	void serialNumberRetreived(String serialNumber);
	
	void searchFinished(List<HudClientDeviceInfo> validDevices);
	
	public void firmwareUpdateStatus(IHUDLibController.HudFirmwareUpdateStatus updateStatus, int data);
}
