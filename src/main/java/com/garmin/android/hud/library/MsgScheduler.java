package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;

import com.garmin.android.hud.library.ICommandResponseListener.CommandStatus;

/**
 * This class is the message scheduler, that serializes the HUD message one by one.
 * The class uses a dispatch queue FIFO and a map to track historical messages.
 * It does not push new messages while a serialization and response await is performed.
 */
class MsgScheduler extends Thread {

	private static final String TAG = "MsgScheduler";
	
    private IHardwareInterface hudIface;
    
    /** Messages queue for scheduler. */
    private Queue<IHudCommand> mMsgQueue;

    /** Set of the command that already have been sent to the hardware device. */
    private HashMap<Integer, IHudCommand> mSentMsgHashMap;

    /** Syncing & lock object for the queue lock management. */
    private Object lock;
    /**
     * Response timeout constant - by default: 2500 ms.
     */
    private static int COMMAND_RESPONSE_TIMEOUT_MS = 2500;
    /**
     * Acknowledge timeout constant - by default: 1500 ms.
     */
    private static int COMMAND_AKN_TIMEOUT_MS = 1500;
    /**
     * Serializer instance.
     */
    private PackageSerializer serializer = null;
    /**
     * Deserializer instance.
     */
    private PackageDeserializer deserializer = null;
    /**
     * Engine logging instance - pointer.
     */
    private IEngineLogger log = null;
    /**
     * Scheduler termination flag. <br>
     * @see MsgScheduler#terminate()
     */
    private boolean shouldStop = false;
    /**
     * Engine Command Complete listener.
     * @see ICommandResponseListener
     */
    private ICommandResponseListener commandResponseListener = null;
    /**
     * Guards expectingCommandResponse, which is written by the scheduler thread and read by the
     * thread calling responseDataAvailable.
     */
    private Object     syncAid = new Object();
    private boolean expectingCommandResponse = false;


    /**
     * Class constructor. <br>
     * Constructs new instance of {@code MsgScheduler} class.
     * 
     * @param hardwareIface
     *            HUD hardware interface instance.
     */
    public MsgScheduler(IHardwareInterface hardwareIface) {
        super("MsgScheduler");
        lock = new Object();
        mMsgQueue = new LinkedList<IHudCommand>();
        mSentMsgHashMap = new HashMap<Integer, IHudCommand>();
        this.hudIface = hardwareIface;
        //Serializer & Deserializer
        serializer = new PackageSerializer();
		deserializer = new PackageDeserializer();
    }

    /**
	 * Enqueue a HUD command into the dispatch queue. <br>
	 * Only {@linkplain IHudCommand} objects should be enqueued. This is not
	 * restricted, but using incompatible objects as parameters of the method
	 * will lead to an exceptions, on serialization/de-serialization phase of
	 * the scheduler.
	 * 
	 * @param command
	 *            The Hud command instance
	 * @see IHudCommand
	 */
    public void enqueue(IHudCommand command) {
    	// While disconnected, commands are dropped, not queued.
    	if (!hudIface.isConnected())
		{
			if (this.log != null) this.log.logW(TAG, ".enqueue(): Device not connected. Ignoring current command.");
			return;
		}
        try{
        	synchronized (lock) {
        		// Once a PlayAnimationCommand is enqueued, later commands are no longer compared
        		// with anything sent before it.
        		if (shouldClearHistory(command))
				{
        			mSentMsgHashMap.clear();
				}

                // Commands that expect a reply skip both filters and are always queued.
                // filterCurrent runs only if filterSent passes. When it replaces a queued command
                // with the same unique id, that command keeps its place in the queue and nothing
                // is appended.
                if (isCommandExpectingResponse(command) || (this.filterSent(command) && this.filterCurrent(command))) {
                	if (this.log != null) this.log.logI(TAG, "enqueue " + command.toString());
                	mMsgQueue.add(command);
                	lock.notifyAll();
                }
            }
        }catch(Throwable t){
        	if (this.log != null) this.log.logE(TAG, ".enqueue(): Failed to enqueue command. Exception: " + t.getMessage());
        }
    }

    /**
     * Determines if the history of commands sent to the hardware HUD interface should be cleared before enqueuing the given command.
     *
     * @param command the command to be sent to the HUD
     *
     * @return true if commands that have been sent should be cleared. False, otherwise.
     */
    private boolean shouldClearHistory(IHudCommand command){
    	boolean shouldClearSentCommands = false;
    	
    	if(PlayAnimationCommand.class.isInstance(command))
    	{
    		shouldClearSentCommands = true;
    	}
    	
    	return shouldClearSentCommands;
    }
    
    /**
     * Forward command data received from the HUD to the Deserializer (thread & message pump).
     * Detect HELLO command.
     * @param data
     */
    public void responseDataAvailable (ByteBuffer data)
    {
        if (this.deserializer.processCommandData(data))
        {
        	synchronized (this.syncAid) {
				// Only while no command is awaiting a reply does this thread drain the queue, with
				// no wait. Everything it takes is checked for HELLO and then dropped, so non-HELLO
				// packets received between commands never reach a command.
				while (!this.expectingCommandResponse)
				{
	            	//Take first response, if it wasn't HELLO, it should be already processed by the validateCommand() method!
					IPackageDeserializer.HudResponse cmdRespn = this.deserializer.takeNextResponse(0);
					if (cmdRespn == null)
						break;
					else
						searchHello(cmdRespn);
				}
			}
        }
    }
    
    /**
     * Message queue method that blocks until queue is not empty or other exception occurs (in this case the execution is restored).
     * It returns the next item in the queue.
     *
     * @return mMsgQueue element or <code>null</code> if the scheduler was stopped.
     */
    public IHudCommand dispatch() {
        synchronized (lock) {
    		
        	while(mMsgQueue.peek() == null){
	            try {
	            	if (log != null) this.log.logI(TAG, "dispatch waiting - empty queue");
	            	// A stop requested before this point skips the wait, so it cannot hang.
	            	if (!shouldStop)
	            		lock.wait();
	            	
	            	if (shouldStop) {
	            		if (log != null) this.log.logI(TAG, "stop the MsgScheduler thread");
	            		// Reset so that a later run would not stop at once.
	            		shouldStop = false;
	            		return null;
	            	}
	            } catch (InterruptedException e) {
	            	if (shouldStop)
	            		if (log != null) 
	            			this.log.logI(TAG, "Waiting was interrupted! Thread is waiting to die! Exception: " + e.getMessage());
	            		else
	            			if (log != null) this.log.logE(TAG, "Waiting was interrupted! Exception: " + e.getMessage());
	            }
        	}
        	if (log != null) this.log.logI(TAG, "dispatch " + mMsgQueue.peek().toString());
        	return mMsgQueue.poll();
        }
    }

    /**
     * Tell the scheduler to terminate.
     */
    public void terminate() {
    	synchronized (lock) {			
    		shouldStop = true;
        	// Emptying the queue sends dispatch() into its empty-queue branch, where it sees
        	// shouldStop and returns null.
        	cleanUp();
        	lock.notifyAll();
        	// Also ends a takeNextResponse wait inside validateCommand, which returns null when
        	// interrupted.
        	this.interrupt();
		}
        try {
        	// Blocks until run() returns. Called from the scheduler thread itself, this would
        	// never return.
        	this.join();
		} catch (InterruptedException e) {
			//Nothing to do here!
		}
    }

    /**
     * Clean up dispatcher - empty queues.
     */
    public void cleanUp() {
    	synchronized (lock) {
    		if (mSentMsgHashMap != null)
				mSentMsgHashMap.clear();
			if (mMsgQueue != null)
	    		mMsgQueue.clear();
		}
    }

    /**
     * Run method.
     * @see Runnable#run()
     */
    @Override
    public void run() {
        while (true) {
            // Dispatch and remove the command from the queue (blocking call)
            IHudCommand cmd = dispatch();
            // Null comes only from a terminate request.
            if (cmd == null) {
                return;
            }
            if (hudIface != null) {
                try {
                	// A command dequeued while disconnected is dropped without any log.
                	if (hudIface.isConnected())
					{
						// Serialize command to IOP
						ByteBuffer commandData = cmd.serialize(serializer);
						// Try to serialize & if succeed send data to hardware device
						if (commandData != null) {
							// The flag is raised before sending so that a reply arriving quickly
							// is left in the deserializer queue for validateCommand, instead of
							// being drained by responseDataAvailable on the receiving thread.
							synchronized (this.syncAid) {
								this.expectingCommandResponse = true;
							}
							hudIface.send(commandData);

							// Check for command response
							this.validateCommand(cmd);

							synchronized (this.syncAid) {
								this.expectingCommandResponse = false;
							}
							//Commands expecting a response are not kept in the history
							if (!isCommandExpectingResponse(cmd))
								synchronized (lock) {
									mSentMsgHashMap.put(cmd.getUniqueId(), cmd);
								}
						} else {
							if (log != null) 
								log.logE(TAG, "Failed to serialize commmand: \"" + cmd.toString() + "\"!");
						}
					}
                } catch (Exception e) {
                	// A failure ends only the current command; the loop continues with the next
                	// one.
                	if (log != null) 
                		log.logE(TAG, "Exception while sending current command: \"" + e.getMessage() + "\"!");
                }
            } else {
            	if (log != null)
            		log.logE(TAG, "hudIface is null!");
            }
        }
    }

    /**
     * Check if the command expects a response from the HUD.
     * @param cmd
     * @return
     */
	private boolean isCommandExpectingResponse(IHudCommand cmd)
	{
		return IHudCommandResponse.class.isInstance(cmd);
	}
    
	/**
	 * Check if the command is expecting a response with data payload.
	 * @param cmd
	 * @return
	 */
    private boolean isCommandParsingResponse(IHudCommand cmd)
    {
    	boolean isCmdParsingResponse = false;
    	
    	if (IHudCommandResponse.class.isInstance(cmd))
		{
			int timeout = ((IHudCommandResponse)cmd).responseWaitTimeout();
			if (timeout != IHudCommandResponse.NOT_EXPECTING_RESPONSE_VALUE) isCmdParsingResponse = true;
		}
    	
    	return isCmdParsingResponse;
    }
    
    /**
     * Get the timeout for the command.
     * @param cmd
     * @return
     */
    private int getTimeoutRespose(IHudCommand cmd){
    	// -1 becomes 2500 ms. -2 and any other negative value become 0. Zero and positive values
    	// are used as given. A timeout of 0 makes takeNextResponse return at once.
    	int timeout = 0;
    	if (IHudCommandResponse.class.isInstance(cmd)) {
    		timeout = ((IHudCommandResponse)cmd).responseWaitTimeout();
			if (timeout == IHudCommandResponse.WAIT_RESPONSE_DEFAULT_VALUE) 
			{
				timeout = COMMAND_RESPONSE_TIMEOUT_MS;
			}
			else if (timeout == IHudCommandResponse.NOT_EXPECTING_RESPONSE_VALUE) 
			{
				// No response data expected -> no wait timeout
				timeout = 0;
			}
			else if (timeout < 0)
			{
				//Invalid timeout
				timeout = 0;
			}
    	}
    	return timeout;
    }
    
    /**
     * Set the engine logger.
     * @param logger
     */
    public void setLogger(IEngineLogger logger){
    	this.log = logger;
    	
    	//Serializer log set
    	this.serializer.setLogger(logger);
    	
    	//Deserializer log set
    	this.deserializer.setLogger(logger);
    	
    	//HAL log set
    	hudIface.setLogger(logger);
    }
    
    /**
     * Set the response listener
     * @param listener
     */
    public void setCommandListener(ICommandResponseListener listener) {
    	this.commandResponseListener = listener;
    }

    /**
     * Filter outdate commands according to current dispatcher's queue.
     * @param command
     * @return
     */
    private boolean filterCurrent(IHudCommand command){
    	boolean ret = true;
    	synchronized (lock) {
    		final ListIterator<IHudCommand> it = (ListIterator<IHudCommand>)mMsgQueue.iterator();
            while (it.hasNext()) {
            	final IHudCommand cmd = it.next();
                if (command.getUniqueId() == cmd.getUniqueId()) {
                	// Only the first queued command with the same id is considered. Either the new
                	// command is dropped, or it replaces the queued one in place.
                	if (command.shouldBeIgnored(cmd)) {
                		if (this.log != null) this.log.logI(TAG, "Ignored command " + command.toString() + ", already enqueued");
                		ret =  false;
                	} else {
                		if (this.log != null) this.log.logI(TAG, "Update command " + command.toString() + " in the queue");
                        it.set(command);
                        ret =  false;
                	}
                	break;
                }   
            }
		}
        
        return ret;
    }
   
    /**
     * Filter outdate commands according to the last sent one, on the HUD.
     * @param command
     * @return
     */
    private boolean filterSent(IHudCommand command) {
    	boolean ret = true;
    	synchronized (lock) {
    		// Only the last sent command for each unique id is kept, so only that one is compared.
    		IHudCommand cmd = mSentMsgHashMap.get(command.getUniqueId());
			if (cmd != null)  {
				if (command.shouldBeIgnored(cmd)) {
					if (this.log != null) this.log.logI(TAG, "Command " + command.toString() + " already displayed");
					ret =  false;
				}
			}
		}
    	return ret;
	}

    /**
     * Search for <b>HELLO</b> command.
     *
     * @param response HUD device response, that may contain a HELLO response.
     * @return <code>true</code> if found a <b>HELLO</b> response, <code>false</code> otherwise.
     */
    private boolean searchHello(IPackageDeserializer.HudResponse response)
	{
    	int responseID = -1;
    	boolean foundIt = false;
    	if (response != null)
    	{
    		responseID = response.id;
    		if (responseID == ProtocolDescriptor.TypicalGarminIop.IOP_HELLO)
    		{
    			int hidentifier = HudUtils.int16ToUnigned(response.data.order(ByteOrder.LITTLE_ENDIAN).getShort());
				if (hidentifier == ProtocolDescriptor.TypicalGarminIop.HUD_HELLO_LOOP_DATA)
					foundIt = true;
				else
					foundIt = false;
    			if (foundIt && this.commandResponseListener != null)
				{
					if (log != null) this.log.logI(TAG, "HELLO command received!");
					this.commandResponseListener.onHUDCommandStatus(null, ICommandResponseListener.CommandStatus.COMMAND_SEND_OK, null);
				}
    		}
    	}
    	// Returns data to the mark set after decoding, so the command can read the payload again
    	// from its start.
    	response.data.reset();
    	return foundIt;
	}

    /**
     * Verifies the response data from IOP in the <b>"cmd"</b> param.
     * This command will wait for response form IOP only if the specified command implements {@linkplain IHudCommandResponse} interface.
     * In response to {@linkplain IScheduler#enqueue(IHudCommand)} method.
     *
     * @param cmd Command of a valid type ( @see {@linkplain IHudCommand} ).
     */
    private void validateCommand(IHudCommand cmd) {
    	boolean doneCommand = false;
    	boolean firstResponse = true;
    	CommandStatus processResult = CommandStatus.UNKNOWN;
    	int waitCommandTimeout;
    	
    	if(isCommandParsingResponse(cmd)){
    		//Expecting significant data from the HUD -> Timeout should be VALID!
    		waitCommandTimeout = getTimeoutRespose(cmd);
    	}else{
    		//Only AKN/NACK expected from the HUD -> Use the AKN timeout!
    		waitCommandTimeout = COMMAND_AKN_TIMEOUT_MS;
    	}
    	
    	boolean justAkn = true;
    	// Ids above 255 are matched against INSTRUMENT_ID, the value PackageDeserializer treats as
    	// the extended packet id.
    	int expectedInstrumentId = cmd.getExtId() <= 255? cmd.getExtId() : ProtocolDescriptor.FrameLayout.INSTRUMENT_ID;
    	//Wait or the Acknowledgment
    	while (!doneCommand) {
			// Check if we got something from the HUD iface
			final IPackageDeserializer.HudResponse nextCmdData = deserializer.takeNextResponse(waitCommandTimeout);
			
			// Result is terminal if we've got data
			if (nextCmdData == null){
				//Break from the loop as there was no response from the other side!
				break;
			}else{
				// HELLO packets are skipped without clearing firstResponse, so a HELLO alone still
				// ends as a timeout.
				if (searchHello(nextCmdData))
					continue;
				
				switch (nextCmdData.id) {
					case HudConstants.GarminProtocolDescriptor.AckMarker:
						// A one-byte payload is read as an 8-bit instrument id and anything longer
						// as a 16-bit little-endian id. An ACK for another id is ignored, and the
						// wait continues with the same timeout.
						int instID = nextCmdData.data.capacity() == 1 ? HudUtils.int8ToUnigned(nextCmdData.data.get()) 
								: HudUtils.int16ToUnigned(nextCmdData.data.order(ByteOrder.LITTLE_ENDIAN).getShort());
						if (instID == expectedInstrumentId) {
							if (commandResponseListener != null)
								commandResponseListener.onHUDCommandStatus(cmd, 
										CommandStatus.COMMAND_RECEIVE_ACKNOWLEDGED, null);
							// With the defaults, a command returning -1 waits up to 1500 ms for
							// the ACK and then up to 2500 ms for each data packet.
							processResult = CommandStatus.COMMAND_SEND_OK;
							//Check if the command expects a response!
							if(isCommandParsingResponse(cmd)){
								//The command expects data from the HUD -> Update the timeout to the respones timeout,
								// since the current AKN has been received!
								waitCommandTimeout = getTimeoutRespose(cmd);
							}else{
								//No more data is expected, the command is SENT!
								doneCommand = true;
							}
						} else {
							if (this.log != null) this.log.logI(TAG, "Acknoledge from different Instrument ID: received[" + instID + "], expected[" + expectedInstrumentId + "]");
						}
						break;
					case HudConstants.GarminProtocolDescriptor.NakMarker:
						instID = nextCmdData.data.capacity() == 1 ? HudUtils.int8ToUnigned(nextCmdData.data.get()) 
								: HudUtils.int16ToUnigned(nextCmdData.data.order(ByteOrder.LITTLE_ENDIAN).getShort());
						if (instID == expectedInstrumentId) {
							if (commandResponseListener != null)
								commandResponseListener.onHUDCommandStatus(cmd, 
										CommandStatus.COMMAND_RECEIVE_NOT_ACKNOWLEDGED, null);
							processResult = CommandStatus.COMMAND_RECEIVE_NOT_ACKNOWLEDGED;
							//No command response, no need to wait for more!
							doneCommand = true;
							waitCommandTimeout = 0;
							if (this.log != null) this.log.logI(TAG, "Not Acknoledge received. For command: " + cmd.toString());
						} else {
							if (this.log != null) this.log.logW(TAG, "Not Acknoledge failed. Different Instrument ID: received[" + instID + "], expected[" + expectedInstrumentId + "]");
						}
						break;
					// Any other packet id is treated as command data. A command that does not
					// parse data leaves doneCommand false, so the loop continues until the next
					// timeout.
					default:
						if (this.log != null) this.log.logI(TAG, "Command response for packet ID[" + nextCmdData.id + "]");
						//We are probably dealing with a command response
						if (justAkn)
							justAkn = false;
						//Does the command consume the data, or we should just sent the AKN (and continue to the next command after it)
						if(isCommandParsingResponse(cmd)){
							processResult = ((IHudCommandResponse)cmd).processResponse(nextCmdData.id, nextCmdData.size, nextCmdData.data);

							if (processResult == CommandStatus.COMMAND_SEND_OK){
								doneCommand = true;
							}else{
								doneCommand = false;
							}
						}
				}
				// Set by any non-HELLO packet, including an ACK or NAK for another instrument.
				if (firstResponse) firstResponse = false; //Done with the first raw Acknowledge
			}
    	}
    	if(firstResponse){
    		if (this.log != null) this.log.logW("Timeout[" + waitCommandTimeout + "] expired, while waiting for AKN" + cmd.toString());
			processResult = CommandStatus.COMMAND_RECEIVE_TIMEOUT;
    	}else{
    		//We've got something from the HUD. Check what it was (nothing more than AKN?)
    		if(justAkn){
    			if(isCommandExpectingResponse(cmd)){
		    		if(processResult == CommandStatus.COMMAND_SEND_OK){
		    			//No more significant info is expected from the HUD!!! Pass the acknowledge to the command
		    			processResult = ((IHudCommandResponse)cmd).processResponse(HudConstants.GarminProtocolDescriptor.AckMarker, 0, null);
		    		}else if(processResult == CommandStatus.COMMAND_RECEIVE_NOT_ACKNOWLEDGED){
		    			processResult = ((IHudCommandResponse)cmd).processResponse(HudConstants.GarminProtocolDescriptor.NakMarker, 0, null);
		    		}else{
		    			//received timeout!!!
		    			if (this.log != null) this.log.logW("Timeout[" + waitCommandTimeout + "] expired, while waiting for command data response" + cmd.toString());
		    		}
    			}
    		}
    		
    	}
    	//Notify the command response listener
    	if (this.commandResponseListener != null) {
    		// On a matching ACK the listener is also called earlier with
    		// COMMAND_RECEIVE_ACKNOWLEDGED, so it can see two calls for one command.
    		this.commandResponseListener.onHUDCommandStatus(cmd, processResult, isCommandExpectingResponse(cmd)? (IHudCommandResponse) cmd : null);
    	}
    }
}
