/*
 * Keeps a Bluetooth link to one stored device and runs device discovery for an app, reporting
 * every change through an IHardwareNotification callback. A single ConnectionState field, guarded
 * by the object's monitor, drives both flows. connect() or searchForClientDevices() initialises
 * the adapter and registers a broadcast receiver. Connecting hands the device to a ConnectThread;
 * its doneConnecting callback then passes the socket to a ConnectedThread. Failure or loss
 * callbacks go back to STATE_START_CONNECTING and schedule a retry on a Handler, with delays that
 * grow after a 30-minute window. stopDeviceSearch() and disconnect() undo the setup through
 * term().
 */
package com.garmin.android.hud.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.garmin.android.hud.library.IHardwareNotification.HardwareStatus;
import com.garmin.android.hud.library.IHardwareNotification.HardwareStatusReason;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implements both thread listener interfaces, so the connect and connected threads report back
 * into this object. Those callbacks may run on other threads, which is why state changes are made
 * under this object's monitor.
 */
class AndroidBluetoothHardwareInterfaceService implements IHardwareInterface,
		ConnectedThread.Listener, ConnectThread.Listener {
	// CONSTANTS
	private static final String TAG = "AndroidBtHw";
	/**
	 * Length of the first phase of a retry cycle: 30 * 60000 = 1,800,000 ms. Within it, every
	 * retry is queued with a 0 ms delay.
	 */
	private static final int INITIAL_AGRESSIVE_RETRY_DURATION = (30 * 60000); // 30min
	/**
	 * Unit of the backoff after the aggressive window: the delay is retryCount squared times this
	 * many milliseconds.
	 */
	private static final int CONNECTION_RETRY_TIMEOUT = 1000; // 1 second
	/**
	 * Ceiling on any single backoff delay, 600,000 ms. It is reached at retry count 25, since 25^2
	 * * 1000 = 625,000.
	 */
	private static final int MAX_RETRY_TIMEOUT = (10 * 60000); // 10min
	/**
	 * The `what` code of the one message type posted to retryHandler. cancelRetryCycle removes
	 * pending retries by this code.
	 */
	private static final int CONNECTION_RETRY_MESSAGE = 0;

	/**
	 * Runs queued connection retries on the Looper of the thread that built the service. Handler's
	 * no-argument constructor binds to that thread's Looper and throws if the thread has none.
	 */
	private static class ConnectionRetryHandler extends Handler {
		/**
		 * A weak reference, so that pending delayed messages do not keep a discarded service
		 * alive. A message that arrives after collection is dropped.
		 */
		private final WeakReference<AndroidBluetoothHardwareInterfaceService> mService;

		ConnectionRetryHandler(
				AndroidBluetoothHardwareInterfaceService service) {
			mService = new WeakReference<AndroidBluetoothHardwareInterfaceService>(
					service);
		}

		/**
		 * Takes the service monitor before retrying, the same lock the synchronized public methods
		 * and listener callbacks use. handleConnectionRetry takes it again reentrantly.
		 */
		@Override
		public void handleMessage(Message msg) {
			final AndroidBluetoothHardwareInterfaceService service = mService
					.get();
			if (service != null) {
				synchronized (service) {
					if (service.log != null) {
						service.log
								.logI(TAG,
										"ConnectionRetryHandler.handleMessage(...): Call .handleConnectionRetry()");
					}
					service.handleConnectionRetry();
				}
			}
		}
	}

	// MEMBERS
	private final ConnectionRetryHandler retryHandler;
	/**
	 * Used for receiver registration, for starting the enable-Bluetooth activity and for the
	 * stored device address.
	 */
	private Context appContext;
	/**
	 * Non-null only between a successful init() and term(). connect() and searchForClientDevices()
	 * use null to decide whether init() must run.
	 */
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * The device being connected or connected. deviceDisconnect clears it; deviceConnect and
	 * connected() set it. The bond-state receiver matches on it.
	 */
	private BluetoothDevice bluetoothDevice;
	/**
	 * One receiver object registered under several filters, so term() removes all of them with a
	 * single unregisterReceiver call.
	 */
	private BluetoothNotificationHandler broadcastReceiver;
	private IEngineLogger log;
	/**
	 * Set while a connect attempt is running. doneConnecting and deviceDisconnect null it.
	 */
	private ConnectThread connectThread;
	/**
	 * Set only by connected(), before the state becomes STATE_CONNECTED. write() relies on that
	 * order: in STATE_CONNECTED this is non-null.
	 */
	private ConnectedThread connectedThread;
	/**
	 * The state-machine value. It is read and written under the monitor, apart from a few unlocked
	 * pre-checks in the listener callbacks.
	 */
	private ConnectionState connectionState;
	/**
	 * The last buffer given by dataAvailable. takeAvailableData returns it without clearing it.
	 */
	private ByteBuffer availableData;
	private IHardwareNotification hardwareNotificationHandler;
	/**
	 * 0 means no retry cycle is active. enableRetryCycle sets it to 1, and handleConnectionRetry
	 * raises it only after the aggressive window.
	 */
	private int connectionRetryCount;
	private long connectionRetryStartTime;
	/**
	 * Bonded devices taken at search start. Entries are removed when discovery sees them, and
	 * those left over are reported when discovery finishes. Null when there are none.
	 */
	private List<HudClientDeviceInfo> alreadyPairedDevices;
	/**
	 * Devices already passed to newDeviceAvailable in this search, used to turn later sightings
	 * into updateDeviceInfo calls.
	 */
	private List<HudClientDeviceInfo> alreadyReportedDevices;

	// CONSTRUCTOR
	public AndroidBluetoothHardwareInterfaceService(Context applicationContext) {
		// Created here, so the retry Handler uses the constructing thread's Looper, and that
		// thread must have one.
		retryHandler = new ConnectionRetryHandler(this);
		connectionRetryCount = 0;
		connectionRetryStartTime = 0;
		bluetoothAdapter = null;
		bluetoothDevice = null;
		broadcastReceiver = null;
		log = null;
		alreadyPairedDevices = null;
		alreadyReportedDevices = null;

		appContext = applicationContext;
		setState(ConnectionState.STATE_NONE);
	}

	// PUBLIC METHODS
	@Override
	public synchronized void connect(IHardwareNotification notificationHandler)
			throws HudException {
		// Order matters: any running search is stopped first, and that also terms the adapter. The
		// state check then sees STATE_NONE, and init(false) registers the bond-state filter
		// instead of the discovery filters.
		if (log != null)
			log.logI(TAG, ".connect(...)");
		// first try to stop the search, in case it is in progress
		if (isSearching() == true) {
			stopDeviceSearch();
		}

		// Only an idle service may connect. A second connect() while connecting or connected
		// throws instead of starting another attempt.
		if (connectionState != ConnectionState.STATE_NONE
				&& connectionState != ConnectionState.STATE_END_DISCOVERING) {
			throw new WrongStateOrCallParameters(
					"Cannot execute connect(...): Expected STATE_NONE for bluetooth connection state, current:  \""
							+ connectionState.toString() + "\"");
		}

		if (notificationHandler == null) {
			throw new WrongStateOrCallParameters(
					"Cannot execute connect(...): IHardwareNotification parameter cannot be null");
		}

		// The state is set before init(), so a failing init can overwrite it, with NONE or
		// WAITING_BLUETOOTH_STATE, and the client is not left in START_CONNECTING.
		setState(ConnectionState.STATE_START_CONNECTING);
		hardwareNotificationHandler = notificationHandler;

		// Initialize the hardware related structures
		if (bluetoothAdapter == null) {
			try {
				// A false result means Bluetooth is off: init() has set
				// STATE_WAITING_BLUETOOTH_STATE, and the STATE_ON broadcast later resumes through
				// handleConnectionRetry.
				if (init(false) == false) {
					return;
				}
			} catch (BluetoothDeviceNotAvailableException e) {
				return;
			} catch (InternalFailException e) {
				return;
			}
		} else {
			if (log != null)
				log.logI(TAG,
						".connect(): The bluetooth was already initialized.");
		}

		// At this point the adapter is non-null and enabled, which deviceConnect needs.
		deviceConnect();
	}

	/**
	 * Unlike connect(), this may be called again while a search is in any searching state. The
	 * internal search then cancels and restarts discovery.
	 */
	@Override
	public synchronized void searchForClientDevices(
			IHardwareNotification notificationHandler) throws HudException {
		if (log != null)
			log.logI(TAG, ".searchForClientDevices(...)");
		if (connectionState != ConnectionState.STATE_NONE
				&& isSearchingState() == false) {
			throw new WrongStateOrCallParameters(
					"Cannot execute connect(...): Expected STATE_NONE for bluetooth connection state, current:  \""
							+ connectionState.toString() + "\"");
		}
		if (notificationHandler == null) {
			throw new WrongStateOrCallParameters(
					"Cannot execute connect(...): IHardwareNotification parameter cannot be null");
		}

		setState(ConnectionState.STATE_START_DISCOVERING);
		hardwareNotificationHandler = notificationHandler;

		// Initialize the hardware related structures
		if (bluetoothAdapter == null) {
			try {
				// init(true) has already registered the discovery filters. This overrides its
				// WAITING_BLUETOOTH_STATE, so the STATE_ON broadcast restarts the search instead
				// of a connect.
				if (init(true) == false) {
					// not initialized; wait for enabling of bluetooth
					setState(ConnectionState.STATE_WAITING_BLUETOOTH_STATE_FOR_SEARCH);
					return;
				}
			} catch (BluetoothDeviceNotAvailableException e) {
				return;
			} catch (InternalFailException e) {
				return;
			}
		} else {
			if (log != null)
				log.logI(TAG,
						".searchForClientDevices(): The bluetooth was already initialized.");
		}

		searchForClientDevices();
	}

	/**
	 * Unsynchronized and independent of init(). It queries the default adapter directly and
	 * returns an empty list when Bluetooth is unsupported or nothing is bonded.
	 */
	@Override
	public List<HudClientDeviceInfo> retrievePairedClientDevices() {
		Set<BluetoothDevice> pairedDevices = null;
		List<HudClientDeviceInfo> pairedBtDevices = new LinkedList<HudClientDeviceInfo>();
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

		if (btAdapter != null) {
			// The bluetooth is supported, search paired devices
			// Get a set of currently paired devices
			pairedDevices = btAdapter.getBondedDevices();

			// If there are paired devices, add each one to the list
			if (pairedDevices.size() > 0) {
				if (log != null)
					log.logI(TAG,
							".searchForClientDevices()[Internal]: Found ["
									+ pairedDevices.size()
									+ "] already paired devices.");

				HudClientDeviceInfo newDevice;
				for (BluetoothDevice device : pairedDevices) {
					newDevice = new HudClientDeviceInfo();
					newDevice.setAvailable(false);
					// Entries are marked not available because they come from the bond list, not
					// from a live sighting.
					newDevice.setPaired(device.getBondState() == BluetoothDevice.BOND_BONDED);
					newDevice.setUniqueAddress(device.getAddress());
					newDevice.setName(device.getName());
					if (log != null)
						log.logI(TAG,
								".retrievePairedClientDevices()[Internal]: Found already paired device: Name["
										+ newDevice.getName()
										+ "]; Mac: ["
										+ newDevice.getUniqueAddress() + "]");
					pairedBtDevices.add(newDevice);
				}
			}
		}

		return pairedBtDevices;
	}

	/**
	 * Besides cancelling discovery, this tears down the adapter and receivers. It also resets the
	 * state even when a connect was in progress, so callers use it only for search teardown.
	 */
	@Override
	public synchronized void stopDeviceSearch() {
		if (log != null)
			log.logI(TAG, ".stopDeviceSearch()");

		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
			if (log != null)
				log.logI(
						TAG,
						".stopDeviceSearch(): Cancel the current discovery process, if one already in progress!");
			bluetoothAdapter.cancelDiscovery();
		}

		// clear the hardware structures without notifying the client
		term();

		// also cleanup any local counter structures
		alreadyPairedDevices = null;
		// Dropping both lists means a late ACTION_FOUND or DISCOVERY_FINISHED reports nothing from
		// the old search.
		alreadyReportedDevices = null;

		setState(ConnectionState.STATE_NONE);
	}

	@Override
	public synchronized boolean isConnected() {
		return connectionState == ConnectionState.STATE_CONNECTED;
	}

	@Override
	public synchronized boolean isSearching() {
		return isSearchingState();
	}

	/**
	 * The retry cycle is cancelled first, so a queued retry cannot reconnect after the user
	 * disconnects.
	 */
	@Override
	public synchronized void disconnect() {
		if (log != null)
			log.logI(TAG, ".disconnect()");

		cancelRetryCycle();

		// The two state groups do not overlap. STATE_NONE is in neither, so an idle service only
		// reaches term().
		if (isConnectionState()) {
			deviceDisconnect(DisconnectReason.USER_REQUEST);
		}
		else
		if (isSearchingState()) {
			stopDeviceSearch();
		}
		
		// clear the hardware structures
		term();
	}

	/**
	 * Writes the whole backing array whatever the buffer's position or limit; array() throws for
	 * buffers without an accessible array. When not connected, the data is dropped with a warning.
	 */
	@Override
	public synchronized void send(ByteBuffer dataBuff) {
		if (log != null)
			log.logI(TAG, ".send(...): data len:" + dataBuff.array().length);
		if (getState() == ConnectionState.STATE_CONNECTED) {
			// write the outgoing data byte buffer
			this.write(dataBuff.array());
		} else {
			if (log != null)
				log.logW(TAG,
						".send(...): Trying to send without being connected");
		}

	}

	/**
	 * Repeated calls return the same buffer until the next dataAvailable replaces it.
	 */
	@Override
	public synchronized ByteBuffer takeAvailableData() {
		return this.availableData;
	}

	/**
	 * Only persists the address. An existing connection or retry keeps its current target until
	 * the next deviceConnect reads the stored address again.
	 */
	@Override
	public synchronized void setDevice(HudClientDeviceInfo device) {
		if (log != null)
			log.logI(
					TAG,
					".setDevice(...) - Name: ["
							+ device.getName()
							+ "]; Address: ["
							+ device.getUniqueAddress()
							+ "]; Stat: ["
							+ (device.isPaired() == true ? "Paired]"
									: "Unpaired]"));
		// deviceConnect and getDevice read this stored address back.
		SharedPreferencesHelper.storeDeviceAddress(appContext,
				device.getUniqueAddress());
	}

	/**
	 * The returned info carries only the stored address, and other fields keep their defaults.
	 * Returns null when no address is stored.
	 */
	@Override
	public HudClientDeviceInfo getDevice() {
		HudClientDeviceInfo bDevice = null;
		if (hasDevice()) {
			bDevice = new HudClientDeviceInfo();
			bDevice.setUniqueAddress(SharedPreferencesHelper
					.getDeviceAddress(appContext));
		}

		return bDevice;
	}

	@Override
	public boolean hasDevice() {
		return SharedPreferencesHelper.hasDeviceAddress(appContext);
	}

	@Override
	public void clearDevice() {
		SharedPreferencesHelper.clearDeviceAddress(appContext);
	}

	/*********************************************************
	 * 
	 * ConnectedThread.Listener
	 * 
	 *********************************************************/
	@Override
	public void connectionLost(boolean userActionRequired) {
		// Loss is ignored while we are disconnecting or idle, because then this object closed the
		// link itself.
		if (log != null)
			log.logI(TAG, "ConnectedThread.Listener.connectionLost()");
		// The unlocked pre-check is repeated under the lock for the states that matter, since
		// another thread may change the state in between.
		if (connectionState != ConnectionState.STATE_DISCONNECTING
				&& connectionState != ConnectionState.STATE_NONE) {
			synchronized (this) {
				// Only an active link schedules a retry. In other states, such as searching, the
				// client is still told about the loss.
				if (getState() == ConnectionState.STATE_CONNECTING
						|| getState() == ConnectionState.STATE_CONNECTED) {
					setState(ConnectionState.STATE_START_CONNECTING);
					enableRetryCycle();
				}
				notifyClient(DisconnectReason.CONNECTION_LOST);
			}
		}
	}

	/**
	 * Stores the buffer first, then signals DEVICE_DATA_AVAILABLE; the client pulls the data
	 * through takeAvailableData. Data arriving before any handler is set is discarded.
	 */
	@Override
	public synchronized void dataAvailable(ByteBuffer data) {
		if (hardwareNotificationHandler != null) {
			this.availableData = data;
			hardwareNotificationHandler.hardwareStatus(
					HardwareStatus.DEVICE_DATA_AVAILABLE,
					HardwareStatusReason.UNKNOWN);
		}
	}

	/*******************************************************
	 * 
	 * ConnectThread.Listener
	 * 
	 ******************************************************/
	@Override
	public void connectionFailed(boolean userActionRequired) {
		// Same flow as connectionLost, except STATE_NONE is not excluded, so a failure reported
		// after a reset still reaches the client as CANNOT_CONNECT.
		if (log != null)
			log.logI(TAG, "ConnectThread.Listener.connectionFailed()");

		// Skipped while disconnecting, since cancelling the connect thread can itself end in a
		// failure report.
		if (connectionState != ConnectionState.STATE_DISCONNECTING) {
			synchronized (this) {
				if (getState() == ConnectionState.STATE_CONNECTING
						|| getState() == ConnectionState.STATE_CONNECTED) {
					setState(ConnectionState.STATE_START_CONNECTING);
					enableRetryCycle();
				}

				notifyClient(DisconnectReason.CANNOT_CONNECT);
			}
		}
	}

	@Override
	public synchronized void doneConnecting(BluetoothSocket mmSocket,
			BluetoothDevice mmDevice) {
		if (log != null)
			log.logI(TAG, "ConnectThread.Listener.doneConnecting(...)");

		// A late success after a disconnect or a new attempt finds another state and is ignored
		// here.
		if (connectionState == ConnectionState.STATE_CONNECTING) {
			connectThread = null;
			connected(mmSocket, mmDevice);
		}
	}

	/*****************************************************************
	 * 
	 * PRIVATE METHODS
	 * 
	 *****************************************************************/
	private int getNextRetryTimeout() {
		// Delay in ms before the next retry. Example: 10 minutes into a cycle it is 0. Past 30
		// minutes with count 2 it is 2^2 * 1000 = 4000, count 24 gives 576,000, and count 25 or
		// more is capped at 600,000.
		int retVal = 0;
		final long currentTime = System.currentTimeMillis();

		if ((currentTime - connectionRetryStartTime) <= INITIAL_AGRESSIVE_RETRY_DURATION) {
			retVal = 0;
		} else {
			// start calculating exponential backoff
			int backoffValue = connectionRetryCount;
			// Guards the count against 0 so the squared delay is never 0 after the window.
			if (backoffValue <= 0)
				backoffValue = 1;
			retVal = (int) Math.pow(backoffValue, 2) * CONNECTION_RETRY_TIMEOUT;
			
			// make sure we do not start to skyrocket
			if (retVal > MAX_RETRY_TIMEOUT)
				retVal = MAX_RETRY_TIMEOUT;
		}

		return retVal;
	}

	/**
	 * Starts the connect cycle for the stored device; used both on user
	 * request and on connection retry.
	 */
	private void deviceConnect() {
		// Precondition: bluetoothAdapter is non-null. Callers reach here only after a successful
		// init or while the adapter is still held after a Bluetooth-off event.
		if (log != null)
			log.logI(TAG, ".deviceConnect()");

		// connect to stored device
		final String hudAddress = SharedPreferencesHelper
				.getDeviceAddress(appContext);
		// Each attempt rereads the stored address, so setDevice or clearDevice take effect on the
		// next retry. getRemoteDevice throws IllegalArgumentException for a malformed address.
		if (hudAddress != null) {
			// stop any existing connections
			deviceDisconnect(DisconnectReason.INTERNAL_USE);

			// Get the BluetoothDevice object
			bluetoothDevice = bluetoothAdapter.getRemoteDevice(hudAddress);

			if (log != null)
				log.logI(TAG, ".deviceConnect(): Connecting to: "
						+ bluetoothDevice.toString() + "; Address: "
						+ hudAddress);

			// Start the thread to connect with the given device
			connectThread = new ConnectThread(appContext, bluetoothDevice,
					this, log);

			// Cancel discovery because it will slow down a connection
			if (bluetoothAdapter.isDiscovering()) {
				// Discovery is cancelled before the connect thread starts.
				bluetoothAdapter.cancelDiscovery();
			}

			// change the state BEFORE start / connect, so we will not
			// accidentally receive the connect notification before setting the
			// state
			setState(ConnectionState.STATE_CONNECTING);

			// By now the state is STATE_CONNECTING, which doneConnecting requires before it
			// accepts the socket.
			connectThread.start();
		} else {
			if (log != null)
				log.logW(TAG, ".deviceConnect(): No stored device to connect!");
			// With no stored address there is nothing to retry, so the state goes to idle and the
			// client gets CLIENT_DEVICE_MISSING.
			setState(ConnectionState.STATE_NONE);
			hardwareNotificationHandler.hardwareStatus(
					HardwareStatus.DEVICE_DISCONNECTED,
					HardwareStatusReason.CLIENT_DEVICE_MISSING);
		}
	}

	/**
	 * Stops any connecting or connected thread and, unless used internally,
	 * resets the state and notifies the client.
	 */
	private void deviceDisconnect(DisconnectReason reason) {
		// INTERNAL_USE only stops the threads and leaves the state as the caller set it. Any other
		// reason also ends in STATE_NONE and notifies the client.
		if (log != null)
			log.logI(TAG, ".deviceDisconnect(" + reason.toString() + ")");

		// Taken before STATE_DISCONNECTING is set, so the notify decision below sees the state
		// from before the disconnect.
		final ConnectionState oldState = getState();
		// The state becomes STATE_DISCONNECTING only when a thread exists, so callbacks from the
		// cancelled threads are ignored by the listener guards.
		if (connectThread != null || connectedThread != null) {
			setState(ConnectionState.STATE_DISCONNECTING);

			if (connectThread != null) {
				if (log != null)
					log.logI(TAG, ".deviceDisconnect(): Stop ConnectThread");

				// stop and clear the connection thread
				connectThread.cancel();
				connectThread = null;
			}

			if (connectedThread != null) {
				if (log != null)
					log.logI(TAG, ".deviceDisconnect(): Stop ConnectedThread");

				// stop and clear the connected thread
				connectedThread.cancel();
				connectedThread = null;
			}
		}

		// clear out the device
		bluetoothDevice = null;

		// notify the status change
		if (reason != DisconnectReason.INTERNAL_USE) {
			// Example: disconnect() while in STATE_CONNECTED sends USER_REQUEST to the client;
			// from STATE_NONE no notification is sent.
			setState(ConnectionState.STATE_NONE);

			// notify the client application?
			if (oldState != ConnectionState.STATE_NONE) {
				notifyClient(reason);
			}
		}
	}

	/**
	 * Entry point for queued retries and for the STATE_ON broadcast. It takes the monitor itself,
	 * since the receiver calls it without the lock.
	 */
	public void handleConnectionRetry() {
		synchronized (this) {
			// The count grows only during an active cycle and only after the aggressive window.
			// That growth is what lengthens the delay computed in getNextRetryTimeout.
			if (connectionRetryCount > 0) {
				final long currentTime = System.currentTimeMillis();
				if ((currentTime - connectionRetryStartTime) > INITIAL_AGRESSIVE_RETRY_DURATION) {
					connectionRetryCount++;
				}
			}

			deviceConnect();
		}
	}

	/**
	 * Called when the target device enters BOND_BONDING. It makes both calls by reflection and
	 * returns false on any exception, such as a missing method or refused permission. The caller
	 * ignores the result.
	 */
	private boolean dismissDialog(final BluetoothDevice device) {
		boolean bond = false;
		try {
			// request autopairing
			Method method = device.getClass().getMethod("setTrust",
					new Class[] { Boolean.TYPE });
			method.invoke(device, true);
			// The second call is made on the bluetoothDevice field, not the device argument. The
			// receiver calls this only after checking that the two are equal.
			method = bluetoothDevice.getClass().getMethod(
					"setPairingConfirmation",
					new Class[] { boolean.class });
			bond = (Boolean) method.invoke(bluetoothDevice, true);
		} catch (Exception e) {
		}

		return bond;
	}

	/*******************************************************
	 * 
	 * INIT / TERM HARDWARE
	 * 
	 *******************************************************/
	private boolean init(boolean deviceSearch)
			throws BluetoothDeviceNotAvailableException,
			InternalFailException {
		// Returns true when the adapter is usable now, and false when Bluetooth is off and the
		// user has been asked to enable it. Receivers stay registered in both cases, so STATE_ON
		// can resume the flow.
		if (log != null)
			log.logI(TAG, ".init()");

		boolean ready = true;

		// Assigned before the null check, so a missing adapter leaves the field null and the next
		// call runs init again.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then bluetooth is not supported
		if (bluetoothAdapter == null) {
			// Notifies NOT_AVAILABLE and then throws, so callers must not notify again.
			if (log != null)
				log.logI(TAG, ".init(): Bluetooth device missing...?!");

			// no bluetooth available
			setState(ConnectionState.STATE_NONE);
			hardwareNotificationHandler.hardwareStatus(
					HardwareStatus.DEVICE_DISCONNECTED,
					HardwareStatusReason.NOT_AVAILABLE);
			throw new AndroidBluetoothHardwareInterfaceService.BluetoothDeviceNotAvailableException();
		}

		if (log != null)
			log.logI(TAG, ".init(): Register for bluetooth notifications: ["
					+ (deviceSearch == true ? "DISCOVERY" : "CONNECTED") + "]");
		
		// Registering the same receiver under separate filters lets term() remove every
		// registration in one call.
		broadcastReceiver = new BluetoothNotificationHandler(this);

		// Register for broadcasts when a device is discovered
		if (deviceSearch) {
			appContext.registerReceiver(broadcastReceiver, new IntentFilter(
					BluetoothDevice.ACTION_FOUND));

			// broadcast when device search has started
			appContext.registerReceiver(broadcastReceiver, new IntentFilter(
					BluetoothAdapter.ACTION_DISCOVERY_STARTED));

			// broadcast when device search has finished all the devices
			appContext.registerReceiver(broadcastReceiver, new IntentFilter(
					BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		} else {
			// register for bond/pairing request broadcast notifications
			appContext.registerReceiver(broadcastReceiver, new IntentFilter(
					BluetoothDevice.ACTION_BOND_STATE_CHANGED));
		}

		// Register for the bluetooth adapter state broadcasts when the BT device is off,
		// turning off, on, turning on
		appContext.registerReceiver(broadcastReceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));

		// The adapter-state filter is registered before this check, so the STATE_ON broadcast that
		// follows the user's choice is not missed.
		if (bluetoothAdapter.isEnabled() == false) {
			if (log != null)
				log.logI(TAG,
						".init(): Bluetooth is not enabled. Request system to notify user...");

			final Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			try {
				// wait for enabling of bluetooth
				setState(ConnectionState.STATE_WAITING_BLUETOOTH_STATE);

				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
				enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(enableBtIntent);
			} catch (Exception ex) {
				if (log != null)
					log.logE(TAG, ".init(): Activate Bluetooth Intent exception:"
							+ ex.getMessage());

				// If the activity cannot start there is no way to get Bluetooth enabled, so the
				// state returns to idle and the caller gets InternalFailException.
				setState(ConnectionState.STATE_NONE);
				throw new InternalFailException();
			}

			hardwareNotificationHandler.hardwareStatus(
					HardwareStatus.DEVICE_DISCONNECTED,
					HardwareStatusReason.NOT_ENABLED);

			ready = false;
		}

		return ready;
	}

	/**
	 * Unregisters only when the adapter was initialised; the receiver is nulled so a second term()
	 * does not unregister twice.
	 */
	private void term() {
		if (bluetoothAdapter != null) {
			if (log != null)
				log.logI(TAG,
						".term(): Unregistering from Bluetooth state notification");

			if (broadcastReceiver != null) {
				appContext.unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}

			// Clearing the adapter makes the next connect or search run init again with its own
			// filter set.
			bluetoothAdapter = null;
		} else {
			if (log != null)
				log.logI(TAG, ".term(): Bluetooth is not initialized");
		}
	}

	/********************************************************************
	 * 
	 * Search for client devices internal request
	 * 
	 ********************************************************************/
	private void searchForClientDevices() {
		// Precondition: the adapter is initialised and enabled. It is called after init, or from
		// the STATE_ON broadcast while waiting to search.
		if (log != null)
			log.logI(TAG, ".searchForClientDevices()[Internal]");

		// If we're already discovering, stop it
		if (bluetoothAdapter.isDiscovering()) {
			// Restarting a search cancels the running discovery first, so startDiscovery begins a
			// fresh scan.
			if (log != null)
				log.logI(TAG,
						".searchForClientDevices()[Internal]: Bluetooth device searching, cancel discovering!");
			bluetoothAdapter.cancelDiscovery();
		}

		// STARTED is reported here. The DISCOVERY_STARTED broadcast reports again only when the
		// state is STATE_END_DISCOVERING.
		setState(ConnectionState.STATE_DISCOVERING);
		hardwareNotificationHandler.hardwareStatus(HardwareStatus.DEVICE_SEARCH_STATUS_CHANGED, HardwareStatusReason.STARTED);

		// retrieve already paired devices
		List<HudClientDeviceInfo> tmpAlreadyPairedDevices = retrievePairedClientDevices();
		// An empty list becomes null, so the finish handler skips the paired-device report.
		if (tmpAlreadyPairedDevices.size() == 0) {
			tmpAlreadyPairedDevices = null;
		}
		alreadyPairedDevices = tmpAlreadyPairedDevices;

		// reset the list of already reported devices
		alreadyReportedDevices = new LinkedList<HudClientDeviceInfo>();

		if (log != null)
			log.logI(TAG,
					".searchForClientDevices(): Start bluetooth client devices discovery");
		// Results arrive later as ACTION_FOUND and DISCOVERY_FINISHED broadcasts handled by
		// BluetoothNotificationHandler.
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * Unchecked, so init can throw it without a throws clause. It signals that the
	 * enable-Bluetooth activity could not start.
	 */
	private class InternalFailException extends RuntimeException {
		private static final long serialVersionUID = 1L;

	}

	/**
	 * Unchecked. It signals that no Bluetooth adapter exists; the client has already been notified
	 * before it is thrown.
	 */
	private class BluetoothDeviceNotAvailableException extends RuntimeException {
		private static final long serialVersionUID = 1L;

	}

	/**
	 * Internal cause of a disconnect, mapped to a HardwareStatusReason in notifyClient.
	 * INTERNAL_USE means stop threads silently.
	 */
	private enum DisconnectReason {
		USER_REQUEST, CANNOT_CONNECT, CONNECTION_LOST, INTERNAL_USE
	}

	/**
	 * The searching group and the connecting group are tested by isSearchingState and
	 * isConnectionState; STATE_NONE belongs to neither.
	 */
	private enum ConnectionState {
		STATE_NONE, STATE_START_DISCOVERING, STATE_DISCOVERING, STATE_END_DISCOVERING, STATE_START_CONNECTING, STATE_WAITING_BLUETOOTH_STATE, STATE_WAITING_BLUETOOTH_STATE_FOR_SEARCH, STATE_CONNECTING, STATE_CONNECTED, STATE_DISCONNECTING
	}

	/**
	 * Receives adapter, discovery and bond broadcasts, and acts on the parent's private state
	 * directly.
	 */
	private static class BluetoothNotificationHandler extends
			BroadcastReceiver {
		private final AndroidBluetoothHardwareInterfaceService parent;

		/**
		 * Holds a strong reference to the parent, unlike the retry handler, so the parent stays
		 * reachable while the receiver is registered.
		 */
		public BluetoothNotificationHandler(
				AndroidBluetoothHardwareInterfaceService parent) {
			this.parent = parent;
		}

		/**
		 * Runs on the main thread for context-registered receivers. Most branches read parent
		 * fields without the parent lock.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (parent.log != null)
				parent.log.logI(TAG,
						"BluetoothNotificationHandler.onReceive(...): Action:"
								+ action);

			// EXTRA_STATE defaults to ERROR, which matches no case, so a malformed intent is
			// ignored.
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR);
				if (parent.log != null)
					parent.log.logI(TAG, "Bluetooth state changed: " + state);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					// LOCK FOR STATE
					synchronized (parent) {
						// An active or pending connection is torn down: START_CONNECTING also has
						// a retry queued, which is cancelled first so it cannot fire while
						// Bluetooth is off.
						if (parent.getState() == ConnectionState.STATE_CONNECTING
								|| parent.getState() == ConnectionState.STATE_CONNECTED
								|| parent.getState() == ConnectionState.STATE_START_CONNECTING) {
							// drop the connection and wait for bluetooth to
							// be turned on again before reconnecting
							if (parent.getState() == ConnectionState.STATE_START_CONNECTING) {
								// cancel the retry process too
								parent.cancelRetryCycle();
							}
							// CONNECTION_LOST leaves the state at NONE and notifies the client.
							// The next line then overrides that with WAITING so STATE_ON
							// reconnects.
							parent.deviceDisconnect(DisconnectReason.CONNECTION_LOST);
							parent.setState(ConnectionState.STATE_WAITING_BLUETOOTH_STATE);
						}
					}
					// The client hears about every turn-off, whether or not a connection was
					// active.
					parent.hardwareNotificationHandler
							.hardwareStatus(
									HardwareStatus.DEVICE_STATUS_CHANGED,
									HardwareStatusReason.WAS_TURNED_OFF);
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					parent.hardwareNotificationHandler
							.hardwareStatus(
									HardwareStatus.DEVICE_STATUS_CHANGED,
									HardwareStatusReason.IS_TURNING_OFF);
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					parent.hardwareNotificationHandler
							.hardwareStatus(
									HardwareStatus.DEVICE_STATUS_CHANGED,
									HardwareStatusReason.IS_TURNING_ON);
					break;
				case BluetoothAdapter.STATE_ON:
					parent.hardwareNotificationHandler
							.hardwareStatus(
									HardwareStatus.DEVICE_STATUS_CHANGED,
									HardwareStatusReason.WAS_TURNED_ON);
					// Resumes whichever flow was paused waiting for Bluetooth. Any other state
					// just gets the status notification.
					if (parent.getState() == ConnectionState.STATE_WAITING_BLUETOOTH_STATE_FOR_SEARCH) {
						parent.searchForClientDevices();
					} else if (parent.getState() == ConnectionState.STATE_WAITING_BLUETOOTH_STATE) {
						parent.handleConnectionRetry();
					}
					break;
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// When discovery finds a device
				// Get the BluetoothDevice object from the Intent
				final BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					if (parent.log != null)
						parent.log.logI(
								TAG,
								"BluetoothNotificationHandler.onReceive(...): Found new device [N: "
										+ device.getName()
										+ "; M: "
										+ device.getAddress()
										+ "; C: "
										+ (device.getBluetoothClass() == null ? "null"
												: device.getBluetoothClass()
														.toString())
										+ "; B: " + device.getBondState()
										+ "]");
					// Sightings outside a search are logged only.
					if (parent.isSearchingState()) {
						final String mac = device.getAddress();
						if (mac != null) {
							// we have new device ready
							final HudClientDeviceInfo btDevice = new HudClientDeviceInfo();
							btDevice.setAvailable(true);
							btDevice.setPaired((device.getBondState() == BluetoothDevice.BOND_BONDED));
							btDevice.setUniqueAddress(mac);

							// default a missing name to ""
							String deviceName = device.getName();
							if (deviceName == null)
								deviceName = "";
							btDevice.setName(deviceName);

							// Addresses are compared ignoring case, so "AA:BB" and "aa:bb" count
							// as the same device.
							String onlineUniqueAddress = mac.toLowerCase();

							// check if we already reported this device
							boolean notify = true;
							// Example: the same device found twice in one search gives
							// newDeviceAvailable the first time and updateDeviceInfo the second.
							if (parent.alreadyReportedDevices != null
									&& parent.alreadyReportedDevices.size() > 0) {
								for (HudClientDeviceInfo offlineDevice : parent.alreadyReportedDevices) {
									final String offlineMac = offlineDevice
											.getUniqueAddress();
									if (offlineMac != null
											&& onlineUniqueAddress
													.compareToIgnoreCase(offlineMac) == 0) {
										notify = false;
										break;
									}
								}
							}

							if (notify == true) {
								parent.hardwareNotificationHandler
										.newDeviceAvailable(btDevice);
								// The reported list is null after stopDeviceSearch, and then the
								// device is not recorded.
								if (parent.alreadyReportedDevices != null)
									parent.alreadyReportedDevices.add(btDevice);
							} else {
								// notify the application than an existing
								// available device has updated data
								parent.hardwareNotificationHandler
										.updateDeviceInfo(btDevice);
							}

							// in case the current device is already paired, do
							// not report it twice
							if (parent.alreadyPairedDevices != null
									&& parent.alreadyPairedDevices.size() > 0) {
								// Every paired entry matching the sighted address is removed
								// through the iterator, so the finish handler does not report a
								// device already reported live.
								try {
									Iterator<HudClientDeviceInfo> it = parent.alreadyPairedDevices
											.iterator();
									while (it.hasNext()) {
										HudClientDeviceInfo offlineDevice = it
												.next();
										String offlineMac = offlineDevice
												.getUniqueAddress();
										if (offlineMac != null
												&& onlineUniqueAddress
														.compareToIgnoreCase(offlineMac) == 0) {
											it.remove();
										}
									}
								} catch (Exception ex) {
									if (parent.log != null)
										parent.log
												.logE(TAG,
														"BluetoothNotificationHandler.onReceive(...): Exception while checking for already paired devices: "
																+ ex.getMessage());
								}
							}
						} else {
							if (parent.log != null)
								parent.log
										.logE(TAG,
												"BluetoothNotificationHandler.onReceive(...): The device reports null MAC address");
						}
					}
				} else {
					if (parent.log != null)
						parent.log
								.logW(TAG,
										"BluetoothNotificationHandler.onReceive(...): no device attached to parcelable: "
												+ BluetoothDevice.EXTRA_DEVICE
														.toString());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
					.equals(action)) {
				// The first start is reported by searchForClientDevices. This branch handles only
				// a discovery start seen after the previous one ended.
				if (parent.getState() == ConnectionState.STATE_END_DISCOVERING) {
					// search started again after the previous search ended
					parent.setState(ConnectionState.STATE_DISCOVERING);
					parent.hardwareNotificationHandler
							.hardwareStatus(
									HardwareStatus.DEVICE_SEARCH_STATUS_CHANGED,
									HardwareStatusReason.STARTED);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// Paired devices not sighted during the search are reported once, with available
				// false, and the list is discarded. Later discovery cycles in the same search do
				// not repeat them.
				if (parent.alreadyPairedDevices != null) {
					// in case we have found an already paired device, AND this
					// device
					// is not in the reported devices (i.e. we have not found it
					// during
					// the search), report it now!
					if (parent.alreadyPairedDevices.size() > 0) {
						for (HudClientDeviceInfo pairedDevice : parent.alreadyPairedDevices) {
							parent.hardwareNotificationHandler
									.newDeviceAvailable(pairedDevice);
						}
					}

					// we are done with the paired devices
					parent.alreadyPairedDevices.clear();
					parent.alreadyPairedDevices = null;
				}

				// END_DISCOVERING keeps the service in the searching group, so stopDeviceSearch or
				// connect still apply. ENDED is reported in every state.
				if (parent.isSearchingState()) {
					parent.setState(ConnectionState.STATE_END_DISCOVERING);
				}
				parent.hardwareNotificationHandler.hardwareStatus(
						HardwareStatus.DEVICE_SEARCH_STATUS_CHANGED,
						HardwareStatusReason.ENDED);
			}
			 else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				// listen for bond pairing intents
				final BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// Bonds are handled only for the device being connected; bond changes of other
				// devices are ignored.
				if (device != null && parent.bluetoothDevice != null && device.equals(parent.bluetoothDevice)) {
					int bondIntentValue = intent
							.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
									BluetoothDevice.ERROR);
					if (bondIntentValue == BluetoothDevice.BOND_BONDING) {
						// we apply auto-pairing only for one bluetooth
						// device (the HUD)
						parent.dismissDialog(device);
					}
				}
			} 
		}
	}

	/**
	 * Reached only from doneConnecting while STATE_CONNECTING, with connectThread already nulled,
	 * so the internal disconnect stops only an older ConnectedThread.
	 */
	private void connected(BluetoothSocket socket, BluetoothDevice device) {
		if (log != null)
			log.logI(TAG, ".connected(...)");
		if (getState() == ConnectionState.STATE_CONNECTING) {
			// Cancel the currently running retry
			cancelRetryCycle();
			// INTERNAL_USE keeps the state and sends no notification, and it clears
			// bluetoothDevice, which is reassigned next.
			deviceDisconnect(DisconnectReason.INTERNAL_USE);

			bluetoothDevice = device;
			// Start the thread to manage the connection and perform
			// transmissions
			connectedThread = new ConnectedThread(socket, this, log);

			// set state before start of ConnectedThread in case the onConnect
			// is cached
			setState(ConnectionState.STATE_CONNECTED);

			// The thread starts only after the state is CONNECTED, so its callbacks see the
			// connected state.
			connectedThread.start();
			hardwareNotificationHandler.hardwareStatus(
					HardwareStatus.DEVICE_CONNECTED,
					HardwareStatusReason.CLIENT_DEVICE_STORED);
		} else
		if (getState() != ConnectionState.STATE_DISCONNECTING) {
			// A socket arriving during STATE_DISCONNECTING is ignored. Any other state throws to
			// the caller.
			throw new WrongStateOrCallParameters("Current state: \""
					+ getState().toString() + "\"");
		}
	}

	/**
	 * Called from send(), which already holds the monitor. The state and thread are read together,
	 * so r is non-null whenever the state is CONNECTED.
	 */
	private void write(byte[] out) {
		if (log != null)
			log.logI(TAG, ".write(...): Data len: [" + out.length + "]");
		ConnectedThread r;
		// read the connection state and the connected thread under lock
		synchronized (this) {
			if (connectionState != ConnectionState.STATE_CONNECTED) {
				if (log != null)
					log.logW(TAG,
							".write(...): Ignore the write request, no client device connected");
				return;
			}
			r = connectedThread;
		}

		// An IOException is logged and swallowed, so send returns normally and the state is
		// unchanged.
		try {
			r.write(out);
		} catch (IOException e) { 
			if (log != null)
				log.logW(TAG, ".write(...): Exception: " + e.getMessage());			
		}
	}

	/**
	 * Turns an internal reason into a DEVICE_DISCONNECTED status. INTERNAL_USE, or no registered
	 * handler, sends nothing.
	 */
	private void notifyClient(DisconnectReason reason) {
		if (log != null)
			log.logI(TAG, ".notifyClient(" + reason.toString() + ")");
		if (reason != DisconnectReason.INTERNAL_USE
				&& hardwareNotificationHandler != null) {
			// convert reason and pass it to the hardwareNotificationService
			HardwareStatus hardwareStatus = HardwareStatus.DEVICE_DISCONNECTED;
			HardwareStatusReason disconnectReason = HardwareStatusReason.UNKNOWN;

			// Example: CANNOT_CONNECT is reported as CLIENT_DEVICE_NOT_AVAILABLE. Any reason not
			// listed keeps UNKNOWN.
			switch (reason) {
			case CONNECTION_LOST:
				disconnectReason = HardwareStatusReason.LOST_CONNECTION;
				break;
			case CANNOT_CONNECT:
				disconnectReason = HardwareStatusReason.CLIENT_DEVICE_NOT_AVAILABLE;
				break;
			case USER_REQUEST:
				disconnectReason = HardwareStatusReason.USER_REQUEST;
				break;
			case INTERNAL_USE:
				// this should never happen
				return;
			default:
				if (log != null)
					log.logE(TAG,
							".notifyClient(...): Unhandled DisconnectReason"
									+ reason.toString());
				break;
			}
			hardwareStatus(hardwareStatus, disconnectReason);
		}
	}

	/**
	 * Logs and forwards to the client handler. Callers must make sure the handler is set.
	 */
	private void hardwareStatus(HardwareStatus status,
			HardwareStatusReason reason) {
		if (log != null)
			log.logI(TAG, ".hardwareStatus(...) - Notify client: Status["
					+ status.toString() + "]; Reason[" + reason.toString()
					+ "]");
		hardwareNotificationHandler.hardwareStatus(status, reason);
	}

	/**
	 * The message is logged with the old logger before the replacement, so the first call, made
	 * while no logger is set, logs nothing.
	 */
	@Override
	public void setLogger(IEngineLogger logger) {
		if (log != null)
			log.logI(TAG,
					".setLogger(...): New logger registered. "
							+ (logger != null ? logger.getClass().getName() : "null")
							+ "; Android info: [Release:"
							+ Build.VERSION.RELEASE + "; SDK: "
							+ Build.VERSION.SDK_INT + "; Name: "
							+ Build.MODEL + "]");

		log = logger;
	}

	/**
	 * Starts a new cycle only when none is active, so repeated failures keep the original start
	 * time and the backoff keeps growing.
	 */
	private void enableRetryCycle() {
		if (connectionRetryCount <= 0) {
			if (log != null)
				log.logI(TAG,
						".enableRetryCycle(): Enable connection retry cycle!");
			// start a new retry cycle
			connectionRetryStartTime = System.currentTimeMillis();
			connectionRetryCount = 1;
		}

		// Within the first 30 minutes this is 0, so the retry runs on the Handler's next loop
		// pass.
		final int retryTimeout = getNextRetryTimeout();
		if (log != null) {
			final long currentTime = System.currentTimeMillis();
			log.logI(TAG,
					".enableRetryCycle(): Enqueue \"Connection Retry Message\" after: "
							+ retryTimeout
							+ " ms; ["
							+ ((currentTime - connectionRetryStartTime) / 1000.0)
							+ "] seconds");
		}
		retryHandler
				.sendEmptyMessageDelayed(CONNECTION_RETRY_MESSAGE, retryTimeout);
	}

	/**
	 * Resets the count and start time, so the next enableRetryCycle opens a fresh aggressive
	 * window. It also removes any retry already queued.
	 */
	private void cancelRetryCycle() {
		if (log != null) {
			final long currentTime = System.currentTimeMillis();
			log.logI(
					TAG,
					".cancelRetryCycle(): Stop \"Connection Retry Message\"! Connection retry duration: ["
							+ ((currentTime - connectionRetryStartTime) / 1000.0)
							+ "] seconds");
		}
		connectionRetryCount = 0;
		connectionRetryStartTime = 0;

		// Only queued messages are removed; a retry already running is not stopped.
		retryHandler.removeMessages(CONNECTION_RETRY_MESSAGE);
	}

	/**
	 * Callers hold the monitor, except for a few receiver paths. The transition is logged when a
	 * logger is set.
	 */
	private void setState(ConnectionState state) {
		if (log != null)
			log.logI(TAG, "State changed from [" + connectionState + "] to -> ["
					+ state + "]");
		connectionState = state;
	}

	private ConnectionState getState() {
		return connectionState;
	}

	/**
	 * States in which disconnect() must tear down a connection. WAITING_BLUETOOTH_STATE_FOR_SEARCH
	 * belongs to the search group instead.
	 */
	private boolean isConnectionState() {
		return (connectionState == ConnectionState.STATE_START_CONNECTING
				|| connectionState == ConnectionState.STATE_WAITING_BLUETOOTH_STATE
				|| connectionState == ConnectionState.STATE_CONNECTING
				|| connectionState == ConnectionState.STATE_CONNECTED || connectionState == ConnectionState.STATE_DISCONNECTING);
	}

	/**
	 * Includes END_DISCOVERING, so after discovery finishes the service still counts as searching
	 * until stopped.
	 */
	private boolean isSearchingState() {
		return (connectionState == ConnectionState.STATE_START_DISCOVERING
				|| connectionState == ConnectionState.STATE_DISCOVERING
				|| connectionState == ConnectionState.STATE_WAITING_BLUETOOTH_STATE_FOR_SEARCH || connectionState == ConnectionState.STATE_END_DISCOVERING);
	}

	/**
	 * Returns the stored device address, or an empty string when none is stored.
	 */
	@Override
	public String toString() {
		// return string representation of the current device
		String address = SharedPreferencesHelper.getDeviceAddress(appContext);
		if (address == null)
			address = "";
		return address;
	}

}
