/*
 * Package-private engine contract: start or updateFirmware binds it to a hardware interface and a
 * notification target, pushCommand accepts commands, and command listeners, logging and connection
 * state are reached through it.
 */
package com.garmin.android.hud.library;

interface IHudManager {
	
	public void start(IHardwareInterface engine, IHardwareNotification notificationPointer) throws HudException;
	
	
	public void updateFirmware(IHardwareInterface engine, IHardwareNotification notificationPointer, String firmwarePkgPath, String secbbPkgPath) throws HudException;

	
	public float firmwareUpdateProgress();
	
	public void stop();
	
	public void pushCommand(IHudCommand hudCommand);
	
	public IEngineLogger getLogger();
	
	public void setLogOutput(IEngineLogger logger);
	
	public String getVersion();

	public boolean addCommandListener(ICommandResponseListener commandResponseListner);

	public IHardwareInterface getHardwareInterface();
	
	public boolean isConnected();



}
