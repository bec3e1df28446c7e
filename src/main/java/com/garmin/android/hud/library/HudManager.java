/*
 * Runs the HUD link in one of two exclusive modes: normal mode, where start wires a hardware
 * interface to a MsgScheduler that queues client commands, or firmware-update mode, where
 * updateFirmware also creates a FirmwareUpdateCommand that is re-enqueued step by step. It
 * receives hardware events as an IHardwareNotification and command results as an
 * ICommandResponseListener, keeps some of them internally and forwards the rest to the client
 * listeners. No explicit state enum exists: update mode means firmwareUpdateCommand is non-null,
 * and running means interface, client notifier and scheduler are all set. stop clears all of
 * these, so start or updateFirmware may be called again afterwards.
 */
package com.garmin.android.hud.library;

import java.io.File;

/**
 * The purpose of this class is to monitor the Hud behavior during firmware update and
 * retry to send data in case of something went wrong. Also this class take care
 * of delivering Hud commands on the transport channel dealing with the time constraints
 */
class HudManager implements IHudManager, IHardwareNotification, 
							ICommandResponseListener {	
	HudManager() {
	}
	
	/**
	 * Guards run in order: both arguments non-null, not in update mode, not already running; the
	 * first failure throws WrongStateOrCallParameters and leaves all fields untouched.
	 */
	@Override
    public void start(IHardwareInterface deviceInterface, IHardwareNotification listener) throws HudException {
        if (log != null)
            log.logI(TAG, ".start()");
		if (deviceInterface != null && listener != null) {
			if (!firmwareUpdateMode()) {
				if (!managerRunning()) {
					hudInterface = deviceInterface;
					clientHardwareNotification = listener;
					init();				
				}
				else
					throw new WrongStateOrCallParameters("HudManager already started!");
			} else
				throw new WrongStateOrCallParameters("Cannot start HudManager while in Firware Update mode!");
		} else
			throw new WrongStateOrCallParameters("Cannot start HudManager without a valid IHardwareInterface instance");
	}

	/**
	 * Same guards as start, plus the main package path must name an existing, readable file; the
	 * secondary path is passed on unchecked and may be null.
	 */
	@Override
	public void updateFirmware(IHardwareInterface deviceInterface,
					IHardwareNotification listener, String firmwarePkgPath, String secbbPkgPath) throws HudException {
		if (log != null)
            log.logI(TAG, ".updateFirmware()");
		if (deviceInterface != null && listener != null) {
			if (!firmwareUpdateMode()) {
				if (!managerRunning()) {
					if (firmwarePkgPath != null) {
						File fwFile = new File(firmwarePkgPath);
						if (fwFile.exists() && fwFile.canRead()) {
							hudInterface = deviceInterface;
							clientHardwareNotification = listener;
							firmwareUpdateCommand = new FirmwareUpdateCommand(firmwarePkgPath, secbbPkgPath, log);
							fwUpdateProgress = new FirmwareUpdateCommand.Progress();
							retryNaknCount = 0;
							firmwareStopMode = false;
							// The update command is not enqueued here; hardwareStatus enqueues it
							// once DEVICE_CONNECTED arrives.
							init();
						} else
							throw new WrongStateOrCallParameters("Bad firmware file: " + firmwarePkgPath);
					} else
						throw new WrongStateOrCallParameters("Main firmware file path is null!");
				} else
					throw new WrongStateOrCallParameters("Cannot start Firware Update while HudManager is running!");
			} else
				throw new WrongStateOrCallParameters("Already in Firware Update mode!");
		} else
			throw new WrongStateOrCallParameters("Cannot start Firmware Update without a valid IHardwareInterface instance");
	}
	
	/**
	 * The scheduler is built and started before connect(this), so any status callback that connect
	 * triggers already finds msgScheduler set.
	 */
	private void init() {
		if (log != null)
			hudInterface.setLogger(log);
		msgScheduler = new MsgScheduler(hudInterface);
		msgScheduler.setCommandListener(this);
		if (log != null)
			msgScheduler.setLogger(log);
		msgScheduler.start();
		hudInterface.connect(this);
	}

	@Override
	public boolean isConnected() {
		return hudInterface != null && hudInterface.isConnected();
	}
	
	@Override
	public IHardwareInterface getHardwareInterface() {
		return hudInterface;
	}

	/**
	 * Tears down in order: disconnect, terminate the scheduler, drop the firmware command.
	 * firmwareStopMode is set only if an update was active; the retry count and the client
	 * notifier are cleared in every case.
	 */
	@Override
	public void stop() {
		if (log != null)
			log.logI(TAG, ".stop()");
		if(hudInterface != null) {
			hudInterface.disconnect();
			hudInterface = null;
		}
		
		if(msgScheduler != null) {
			msgScheduler.terminate();
			msgScheduler = null;
		}
		if (firmwareUpdateCommand != null) {
			firmwareUpdateCommand = null;
			firmwareStopMode = true;
		}
		if (fwUpdateProgress != null)
			fwUpdateProgress = null;
		retryNaknCount = 0;
		clientHardwareNotification = null;
	}	

	/**
	 * Commands are dropped without notice before start, after stop, and while a firmware update
	 * runs.
	 */
	@Override
	public void pushCommand(IHudCommand cmd) {
		if (msgScheduler != null && !firmwareUpdateMode())
			msgScheduler.enqueue(cmd);		
	}

	/**
	 * Only one listener is held; each call replaces the previous one, and the result is always
	 * true.
	 */
	@Override
	public boolean addCommandListener(ICommandResponseListener listener) {
		clientCommandResponseListener = listener;

		return true;
	}

	@Override
	public String getVersion() {
		String ver = HudConstants.libraryVersion;
		final String buildNo = BuildNumber.getBuildNumber();
		
		ver += buildNo != null ? "." + buildNo : ".dev";
		
		return ver;
	}

	/**
	 * Also pushes the logger into an existing scheduler; the hardware interface receives it only
	 * in init.
	 */
	@Override
	public void setLogOutput(IEngineLogger logger) {
		log = logger;
		if (msgScheduler != null) 
		{
			msgScheduler.setLogger(logger);
		}
	}

	@Override
	public IEngineLogger getLogger() {
		return log;
	}
	
	/**
	 * Plain pass-through; it needs clientHardwareNotification, which is set only between start or
	 * updateFirmware and stop.
	 */
	@Override
	public void newDeviceAvailable(HudClientDeviceInfo info) {
		clientHardwareNotification.newDeviceAvailable(info);
	}
	
	@Override
	public void updateDeviceInfo(HudClientDeviceInfo info) {
		clientHardwareNotification.updateDeviceInfo(info);		
	}
	
	/**
	 * Returns 0 outside update mode; otherwise the command refreshes the shared Progress object
	 * and its prog field is returned.
	 */
	@Override
	public float firmwareUpdateProgress() {
		float progress = 0.0F;
		if (firmwareUpdateMode() && firmwareUpdateCommand != null && fwUpdateProgress != null) { 
			firmwareUpdateCommand.monitorProgress(fwUpdateProgress);
			progress = fwUpdateProgress.prog;
		}
        return progress;
    }
	
	/**
	 * DEVICE_CONNECTED in update mode enqueues the firmware command and reports STARTED instead;
	 * DEVICE_DISCONNECTED cleans the scheduler and, in update mode, reports FAILED instead;
	 * DEVICE_DATA_AVAILABLE hands the received data to the scheduler. Every other case, and these
	 * when the mode or scheduler is absent, is forwarded unchanged.
	 */
	@Override
	public void hardwareStatus(HardwareStatus status, HardwareStatusReason reason) {
		switch (status) {
		case DEVICE_CONNECTED:
			if (firmwareUpdateMode()) {
				if (log != null)
		            log.logI(TAG, ".onHUDCommandStatus(): Enqueue the " + firmwareUpdateCommand.getClass().getName() + " command!");
				if (msgScheduler != null)
					msgScheduler.enqueue(firmwareUpdateCommand);
	    		if (log != null)
					log.logI(TAG, ".onHUDCommandStatus(): Report successfull start of Firmware Update!");
	    		clientHardwareNotification.hardwareStatus(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED,
						  							  HardwareStatusReason.STARTED);
				return; // this status is kept ONLY internally
			}
			break;
		case DEVICE_DISCONNECTED:
			if (msgScheduler != null)
				msgScheduler.cleanUp();
			if (firmwareUpdateMode()) {
    			stopFirmwareUpdate(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED, 
    							   HardwareStatusReason.FAILED);
				return; // this status is kept ONLY internally
			}
			break;
		case DEVICE_DATA_AVAILABLE:			
			if (msgScheduler != null) {
				// Without a scheduler the data is not taken and the event reaches the client.
				msgScheduler.responseDataAvailable(hudInterface.takeAvailableData());
				return; // this status is kept ONLY internally
			}
			break;		
		default:
			break;
		}
		clientHardwareNotification.hardwareStatus(status, reason);
	}

	/**
	 * The flag limits the client report to one per update until updateFirmware resets it. Nulling
	 * the command leaves update mode while the scheduler keeps running, so pushCommand accepts
	 * commands again.
	 */
	private void stopFirmwareUpdate(HardwareStatus status, HardwareStatusReason reason) {
		if (!firmwareStopMode) {
			firmwareStopMode = true;
			if (firmwareUpdateCommand != null)
	            firmwareUpdateCommand = null;
	        clientHardwareNotification.hardwareStatus(status, reason);
		}		
	}
	
	// A null command means the status belongs to the connection itself
	// (for example, the connection has just been established).
	@Override
	public void onHUDCommandStatus(IHudCommand command, CommandStatus status, IHudCommandResponse response) {		
		// In update mode each callback sends PROGRESS first, before any ENDED or FAILED from the
		// same call.
		if (firmwareUpdateMode())
			clientHardwareNotification.hardwareStatus(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED, 
							 						  HardwareStatusReason.PROGRESS); // keep 'clientHardwareNotification' feeded
		if (command == null) { 	// initial command status (the connection is ready) 
			// Only COMMAND_SEND_OK is reported, as DEVICE_RECONNECTED with CLIENT_DEVICE_STORED;
			// other statuses for a null command are dropped.
			if (status == CommandStatus.COMMAND_SEND_OK) 
				clientHardwareNotification.hardwareStatus(HardwareStatus.DEVICE_RECONNECTED, 
						 								  HardwareStatusReason.CLIENT_DEVICE_STORED);
		} else { 				// last command status (the connection is still ready)
			if (firmwareUpdateMode()) { // keep 'firmwareUpdateCommand' feeded
				if (status == CommandStatus.COMMAND_SEND_OK) { // the last command was sent 
					// After a sent step the command decides what follows; the same object is
					// re-enqueued each time, so it carries its own position in the update.
					if (firmwareUpdateCommand.continueSending()) { 
						msgScheduler.enqueue(firmwareUpdateCommand); // send the next command
					} else if (firmwareUpdateCommand.firmwareUpdateDone()) { // no more commands needed
			    		if (log != null)
							log.logI(TAG, ".onHUDCommandStatus(): Report successfull finish of Firmware Update!");
			    		stopFirmwareUpdate(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED, 
								   		   HardwareStatusReason.ENDED);
					} else if (firmwareUpdateCommand.hasError()) { // internal command error
			    		if (log != null)
							log.logE(TAG, ".onHUDCommandStatus(): Failed due to internal command error!");
			    		stopFirmwareUpdate(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED, 
								   		   HardwareStatusReason.FAILED);
					} // otherwise keep waiting
				} else if (status == CommandStatus.COMMAND_RECEIVE_ACKNOWLEDGED) { // the command was ACKed
					// keep waiting for COMMAND_SEND_OK
				} else if (status == CommandStatus.COMMAND_RECEIVE_NOT_ACKNOWLEDGED) {
					// The pre-increment counts over the whole update, not per step: with
					// MAX_RETRY_NAKN 5, NAKNs one to four retry and the fifth fails. If
					// continueSending is false the count is untouched and the update fails at
					// once.
					if (firmwareUpdateCommand.continueSending() && ++retryNaknCount < MAX_RETRY_NAKN) { 
						if (log != null)
							log.logW(TAG, ".onHUDCommandStatus(): Retry the last step due to NAKN; Retry count: " +	retryNaknCount);
						msgScheduler.enqueue(firmwareUpdateCommand); // send the last command again
					} else {
			    		if (log != null)
							log.logE(TAG, ".onHUDCommandStatus(): Failed due to many NAKN received; Retry count: " + retryNaknCount);
			    		stopFirmwareUpdate(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED, 
						 				   HardwareStatusReason.FAILED);
					}
				} else { // an unknown error
		    		// Any other status, for example COMMAND_RECEIVE_TIMEOUT or UNKNOWN, fails the
		    		// update on its first occurrence.
		    		if (log != null)
						log.logE(TAG, ".onHUDCommandStatus(): Failed due to bad command response status: " + status.toString());
		    		
		    		stopFirmwareUpdate(HardwareStatus.FIRMWARE_UPDATE_STATUS_CHANGED, 
									   HardwareStatusReason.FAILED);
				}
			} else { // normal work
				// Outside update mode results reach the client only if addCommandListener was
				// called.
				if (clientCommandResponseListener != null)
					clientCommandResponseListener.onHUDCommandStatus(command, status, response);
			}
		}
	}

	private boolean managerRunning() {
		return hudInterface != null &&
			   clientHardwareNotification != null &&
			   msgScheduler != null;
	}
	
	private boolean firmwareUpdateMode() {
		return firmwareUpdateCommand != null;
	}
	
	private static final String TAG = "HudManager";
		
	private IHardwareInterface hudInterface = null;
	private IHardwareNotification clientHardwareNotification;
	private ICommandResponseListener clientCommandResponseListener;
	private MsgScheduler msgScheduler;
	/**
	 * Package-visible; true after stop or after a reported end or failure, and reset to false by
	 * updateFirmware.
	 */
	boolean firmwareStopMode = false;
	
	private IEngineLogger log;
	private FirmwareUpdateCommand firmwareUpdateCommand = null;
	private FirmwareUpdateCommand.Progress fwUpdateProgress = null;
	
	private static final int MAX_RETRY_NAKN = 5;	
	/**
	 * Counts NAKN retries for the current update; updateFirmware and stop reset it.
	 */
	private int retryNaknCount = 0;
}
