package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class VCT
{
  /**
   * These are four interpretations of one packed 32-bit link word. link holds the raw value, and 0
   * means no link.
   */
  public static class vpm_vct_link_type
  {
    public VCT.vpm_vct_link_type.link0 lnk0 = new VCT.vpm_vct_link_type.link0();
    public VCT.vpm_vct_link_type.link1 lnk1 = new VCT.vpm_vct_link_type.link1();
    public VCT.vpm_vct_link_type.link2 lnk2 = new VCT.vpm_vct_link_type.link2();
    public VCT.vpm_vct_link_type.link3 lnk3 = new VCT.vpm_vct_link_type.link3();
    public long link;
    
    public static class link0
    {
      public int link;
      public int nmbr_words;
      public int offset;
      public int spare;
    }
    
    public static class link1
    {
      public int link;
      public int nmbr_entries;
      public int offset;
      public int spare;
    }
    
    public static class link2
    {
      public int link;
      public int offset;
      public int rand;
      public int spare;
    }
    
    public static class link3
    {
      public int link;
      public int offset;
      public int spare;
    }
  }

  private static final int[] mRandomTable = { 2, 2, 2, 3, 4, 4, 5, 10 };

  private Context mContext;

  private long mKey;
  private LinkedHashMap<String, ArrayList<String>> mPhraseTable;

  private String mVctFilename;
  private boolean mVoiceIsAvailable;

  private vpm_vct_link_type[] mLinks = new vpm_vct_link_type[759];
  private ArrayList<String> mSwitchDistUnitsTable;
  private ArrayList<String> mSwitchOrdTable;

  private vpm_vct_image_header_type mVpmHeader;

  private vpm_word_table_entry_type[] mWordTbl;

  public VCT(Context context)
  {
    mContext = context;

    // The phrase table must exist before loadNewVoice, which iterates its keys to reset counters.
    buildPhraseTable();
    buildSwitchDistUnitsTable();
    buildSwitchOrdTable();
  }
  
  private void buildSwitchDistUnitsTable(){
    mSwitchDistUnitsTable = new ArrayList<String>();
    mSwitchDistUnitsTable.add("VPM_VCT_100_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_200_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_300_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_400_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_500_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_600_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_700_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_800_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_900_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_100_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_200_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_300_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_400_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_100_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_200_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_300_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_400_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_500_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_600_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_700_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_800_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_900_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_0d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_0d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_0d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_1d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_2_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_2d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_3_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_3d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_4_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_4d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_5d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_6_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_6d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_7_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_7d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_8_KILOMETERS");
  }
  
  private void buildSwitchOrdTable(){
    mSwitchOrdTable = new ArrayList<String>();
    mSwitchOrdTable.add("VPM_VCT_1ST");
    mSwitchOrdTable.add("VPM_VCT_2ND");
    mSwitchOrdTable.add("VPM_VCT_3RD");
    mSwitchOrdTable.add("VPM_VCT_4TH");
    mSwitchOrdTable.add("VPM_VCT_5TH");
    mSwitchOrdTable.add("VPM_VCT_6TH");
    mSwitchOrdTable.add("VPM_VCT_7TH");
    mSwitchOrdTable.add("VPM_VCT_8TH");
    mSwitchOrdTable.add("VPM_VCT_9TH");
  }

  public void loadNewVoice(String filename)
  {
    synchronized (this)
    {
      mVoiceIsAvailable = false;
      // Counters and mWordTbl are reset only when the file changes, so reloading the same file
      // keeps the random-phrase progress.
      if ((mVctFilename == null) || (!mVctFilename.equals(filename)))
      {
        // reset random phrase counters for new voice
        mWordTbl = null;
        mVctFilename = filename;
        Set<String> s = mPhraseTable.keySet();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor prefsEd = prefs.edit();
        // The counters are stored under the phrase keys in the default SharedPreferences, so they
        // persist across restarts and share that namespace with any other preferences.
        for (String x : s)
          prefsEd.putInt(x, 0);
        prefsEd.commit();
      }
      // loadData logs and swallows its own exceptions, so the next line runs whether or not
      // parsing succeeded.
      loadData();
      mVoiceIsAvailable = true;
    }
  }

  public ArrayList<String> getPhraseTable(String item)
  {
    return mPhraseTable.get(item);
  }

  /**
   * This returns the list position, or -1 if the item is absent, so the insertion order above is
   * part of the contract.
   */
  public int getSwitchOrdTable(String item)
  {
    return this.mSwitchOrdTable.indexOf(item);
  }

  public int getSwitchDistUnitsTable(String item)
  {
    return this.mSwitchDistUnitsTable.indexOf(item);
  }

  public int getRandomTable(int index)
  {
    // Only indices 0 to 7 are valid. Any other index throws ArrayIndexOutOfBoundsException.
    return mRandomTable[index];
  }

  public int getRandomTableCounter(String item)
  {
    return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(item, 0);
  }

  public void setRandomTableCounter(String item)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    int count = prefs.getInt(item, 0);
    SharedPreferences.Editor prefsEd = prefs.edit();
    prefsEd.putInt(item, count + 1);
    prefsEd.commit();
  }

  public boolean isVoiceAvailable()
  {
    synchronized (this)
    {
      return mVoiceIsAvailable;
    }
  }

  private void loadData()
  {
    FileInputStream fis = null;
    try
    {
      File vctFile = new File(this.mVctFilename);
      fis = new FileInputStream(vctFile);
      // The whole file is read into memory. The length is truncated to int.
      int fileSize = (int) vctFile.length();
      byte[] vctData = new byte[fileSize];

      IOAssistant.fill(fis, vctData, 0, vctData.length);
      this.mKey = parseVpmHeader(vctData);
      processLinks(vctData);
    }
    catch (Exception e)
    {
      Log.w("VCT", "Error in loadData while loading ogg data. Exception is " + e.toString());
    }
    finally
    {
      if (fis != null){
        IOAssistant.closeQuietly(fis);
      }
    }
  }

  private void processLinks(byte[] vctData)
  {
    // This relies on the LinkedHashMap keeping insertion order, so that position i in phraseArray
    // matches mLinks[i]. Replacing the value of an existing key does not change that order.
    Object[] phraseArray = mPhraseTable.keySet().toArray();
    Object[] wordArray = new Object[mPhraseTable.size()];
    // The loop is bounded by the phrase count, not by mLinks.length, so the table must hold no
    // more than 759 phrases.
    for (int i = 0; i < mPhraseTable.size(); i++)
    {
      vpm_vct_link_type lnk = mLinks[i];
      // A missing or all-zero link leaves that phrase's existing list unchanged.
      if ((lnk == null) || (lnk.link == 0L))
        continue;

      String resultString = "";
      switch (lnk.lnk0.link)
      {
      case 0:
        resultString = process_link0(vctData, lnk, mVpmHeader.phrase_tbl_ofst);
        break;
      case 1:
        resultString = process_link1(vctData, lnk, mVpmHeader.phrase_tbl_ofst);
        break;
      case 2:
        resultString = process_link2(vctData, lnk, mVpmHeader.phrase_tbl_ofst);
        break;
      }

      // Each comma-separated group becomes one list element: one alternative, or one entry of a
      // type 1 sequence.
      if (resultString.length() > 0)
      {
        String[] words = resultString.split(",");
        ArrayList<String> a = new ArrayList<String>();
        for (int j = 0; j < words.length; j++)
          a.add(words[j].trim());
        this.mPhraseTable.put(phraseArray[i].toString(), a);
      }
    }
  }

  private static String process_link0(byte[] vctData, vpm_vct_link_type lnk,
      int phrase_tbl_ofst)
  {
    String word_str = "";

    // Entries of type 0 point at 16-bit word-table indices, so the offset is scaled by 2. Types 1
    // and 2 point at 32-bit link words and scale by 4.
    int lnk_index = phrase_tbl_ofst + lnk.lnk0.offset * 2;
    for (int i = 0; i < lnk.lnk0.nmbr_words; i++)
    {
      int A = vctData[lnk_index] & 0xFF;
      // The index is little-endian. For example, bytes 34 12 give 0x1234, which is 4660.
      int B = (vctData[(lnk_index + 1)] << 8 & 0xFF00);
      int index = A + B; // word_tbl index
      // Each index is followed by a space, so the result keeps a trailing space. processLinks
      // trims it away.
      word_str = word_str + new StringBuilder().append(index).append(" ").toString();
      lnk_index += 2;
    }
    return word_str;
  }

  private static String process_link1(byte[] vctData, vpm_vct_link_type lnk,
      int phrase_tbl_ofst)
  {
    String word_str = "";

    vpm_vct_link_type loc_lnk = new vpm_vct_link_type();
    int lnk_index = phrase_tbl_ofst + lnk.lnk1.offset * 4;
    for (int i = 0; i < lnk.lnk1.nmbr_entries; i++)
    {
      int A = vctData[lnk_index] & 0xFF;
      int B = (vctData[(lnk_index + 1)] << 8 & 0xFF00);
      int C = (vctData[(lnk_index + 2)] << 16 & 0xFF0000);
      int D = vctData[(lnk_index + 3)] << 24 & 0xFF000000;
      long link = castToUint32(A + B + C + D);

      // Each entry is a 32-bit little-endian word whose top two bits give the link type and whose
      // low 22 bits give the offset. All four layouts are decoded, but only the one matching the
      // type is meaningful. For example, bytes 05 00 C0 40 give 0x40C00005: type 1, nmbr_entries
      // 3, offset 5.
      loc_lnk.lnk0.offset =  (int)(link & (long)0x3fffff);
      loc_lnk.lnk0.nmbr_words =    (int)((link & (long)0x7c00000) >> 22);
      loc_lnk.lnk0.spare =    (int)((link & (long)0x38000000) >> 27);
      loc_lnk.lnk0.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk1.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk1.nmbr_entries =   (int)((link & (long)0xfc00000) >> 22);
      loc_lnk.lnk1.spare =    (int)((link & (long)0x30000000) >> 28);
      loc_lnk.lnk1.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk2.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk2.rand =     (int)((link & (long)0x3c00000) >> 22);
      loc_lnk.lnk2.spare =    (int)((link & (long)0x3c000000) >> 26);
      loc_lnk.lnk2.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk3.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk3.spare =    (int)((link & (long)0x3fc00000) >> 22);
      loc_lnk.lnk3.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.link = link;

      // Sub-entries of type 1 or 3 add no words here, but the ", " separator below is still
      // appended for them.
      switch (loc_lnk.lnk0.link)
      {
      case 0:
        word_str = word_str + process_link0(vctData, loc_lnk, phrase_tbl_ofst);
        break;
      case 2:
        word_str = word_str + process_link2(vctData, loc_lnk, phrase_tbl_ofst);
        break;
      }
      lnk_index += 4;

      if (i + 1 != lnk.lnk1.nmbr_entries)
        word_str = word_str + ", ";
    }
    return word_str;
  }

  private static String process_link2(byte[] vctData, vpm_vct_link_type lnk,
      int phrase_tbl_ofst)
  {
    String word_str = "";

    vpm_vct_link_type loc_lnk = new vpm_vct_link_type();
    int lnk_index = phrase_tbl_ofst + lnk.lnk2.offset * 4;

    // The number of alternatives comes from mRandomTable, not from the entry itself. For example,
    // rand 3 gives 3 alternatives.
    for (int i = 0; i < mRandomTable[lnk.lnk2.rand]; i++)
    {
      int A = vctData[lnk_index] & 0xFF;
      int B = (vctData[(lnk_index + 1)] << 8 & 0xFF00);
      int C = (vctData[(lnk_index + 2)] << 16 & 0xFF0000);
      int D = vctData[(lnk_index + 3)] << 24 & 0xFF000000;
      long link = castToUint32(A + B + C + D);

      loc_lnk.lnk0.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk0.nmbr_words =   (int)((link & (long)0x7c00000) >> 22);
      loc_lnk.lnk0.spare =    (int)((link & (long)0x38000000) >> 27);
      loc_lnk.lnk0.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk1.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk1.nmbr_entries =   (int)((link & (long)0xfc00000) >> 22);
      loc_lnk.lnk1.spare =    (int)((link & (long)0x30000000) >> 28);
      loc_lnk.lnk1.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk2.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk2.rand =   (int)((link & (long)0x3c00000) >> 22);
      loc_lnk.lnk2.spare =    (int)((link & (long)0x3c000000) >> 26);
      loc_lnk.lnk2.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk3.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk3.spare =    (int)((link & (long)0x3fc00000) >> 22);
      loc_lnk.lnk3.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.link = link;

      // Each alternative is tagged with "-" and its rand value, and is always read as a type 0
      // entry, whatever type its own top bits hold.
      word_str = word_str + new StringBuilder().append("-").append(lnk.lnk2.rand).append(" ").toString()
          + process_link0(vctData, loc_lnk, phrase_tbl_ofst);
      lnk_index += 4;

      if (i + 1 != mRandomTable[lnk.lnk2.rand])
        word_str = word_str + ", ";
    }
    return  word_str;
  }

  public byte[] getWavObject(int[] node)
  {
    synchronized (this)
    {
      byte[] wavObj = null;
      // This returns null while mWordTbl is null, which every voice change causes.
      if (this.mWordTbl != null)
      {
        int[] index = new int[node.length];
        int[] length = new int[node.length];
        for (int i = 0; i < node.length; i++)
        {
          // The result is an absolute file offset: the word-table base plus the entry's own
          // offset.
          index[i] = (this.mVpmHeader.word_tbl_ofst + this.mWordTbl[node[i]].offset);
          length[i] = this.mWordTbl[node[i]].size;
        }
        wavObj = getWavObjectFromNativeCode(length, index, this.mKey, this.mVctFilename);
      }
      return wavObj;
    }
  }
}
