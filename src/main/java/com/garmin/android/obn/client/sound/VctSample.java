/*
 * Builds a spoken navigation prompt from VCT phrase tables and a CannedTokens request.
 * writeToStream returns false when voice is unavailable or no audio results, so DataSample tries
 * its other storage and then fails the sample. parseTokens picks one phrase table entry, turns its
 * space-separated numbers into an int sequence and asks VCT for the matching audio bytes.
 */
package com.garmin.android.obn.client.sound;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.navsound.CannedTokens;
import com.garmin.android.apps.viago.hybrid.navsound.VCT;
import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class VctSample extends DataSample {
    
    private final VCT mVCT;
    private final CannedTokens mOggFiles;
    
    public VctSample(VCT vctData, CannedTokens oggFiles) {
    	setIsNavigationSound(true);
        mVCT = vctData;
        mOggFiles = oggFiles;
    }
    
    @Override
    boolean writeToStream(Context context, FileOutputStream fos) throws IOException {
        
        if (mVCT.isVoiceAvailable()) {
            byte[] data;
            InputStream in;
            OutputStream out = new BufferedOutputStream(fos);
            
            try {
                data = parseTokens();
                if (data != null) {
                    in = new ByteArrayInputStream(data);
                    IOAssistant.copy(in, out);
                    out.flush();
                } else {
                    // The stream is still closed by the finally block before false is returned.
                    return false;
                }
            } finally {
                IOAssistant.closeQuietly(out);
            }
            
            return true;
        } else {
            return false;
        }
        
    }

    private byte[] parseTokens() {
        byte[] oggBuf = null;
        int randomTableCounter=0, temp=0;
        int randomTableValue;
        // The index comes from the distance-unit table when a distance token is set, otherwise
        // from the ordinal table, and stays -1 when neither is present.
        int index = -1;
        List<String> oggFiles =  mVCT.getPhraseTable(mOggFiles.maneuver);
        String maneuverName = mOggFiles.maneuver;
        if (mOggFiles.distToken != null ) {
            index = mVCT.getSwitchDistUnitsTable(mOggFiles.distToken);
        } else if (mOggFiles.index != null) {
            index = mVCT.getSwitchOrdTable(mOggFiles.index);
        }
        int[] oggSequence;

        // A missing or empty phrase table makes the result null, so no sound is written.
        if (oggFiles != null && oggFiles.size()>0) {
            String oggSequenceString = null;
            // A single entry is used as is and needs no index.
            if (oggFiles.size() == 1) {
                oggSequenceString = oggFiles.get(0);
            } else {
                if (oggFiles.get(0).startsWith("-")) {
                	// The number between the leading "-" and the first space chooses the variation
                	// rule; for an entry "-3 …" the value is 3.
                	String sub = oggFiles.get(0).substring(oggFiles.get(0).indexOf("-")+1, oggFiles.get(0).indexOf(" "));
                	int value = Integer.parseInt(sub);
                	// The base offset is the index times the table value for the rule, or 0 when
                	// there is no index.
                	randomTableValue = (index >= 0) ? index * mVCT.getRandomTable(value) : 0;
                	randomTableCounter = mVCT.getRandomTableCounter(maneuverName);
                	switch(value) {
                		case 0:
							temp = randomTableCounter % 2;
							randomTableValue = randomTableValue + temp;
	                		break;
						case 1:
							temp = randomTableCounter % 10;
							if (temp == 0) randomTableValue = randomTableValue + 1;
							break;
						case 3:
							// For example, a counter of 7 gives 7 % 3 = 1, so the entry after the
							// base is chosen.
							temp = randomTableCounter % 3;
							randomTableValue = randomTableValue + temp;
							break;
						case 7:
							temp = randomTableCounter % 10;
							randomTableValue = randomTableValue + temp;
							break;
						case 6:
							temp = randomTableCounter % 5;
							// For example, a counter of 9 gives 9 % 5 = 4, so 9 % 4 + 1 = 2 is
							// added.
							if (temp == 4) randomTableValue = randomTableValue + ((randomTableCounter % 4) + 1);
							break;
						case 2:
							temp = randomTableCounter % 100;
							if (temp == 0) randomTableValue = randomTableValue + 1;
							break;
						case 4:
							temp = randomTableCounter % 4;
							randomTableValue = randomTableValue + temp;
							break;
						case 5:
							// Even counters add nothing; a counter of 9 gives 9 % 5 = 4 and adds 9
							// % 3 + 1 = 1, and 7 gives 7 % 5 = 2 and adds 1.
							if (randomTableCounter % 2 != 0) {
								temp = randomTableCounter % 5;
								if (temp==3 || temp==4) {
									randomTableValue = randomTableValue + (randomTableCounter % 3) + 1;
								} else {
									randomTableValue =  randomTableValue + 1;
								}
							} 
							break;
						default:
							break;
                	}
                	// The counter was read before this update for the maneuver, so the offset
                	// above used the earlier value.
                	mVCT.setRandomTableCounter(maneuverName);
                	oggSequenceString = oggFiles.get(randomTableValue);
                	// Everything up to the first space is dropped, so an entry "x 5 9" yields the
                	// tokens "5 9".
                	oggSequenceString = oggSequenceString.substring(oggSequenceString.indexOf(" ") + 1);
                } else {
                	// Multi-entry tables without a leading "-" need a switch index; without one
                	// there is nothing to say.
                	if (index == -1) return null;            	
            		oggSequenceString = oggFiles.get(index);
            	}        	
            }
            
            String[] oggSequenceTokens = oggSequenceString.split(" ");
            oggSequence = new int[oggSequenceTokens.length];
            int i = 0;
            for (String token : oggSequenceTokens) {
                // A non-numeric token throws NumberFormatException, which DataSample's write
                // methods catch, ending in sampleFailed.
                oggSequence[i++] = Integer.parseInt(token);
            }
            // A null result from VCT makes writeToStream return false.
            oggBuf = mVCT.getWavObject(oggSequence);
        }
        
        return oggBuf;
        
    }
    
}
