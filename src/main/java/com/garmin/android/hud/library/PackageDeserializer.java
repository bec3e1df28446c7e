package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Class that represents and de-serialize command raw data to {@linkplain HudResponse} .
 */
class PackageDeserializer implements IPackageDeserializer {

	/** TAG for logging information */
	private static final String TAG = "PackageDeserializer";
	/** Size of the data buffer */
	private static int COMMAND_DATA_BUFFER_SIZE = 256;
	
	private static int UNINIT_FRAME_START = -1;

	/** De-serialized command data */
	private final BlockingQueue<IPackageDeserializer.HudResponse> hudResponse = new LinkedBlockingQueue<IPackageDeserializer.HudResponse>();

	/** Byte data */
	private ByteBuffer dataBuffer = ByteBuffer.allocate(COMMAND_DATA_BUFFER_SIZE);

	/** Current dupplicate delimiter count */
	private int currentDupplicateDelimiter = 0;
	
	/**
	 * Index of the byte after an opening delimiter, or -1 while no frame is open.
	 */
	private int frameStart = UNINIT_FRAME_START;

	/** Engine logging instance */
	private IEngineLogger log = null;
	
	/**
	 * @param logger
	 */
	public void setLogger(IEngineLogger logger){
		this.log = logger;
	}
	
	/* (non-Javadoc)
	 * @see com.garmin.android.hud.library.IPackageDeserializer#processCommandData(java.nio.ByteBuffer)
	 */
	@Override
	public boolean processCommandData(ByteBuffer data) {
		int initialCommandCount;
		synchronized (this.hudResponse) {
			initialCommandCount = this.hudResponse.size(); 
		}
		if (this.log != null) this.log.logI(TAG, "processCommandData()");

		if (this.log != null && this.dataBuffer.capacity() == 0) {
			if (data.limit() - data.position() > 0) {
				this.log.logE(TAG, ".processCommandData(): Main data buffer is full and we have new data: size[" + (data.limit() - data.position()) + "]; frameStart[" + this.frameStart + "]"); 
			}
		}
		while (data.hasRemaining()) {
			// A frame whose encoded length exceeds 256 bytes can never be completed. Its bytes are
			// discarded here, and scanning starts over.
			if (!this.dataBuffer.hasRemaining()) {
				//No complete frame fits into the data buffer: drop the pending bytes
				if (this.log != null) this.log.logW(TAG, ".processCommandData(): Data buffer is full, discarding pending data; frameStart[" + this.frameStart + "]");
				this.dataBuffer.clear();
				this.frameStart = UNINIT_FRAME_START;
				this.currentDupplicateDelimiter = 0;
			}
			// Example: with 10 pending bytes and 20 arriving, mark is 10 and limit becomes 30.
			// Scanning then resumes at 10, so bytes already scanned are not scanned again.
			int chunkSize = Math.min(data.remaining(), this.dataBuffer.remaining());
			ByteBuffer chunk = data.slice();
			chunk.limit(chunkSize);
			data.position(data.position() + chunkSize);
			//Save the buffer state in order to be available for refill from the last position!
			this.dataBuffer.mark();
			this.dataBuffer.put(chunk);
			//Reset the data buffer to the last - beg mark position!
			this.dataBuffer.limit(this.dataBuffer.position());
			this.dataBuffer.reset();
			this.searchForFrame();
		}

		// True only if this call completed at least one frame.
		return (initialCommandCount < this.hudResponse.size());
	}

	/* (non-Javadoc)
	 * @see com.garmin.android.hud.library.IPackageDeserializer#peekNextResponse()
	 */
	@Override
	public IPackageDeserializer.HudResponse peekNextResponse() {
		return hudResponse.peek();
	}
	
	/* (non-Javadoc)
	 * @see com.garmin.android.hud.library.IPackageDeserializer#takeNextResponse(int)
	 */
	@Override
	public IPackageDeserializer.HudResponse takeNextResponse(int timeOutMs) {
		IPackageDeserializer.HudResponse ret = null;
		try
		{
		// An interrupt returns null, the same as a timeout.
		ret = hudResponse.poll(timeOutMs, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e) {
			//Nothing to do here! RETURN NULL!
			ret = null;
			//Logging
			if (log != null)
				log.logW(TAG, ".takeNextResponse(): timeout[" + timeOutMs + "] expired wile waiting for a command");
		 }
		return ret;
	}


    /**
     * Search for frame begin & end delimiters; dispatch the found frame to 
     * the subsequent processing, if valid frame!
     */
	private void searchForFrame()
	{
		//First check whether we have a delimiter at the last position, because the next one might be different!
		byte posVal = 0x10;
     	boolean frameBegin = false;
     	// A 0x10 kept as the last byte of the previous call is treated as already read, so a
     	// delimiter pair split across two chunks is still recognised.
     	if (this.dataBuffer.position() > 0 && this.dataBuffer.get(this.dataBuffer.position() - 1) == 0x10) {
     		frameBegin = true;
     	}
     	//Build the loop according to the data buffer (go throw continuous data ranges ending with a delimiters or buffer end!
     	//We have to fetch the data from the last position we have stopped at
     	while (this.dataBuffer.position() < this.dataBuffer.limit()) {
     		if (frameBegin)
     			frameBegin = false;
     		else 
     			posVal = this.dataBuffer.get();
        	//Only a frame delimiter (0x10) may start or end a frame; other bytes are skipped
         	if (posVal == 0x10) {
         		//Check for dupplicate delimiter!
         		if (this.dataBuffer.remaining() > 0)
         		{
						posVal = this.dataBuffer.get(this.dataBuffer.position());
						// A doubled 0x10 is an escaped data byte. It is counted so that
						// processIopFrame can size the payload without the extra bytes.
						if (posVal == 0x10) {
							this.dataBuffer.get();
							currentDupplicateDelimiter++;
						}
						else if (posVal == 0x03)
						{
							//Frame end delimiter (0x10 0x03) found
							int frameEnd = this.dataBuffer.position();
							//Remember the current position from which the fetch will continue
							frameEnd++;
							//Process bulk data (without the delimiters)!
							try {
								if (this.frameStart < 0)
									throw new ProcessFrameException("Invalid frameStart marker: " + frameStart, this.log);
								this.dataBuffer.position(this.frameStart);
								this.processIopFrame(frameEnd - this.frameStart - 2);
							} catch (Throwable t) {
								if (this.log != null) this.log.logE(TAG, ".searchForFrame(): Failed to process found frame. Exception: " + t.getMessage());
							}
							//We have to reset the frameStart in order to be able to continue the search!
							this.frameStart = UNINIT_FRAME_START;
							this.dataBuffer.position(frameEnd);
							currentDupplicateDelimiter = 0;
						}
						else
						{
							//Single delimiter followed by data: a new frame starts here
							if (this.log != null && this.frameStart > UNINIT_FRAME_START) this.log.logW(TAG, ".searchForFrame(): Rewrite a valid frameStart: " + this.frameStart);
							// A new start replaces an unfinished frame, and that frame's bytes are
							// lost.
							frameStart = this.dataBuffer.position();
						}
         		}
         		else
         		{
         			// A 0x10 at the end of the data stays unpaired until more bytes arrive.
         			break;
         		}
         	}
     	}
     	
     	//The last processed data will be considered as the valid one! The remaining byte sequence will be deleted!
     	if (this.frameStart > UNINIT_FRAME_START) 
     	{
     		// compact() moves the open frame to index 0, so frameStart becomes 0.
     		this.dataBuffer.position(this.frameStart);
     		this.frameStart = 0;
     	}
     	else if (this.dataBuffer.position() > 0)
     		this.dataBuffer.position(this.dataBuffer.position() - 1);
		// Leaves the kept bytes at the start and the buffer in write mode for the next put.
		this.dataBuffer.compact();
	}

    /**
     * This method transform the HUD interface protocol frame to 
     * {@linkplain PackageDeserializer.HudResponse} object.
	 * 
	 * @param frameEnd
	 *            Length of the frame in the buffer, without the delimiters.
	 */
    private void processIopFrame(int frameEnd) {
        // The payload excludes the id, size and checksum bytes and the escape bytes. Example: a
        // 5-byte frame with no escapes gives 5-0-3 = 2 payload bytes.
        ByteBuffer buffer = ByteBuffer.allocate(frameEnd - this.currentDupplicateDelimiter - 3);
        RxPacket rx_pckt = new RxPacket();
        rx_pckt.pkt_id = HudUtils.int8ToUnigned(this.dataBuffer.get());
        rx_pckt.size = HudUtils.int8ToUnigned(this.dataBuffer.get());
        if (rx_pckt.size == 0x10) {
            //Skip the dupplicated delimiter of the size byte
            this.dataBuffer.get();
        }

        byte data;
        
        //The last byte is the checksum!
        while (buffer.hasRemaining()) {

            //Get raw command data
            data = this.dataBuffer.get();
            //Handle duplicate frame delimiter!
            if (data == 0x10) {
                //Check for possible dupplicate entry of the delimiter!
                if (this.dataBuffer.get() != 0x10) {
                    throw new ProcessFrameException(
                            "Frame delimiter is not dupplicated!", log);
                }
                frameEnd--;
            }
            buffer.put(data);
        }
        
        //return to the start of the command data
        buffer.rewind();

        // Shares the array with buffer.
        rx_pckt.data = buffer.array();

        //Get the checksum data
        data = this.dataBuffer.get();

        //Check the checksum
        testChecksum(rx_pckt, data);

        HudResponse response = new HudResponse();
        response.data = buffer;
        //Handle extended protocol if needed
        if (rx_pckt.isExtended()) {
            //Refactor the data by truncating the header!
        	response.size = HudUtils.int32ToUnigned(buffer.order(ByteOrder.LITTLE_ENDIAN).getInt());
            response.id = HudUtils.int16ToUnigned(buffer.order(ByteOrder.LITTLE_ENDIAN).getShort());
            if (response.size != buffer.remaining() && log != null)
            	this.log.logW(TAG, ".processIopFrame(): Size inconsistencies. Expected: " + buffer.remaining() + "; Ext protocol = " + response.size);
        } else {
        	response.size = rx_pckt.size;
        	response.id = rx_pckt.pkt_id;
        	// A size mismatch is only logged; the frame is still queued.
        	if (rx_pckt.size != buffer.capacity() && this.log != null)
        		this.log.logW(TAG, ".processIopFrame(): Size inconsistencies. Expected: " + buffer.capacity() + "; Protocol = " + rx_pckt.size);
        }
        // Marks the start of the payload, after any extended header. Readers reset() to here.
        buffer.mark();
        //Add response to the queue;
        synchronized (this.hudResponse) {
        	this.hudResponse.add(response);			
		}
    }

    /**
     * Validate the checksum of the RX packet
     *
     * @param packet
     * @param checksum
     * @throws CheckSumFailedException
     */
    private void testChecksum(RxPacket packet, byte checksum) throws CheckSumFailedException {
        // The checksum is the two's complement of the byte sum, so sum + checksum is 0 modulo 256.
        // Example: id 0x06, size 0x01, data 0x05 gives a sum of 0x0C and a checksum of 0xF4.
        byte chk_sum = 0;
        chk_sum += packet.pkt_id;
        chk_sum += packet.size;

        for (int temp_val = 0; temp_val < packet.size; temp_val++) {
            chk_sum += packet.data[temp_val];
        }
        chk_sum = (byte) ~chk_sum;
        chk_sum += 1;
        if (checksum != chk_sum) {
            throw new CheckSumFailedException();
        }
    }

    /**
     * Exception for the case the recieved check sum is incorrect.
     */
    class CheckSumFailedException extends RuntimeException {
        /** Serial version of the class */
        private static final long serialVersionUID = 1L;

        /**
         * Constructor of the CheckSumFailedException.
         */
        CheckSumFailedException() {
            super("Checksum failed!");
        }
    }

    /**
     * Model of RX packet received from HUD.
     */
    private static class RxPacket {

        /** Package ID */
        public short pkt_id;
        /** Data size*/
        public short size;
        /** Data array */
        public byte[] data;

        /**
         * Check if the packet is extended one. Return true if it is and no otherwise.
         *
         * @return <code>true</code> if it is and <code>false</code> otherwise.
         */
        public boolean isExtended() {
            return (pkt_id == ProtocolDescriptor.FrameLayout.INSTRUMENT_ID);
        }

    }

    /**
     * Exception for the case a received frame cannot be processed.
     */
    class ProcessFrameException extends HudException {
        /** Serial version of the class */
        private static final long serialVersionUID = 1L;

        ProcessFrameException(String message, IEngineLogger log) {
            super("Failed to process frame: " + message);
        }
    }
}
