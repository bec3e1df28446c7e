/*
 * Opens an RFCOMM Bluetooth socket to one device on a worker thread and reports the outcome once
 * to a Listener. It tries up to four socket-creation routes: insecure, secure, and reflective
 * secure and insecure on channel 1. run() first sets each route's order, time budget and retry
 * limit from a stored preference, the device model or the SDK level, then steps a slot counter
 * through five slots per pass and calls the route whose priority matches. A route that connects is
 * saved so the next run tries it first. cancel() runs on another thread and shares the shutdown
 * flag and the in-progress socket with run() under the sync lock.
 */
package com.garmin.android.hud.library;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

class ConnectThread extends Thread {

	/**
	 * Unless the thread was cancelled first, run() makes one call here: doneConnecting with the
	 * open socket, or connectionFailed(false).
	 */
	public static interface Listener {
		public void doneConnecting(BluetoothSocket btSocket, BluetoothDevice btDevice);

		public void connectionFailed(boolean avoidErrorDisplay);
	}

	/**
	 * Settings and budget for one route. priority is the slot in run()'s inner loop where the
	 * route is called. timeSpent grows across calls and passes and stops the route once it reaches
	 * maxTimeSpentMs. retryTreshold caps the tries per call, except in the first burst pass, where
	 * the cap is 1. delay is the sleep in ms before a retry, and doIt false skips the route.
	 */
	private static class ConnectionMethod {
		public long timeSpent = 0;
		public int priority = 0;
		public boolean doIt = true;
		public long maxTimeSpentMs = 15000;
		public int retryTreshold = 10;
		public int delay = 120;

		/**
		 * Leaves delay at its 120 ms default.
		 */
		ConnectionMethod(int priority, long maxTimeSpentMs, int retryTreshold) {
			this.priority = priority;
			this.maxTimeSpentMs = maxTimeSpentMs;
			this.retryTreshold = retryTreshold;
			// use default delay value
		}
		
		ConnectionMethod(int priority, long maxTimeSpentMs, int retryTreshold, int delay) {
			this.priority = priority;
			this.maxTimeSpentMs = maxTimeSpentMs;
			this.retryTreshold = retryTreshold;
			this.delay = delay;
		}
	}


	private static final String TAG = "ConnectThread";
	private static final int maiRetryCountSettings = 2;

	private boolean waitingToShutdown = false;
	/**
	 * Lock guarding waitingToShutdown and tmpBtSocket, which run() and cancel() use from different
	 * threads.
	 */
	private Object sync = new Object();

	// Serial Port Profile UUID
	private static final UUID uuidToBeUsed = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// Debug logger
	private IEngineLogger log = null;
	private Context context;

	/**
	 * Socket of the attempt in progress. cancel() closes it to end a blocking connect(), and run()
	 * moves it to btSocket only on success.
	 */
	private BluetoothSocket tmpBtSocket = null;
	/**
	 * Socket handed to the listener; cancel() closes and clears it.
	 */
	private BluetoothSocket btSocket;
	private Listener listener;
	private final BluetoothDevice btDevice;

	// connection method flags
	private final int CONNECTION_UNKNOWN = -1;
	/**
	 * Codes saved per device address through SharedPreferencesHelper and read back in
	 * runSetApiInfo() to choose the route that goes first.
	 */
	private final int CONNECTION_INSECURE = 0;
	private final int CONNECTION_SECURE = 1;
	private final int CONNECTION_REFLECTION_SECURE = 2;
	private final int CONNECTION_REFLECTION_INSECURE = 3;
	
	
	// run() enviroment attributes
	private boolean runConnected = false;
	/**
	 * True only when no rule chose an order. In that case run() makes two passes, and the first
	 * pass allows one try per route.
	 */
	private boolean doFirstBurst = true;
	/**
	 * Sleep in ms before a retry. runSecure and runReflectionSecure set it to their own delay,
	 * while the insecure routes set it only while it is still 0, so they can inherit a value left
	 * by an earlier route.
	 */
	private long runWaitDelay = 0;
	private int runMainRetryCount = 0;
	private int runIndividualRetryCount = 0;
	/**
	 * Start of the current try; each route's loop condition adds the time since this stamp to that
	 * route's timeSpent.
	 */
	private long runTs = 0;
	
	/**
	 * Settings for the insecure, secure, reflection secure and reflection insecure routes, rebuilt
	 * by runSetApiInfo() at the start of each run().
	 */
	private ConnectionMethod runIOpt = null;
	private ConnectionMethod runSOpt = null;
	private ConnectionMethod runRsOpt = null;
	private ConnectionMethod runRiOpt = null;
	
		
	
	public ConnectThread(Context context, BluetoothDevice device, Listener listener, IEngineLogger log) {
		if (log != null) {
			log.logI(TAG, "created ConnectThread");
		}

		this.log = log;

		this.btDevice = device;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void run() {

		setName(TAG);

		//reset run() flags
		setWaitingToShutdown(false);
		synchronized(sync) {
			tmpBtSocket = null;
		}
		
		if (this.log != null) {
			this.log.logI(TAG, ".run(): BEGIN ConnectThread");
		}
		
		runConnected = false;
		runWaitDelay = 0;					//delay between method change
		
		runTs = 0;			
		
		// Example: with no stored route and no model or SDK rule, mainRetryCount is 2. Pass one
		// gives each route a single try, and pass two allows retryTreshold tries within what is
		// left of each time budget, since timeSpent is not reset between passes.
		doFirstBurst = runSetApiInfo();

		int mainRetryCount;
		if( doFirstBurst == false ) {
			mainRetryCount = 1;
		} else {
			mainRetryCount = 2;
		}
		
		runMainRetryCount = 0;
		
		while( !runConnected && runMainRetryCount < mainRetryCount && isWaitingToShutdown() == false) {
			runIndividualRetryCount = 0;
			// Slots 0 to 4 map to routes by priority. A slot that no route holds does nothing, and
			// when two routes share a priority the first matching branch wins. Example: a stored
			// CONNECTION_SECURE puts secure at slot 0, insecure at 1, reflection insecure at 2,
			// nothing at 3 and reflection secure at 4.
			while(!runConnected && runIndividualRetryCount < 5 && isWaitingToShutdown() == false) {
				//store initial time stamp
				runTs = System.currentTimeMillis();
				
				if( runIndividualRetryCount == runIOpt.priority) {
					runInsecure();
					if( runConnected == true ) {
						// Remembers the winning route for this device address so the next run
						// gives it slot 0 and a 60 s budget.
						SharedPreferencesHelper.storeConnectionMethod(context, btDevice.getAddress(), CONNECTION_INSECURE);
					}
				} else if( runIndividualRetryCount == runSOpt.priority) {
					runSecure();
					if( runConnected == true ) {
						SharedPreferencesHelper.storeConnectionMethod(context, btDevice.getAddress(), CONNECTION_SECURE);
					}
				} else if( runIndividualRetryCount == runRsOpt.priority) {
					runReflectionSecure();
					if( runConnected == true ) {
						SharedPreferencesHelper.storeConnectionMethod(context, btDevice.getAddress(), CONNECTION_REFLECTION_SECURE);
					}
				} else if( runIndividualRetryCount == runRiOpt.priority) {
					runReflectionInsecure();
					if( runConnected == true ) {
						SharedPreferencesHelper.storeConnectionMethod(context, btDevice.getAddress(), CONNECTION_REFLECTION_INSECURE);
					}
				}
				runIndividualRetryCount = runIndividualRetryCount + 1;
			}
			runMainRetryCount = runMainRetryCount + 1;
		}
		
		// Raising the flag under the lock makes a later cancel() treat the thread as already
		// finishing. If cancel() raised it first, no listener call is made.
		boolean wasWaitingToShutdown = false;
		synchronized(sync) {
			wasWaitingToShutdown = isWaitingToShutdown();
			if (!wasWaitingToShutdown) {
				setWaitingToShutdown(true);
			}
		}
		
		if (!wasWaitingToShutdown) {
			boolean connectionSuccess = runConnected;
	
			// Success also needs a non-null tmpBtSocket, so doneConnecting never receives null.
			// Moving the socket into btSocket and clearing tmpBtSocket keeps the cleanup below
			// from closing it.
			synchronized (sync) {
				if (tmpBtSocket != null) {
					if (connectionSuccess) {
						btSocket = this.tmpBtSocket;
						tmpBtSocket = null;
					}
				} else {
					connectionSuccess = false;
				}
			}
	
			if (connectionSuccess) {
				if (this.log != null) {
					this.log.logI(TAG, "Notify listener (BtHw) about connection SUCCESS");
				}
	
				listener.doneConnecting(this.btSocket, this.btDevice);
			} else {
				if (this.log != null) {
					this.log.logI(TAG, "Notify listener (BtHw) about connection failed");
				}
	
				listener.connectionFailed(false);
			}
		}

		
		// Closes any socket still held here, such as one left by an attempt that failed or was
		// cancelled after connect().
		synchronized (sync) {
			if ( tmpBtSocket != null ) {
				try {
					tmpBtSocket.close();
					tmpBtSocket = null;
				} catch (Exception e) {
					if (this.log != null) {
						this.log.logW(TAG, "Bt Socket close failed. Exception: " + e.getMessage());
					}
				}
			} 
		}

	}
	
	/**
	 * Builds the four routes' settings and returns whether to use the two-pass burst. The defaults
	 * put insecure at slot 1, reflection insecure at 2, secure at 3 and reflection secure at 4. A
	 * stored route, then a model match, then SDK 10 or later override these in that order, and a
	 * stored but unknown code keeps the defaults without a burst. Only when no rule applies does
	 * it return true.
	 */
	private boolean runSetApiInfo() {
		boolean doFirstBurst = false;

		runIOpt = new ConnectionMethod( 1, 15000, 10, 240 );
		runRiOpt = new ConnectionMethod( 2, 5000, 1 );
		runSOpt = new ConnectionMethod( 3, 10000, 2 );
		runRsOpt = new ConnectionMethod( 4, 5000, 1 );
		
		// look for preffered connection methods
		boolean needDefaultTry;
		
		boolean connMethodStored = SharedPreferencesHelper.hasConnectionMethod(context, btDevice.getAddress() );
		if( connMethodStored == true ) {
			//connection already set for this Bluetooth device, use it
			if (this.log != null) {
				this.log.logI(TAG, ".runSetApiInfo(): Preffered and working connection method found: [" + 
					SharedPreferencesHelper.getConnectionMethod(context, btDevice.getAddress()) + "]");
			}
			
			switch( SharedPreferencesHelper.getConnectionMethod(context, btDevice.getAddress()) ) {
			case CONNECTION_INSECURE:
				// The stored route moves to slot 0 with 60 s and 100 retries, and the other routes
				// keep their default slots after it.
				runIOpt = new ConnectionMethod(0, 60000, 100, 240);
				break;
			case CONNECTION_SECURE:
				runSOpt = new ConnectionMethod(0, 60000, 100, 240);
				break;
			case CONNECTION_REFLECTION_SECURE:
				runRsOpt = new ConnectionMethod(0, 60000, 100, 240);
				break;
			case CONNECTION_REFLECTION_INSECURE:
				runRiOpt = new ConnectionMethod(0, 60000, 100, 240);
				break;
			default:
				if (this.log != null) {
					this.log.logE(TAG, ".runSetApiInfo(): Invalid value for stored connection! Reset to default tries!");
				}
			}
		} else {
			//connection method for this device is not known
			needDefaultTry = true;
			
			if( needDefaultTry == true ) {
				// For these models only the insecure route runs, at slot 0; the other routes are
				// switched off through doIt.
				if( Build.MODEL.equals("GT-I9300") || Build.MODEL.equals("GT-N7100") ) {
					if( this.log != null ) {
						this.log.logI(TAG, ".runSetApiInfo(): Using custom hardcoded settings for: " + Build.MODEL);
					}
					runIOpt = new ConnectionMethod( 0, 60000, 100, 240 );
					runSOpt.doIt = false;
					runRsOpt.doIt = false;
					runRiOpt.doIt = false;
					
					needDefaultTry = false;
				}
			}
	
			if( needDefaultTry == true ) {
				if( Build.MODEL.equals("HTC Sensation") || Build.MODEL.equals("GT-I9100") ) {
					if( this.log != null ) {
						this.log.logI(TAG, ".runSetApiInfo(): Using custom hardcoded settings for: " + Build.MODEL);
					}
					// For these models the two reflection routes lead, at slots 0 and 1.
					runRiOpt = new ConnectionMethod( 0, 20000, 10, 240 );
					runRsOpt = new ConnectionMethod( 1, 20000, 10 );
					runIOpt  = new ConnectionMethod( 2, 5000, 2 );
					runSOpt  = new ConnectionMethod( 3, 5000, 2 );
					
					needDefaultTry = false;
				}
			}
	
			//for what SDK should we automatically use the insecure conneciton method?
			if( needDefaultTry == true ) {
				// Only the insecure route's budget grows here, to 30 s and 20 retries. It keeps
				// slot 1, so slot 0 stays empty.
				if( android.os.Build.VERSION.SDK_INT >= 10 ) {
					if (this.log != null) {
						this.log.logI(TAG, ".runSetApiInfo(): Using custom hardcoded settings for SDK greater than v. 10: " + 
							android.os.Build.VERSION.SDK_INT);
					}
					
					runIOpt = new ConnectionMethod( 1, 30000, 20, 240 );
					needDefaultTry = false;
				}
			}
				
			if( needDefaultTry == true ) {
				if (this.log != null) {
					this.log.logI(TAG, ".runSetApiInfo(): Using default try all & burst connection method!");
				}
	
				doFirstBurst = true;
			}
			
		}

		return doFirstBurst;
	}

	/**
	 * Tries the insecure socket until it connects or it is cancelled, disabled, out of time or out
	 * of retries. On success it leaves the socket in tmpBtSocket and sets runConnected, and run()
	 * does the rest.
	 */
	@SuppressLint("NewApi")
	private void runInsecure() {
		
		int retry = 0;
		
		// The += runs on every check, so time from this call's failed tries and from earlier calls
		// counts against maxTimeSpentMs.
		while( (runIOpt.timeSpent += (System.currentTimeMillis()-runTs)) < runIOpt.maxTimeSpentMs &&
				runIOpt.doIt == true && 
				runConnected == false &&
				isWaitingToShutdown()==false &&
				retry<(( runMainRetryCount == 0 && this.doFirstBurst == true ) ? 1:runIOpt.retryTreshold) ) {
			
			runTs = System.currentTimeMillis();
			
			if( retry > 0 && runWaitDelay == 0 ) {
				runWaitDelay = runIOpt.delay;
			}
			
			try {
				if( log != null ) {
					log.logI( this.TAG, "Try INSECURE connection. Try count: " + retry );
				}
				
				synchronized (sync) {
					tmpBtSocket = btDevice.createInsecureRfcommSocketToServiceRecord(uuidToBeUsed);
				}
				
				// run() calls this only when runIndividualRetryCount equals the priority, so only
				// retries sleep here.
				if( runIOpt.priority != runIndividualRetryCount || retry != 0 ) {
					sleep( runWaitDelay );
				} 
				
				tmpBtSocket.connect();
				
				// Cancelled while connecting: it returns without setting runConnected, so run()
				// reports nothing.
				if( isWaitingToShutdown() == true ) {
					return;
				}
				
				runConnected = true;
				if( log != null ) {
					log.logI( this.TAG, "SUCCEDDED: INSECURE connection." );
				}
				return;
				
			} catch( NoSuchMethodError e ) {
				// catch not supported insecure method
				if( log != null ) {
					log.logI( this.TAG, "INSECURE method unavailable. Exception: " + e.getMessage() );
				}
				
				runIOpt.doIt = false;
				
				return;
			} catch (Throwable e) {
				if( log != null ) {
					log.logW( this.TAG, "FAILED: INSECURE connection. Exception: " + e.getMessage() );
				}
				
				try {
					synchronized( sync ) {
						tmpBtSocket.close();
						tmpBtSocket = null;
					}
				} catch (Exception e2) {
					;
				}
			}
			finally {
				// This runs after every try, so a cancel() during any step ends the loop.
				if( isWaitingToShutdown() == true ) {
					return;
				}
			}
			retry = retry + 1;
		}
	}

	@SuppressLint("NewApi")
	private void runSecure() {
		runWaitDelay = runSOpt.delay;
		
		int retry = 0;
		
		runTs = System.currentTimeMillis();
		while( (runSOpt.timeSpent += (System.currentTimeMillis()-runTs)) < runSOpt.maxTimeSpentMs &&
				runSOpt.doIt == true && 
				runConnected == false &&
				isWaitingToShutdown()==false &&
				retry<(( runMainRetryCount == 0 && this.doFirstBurst == true ) ? 1:runSOpt.retryTreshold) ) {
			
			runTs = System.currentTimeMillis();
			
			try {
				if( log != null ) {
					log.logI( this.TAG, "Try SECURE connection." );
				}

				
				synchronized (sync) {
					tmpBtSocket = btDevice.createRfcommSocketToServiceRecord(uuidToBeUsed);
				}
				
				if( runSOpt.priority != runIndividualRetryCount || retry != 0 ) {
					sleep( runWaitDelay );
				} 

				tmpBtSocket.connect();

				if( isWaitingToShutdown() == true ) {
					return;
				}

				runConnected = true;
				if( log != null ) {
					log.logI( this.TAG, "SUCCEDDED: SECURE connection." );
				}
				return;

			} catch (Exception e) {
				if( log != null ) {
					log.logW( this.TAG, "FAILED: SECURE connection. Exception: " + e.getMessage() );
				}
				
				try {
					synchronized( sync ) {
						tmpBtSocket.close();
						tmpBtSocket = null;
					}	
				} catch ( Exception e2 ) {
					;
				}
			} 
			finally {
				if( isWaitingToShutdown() == true ) {
					return;
				}
			}
			retry = retry + 1;
		}
	}

	@SuppressLint("NewApi")
	private void runReflectionSecure() {
		runWaitDelay = runRsOpt.delay;
		
		int retry = 0;
		runTs = System.currentTimeMillis();
		
		while( (runRsOpt.timeSpent += (System.currentTimeMillis()-runTs)) < runRsOpt.maxTimeSpentMs &&
				runRsOpt.doIt == true && 
				runConnected == false &&
				isWaitingToShutdown()==false &&
				retry<((( runMainRetryCount == 0 && this.doFirstBurst == true ) ? 1:runRsOpt.retryTreshold)) ) {

			runTs = System.currentTimeMillis();
			
			Method m;
			Class<?> c = btDevice.getClass();

			try {
				// If the lookup fails, this call ends without retrying.
				m = c.getMethod("createRfcommSocket", new Class[]{int.class});
				if (m == null) {
					return;
				}
			} catch (NoSuchMethodException e1) {
				if (this.log != null) {
					this.log.logE(this.TAG, "Failed to access createRfcommSocket function. Exception: " + e1.getMessage());
				}
				return;
			}

			try {
				if( log != null ) {
					log.logI( this.TAG, "Try REFLECTION SECURE connection." );
				}

				synchronized (sync) {
					tmpBtSocket = (BluetoothSocket) m.invoke(btDevice, 1);
				}

				if (runRsOpt.priority != runIndividualRetryCount || retry != 0) {
					sleep(runWaitDelay);
				}

				tmpBtSocket.connect();

				if( isWaitingToShutdown() == true ) {
					return;
				}

				runConnected = true;
				if( log != null ) {
					log.logI( this.TAG, "SUCCESS: REFLECTION SECURE connection." );
				}
				return;

			} catch (InvocationTargetException e1) {
				// Logs the exception thrown by the reflected call itself rather than its wrapper.
				Throwable targetException = e1.getTargetException();
				if( log != null ) {
					log.logW( this.TAG, "FAILED: REFLECTION SECURE connection. Exception: " +  targetException.getMessage() );
				}
			} catch (Exception e2) {
				if( log != null ) {
					log.logW( this.TAG, "FAILED: REFLECTION SECURE connection. Exception: " +  e2.getMessage() );
				}

				try {
					synchronized( sync ) {
						tmpBtSocket.close();
						tmpBtSocket = null;
					}	
				}
				catch (Exception e3) { }
			} finally {
				if( isWaitingToShutdown() == true ){
					return;
				}
			}
			
			retry = retry + 1;
		}		
	}

	@SuppressLint("NewApi")
	private void runReflectionInsecure() {
		
		int retry = 0;
		
		while( (runRiOpt.timeSpent += (System.currentTimeMillis()-runTs)) < runRiOpt.maxTimeSpentMs &&
				runRiOpt.doIt == true && 
				runConnected == false &&
				isWaitingToShutdown()==false &&
				retry<((( runMainRetryCount == 0 && this.doFirstBurst == true ) ? 1:runRiOpt.retryTreshold)) ) {
			
			runTs = System.currentTimeMillis();
			
			if( retry > 0 && runWaitDelay == 0 ) {
				runWaitDelay = runRiOpt.delay;
			}
			
			try {
				if( log != null ) {
					log.logI( this.TAG, "Try REFLECTION INSECURE connection. Try count: " + retry );
				}
				
				synchronized (sync) {
					tmpBtSocket = (BluetoothSocket) btDevice.getClass().getMethod("createInsecureRfcommSocket", new Class[]{int.class}).invoke(btDevice, 1);
				}
				
				if( this.runRiOpt.priority != this.runIndividualRetryCount || retry != 0 ) {
					sleep( runWaitDelay );
				}
				
				tmpBtSocket.connect();

				if( isWaitingToShutdown() == true ) {
					return;
				}
				
				runConnected = true;
				if( log != null ) {
					log.logI( this.TAG, "SUCCEDDED: REFLECTION INSECURE connection." );
				}
				return;

			} catch (InvocationTargetException e1) {
				Throwable targetException = e1.getTargetException();
				if( log != null ) {
					log.logW( this.TAG, "FAILED: REFLECTION INSECURE connection. Exception: " +  targetException.getMessage() );
				}
				
			} catch (Throwable e2) {
				if( log != null ) {
					log.logW( this.TAG, "FAILED: REFLECTION INSECURE connection. Exception: " + e2.getMessage() );
				}
				
				try {
					synchronized( sync ) {
						tmpBtSocket.close();
						tmpBtSocket = null;
					}
				}
				catch( Exception e3 ) {
					;
				}
				
				if( isWaitingToShutdown() == true ) {
					return;
				}
			}
			finally {
				if( isWaitingToShutdown() == true ) {
					return;
				}
			}
			retry = retry + 1;
		}

	}
                                


	/**
	 * Stops the thread from another thread. interrupt() breaks a sleep, the shutdown flag ends the
	 * retry loops and keeps run() from calling the listener if it has not yet done so, and closing
	 * tmpBtSocket ends a blocking connect(). The finally block then closes and clears btSocket.
	 */
	public void cancel() {

		if (this.log != null) {
			this.log.logI(TAG, "cancel()");
		}
		
		try {
			if (this.log != null) {
				this.log.logI(TAG, "cancel(): Interrupting thread");
			}
			this.interrupt();

			waitingToShutdown = true;

			boolean wasWaitingToShutdown = false;
			synchronized (sync) {
				wasWaitingToShutdown = isWaitingToShutdown();
				if ( !wasWaitingToShutdown ) {
					setWaitingToShutdown(true);
				}
				//try to close tmpBtSocket if not already done so
				if ( tmpBtSocket != null ) {
					try {
						tmpBtSocket.close();
					} 
					catch (IOException e) {
						if (this.log != null) {
							this.log.logW(TAG, ".cancel(): Bt Socket close failed. Exception: " + e.getMessage());
						}
					}
				} 
			}
			
			if ( wasWaitingToShutdown ) {
				if (this.log != null) {
					this.log.logI(TAG, "cancel(): Thread is already dying, don't wait for it");
				}
			} else {
				if (this.log != null) {
					this.log.logI(TAG, "cancel(): Waiting thread to die");
				}
				this.join();
			}
		} catch (InterruptedException e) {
			if (this.log != null) {
				this.log.logW(TAG, "cancel(): Exceptuion whiler interrupting thread: " + e.getMessage());
			}
		} finally {
			if (this.btSocket != null) {
				if (this.log != null) {
					this.log.logI(TAG, ".cancel(): Closing socket");
				}
				
				try {
					this.btSocket.close();
				} catch (IOException e) {
					if (this.log != null) {
						this.log.logE(TAG, ".cancel(): Failed to close connected socket. Exception: " + e.getMessage());
					}
				} finally {
					this.btSocket = null;
				}
			}
		}
	}

	/**
	 * The flag is read under sync so the run() loops see a value that cancel() set on another
	 * thread.
	 */
	private boolean isWaitingToShutdown() {
		synchronized (sync) {
			return this.waitingToShutdown;
		}
	}

	private void setWaitingToShutdown(boolean isWaiting) {
		synchronized (sync) {
			this.waitingToShutdown = isWaiting;
		}
	}
}
