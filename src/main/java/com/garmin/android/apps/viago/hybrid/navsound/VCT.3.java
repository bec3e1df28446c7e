package com.garmin.android.apps.viago.hybrid.navsound;

import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressWarnings("unused")
public class VCT {

    //these mirror the C structs of the VCT file
    public static class vpm_fprs_rcrd_type{
        public int family;//:16;
        public int product;//:8;
        public int region;//:8;
        public int data_version;//:8;
        public int pad;//:24;
    }

    public static class vpm_vct_image_header_type {
        public String sig;//[8];          //!< Signature that marks 'start' of map data
        public int phrase_tbl_ofst;                //!< Offset in Bytes to Phrase Table
        public int word_tbl_ofst;                  //!< Offset in Bytes to Word Table
        public vpm_fprs_rcrd_type fprs = new vpm_fprs_rcrd_type();
        public int locked;
        public String api_vrsn;//[8];
        public String vct_version;//[8];
        public String part_nmbr;//[12];
        public int voice_type;
        public String voice_vrsn;//[8];
        public String lang_name;//[60];
        public String voice_name;//[60];
        public String creator;//[60];
        public int nmbr_phrases;
        public int nmbr_words;
        public int grm_std_voice;
        public int expansion;
    }

    public static class vpm_vct_link_type
    {
        public static class link0 { //!< Voice phrase maneuver links with type 'link0'
            public int offset;//:22;
            public int nmbr_words;//:5;
            public int spare;//:3;
            public int link;//:2;
        }
        public static class link1 { //!< Voice phrase maneuver links with type 'link1'
            public int offset;//:22;
            public int nmbr_entries;//:6;
            public int spare;//:2;
            public int link;//:2;
        }
        public static class link2 {  //!< Voice phrase maneuver links with type 'link2'
            public int offset;//:22;
            public int rand;//:4;
            public int spare;//:4;
            public int link;//:2;
        }
        public static class link3 {  //!< Voice phrase maneuver links with type 'link3'
            public int offset;//:22;
            public int spare;//:8;
            public int link;//:2;
        }

        public link0 lnk0 = new link0();
        public link1 lnk1 = new link1();
        public link2 lnk2 = new link2();
        public link3 lnk3 = new link3();
        public long link; //32-bit
    } ;

    public static class vpm_word_table_entry_type
    {
        public int offset;              //!< Byte Offset to waveform data
        public int size;                //!< Size of waveform data in bytes
    };

    private vpm_vct_image_header_type mVpmHeader;
    private vpm_vct_link_type mLinks[] = new vpm_vct_link_type[759];
    private vpm_word_table_entry_type mWordTbl[];
    private LinkedHashMap<String, ArrayList<String>> mPhraseTable;

    private long parseVpmHeader(byte[] vpmHeader) {
        // the header is obfuscated with a running XOR key
        int prev = 0x02F7;
        for (int i=0; i<0x120; i+=2){
            int m = (((vpmHeader[i+1] <<8) & 0xFF00) + (vpmHeader[i] & 0xFF)) ^ prev;
            prev += m;
            vpmHeader[i] = (byte) (m & 0xFF);
            vpmHeader[i+1] = (byte) ((m & 0xFF00)>>8);
        }

        mVpmHeader = new vpm_vct_image_header_type();

        // sig
        mVpmHeader.sig = "";
        for (int i = 0; i < 8; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.sig += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        mVpmHeader.phrase_tbl_ofst = (vpmHeader[8] & 0xFF) + ((vpmHeader[9] << 8) & 0xFF00) + ((vpmHeader[10] << 16) & 0xFF0000) + ((vpmHeader[11] << 24) & 0xFF000000);
        mVpmHeader.word_tbl_ofst = (vpmHeader[12] & 0xFF) + ((vpmHeader[13] << 8) & 0xFF00) + ((vpmHeader[14] << 16) & 0xFF0000) + ((vpmHeader[15] << 24) & 0xFF000000);

        mVpmHeader.fprs.family = (vpmHeader[16] & 0xFF) + ((vpmHeader[17] << 8) & 0xFF00);
        mVpmHeader.fprs.product = (vpmHeader[18] & 0xFF);
        mVpmHeader.fprs.region = (vpmHeader[19] & 0xFF);
        mVpmHeader.fprs.data_version = (vpmHeader[20] & 0xFF);
        mVpmHeader.fprs.pad = (vpmHeader[21] & 0xFF) + ((vpmHeader[22] << 8) & 0xFF00) + ((vpmHeader[23] << 16) & 0xFF0000);

        mVpmHeader.locked = (vpmHeader[24] & 0xFF) + ((vpmHeader[25] << 8) & 0xFF00) + ((vpmHeader[26] << 16) & 0xFF0000) + ((vpmHeader[27] << 24) & 0xFF000000);

        // api_vrsn
        mVpmHeader.api_vrsn = "";
        for (int i = 28; i < 36; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.api_vrsn += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // vct_version
        mVpmHeader.vct_version = "";
        for (int i = 36; i < 44; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.vct_version += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // part_nmbr
        mVpmHeader.part_nmbr = "";
        for (int i = 44; i < 56; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.part_nmbr += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        mVpmHeader.voice_type = (vpmHeader[56] & 0xFF) + ((vpmHeader[57] << 8) & 0xFF00) + ((vpmHeader[58] << 16) & 0xFF0000) + ((vpmHeader[59] << 24) & 0xFF000000);

        // voice_vrsn
        mVpmHeader.voice_vrsn = "";
        for (int i = 60; i < 68; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.voice_vrsn += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // mVpmHeader.lang_name
        mVpmHeader.lang_name = "";
        for (int i = 68; i < 128; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.lang_name += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // mVpmHeader.voice_name
        mVpmHeader.voice_name = "";
        for (int i = 128; i < 188; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.voice_name += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // creator
        mVpmHeader.creator = "";
        for (int i = 188; i < 248; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.creator += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        mVpmHeader.nmbr_phrases = (vpmHeader[248] & 0xFF) + ((vpmHeader[249] << 8) & 0xFF00) + ((vpmHeader[250] << 16) & 0xFF0000) + ((vpmHeader[251] << 24) & 0xFF000000);
        mVpmHeader.nmbr_words = (vpmHeader[252] & 0xFF) + ((vpmHeader[253] << 8) & 0xFF00) + ((vpmHeader[254] << 16) & 0xFF0000) + ((vpmHeader[255] << 24) & 0xFF000000);
        mVpmHeader.grm_std_voice = (vpmHeader[256] & 0xFF) + ((vpmHeader[257] << 8) & 0xFF00) + ((vpmHeader[258] << 16) & 0xFF0000) + ((vpmHeader[259] << 24) & 0xFF000000);

        mVpmHeader.expansion = 0;
        for (int i = 260; i < 0x120; i=i+4) {
            mVpmHeader.expansion += (vpmHeader[i] & 0xFF) + ((vpmHeader[i + 1] << 8) & 0xFF00) + ((vpmHeader[i + 2] << 16) & 0xFF0000) + ((vpmHeader[i + 3] << 24) & 0xFF000000);
        }

        long num;

        // key derived from the voice name words
        long num1 = castToUint32(1648726529L);
        long k = 0;
        int count = mVpmHeader.voice_name.length() / 4;
        for (int i = 0; i < count; i++) {
            num = (vpmHeader[((4 * i) + 128)] & 0xFF) + ((vpmHeader[((4 * i) + 128)+1] << 8) & 0xFF00) + ((vpmHeader[((4 * i) + 128)+2] << 16) & 0xFF0000) + ((vpmHeader[((4 * i) + 128)+3] << 24) & 0xFF000000);
            k += castToUint32(num);
        }
        num1 += k;
        long voice_name_num = num1;

        // link table;
        count = Math.min(mPhraseTable.size(), mVpmHeader.nmbr_phrases);
        int offset = mVpmHeader.phrase_tbl_ofst;
        for (int i = 0; i < count; i++) {
            num = (((vpmHeader[offset+0] & 0xFF) + ((vpmHeader[offset+1] << 8) & 0xFF00) + ((vpmHeader[offset+2] << 16) & 0xFF0000) + ((vpmHeader[offset+3] << 24) & 0xFF000000)));
            vpm_vct_link_type link = new vpm_vct_link_type();

            num = castToUint32(num);

            link.lnk0.offset = (int) (0x3FFFFF & num);
            link.lnk0.nmbr_words = (int) ((0x7c00000 & num) >> 22);
            link.lnk0.spare = (int) ((0x38000000 & num) >> 27);
            link.lnk0.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk1.offset = (int) (0x3FFFFF & num);
            link.lnk1.nmbr_entries = (int) ((0x0FC00000 & num) >> 22);
            link.lnk1.spare = (int) ((0x30000000 & num) >> 28);
            link.lnk1.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk2.offset = (int) (0x3FFFFF & num);
            link.lnk2.rand = (int) ((0x03c00000 & num) >> 22);
            link.lnk2.spare = (int) ((0x3c000000 & num) >> 26);
            link.lnk2.link = (int) ((0xc0000000 & num) >> 30);

            link.lnk3.offset = (int) (0x3FFFFF & num);
            link.lnk3.spare = (int) ((0x3FC00000 & num) >> 22);
            link.lnk3.link = (int) ((0xC0000000 & num) >> 30);

            link.link = num;

            mLinks[i] = link;

            offset += 4;
        }

        // word table
        mWordTbl = new vpm_word_table_entry_type[mVpmHeader.nmbr_words];
        offset = mVpmHeader.word_tbl_ofst;

        for (int i = 0; i < mWordTbl.length; i++) {
            vpm_word_table_entry_type e = new vpm_word_table_entry_type();

            e.offset = (vpmHeader[offset] & 0xFF) + ((vpmHeader[offset+1] << 8) & 0xFF00) + ((vpmHeader[offset + 2] << 16) & 0xFF0000) + ((vpmHeader[offset + 3] << 24) & 0xFF000000);
            e.size = (vpmHeader[offset + 4] & 0xFF) + ((vpmHeader[offset+5] << 8) & 0xFF00) + ((vpmHeader[offset + 6] << 16) & 0xFF0000) + ((vpmHeader[offset + 7] << 24) & 0xFF000000);

            mWordTbl[i] = e;

            offset += 8;
        }

        return voice_name_num;
    }

    private static long castToUint32(long num) {
        return ((num << 32) >>> 32);
    }

    public static byte[] getPreviewWavData(String vct){
        FileInputStream is = null;
        byte[] wavData = null;
        try {
            File f = new File(vct);
            is = new FileInputStream(f);

            int fileSize = (int) f.length();
            byte [] vpmVct = new byte[fileSize];
            IOAssistant.fill(is, vpmVct, 0, fileSize);

            // decrypt the header in place
            int prev = 0x02F7;
            for (int i = 0; i < 0x120; i += 2) {
                int m = (((vpmVct[i + 1] << 8) & 0xFF00) + (vpmVct[i] & 0xFF)) ^ prev;
                vpmVct[i] = (byte) (m & 0xFF);
                vpmVct[i + 1] = (byte) ((m & 0xFF00) >> 8);
                prev += m;
            }

            int phraseTableOffset = (vpmVct[8] & 0xFF) + ((vpmVct[9] << 8) & 0xFF00) + ((vpmVct[10] << 16) & 0xFF0000) + ((vpmVct[11] << 24) & 0xFF000000);
            int wordTableOffset = (vpmVct[12] & 0xFF) + ((vpmVct[13] << 8) & 0xFF00) + ((vpmVct[14] << 16) & 0xFF0000) + ((vpmVct[15] << 24) & 0xFF000000);

            // key derived from the voice name words, up to the first zero byte
            long vn_num = castToUint32(1648726529L);
            for (int i = 0; i < 15; i++) {
                byte first = vpmVct[(4 * i) + 128];
                byte second = vpmVct[(4 * i) + 129];
                byte third = vpmVct[(4 * i) + 130];
                byte fourth = vpmVct[(4 * i) + 131];
                if (first == 0 || second == 0 || third == 0 || fourth == 0) {
                    break;
                }
                int num = (first & 0xFF) + ((second << 8) & 0xFF00) + ((third << 16) & 0xFF0000) + ((fourth << 24) & 0xFF000000);
                vn_num += castToUint32(num);
            }

            int[] sizeTable = null;
            int[] offsetTable = null;

            // link of the preview phrase
            int offset = phraseTableOffset + 280;
            vpm_vct_link_type link = new vpm_vct_link_type();
            long num = castToUint32((vpmVct[offset] & 0xFF) + ((vpmVct[offset + 1] << 8) & 0xFF00) + ((vpmVct[offset + 2] << 16) & 0xFF0000) + ((vpmVct[offset + 3] << 24) & 0xFF000000));

            link.lnk0.offset = (int) (0x3FFFFF & num);
            link.lnk0.nmbr_words = (int) ((0x7c00000 & num) >> 22);
            link.lnk0.spare = (int) ((0x38000000 & num) >> 27);
            link.lnk0.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk1.offset = (int) (0x3FFFFF & num);
            link.lnk1.nmbr_entries = (int) ((0x0FC00000 & num) >> 22);
            link.lnk1.spare = (int) ((0x30000000 & num) >> 28);
            link.lnk1.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk2.offset = (int) (0x3FFFFF & num);
            link.lnk2.rand = (int) ((0x03c00000 & num) >> 22);
            link.lnk2.spare = (int) ((0x3c000000 & num) >> 26);
            link.lnk2.link = (int) ((0xc0000000 & num) >> 30);

            link.lnk3.offset = (int) (0x3FFFFF & num);
            link.lnk3.spare = (int) ((0x3FC00000 & num) >> 22);
            link.lnk3.link = (int) ((0xC0000000 & num) >> 30);

            link.link = num;

            if (link != null && link.link != 0) {
                String linkStr = "";
                switch (link.lnk0.link) {
                    case 0:
                        linkStr = process_link0(vpmVct, link, phraseTableOffset);
                        break;
                    case 1:
                        linkStr = process_link1(vpmVct, link, phraseTableOffset);
                        break;
                    case 2:
                        linkStr = process_link2(vpmVct, link, phraseTableOffset);
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }

                ArrayList<String> phData = null;
                if (linkStr.length() > 0) {
                    String[] parts = linkStr.split(",");
                    phData = new ArrayList<String>();
                    for(int k = 0; k < parts.length; k++){
                        phData.add(parts[k].trim());
                    }
                }

                String vpmMessageMap = "VPM_VCT_ENTER_ROUNDABOUT";
                CannedTokens cannedTokens = new CannedTokens();
                cannedTokens.maneuver = vpmMessageMap;
                if (phData != null && phData.size() > 0)
                {
                    String cts = "";
                    if (phData.size() == 1)
                    {
                        cts = phData.get(0);
                    }
                    else
                    {
                        if (phData.get(0).startsWith("-",0))// is exit flag
                        {
                            cts = phData.get(0);
                            cts = cts.substring(cts.indexOf(" ")+1);
                        }
                        else
                        {
                            return null;
                        }
                    }
                    String[] id = cts.split(" ");

                    vpm_word_table_entry_type[]  wordTbl = new vpm_word_table_entry_type[id.length];

                    offset = wordTableOffset + Integer.parseInt(id[0])*8;
                    for (int i = 0; i < id.length; i++) {

                        vpm_word_table_entry_type e = new vpm_word_table_entry_type();
                        e.offset = (vpmVct[offset] & 0xFF) + ((vpmVct[offset+1] << 8) & 0xFF00) + ((vpmVct[offset + 2] << 16) & 0xFF0000) + ((vpmVct[offset + 3] << 24) & 0xFF000000);
                        e.size = (vpmVct[offset + 4] & 0xFF) + ((vpmVct[offset+5] << 8) & 0xFF00) + ((vpmVct[offset + 6] << 16) & 0xFF0000) + ((vpmVct[offset + 7] << 24) & 0xFF000000);

                        wordTbl[i] = e;

                        offset += 8;

                    }


                    if (wordTbl != null)
                    {
                        offsetTable = new int[id.length];
                        sizeTable = new int[id.length];
                        for (int i = 0; i < id.length; i++)
                        {
                            long start = (long) wordTbl[i].offset + wordTableOffset;
                            int size = wordTbl[i].size;
                            if (start < 0 || size < 0 || start + size > vpmVct.length)
                            {
                                return null;
                            }

                            offsetTable[i] = (int) start;

                            sizeTable[i] = size;
                        }
                        // decrypt
                        wavData = getWavObjectFromNativeCode(sizeTable, offsetTable, vn_num, vct);
                    }
                }
            }

        }
        catch (Exception e) {
            Log.w("VCT", "Error in getPreviewWavData while loading ogg data. Exception is " + e.toString());
        }
        finally{
            if (is != null)
                IOAssistant.closeQuietly(is);
        }
        return wavData;
    }

    private static native byte[] getWavObjectFromNativeCode(int [] sizes, int [] offsetsToVpmMessage, long voiceNameNum, String VpmFileName);
}
