package com.garmin.android.hud.library;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.garmin.android.hud.library.ICommandResponseListener.CommandStatus;

/**
 * Runs the whole firmware flash as one command whose id, body and size depend on state. The steps
 * are product request, set bb mode, confirm, start region, data packets and end region.
 * processResponse moves the state on; serialize sends for the current one.
 */
class FirmwareUpdateCommand implements IHudCommand, IHudCommandResponse
{
    private static final String TAG = "FirmwareUpdateCommand";
    
    /** Region status STARTRX_BB62101FW_RSP*/
    private static final int IOP_RGN_STATUS = 0x4A;

    /** Prepare INIT_BB62101FW_RSP for a firmware transfer etc */
    private static final int IOP_RGN_STRT_RX = 0x4B;

    /** Firmware data DAT_SYSBB62101FW_RSP - data for updating firmware */
    private static final byte IOP_RGN_DATA = 0x24;

    /** Finished transfer and update EPC_SYSBB62101FW_RSP */
    private static final short IOP_RGN_CMPLT = 0x2D;

    /**
     * Sent little-endian as the region code in both the start and end region transfer bodies.
     */
    private static final short HWM_RGN_SYS_CODE = 0x000E;
    
    /** Define bits to be erased in flash write operations */
    private static final byte FLSH_ERASE_VAL = (byte) (0xFF);
    
    /**
     * Records (254 bytes) are larger than a packet (248), so a record is often split across two
     * packets.
     */
    private static final int TX_PKT_SZ = 248;
    private static final short DATA_RCRD_DATA_SZ = 254;
    /**
     * Equal to the record buffer size, so each read fills at most one record.
     */
    private static final short ABS_BIN_READ_LEN = DATA_RCRD_DATA_SZ;
    
    // States of the firmware flash transaction, in chronological order.
    private enum State { None, SecBb, SecBbConfirm, StartRegionTransfer, WaitRegionStatusMessage, FileTransfer, XmitPkt, EndRegionTransfer, Done, Error };
    
    private State state = State.None;

    private IEngineLogger log;
    
    private ReadStatType status;
    private RandomAccessFile file;
    private DataRecordType record;
    /**
     * Created on the first FileTransfer entry; serialize and getBufferSize in XmitPkt use it.
     */
    private TxPktType txPkt;
    
    /** Current size of the xmit_rcrd */
    private int xmitRcrdLen;
    /** Offset into the current record */
    private int xmitRcrdRcrdOfst;
    
    /** Name(path) of the firmware file*/    
    private String normalFirmwareFile;
    private String backupFirmwareFile;
    private String firmwareFile;
    
    /** Total number of bytes to transfer to hud */
    private long progTtlSz;
    
    /** Total number of bytes transfered to hud */
    private int progCrntCnt;
    /** Last print of total number of bytes transfered to hud */
    private int progLastCnt;
    /** Ms after progStrtTime at which the next progress update is due */
    private int progLastTime;
    /** Time when firmware update process started */
    private long progStrtTime;
    
    /** Forward command used to request the product, version and date */
    private ProductRequestCommand productRequestInstance = new ProductRequestCommand();
    
    /**
     * backupFileName may be null; it is used only when the HUD reports BB recovery mode.
     */
    public FirmwareUpdateCommand(String fileName, String backupFileName, IEngineLogger logger)
    {
        log = logger;
        normalFirmwareFile = fileName;
        backupFirmwareFile = backupFileName;
    }
    
    public boolean continueSending()
    {
        // None counts as not sending, like Done and Error.
        return (state != State.Done && state != State.None && state != State.Error);
    }

    public boolean hasError()
    {
        return (state == State.Error);
    }
    
    public boolean firmwareUpdateDone()
    {
        return (state == State.Done);
    }
    
    public void monitorProgress(Progress progress)
    {
        final long crntTime = System.nanoTime() / 1000000;
        // progTtlSz is -1 when the file count failed and 0 when the file has no non-erased bytes.
        // In both cases percentage and time left are skipped.
        if (progTtlSz > 0)
        {
            // Rounded down after adding 0.1: 124 of 248 bytes gives 50.1, so 50; 995 of 1000 gives
            // 99.6, so 99.
            progress.prog = (long) ((100.0 * progCrntCnt) / progTtlSz + 0.1);
            
            if (progress.prog != progLastCnt || crntTime - progStrtTime > progLastTime)
            {
                progLastCnt = (int)progress.prog;
                progLastTime = (int) (crntTime - progStrtTime + 1000);
                
                // Equal times would divide by zero.
                if (crntTime == progStrtTime)
                {
                    progress.spd = 0;
                }
                else
                {
                    progress.spd = (int) (progCrntCnt / ((crntTime - progStrtTime) / 1000.0f) + 0.5f);
                }
                // Time spent
                progress.timeSpent = (int) ((crntTime - progStrtTime) / 1000.0f + 0.5f);
                // A speed of 0 would divide by zero below; time left is then reported as 0.
                if (progress.spd == 0)
                {
                    progress.timeLeft = 0;
                }
                else
                {
                    // For example, 1000 bytes left at spd 250 gives 4.
                    progress.timeLeft = (int) ((float) (progTtlSz - progCrntCnt) / progress.spd + 0.5f);
                }
            }
        }
        else
        {
            // The total size is not known, so only the speed is updated.
            if (progCrntCnt != progLastCnt || crntTime - progStrtTime > progLastTime)
            {
                progLastCnt = progCrntCnt;
                progLastTime = (int) (crntTime - progStrtTime + 1000);

                if (crntTime == progStrtTime)
                {
                    progress.spd = 0;
                }
                else
                {
                    progress.spd = (int) (progCrntCnt / ((crntTime - progStrtTime) / 1000.0f) + 0.5f);
                }
            }            
        }
    }
    
    /** @see IHudCommand*/
    public ByteBuffer serialize(IPackageSerializer packageSerializer)
    {
        if (log != null)
        {
            log.logI(TAG, ".serialize(): State [" + state.toString() + "]");
        }
        
        switch (state)
        {
            case None:
                // The product request goes out both before the update and after SecBb, to learn
                // which mode the HUD is in.
                return productRequestInstance.serialize(packageSerializer);
                
            case SecBb:
                packageSerializer.startCommand(this);

                // Body
                // Security mode
                // UINT32
                ByteBuffer tmpBuff = ByteBuffer.allocate(4);
                tmpBuff.putInt(6);
                tmpBuff.rewind();

                ByteBuffer tmpBuff2 = ByteBuffer.allocate(4);
                // Byte-order swap: tmpBuff holds the value big-endian, and reading it back as
                // little-endian then writing that int leaves tmpBuff2 with the little-endian
                // bytes. For 6 the body gets 06 00 00 00.
                tmpBuff2.putInt(tmpBuff.order(ByteOrder.LITTLE_ENDIAN).getInt());
                packageSerializer.setBytes(0, tmpBuff2);

                // Boot key
                // UINT32
                tmpBuff = ByteBuffer.allocate(4);
                tmpBuff.putInt(4);
                tmpBuff.rewind();

                tmpBuff2 = ByteBuffer.allocate(4);
                tmpBuff2.putInt(tmpBuff.order(ByteOrder.LITTLE_ENDIAN).getInt());
                packageSerializer.setBytes(4, tmpBuff2);

                return packageSerializer.finishCommand();

            case SecBbConfirm:
                return productRequestInstance.serialize(packageSerializer);

            case StartRegionTransfer:
                packageSerializer.startCommand(this);

                // body
                // SE Region Code
                // HWM_RGN_SYS_CODE SYSTEM_CODE Unsigned int. (2 bytes)
                tmpBuff = ByteBuffer.allocate(2);
                tmpBuff.putShort(HWM_RGN_SYS_CODE);
                tmpBuff.rewind();

                tmpBuff2 = ByteBuffer.allocate(2);
                // Same swap for 16 bits: HWM_RGN_SYS_CODE 0x000E goes out as 0E 00.
                tmpBuff2.putShort(tmpBuff.order(ByteOrder.LITTLE_ENDIAN).getShort());
                packageSerializer.setBytes(0, tmpBuff2);

                return packageSerializer.finishCommand();

            case XmitPkt:
                packageSerializer.startCommand(this);

                // body
                if (txPkt.len > 0)
                {
                    // Starting Physical Address
                    // This is the starting address for all packet byte data that
                    // follows. The value is given in number of bytes.
                    //
                    // Xmit Packet Data
                    // Array of Unsigned Char (1 byte)
                    tmpBuff = ByteBuffer.allocate(4);
                    tmpBuff.putInt((int) txPkt.physicalAddress);
                    tmpBuff.rewind();

                    tmpBuff2 = ByteBuffer.allocate(4);
                    // The address is narrowed to int before the swap, so only its low 32 bits are
                    // sent, least significant byte first.
                    tmpBuff2.putInt(tmpBuff.order(ByteOrder.LITTLE_ENDIAN).getInt());
                    packageSerializer.setBytes(0, tmpBuff2);

                    // Only the first len bytes of the packet buffer are sent. len is cleared
                    // afterwards so the next packing starts at position 0 and sets a new address.
                    packageSerializer.setBytes(4, ByteBuffer.wrap(txPkt.data.array(), 0, txPkt.len));

                    txPkt.len = 0;
                }
                else
                {
                    if (log != null)
                    {
                        log.logE(TAG, ".serialize(): case XmitPkt: \"txPkt\" has invalid data");
                    }
                }

                return packageSerializer.finishCommand();

            case EndRegionTransfer:
                packageSerializer.startCommand(this);

                // SE Region Code 
                // Enum EXT_SE_RGN_TYPE SYSTEM_CODE
                // Unsigned int. (2 bytes)
                tmpBuff = ByteBuffer.allocate(2);
                tmpBuff.putShort(HWM_RGN_SYS_CODE);
                tmpBuff.rewind();

                tmpBuff2 = ByteBuffer.allocate(2);
                tmpBuff2.putShort(tmpBuff.order(ByteOrder.LITTLE_ENDIAN).getShort());
                packageSerializer.setBytes(0, tmpBuff2);

                return packageSerializer.finishCommand();
                
            case Error:
                if (log != null)
                {
                    log.logE(TAG, "serialize(): case Error: Firmware update already failed; The command can't be reused!");
                }
                return null;
                
            case Done:
                if (log != null)
                {
                    log.logW(TAG, "serialize(): case Done: Firmware update already completed succesfully");
                }
                return null;
                
            // These states only wait for input from the HUD, so nothing is sent and null is
            // returned.
            case WaitRegionStatusMessage: // not handle in serialize()
            case FileTransfer: // not handle in serialize()
            default:
                ;
        }
        
        return null;
    }

    /** @see IHudCommand*/
    public boolean shouldBeIgnored(IHudCommand currentCommand)
    {
        return false;
    }

    /** @see IHudCommand*/
    public int getUniqueId()
    {
        return HudConstants.CommandUniqueIds.HudSpecialFirmwareUpdate;
    }

    @Override
    public String toString()
    {
        return "[FirmwareUpdateCommand]" + " - State[" + state.toString() + "]";
    }

    /** @see IPackageSerializable*/
    public int getBufferSize()
    {
        switch (state)
        {
            case None:
                return productRequestInstance.getBufferSize();
                
            // Must match serialize: two UINT32 at offsets 0 and 4.
            case SecBb:
                // followed by the following fields:
                // Security mode
                // UINT32
                // Boot key
                // UINT32 
                return 4+4;
                
            case SecBbConfirm:
                return productRequestInstance.getBufferSize();
             
            case StartRegionTransfer:
               // followed by the following fields:
                // SE Region Code
                // SYSTEM_CODE 2
                // Unsigned int.
                return 2;
                
            case WaitRegionStatusMessage: // not handle in serialize()
                return 0;
                
            case FileTransfer:  // not handle in serialize()          
                return 0;
                
            case EndRegionTransfer:
                return 2;
                
            case XmitPkt:
                // Gives 4 + len only while len is still set; serialize zeroes len after copying
                // the data.
                return 4 + txPkt.len;
                
            case Done: // not handle in serialize()
            case Error: // not handle in serialize()
            default:
                return 0;
        }
    }

    /** @see IHudCommand*/
    public int getExtId()
    {
        // The same command object goes out under a different id in each state.
        switch (state)
        {
            case None:
                return productRequestInstance.getExtId();
                
            case SecBb:
                return ProtocolDescriptor.TypicalGarminIop.EXT_ID;
                
            case SecBbConfirm:
                return productRequestInstance.getExtId();
                
            case StartRegionTransfer:
                return IOP_RGN_STRT_RX;
                
            case XmitPkt:
                return IOP_RGN_DATA;
                
            case EndRegionTransfer:
                return IOP_RGN_CMPLT;
                
            case WaitRegionStatusMessage: // not handle in serialize()
            case FileTransfer:  // not handle in serialize()          
            case Done: // not handle in serialize()
            case Error: // not handle in serialize()
            default:
                return 0;
        }
    }

    /** @see IHudCommand*/
    public boolean hasValidResult()
    {
        switch (state)
        {
            case None:
                return productRequestInstance.hasValidResult();
                
            case SecBb:
                return true;
                
            case SecBbConfirm:
                return productRequestInstance.hasValidResult();
                
            case StartRegionTransfer:
            case WaitRegionStatusMessage: // not handle in serialize()
            case FileTransfer: // not handle in serialize()
            case XmitPkt:
                return true;
                
            case EndRegionTransfer:
                return true;
                
            case Done: // not handle in serialize()
            case Error: // not handle in serialize()
            default:
                return false;
        }
    }

    /** @see IHudCommand*/
    public int responseWaitTimeout()
    {
        switch (state)
        {
            case None:
                return productRequestInstance.responseWaitTimeout();
                
            case SecBb:
                return IHudCommandResponse.NOT_EXPECTING_RESPONSE_VALUE;
                
            case SecBbConfirm:
                return productRequestInstance.responseWaitTimeout();
                
            case StartRegionTransfer:
                return 5000;
                
            case XmitPkt:
                return IHudCommandResponse.NOT_EXPECTING_RESPONSE_VALUE;
                
            case EndRegionTransfer:
                return 5000;
                
            case WaitRegionStatusMessage: // not handle in serialize()
                return 0;
                
            case FileTransfer: // not handle in serialize()
                return 0;
                
            case Done: // not handle in serialize()
            case Error: // not handle in serialize()
            default:
                return IHudCommandResponse.NOT_EXPECTING_RESPONSE_VALUE;
        }
    }

    /** @see IHudCommandResponse */
    public CommandStatus processResponse(int command, long length, ByteBuffer stream)
    {
        // check if command errored.
        if ((length != 0) && (stream.array()[0] == 'a'))
        {
            // State remains the same. Wait for state to be able to supress execution 
            // of TX to HUD.
        }
        else
        {
            final IEngineLogger log = this.log;
            if (log != null)
            {
                log.logI(TAG, ".processResponse(): State [" + state.toString() + "]");
            }
            boolean usePrevPrdctRsltForBeginUpdt = false;
            boolean moveOnToProdDesc = true;
            
            switch (state)
            {
                case None:
                {
                    CommandStatus cmdStatus = CommandStatus.COMMAND_SEND_OK;
                    // Cleared here so an invalid or failed product response breaks to the error
                    // block instead of falling through.
                    moveOnToProdDesc = false;
                    
                    cmdStatus = productRequestInstance.processResponse(command, length, stream);
                    if (cmdStatus == CommandStatus.COMMAND_SEND_OK && productRequestInstance.hasValidResult())
                    {
                        if (log != null)
                        {
                            log.logI(TAG, ".processResponse(): Product description [" + productRequestInstance.getProductDescription() + "]");
                        }
                        // " SYS" means the set bb mode command must be sent first. It returns
                        // before the BB checks, so a SYS description never reaches them.
                        if (productRequestInstance.getProductDescription().contains(" SYS"))
                        {
                            // We're good. Go ahead and send a "set bb mode".
                            state = State.SecBb;
                            return CommandStatus.COMMAND_SEND_OK;
                        }
                        else
                        {
                            moveOnToProdDesc = true;
                            if (log != null)
                            {
                                log.logI(TAG, ".processResponse(): Not in SYS mode");
                            }
                        }
                    }
                    // When the HUD is not in SYS mode, the already parsed description is reused by
                    // falling into SecBbConfirm, so the response is not parsed a second time.
                    if (moveOnToProdDesc == false)
                    {
                        break;
                    }
                    // We were not in SYS mode and product request is part of the transaction; Fall through in order for us to update the status of the product request
                    usePrevPrdctRsltForBeginUpdt = true;
                }
                /* INTENTIONAL FALL THROUGH*/
                case SecBbConfirm:
                {
                    CommandStatus cmdStatus = CommandStatus.COMMAND_SEND_OK;
                    
                    if (usePrevPrdctRsltForBeginUpdt == false)
                    {
                        cmdStatus = productRequestInstance.processResponse(command, length, stream);
                    }
                    // On fall-through cmdStatus stays COMMAND_SEND_OK and the result was already
                    // found valid.
                    if (cmdStatus == CommandStatus.COMMAND_SEND_OK && (usePrevPrdctRsltForBeginUpdt || productRequestInstance.hasValidResult()))
                    {
                        // " BB2" must be tested before " BB", since every description containing "
                        // BB2" also contains " BB".
                        if (productRequestInstance.getProductDescription().contains(" BB2"))
                        {
                            if (log != null)
                            {
                                log.logI(TAG, ".processResponse(): HUD is in SYSBB2 mode (firmware update mode)");
                            }
                            firmwareFile = normalFirmwareFile;
                            state = State.StartRegionTransfer;
                            return CommandStatus.COMMAND_SEND_OK;
                        }
                        else if (productRequestInstance.getProductDescription().contains(" BB"))
                        {
                            if (log != null)
                            {
                                log.logI(TAG, ".processResponse(): HUD is in SYSBB mode (firmware update recovery)");
                            }
                            // Recovery mode needs the backup file; without one the update fails at
                            // once.
                            if (backupFirmwareFile != null)
                            {
                                firmwareFile = backupFirmwareFile;
                                state = State.StartRegionTransfer;
                                return CommandStatus.COMMAND_SEND_OK;
                            }
                            else
                            {
                                if (log != null)
                                {
                                    log.logE(TAG, ".processResponse(): Epic FAIL: HUD is in backup mode and the backup firmware file is not available");
                                }
                                state = State.Error;
                                return CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;
                            }
                        }
                    }
                    // Neither BB mode was found, so the update goes to the error block.
                    break;
                }

                case SecBb:
                {
                    // Only an ack moves on; any other reply breaks to the error block and ends the
                    // update.
                    if (command == HudConstants.GarminProtocolDescriptor.AckMarker)
                    {
                        state = State.SecBbConfirm;
                        return CommandStatus.COMMAND_SEND_OK;
                    }
                    break;
                }

                case StartRegionTransfer:
                {
                    // A non-ack reply falls through, so a region status message received here is
                    // handled as if the ack had been seen.
                    if (command == HudConstants.GarminProtocolDescriptor.AckMarker)
                    {
                        state = State.WaitRegionStatusMessage;
                        return CommandStatus.COMMAND_SEND_OK;
                    }
                    // Intentional fall through
                }
                case WaitRegionStatusMessage:
                {
                    if (command == IOP_RGN_STATUS)
                    {
                        if (stream.remaining() >= 2)
                        {
                            // Reads the 16-bit status at the stream's position, least significant
                            // byte first. This also switches the caller's buffer to little-endian
                            // order.
                            final int hwmRS_type = HudUtils.int16ToUnigned(stream.order(ByteOrder.LITTLE_ENDIAN).getShort());

                            switch (hwmRS_type)
                            {
                                // BB was rebooted; Moving to SYSBB, will start file transfer if mode is correct
                                case HwmRgnStatType.HWM_RS_SUCCESS:
                                    state = State.FileTransfer;
                                    if (log != null)
                                    {
                                        log.logI(TAG, ".processResponse(): Prepare/start region transfer SUCCESS");
                                    }
                                    break;

                                case HwmRgnStatType.HWM_RS_MISSING:
                                case HwmRgnStatType.HWM_RS_ERASE_FAIL:
                                case HwmRgnStatType.HWM_RS_PRGRM_FAIL:
                                case HwmRgnStatType.HWM_RS_ADDR_FAIL:
                                case HwmRgnStatType.HWM_RS_TMOUT_FAIL:
                                case HwmRgnStatType.HWM_RS_CKSUM_FAIL:
                                case HwmRgnStatType.HWM_RS_DEV_BIT_ERR:
                                case HwmRgnStatType.HWM_RS_DEV_VRFY_ERR:
                                case HwmRgnStatType.HWM_RS_DEV_LOCKED:
                                case HwmRgnStatType.HWM_RS_DEV_VOLT_ERR:
                                case HwmRgnStatType.HWM_RS_CMND_FAIL:
                                case HwmRgnStatType.HWM_RS_NOT_RDY:
                                    if (log != null)
                                    {
                                        log.logE(TAG, ".processResponse(): Prepare/start region transfer failed: "+hwmRS_type);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    
                    // Only HWM_RS_SUCCESS continues into the file transfer in the same call, so
                    // the first packet is built right away. A failure or unknown status breaks to
                    // the error block.
                    if (state != State.FileTransfer)
                    {
                        break;
                    }
                    // Intentional fall through
                }
                case FileTransfer:
                case XmitPkt:
                {
                    if (state == State.FileTransfer)
                    {
                        // file is null only on the first entry, so buffers, counters and the total
                        // size are set up once per transfer.
                        if (file == null)
                        {
                            if (log != null)
                            {
                                log.logI(TAG, ".processResponse(): Initialize file upload process!");
                            }
                            progStrtTime = System.nanoTime() / 1000000;
                            
                            txPkt = new TxPktType();
                            record = new DataRecordType();
                            txPkt.len = 0;
                            record.size = 0;
                            record.physicalAddress = 0L;
                            
                            // -1 differs from any real count, so the first monitorProgress call
                            // sees a change.
                            progLastCnt = -1;
                            progLastTime = -1;
                            progCrntCnt = 0;
                            
                            try
                            {
                                file = new RandomAccessFile(firmwareFile, "r");
                                // getInfileCnt seeks back to where it started, so the transfer
                                // reads from offset 0 of the freshly opened file.
                                progTtlSz = getInfileCnt(file);
                            }
                            catch (IOException io)
                            {
                                if (log != null)
                                {
                                    log.logE(TAG, ".processResponse(): Fail to open file: \"" + firmwareFile + "\"; Exception: " + io.getMessage());
                                }
                                // A file that cannot be opened leaves file null and breaks to the
                                // error block.
                                break;
                            }
                            catch (FirmwareReadException firmwareReadException)
                            {
                                // purposely eaten exception; the program is satisfied with progTtlSz == -1
                                progTtlSz = -1;
                            }
                        }
                    }
                    else
                    {
                        // In XmitPkt only an ack for the last packet lets packing continue;
                        // any other reply ends in the error block.
                        if (command != HudConstants.GarminProtocolDescriptor.AckMarker)
                        {
                            if (log != null)
                            {
                                log.logE(TAG, ".processResponse(): Wrong pktId: "+command);
                            }
                            break;
                        }
                    }
                    
                    // Process the file in chunks
                    try
                    {
                        // In XmitPkt state the first pass reads nothing from the file. It keeps
                        // packing what is left of record from the previous call.
                        do
                        {
                            if (state == State.FileTransfer)
                            {
                                // Erased records are skipped inside getAbsBin. READ_EOF leaves the
                                // loop with whatever is already packed.
                                status = getAbsBin(file, record, ABS_BIN_READ_LEN);
                                if (status != ReadStatType.READ_OK)
                                {
                                    if (status == ReadStatType.READ_EOF)
                                    {
                                        // final packet transfer
                                        break;
                                    }
                                    else
                                    {
                                        state = State.Error;
                                        if (log != null)
                                        {
                                            log.logE(TAG, ".processResponse(): Bad status after reading FW file chunk: "+status.toString());
                                        }
                                        return CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;
                                    }
                                }
                                // Counts only non-erased bytes, the same bytes getInfileCnt
                                // totals, so the percentage is measured against that total.
                                progCrntCnt += record.size;
                            }
                            
                            if (state == State.FileTransfer)
                            {
                                // The offset is zeroed only for a freshly read record. A record
                                // split across packets keeps its offset between calls.
                                xmitRcrdRcrdOfst = 0;
                                if (txPkt.len != 0)
                                {
                                    // Make sure the data record is consecutive to form one contiguous tx packet.
                                    if (txPkt.physicalAddress + txPkt.len != record.physicalAddress)
                                    {
                                        state = State.XmitPkt;
                                        return CommandStatus.COMMAND_SEND_OK;
                                    }
                                }
                            }
                            
                            // Worked example with an empty packet and a 254-byte record: 248 bytes
                            // fill the packet and 6 remain at offset 248. After the ack those 6
                            // start the next packet at record address + 248. A following
                            // contiguous 254-byte record then adds 242 more, leaving 12.
                            while (record.size > 0)
                            {
                                // Takes only what fits: the free room TX_PKT_SZ - len, or the rest
                                // of the record.
                                if (TX_PKT_SZ - txPkt.len < record.size)
                                {
                                    // The current pkt will be filled
                                    xmitRcrdLen = TX_PKT_SZ - txPkt.len;
                                }
                                else
                                {
                                    // Entire record will fit, or it is a partial one
                                    xmitRcrdLen = record.size;
                                }
                                // A packet's address is set only while it is empty; later bytes
                                // are appended at consecutive addresses.
                                if (txPkt.len == 0)
                                {
                                    // Position the txPkt at starting address of this record
                                    txPkt.physicalAddress = record.physicalAddress + xmitRcrdRcrdOfst;
                                }
                                
                                // create the tx data to be sent by copying it from the record
                                txPkt.data.position(txPkt.len);
                                txPkt.data.put(ByteBuffer.wrap(record.data.array(), xmitRcrdRcrdOfst, xmitRcrdLen));
                                
                                record.size -= xmitRcrdLen;
                                xmitRcrdRcrdOfst += xmitRcrdLen;
                                txPkt.len += xmitRcrdLen;
                                
                                if (txPkt.len == TX_PKT_SZ)
                                {
                                    // we have a full packet
                                    break;
                                }
                            }
                            
                            if (txPkt.len == TX_PKT_SZ)
                            {
                                state = State.XmitPkt;
                                return CommandStatus.COMMAND_SEND_OK;
                            }
                             
                            // Back to FileTransfer so the next pass reads a new record. The packet
                            // keeps its bytes and may take more.
                            state = State.FileTransfer;
                            
                        } while (file.getFilePointer() < file.length());
                        
                        // A partly filled last packet is still sent; EndRegionTransfer follows
                        // only once it is empty.
                        if (txPkt.len > 0)
                        {
                            state = State.XmitPkt;
                            return CommandStatus.COMMAND_SEND_OK;
                        }
                        
                        state = State.EndRegionTransfer;
                    }
                    catch (IOException exception)
                    {
                        if (log != null)
                        {
                            log.logE(TAG, ".processResponse(): Exception while processing file chunck: " +exception.getMessage());
                        }   
                    }
                    
                    // Close the file. Send the next command
                    try
                    {
                        file.close();
                    }
                    catch (IOException io)
                    {
                        // we tried..
                    }
                    // Cleared so the error block does not close it again and a later FileTransfer
                    // entry reopens it.
                    file = null;
                    // After an IOException the state is unchanged, so the break leads to the error
                    // block.
                    if (state == State.EndRegionTransfer)
                    {
                        return CommandStatus.COMMAND_SEND_OK;
                    }
                    break;
                }
                
                case EndRegionTransfer:
                {
                    if (command == IOP_RGN_STATUS)
                    {
                        if (stream.remaining() >= 2)
                        {
                            final int hwmRS_type = HudUtils.int16ToUnigned(stream.order(ByteOrder.LITTLE_ENDIAN).getShort());
                            
                            switch (hwmRS_type)
                            {
                                case HwmRgnStatType.HWM_RS_SUCCESS:
                                    state = State.Done;
                                    if (log != null)
                                    {
                                        log.logI(TAG, ".processResponse(): End region transfer OK!");
                                    }
                                    return CommandStatus.COMMAND_SEND_OK;
                                    
                                case HwmRgnStatType.HWM_RS_MISSING:
                                case HwmRgnStatType.HWM_RS_ERASE_FAIL:
                                case HwmRgnStatType.HWM_RS_PRGRM_FAIL:
                                case HwmRgnStatType.HWM_RS_ADDR_FAIL:
                                case HwmRgnStatType.HWM_RS_TMOUT_FAIL:
                                case HwmRgnStatType.HWM_RS_CKSUM_FAIL:
                                case HwmRgnStatType.HWM_RS_DEV_BIT_ERR:
                                case HwmRgnStatType.HWM_RS_DEV_VRFY_ERR:
                                case HwmRgnStatType.HWM_RS_DEV_LOCKED:
                                case HwmRgnStatType.HWM_RS_DEV_VOLT_ERR:
                                case HwmRgnStatType.HWM_RS_CMND_FAIL:
                                case HwmRgnStatType.HWM_RS_NOT_RDY:
                                {
                                    state = State.Error;
                                    if (log != null)
                                    {
                                        log.logE(TAG, ".processResponse(): End region transfer failed with status: "+hwmRS_type);
                                    }
                                    break;
                                }
                                
                                default:
                                    break;
                            }
                        }
                    }
                    else if (command == HudConstants.GarminProtocolDescriptor.AckMarker)
                    {
                        // An ack also completes the update without a region status message.
                        state = State.Done;
                        if (log != null)
                        {
                            log.logI(TAG, ".processResponse(): End region transfer SUCCESS!");
                        }
                        return CommandStatus.COMMAND_SEND_OK;
                    }
                    break;
                }
                
                case Done:
                {
                    if (log != null)
                    {
                        log.logI(TAG, ".processResponse(): Firmware update DONE!");
                    }
                    return CommandStatus.COMMAND_SEND_OK;
                }
                
                // A command already in Error returns UNKNOWN instead of entering the error block
                // again.
                case Error:
                {
                    if (log != null)
                    {
                        log.logI(TAG, ".processResponse(): Firmware update command in error state!");
                    }
                    return CommandStatus.UNKNOWN;
                }
                default:
            }
            
            // Every break in the switch ends here: the command goes to Error and the file, if
            // open, is closed.
            if (log != null)
            {
                log.logE(TAG, ".processResponse(): Going in Error state!");
            }
            state = State.Error;
            if (file != null)
            {
                try
                {
                    file.close();
                }
                catch (IOException exception)
                {
                }
                file = null;
            }
            return CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;
        }
        // Reached only for a response whose first backing-array byte is 'a'. That byte is read at
        // index 0 regardless of the buffer position. The state is kept and COMMAND_SEND_OK is
        // returned.
        return CommandStatus.COMMAND_SEND_OK;
    }
    
    /**
     * Subroutine: get_abs_bin
     *   <li>Gets n absolute binary elements and compares for empty case 
     *   <li>( 0xFF FF ...) of the flash. Erased records are skipped.
     * 
     * @param inFile This Is The File Access Descriptor For The Input Stream.
     * @param rcrd Is The Address Of The Current Absolute Binary Element
     * @param len Is The Number Of Elements To Read From The File.
     * 
     * @return Returns READ_OK when a record with data was read, READ_EOF at the end of the file.
     * 
     * @throws IOException 
     */
    private ReadStatType getAbsBin(RandomAccessFile inFile, DataRecordType rcrd, short len) throws IOException
    {
        ReadStatType retStatus = ReadStatType.READ_ALL_ERASE; // assume entire record is erased
        // Sized to the record buffer; only the first size bytes are filled with FLSH_ERASE_VAL and
        // compared.
        final ByteBuffer erasedBuffer = ByteBuffer.allocate(rcrd.data.capacity());

        // ABS_BIN_READ_LEN equals the buffer capacity, so this clamp only changes a larger len.
        if (len > rcrd.data.capacity())
        {
            len = (short) rcrd.data.capacity();
        }

        // Loops past erased records, so a run of all-0xFF blocks leaves a gap in the addresses
        // returned.
        do 
        {
            // The record's address is its byte offset in the file, taken before the read.
            rcrd.physicalAddress = inFile.getFilePointer();
            
            // read returns -1 at end of file, so size is not positive and READ_EOF follows.
            rcrd.size = inFile.read(rcrd.data.array(), 0/*offset*/, len);
            
            if (rcrd.size > 0)
            {
                // A record is skipped only if every byte read is 0xFF; a single other byte keeps
                // the whole record.
                for (int i = 0; i < rcrd.size; ++i)
                {
                    erasedBuffer.put(i, FLSH_ERASE_VAL);
                }
                // compare the erased record buffer with the actual record data buffer
                if (ByteBuffer.wrap(erasedBuffer.array(), 0, rcrd.size).compareTo(ByteBuffer.wrap(rcrd.data.array(), 0, rcrd.size)) == 0)
                {
                    // the record is erased, continue reading the next one
                    retStatus = ReadStatType.READ_ALL_ERASE;
                }
                else
                {
                    retStatus = ReadStatType.READ_OK;
                }
            }
            else // this is the end of file, stop the reading
            {
                retStatus = ReadStatType.READ_EOF;
            }
        }
        while (retStatus == ReadStatType.READ_ALL_ERASE);
        
        return retStatus;
    }
    
    /**
     * Subroutine: get_infile_cnt
     *   <li>    Determines the program transfer statistics of the input file.
     * 
     * @param inFile This Is The Open File Access Descriptor For The Input Stream.
     * 
     * @return Returns The Number Of Elements Found To Be Programmed.
     * 
     * @throws IOException 
     * @throws FirmwareReadException 
     */
    long getInfileCnt(RandomAccessFile inFile) throws IOException, FirmwareReadException
    {
        // Totals the non-erased bytes of the whole file from offset 0, using the same reads as the
        // transfer, and restores the file position before returning.
        ReadStatType status = ReadStatType.READ_OK;
        DataRecordType rcrd = new DataRecordType();
        
        /** Number of bytes read that have data bits set */
        long crntCnt = 0;
        
        rcrd.size = 0;
        rcrd.physicalAddress = 0L;
        
        /* Store the current file position*/
        long oldPosn = inFile.getFilePointer();

        /* Begin at the beginning of the file */
        inFile.seek(0);

        do
        {
            /* Go get the next record, skipping erased records */
            status = getAbsBin(inFile, rcrd, ABS_BIN_READ_LEN);

            if (status == ReadStatType.READ_OK)
            {
                crntCnt += rcrd.size;
            }
        } while ((status == ReadStatType.READ_OK) && inFile.getFilePointer() < inFile.length());

        if (status == ReadStatType.READ_ERR)
        {
           throw new FirmwareReadException("PS_FILE_CKSM_ERR", log);
        }
        if (status == ReadStatType.READ_EOF_ERR)
        {
           throw new FirmwareReadException("PS_FILE_EOF_ERR", log);
        }
        
        if (status != ReadStatType.READ_EOF)
        {
            if (inFile.getFilePointer() < inFile.length())
            {
                crntCnt = 0;
            }
        }

        // Revert to the original file position
        inFile.seek(oldPosn);

        return crntCnt;
    }
    
    private static class FirmwareReadException extends HudException
    {
        private static final long serialVersionUID = 1L;

        public FirmwareReadException(String message, IEngineLogger log)
        {
            super(message);
        }
    }
    
    /**
     * Filled by monitorProgress; prog, timeSpent and timeLeft stay unchanged while the total size
     * is not known.
     */
    public static class Progress
    {
        /**
         * Time spent on the firmware update.
         */
        public int timeSpent = 0;

        /**
         * Estimated time left to complete the firmware update.
         */
        public int timeLeft = 0;

        /**
         * Speed at which bytes are being transferred to the HUD.
         */
        public int spd = 0;
        
        /**
         * Progress in percent of firmware update transfer [0..100]  
         */
        public long prog = 0;

    };

    /**
     * Region status values reported by the HUD in IOP_RGN_STATUS messages.
     */
    private static class HwmRgnStatType
    {
        /**
         * Compared with the unsigned 16-bit status read from IOP_RGN_STATUS; only HWM_RS_SUCCESS
         * moves the state forward.
         */
        public static final int HWM_RS_SUCCESS = 0;    // No Error Occurred
        public static final int HWM_RS_MISSING = 1;    // File Not Found Or Not Accessible
        public static final int HWM_RS_ERASE_FAIL = 2;    // Couldn't Erase Flash (Residual Values)
        public static final int HWM_RS_PRGRM_FAIL = 3;    // Flash Values Didn't Verify After Write
        public static final int HWM_RS_ADDR_FAIL = 4;    // Address Specified Is Out Of Range
        public static final int HWM_RS_TMOUT_FAIL = 5;    // Didn't Receive Acknowledge For 1 Sec.
        public static final int HWM_RS_CKSUM_FAIL = 6;    // Image Had A Checksum Error
        public static final int HWM_RS_DEV_BIT_ERR = 7;    // Illegal Bits Encountered During Write
        public static final int HWM_RS_DEV_VRFY_ERR = 8;    // Didn't Read Back What Was Written
        public static final int HWM_RS_DEV_LOCKED = 9;    // Operation Invalid And Device Is Locked
        public static final int HWM_RS_DEV_VOLT_ERR = 10;   // Flash Requires 12 Volts, But Not Present
        public static final int HWM_RS_CMND_FAIL = 11;   // Invalid Command Received From Host
        public static final int HWM_RS_NOT_RDY = 12;   // Hardware Module Not Ready For Command
    };
    
    private enum ReadStatType { READ_OK, READ_ERR, READ_SEG, READ_BLNK, READ_ALL_ERASE, READ_EOF, READ_EOF_ERR }
    
    /**
     * State for xmiting the firmware file: file position, section and size of
     * transfer etc
     */
    private static class TxPktType
    {
        /** Tx packet physical starting address */
        long physicalAddress;

        /** Size of the xmit packet - actual number of data[] elements */
        int len;

        /** Packet data to xmit over to HUD */
        ByteBuffer data = ByteBuffer.allocate(TX_PKT_SZ);
    }
    
    /**
     * State for firmware file section and size of transfer;
     * Used for reading records from the programming file and keep pointers.
     */
    private static class DataRecordType
    {
        /** Physical address of the record */
        long physicalAddress;
        
        /** Number of bytes read in data[]. */
        int size;

        /** The data. */
        ByteBuffer data = ByteBuffer.allocate(DATA_RCRD_DATA_SZ);
    }
    
};
