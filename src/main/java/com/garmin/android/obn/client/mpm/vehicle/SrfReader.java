/*
 * Reads a record-structured .srf file through one RandomAccessFile. After a 16-byte file header,
 * each record is an 8-byte header, made of a little-endian int id and a little-endian int data
 * length, followed by that many data bytes. findFirst and findNext walk the headers and leave
 * mOffSet, mHeaderId and mHeaderSize on the matched record. readRecord then copies that record's
 * data into mCurrentRecord, and callers combine mOffSet with the header size to get positions for
 * readData. Because all of this state is shared, a search must come before readRecord.
 */
package com.garmin.android.obn.client.mpm.vehicle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This Class reads .srf files.
 *
 */
public class SrfReader {
    
    /**
     * Enumeration of return values taken from SRF reader
     */
    public static final int SRF_SUCCESS = 0;
    // record partially retrieved
    public static final int SRF_PARTIAL = 1;                    
    // didn't find the record requested
    public static final int SRF_NOT_FOUND = 2;                  
    // an error has occurred
    public static final int SRF_ERROR = 3;                         
    // a count of the number of return codes
    public static final int SRF_STAT_CNT = 4;                         
	
    // The size of the srf file headers
    public static final int SRF_HDR_LEN = 0x10;     
    
    /**
     * Flags to indicate the desired type of record in read requests.
     */
    public static final int SRF_ENUM_WITHOUT_A_COMMA  = 1 << 4;
    // Matches any record id.
    public static final long SRF_ANY_ID = -2; 
    // The 'fake' SRF ending record
    public static final long SRF_EOF_ID = -1;
    // The short size of a SRF record header
    public static final int SRF_RECORD_HDR_SIZE = 8;      
    
    /**
     * The following information is used for decoding the square maps
     */
    public static final int SRF_SS_DEF_ID = 0;
    public static final int SRF_SS_BITS_ID = SRF_SS_DEF_ID + 1;
    public static final int SRF_SS_XFRM_ID = SRF_SS_BITS_ID + 1;
    public static final int SRF_SS_RGBM_ID = SRF_SS_XFRM_ID + 1;
    public static final int SRF_SS_IMG_CNT_ID = SRF_SS_RGBM_ID + 1;
    public static final int SRF_SS_IMG_ID_ID = SRF_SS_IMG_CNT_ID + 1;
    public static final int SRF_SS_IMG_VSN_ID = SRF_SS_IMG_ID_ID + 1;
    public static final int SRF_SS_IMG_DSCPTN_ID = SRF_SS_IMG_VSN_ID + 1;
    public static final int SRF_SS_INFO_ID = SRF_SS_IMG_DSCPTN_ID + 1;
    public static final int SRF_SS_IMG_AUDIO = SRF_SS_INFO_ID + 1;
    public static final int SRF_SS_IMG_TRAFFIC = SRF_SS_IMG_AUDIO + 1;
    public static final int SRF_SS_ALPHA_BITS_ID = SRF_SS_IMG_TRAFFIC + 1;
    public static final int SRF_SS_MSN_DIRECT_DEMO_ID = SRF_SS_ALPHA_BITS_ID + 1;
    public static final int SRF_SS_DEF_2_ID = SRF_SS_MSN_DIRECT_DEMO_ID + 1;
    public static final int SRF_SS_IMG_TRAFFIC_2 = SRF_SS_DEF_2_ID + 1;
    public static final int SRF_SS_IMG_VEHICLE_ID = SRF_SS_IMG_TRAFFIC_2 + 1;
    
    private int mHeaderSize;

    private RandomAccessFile mFile;

    private int mHeaderId;
    
    private byte[] mCurrentRecord;
    
    int mOffSet;
    
    /**
     * Assembles a little-endian int. The top byte is not masked, so its sign carries; for example,
     * four 0xFF bytes give -1, which equals SRF_EOF_ID.
     */
    public static int byteArrayToInt(byte [] b, int offSet) {
        return (b[3 + offSet] << 24)
                + ((b[2 + offSet] & 0xFF) << 16)
                + ((b[1 + offSet] & 0xFF) << 8) + (b[0 + offSet] & 0xFF);
    }
    
    
    /**
     * Little-endian short; for example, bytes 0x28, 0x00 give 40.
     */
    public static short byteArrayToShort(byte [] b, int offSet) {
        return (short) ((b[1 + offSet] << 8)
        + (b[0 + offSet] & 0xFF));
    }
    /**
     * Constructor
     * @param filePath the name of the file to read
     * @throws IOException if the file does not exist.
     */
    public SrfReader(File filePath) throws IOException{
        
        // RandomAccessFile throws FileNotFoundException, which is an IOException, when the file is
        // missing or cannot be opened for reading.
        mFile = new RandomAccessFile(filePath, "r");
        
    }
    
    /**
     * Method for getting the current record
     */
    public byte[] getCurrentRecord(){
        return mCurrentRecord;
    }

    /**
     * Method for searching for the first instance of the record given {@code aId}.
     * 
     * @param aId The record ID we will search for.
     */
    public int findFirst(int aId){
            // --------------------------------------------------------
            // Go right to the start of the SRF map vehicle file. This is
            // is the offset to the first record. We do this since it is the
            // location of the data of interest. If it is necessary to have
            // more general behavior, that can be created.
            // --------------------------------------------------------
        int stat;
        
        mOffSet = SRF_HDR_LEN; // begin search just past the file header.

        stat = readHeader();
        // Steps from record to record by data length plus header size until an id matches, a
        // header read fails or the end marker id is reached.
        while(stat == SRF_SUCCESS && (!idMatch(aId)) && (mHeaderId != SRF_EOF_ID))
        {            
                mOffSet += mHeaderSize + SRF_RECORD_HDR_SIZE;

                stat = readHeader();
        }
        if(!idMatch(aId))
        {
            // Without a match the status becomes at least SRF_NOT_FOUND; Math.max keeps SRF_ERROR,
            // the larger code, when a read failed.
            stat = Math.max(stat, SRF_NOT_FOUND);
        }

        return stat;
    }
    
    
    /**
     * Method for searching for the next instance of the record given {@code aId}.
     * 
     * @param aId The record ID we will search for.
     */
    public int findNext( int aId ) {
        int stat = SRF_SUCCESS;

        // Starts from the current record, so findFirst or an earlier findNext must already have
        // set mOffSet. Once the end marker is current, no header is read and idMatch alone decides
        // the status.
        if(mHeaderId != SRF_EOF_ID) {
            do {
                mOffSet += mHeaderSize + SRF_RECORD_HDR_SIZE;

                stat = readHeader();
            } while((stat == SRF_SUCCESS) && (!idMatch( aId )) && (mHeaderId != SRF_EOF_ID ));
        }
        if(!idMatch( aId ))
        {
            stat = Math.max(stat, SRF_NOT_FOUND);
        }

        return stat;
    }

    /**
     * Read the srf record data for the header previously read.
     * The data is stored in the mCurrentRecord member variable
     */
    public int readRecord() {
        byte[] values = null;
        int stat = SRF_SUCCESS;

        if( mHeaderId != SRF_EOF_ID ) {
            // Copies mHeaderSize bytes from just after the current record's 8-byte header into a
            // new array. At the end marker nothing is read and mCurrentRecord keeps its earlier
            // value.
            if (mHeaderSize < 0) {
                return SRF_ERROR;
            }
            int offset = mOffSet + SRF_RECORD_HDR_SIZE;

            values = new byte[mHeaderSize];
            
            // Set the position within the file after the header.  We will fill up
            // the buffer from here.
            try {
                mFile.seek(offset);
                mFile.read(values);
            } catch (IOException e) {
                return SRF_ERROR;
            }
            mCurrentRecord = values;
            
        }
        return stat;
    }
    
    /**
     * 
     * Method for reading the header.
     * The members mHeaderId & mHeaderSize are updated based on the data found.
     * 
     * @return SRF_SUCCESS, or SRF_ERROR if the header can not be read
     */
    private int readHeader(){
        byte[] values = new byte[SRF_RECORD_HDR_SIZE];
        
        // Set the position within the file after the header.  We will fill up
        // the buffer from here.
        long available;
        try {
            mFile.seek(mOffSet);
            mFile.read(values);
            // Bytes left after this header; a record length beyond this would run past the end of
            // the file.
            available = mFile.length() - mOffSet - SRF_RECORD_HDR_SIZE;
        } catch (IOException e) {
            return SRF_ERROR;
        }
        
        
        
        mHeaderId = byteArrayToInt(values, 0);
        mHeaderSize = byteArrayToInt(values, 4);
        
        // An out-of-range length turns the header into the end marker with size 0, which ends the
        // findFirst and findNext loops and makes readRecord read nothing.
        if (mHeaderId != SRF_EOF_ID && (mHeaderSize < 0 || mHeaderSize > available)) {
            // the record does not fit inside the file
            mHeaderId = (int) SRF_EOF_ID;
            mHeaderSize = 0;
            return SRF_ERROR;
        }
        
        return SRF_SUCCESS;
        
    }

    
    /**
     * Self-explanatory--the method for comparing the record id found to the one given.
     * @param id The ID we are looking for.
     */
    private boolean idMatch(int id){
        
        // special case, SRF_SS_DEF_ID matches SRF_SS_DEF_2_ID
        if (( SRF_SS_DEF_ID == id ) && ( SRF_SS_DEF_2_ID == mHeaderId )) {
            return true;
        }

        // the caller may be looking for a variety of records
        // at the same time, make sure this matches just as well.
        return ( SRF_ANY_ID == id || SRF_ANY_ID == mHeaderId || // wildcard
                id == mHeaderId ); // regular match
    }


    /**
     * Reads length bytes from an absolute file offset without changing the search state. It
     * returns null on an I/O error, and bytes past the end of the file stay zero.
     */
    public byte [] readData(int offset, int length) {
        // Now create a byte array of that size and fill it
        byte[] buffer = new byte[length];
        
        try {
            mFile.seek(offset);
            mFile.read(buffer);
        } catch (IOException e) {
            return null;
        }

        return buffer;
    }
}
