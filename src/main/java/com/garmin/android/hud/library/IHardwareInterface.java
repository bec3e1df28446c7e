/*
 * Package-private transport contract for one client device. It selects a device, connects or
 * searches while reporting to an IHardwareNotification, sends raw ByteBuffers, returns received
 * bytes through takeAvailableData, and answers queries about connection, search and device
 * selection.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.util.List;

interface IHardwareInterface {

	
	public boolean isConnected();
	
	public boolean isSearching();
	
	public boolean hasDevice();
	
	public void connect(IHardwareNotification notificationPointer) throws HudException;
	
	public void disconnect();
	
	public void searchForClientDevices(IHardwareNotification notificationPointer) throws HudException;
	
	public List<HudClientDeviceInfo> retrievePairedClientDevices();
	
	public void stopDeviceSearch();
	
	public void setDevice(HudClientDeviceInfo clientDevice);
	
	public HudClientDeviceInfo getDevice();
	
	public void clearDevice();
	
	public void send(ByteBuffer data);
	
	public ByteBuffer takeAvailableData();
	
	public void setLogger(IEngineLogger logger);
}
