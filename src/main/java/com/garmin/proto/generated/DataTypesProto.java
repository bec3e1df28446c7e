/*
 * Defines the value messages of a binary protocol as nested nano protobuf classes, plus int
 * constants that some message fields hold as enum values. Each message runs the same cycle: the
 * constructor calls clear() to mark every field absent and the size as not yet computed,
 * mergeFrom() reads tagged fields until tag 0 and hands unrecognised tags to storeUnknownField,
 * getSerializedSize() sums and caches the encoded length, and writeTo() emits the fields in
 * field-number order before super.writeTo() appends the kept unknown data. Messages nest one
 * another: Bbox, Place, Location, RouteLine and Polygon hold ScPoint values, DecBbox holds
 * DecPoint, MobileDeviceIdentifier holds a MobileUserAccountIdentity, the customer-info message
 * holds a Place, and DeltaTrackLog holds a base Location followed by parallel arrays. On merge,
 * scalar and string fields take the last value read, nested messages merge into any instance
 * already present, and repeated fields append.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves as a namespace: the top-level int constants form several independent groups that reuse
 * the same small numbers, and message fields store them as plain Integers. Which group a value
 * belongs to depends only on the field holding it, never on the number itself.
 */
public interface DataTypesProto {

    /**
     * Shares the value 0 with GPS. Code that switches on these ints cannot tell the two apart, so
     * the field a value came from decides its meaning.
     */
    public static final int UNKNOWN = 0;

    /**
     * GPS and CELL_TOWER are the only values that Location.mergeFrom and DeltaTrackLog.mergeFrom
     * accept for fixType. Any other number read for those fields is consumed from the input and
     * then dropped.
     */
    public static final int GPS = 0;
    public static final int CELL_TOWER = 1;

    /**
     * CELSIUS and FAHRENHEIT are the only values Units.mergeFrom keeps for temperature. A 0, or
     * any value above 2, is read and discarded, so the field keeps its previous value.
     */
    public static final int CELSIUS = 1;
    public static final int FAHRENHEIT = 2;

    /**
     * Speed units numbered 1 to 4. Units.mergeFrom also accepts the bare value 5 for speed and
     * drops every other number.
     */
    public static final int MILES_PER_HOUR = 1;
    public static final int KILOMETER_PER_HOUR = 2;
    public static final int METER_PER_SEC = 3;
    public static final int KNOTS = 4;

    public static final int US = 0;
    /**
     * The charset constants run from US_ASCII = 1 to UTF_16 = 6 with no gaps. These ints are what
     * travels on the wire, so renumbering one would change how data that was already stored or
     * sent is read.
     */
    public static final int US_ASCII = 1;
    public static final int ISO_8859_1 = 2;
    public static final int UTF_8 = 3;
    public static final int UTF_16BE = 4;
    public static final int UTF_16LE = 5;
    public static final int UTF_16 = 6;

    /**
     * Region codes numbered 1 to 20 without gaps; BFT stands as it is. As with every constant
     * here, only the number is transmitted, so a new entry must take an unused number rather than
     * shift the existing ones.
     */
    public static final int EUROPE = 1;
    public static final int MIDDLE_EAST = 2;
    public static final int AUSTRALIA = 3;
    public static final int SOUTH_AFRICA = 4;
    public static final int BFT = 5;
    public static final int BRAZIL = 6;
    public static final int CHILE = 7;
    public static final int ARGENTINA = 8;
    public static final int INDONESIA = 9;
    public static final int CROATIA = 10;
    public static final int SINGAPORE = 11;
    public static final int TAIWAN = 12;
    public static final int THAILAND = 13;
    public static final int TURKEY = 14;
    public static final int MEXICO = 15;
    public static final int NORTH_AMERICA = 16;
    public static final int RUSSIA = 17;
    public static final int SOUTH_AMERICA = 18;
    public static final int INDIA = 19;
    public static final int EURASIA = 20;

    /**
     * Weekdays run from SUN = 1 to SAT = 7, so Sunday counts as the first day and 0 is not a
     * weekday.
     */
    public static final int SUN = 1;
    public static final int MON = 2;
    public static final int TUE = 3;
    public static final int WED = 4;
    public static final int THU = 5;
    public static final int FRI = 6;
    public static final int SAT = 7;

    /**
     * Language codes 1 to 74, assigned in alphabetical order of the names. A new language cannot
     * be slotted in alphabetically without changing numbers that are already in use, so additions
     * have to go at the end.
     */
    public static final int AFRIKAANS = 1;
    public static final int ALBANIAN = 2;
    public static final int ARABIC = 3;
    public static final int ARMENIAN = 4;
    public static final int AZERBAIJANI = 5;
    public static final int BASQUE = 6;
    public static final int BELARUSIAN = 7;
    public static final int BENGALI = 8;
    public static final int BOSNIAN = 9;
    public static final int BULGARIAN = 10;
    public static final int CATALAN = 11;
    public static final int CHINESE_SIMPLIFIED = 12;
    public static final int CHINESE_TRADITIONAL_HONG_KONG = 13;
    public static final int CHINESE_TRADITIONAL_TAIWAN = 14;
    public static final int CROATIAN = 15;
    public static final int CZECH = 16;
    public static final int DANISH = 17;
    public static final int DUTCH = 18;
    public static final int ENGLISH_UK = 19;
    public static final int ENGLISH_US = 20;
    public static final int ESPERANTO = 21;
    public static final int ESTONIAN = 22;
    public static final int FAROESE = 23;
    public static final int FILIPINO = 24;
    public static final int FINNISH = 25;
    public static final int FRENCH_CANADA = 26;
    public static final int FRENCH_FRANCE = 27;
    public static final int FRISIAN = 28;
    public static final int GALICIAN = 29;
    public static final int GEORGIAN = 30;
    public static final int GERMAN = 31;
    public static final int GREEK = 32;
    public static final int HEBREW = 33;
    public static final int HINDI = 34;
    public static final int HUNGARIAN = 35;
    public static final int ICELANDIC = 36;
    public static final int INDONESIAN = 37;
    public static final int IRISH = 38;
    public static final int ITALIAN = 39;
    public static final int JAPANESE = 40;
    public static final int KHMER = 41;
    public static final int KOREAN = 42;
    public static final int KURDISH = 43;
    public static final int LATIN = 44;
    public static final int LATVIAN = 45;
    public static final int LITHUANIAN = 46;
    public static final int MACEDONIAN = 47;
    public static final int MALAY = 48;
    public static final int MALAYALAM = 49;
    public static final int NEPALI = 50;
    public static final int NORWEGIAN_BOKMAL = 51;
    public static final int NORWEGIAN_NYNORSK = 52;
    public static final int PASHTO = 53;
    public static final int PERSIAN = 54;
    public static final int POLISH = 55;
    public static final int PORTUGUESE_BRAZIL = 56;
    public static final int PORTUGUESE_PORTUGAL = 57;
    public static final int PUNJABI = 58;
    public static final int ROMANIAN = 59;
    public static final int RUSSIAN = 60;
    public static final int SERBIAN = 61;
    public static final int SLOVAK = 62;
    public static final int SLOVENIAN = 63;
    public static final int SPANISH = 64;
    public static final int SPANISH_SPAIN = 65;
    public static final int SWAHILI = 66;
    public static final int SWEDISH = 67;
    public static final int TAMIL = 68;
    public static final int TELUGU = 69;
    public static final int THAI = 70;
    public static final int TURKISH = 71;
    public static final int UKRAINIAN = 72;
    public static final int VIETNAMESE = 73;
    public static final int WELSH = 74;

    /**
     * Holds an unsigned length in field 1 and a term in field 2, which mergeFrom restricts to the
     * four nested constants DAY to LIFETIME. Unlike most messages in this file, both fields are
     * written with no presence check.
     */
    public static final class TimePeriod extends
            ExtendableMessageNano<DataTypesProto.TimePeriod> {

        /**
         * Lazily created zero-length array shared by every caller of emptyArray(). It is volatile
         * so that a thread seeing a non-null reference outside the lock also sees a fully
         * constructed array.
         */
        private static volatile DataTypesProto.TimePeriod[] _emptyArray;

        /**
         * Values allowed for term, numbered 0 to 3. They are nested in this class, so they do not
         * clash with the top-level constants that also use 0 to 3.
         */
        public static final int DAY = 0;
        public static final int MONTH = 1;
        public static final int YEAR = 2;
        public static final int LIFETIME = 3;
        /**
         * Null after clear(). writeTo and getSerializedSize pass both length and term straight to
         * the int-taking writers, so both must be set before this message is sized or written.
         */
        public Integer length;
        public Integer term;

        /**
         * Double-checked locking. The outer null test skips the lock once the array exists, and
         * the inner test, run under the library's single lazy-init lock, stops two threads that
         * both saw null from each creating an array.
         */
        public static DataTypesProto.TimePeriod[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.TimePeriod[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from the cleared state, so a new instance has both fields null, no unknown data
         * and cachedSize -1.
         */
        public TimePeriod() {
            clear();
        }

        /**
         * Resets both fields to null, drops any unknown field data kept by earlier merges, and
         * sets cachedSize to -1 to mark the size as stale. Returns this, so an instance can be
         * cleared and merged again in one expression.
         */
        public DataTypesProto.TimePeriod clear() {
            length = null;
            term = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 as an unsigned varint and field 2 as a signed varint, then lets the
         * superclass append the unknown fields kept by storeUnknownField. A round trip therefore
         * keeps fields this class does not know.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeUInt32(1, length);
            output.writeInt32(2, term);
            super.writeTo(output);
        }

        /**
         * Adds the tag-plus-value size of both fields to the superclass's size for unknown data
         * and stores the total in cachedSize. For length 3 and term MONTH with no unknown data,
         * each field is a one-byte tag and a one-byte varint, so the result is 4.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, length);
            size += CodedOutputByteBufferNano.computeInt32Size(2, term);
            cachedSize = size;
            return size;
        }

        /**
         * Loops over tags until readTag returns 0 at the end of the input or limit. A tag packs
         * the field number and wire type as (field << 3) | type: 8 is field 1 as a varint and 16
         * is field 2 as a varint.
         */
        @Override
        public DataTypesProto.TimePeriod mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input, or the limit pushed by an enclosing message, is
                    // exhausted. This is the normal way out of the loop.
                    case 0:
                        return this;
                    // Unrecognised tags are kept as unknown field data, so super.writeTo emits
                    // them again. A false return from storeUnknownField, as for an end-group tag,
                    // ends this message early and returns what has been read so far.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A later occurrence of field 1 overwrites an earlier one, so the last value
                    // on the wire wins.
                    case 8: {
                        length = input.readUInt32();
                        break;
                    }
                    // The value is read first, so its bytes are consumed either way, and then kept
                    // only if it is DAY to LIFETIME. An out-of-range value such as 7 leaves term
                    // as it was, which on a fresh instance is null.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case DataTypesProto.TimePeriod.DAY:
                            case DataTypesProto.TimePeriod.MONTH:
                            case DataTypesProto.TimePeriod.YEAR:
                            case DataTypesProto.TimePeriod.LIFETIME:
                                term = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. Malformed input is reported as
         * InvalidProtocolBufferNanoException, and because the instance is new, the caller never
         * holds a half-filled object.
         */
        public static DataTypesProto.TimePeriod parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.TimePeriod(), data);
        }

        /**
         * Reads from a stream that is already positioned and stops at tag 0 or at a false
         * storeUnknownField result. Use this when the message sits inside a larger stream whose
         * limits the caller controls.
         */
        public static DataTypesProto.TimePeriod parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.TimePeriod().mergeFrom(input);
        }
    }

    /**
     * Carries two optional signed ints, startRecordNum and maxRecords, in fields 1 and 2. Each is
     * written only when non-null, so an unset value is absent from the output rather than sent as
     * 0.
     */
    public static final class RequestRecordData extends
            ExtendableMessageNano<DataTypesProto.RequestRecordData> {

        private static volatile DataTypesProto.RequestRecordData[] _emptyArray;

        /**
         * Encoded as int32, whose varint sign-extends negatives to 64 bits, so a negative
         * startRecordNum costs ten bytes after its tag.
         */
        public Integer startRecordNum;

        public Integer maxRecords;

        /**
         * Returns the one shared zero-length array for this type, creating it on first use.
         * Callers can keep the reference freely, because an array of length 0 holds nothing to
         * change.
         */
        public static DataTypesProto.RequestRecordData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.RequestRecordData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear(), so both fields start as null and neither is written until set.
         */
        public RequestRecordData() {
            clear();
        }

        /**
         * Nulls both fields so they drop out of the next write, and sets cachedSize to -1 so a
         * stale size is not reused.
         */
        public DataTypesProto.RequestRecordData clear() {
            startRecordNum = null;
            maxRecords = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields that are null are skipped entirely; that is how this message tells "not set"
         * apart from 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (startRecordNum != null) {
                output.writeInt32(1, startRecordNum);
            }
            if (maxRecords != null) {
                output.writeInt32(2, maxRecords);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo exactly, with the same null checks and encodings. For startRecordNum
         * 100 and maxRecords null, the result is a one-byte tag plus a one-byte varint, 2 bytes,
         * plus any unknown data.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (startRecordNum != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        startRecordNum);
            }
            if (maxRecords != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, maxRecords);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints. A field repeated in the input is
         * overwritten, so the last occurrence wins.
         */
        @Override
        public DataTypesProto.RequestRecordData mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        startRecordNum = input.readInt32();
                        break;
                    }
                    case 16: {
                        maxRecords = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Convenience wrapper that merges the whole array into a new instance and throws
         * InvalidProtocolBufferNanoException on bad input.
         */
        public static DataTypesProto.RequestRecordData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.RequestRecordData(),
                    data);
        }

        public static DataTypesProto.RequestRecordData parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.RequestRecordData().mergeFrom(input);
        }
    }

    /**
     * A message of seven optional fields: five strings, an unsigned 64-bit millisecond timestamp
     * and a float rating. Every field is skipped on write when null.
     */
    public static final class Review extends
            ExtendableMessageNano<DataTypesProto.Review> {

        private static volatile DataTypesProto.Review[] _emptyArray;

        /**
         * Like every string here, the value is written as given with no format check. An empty
         * string is still written, as a tag and a zero length, and reads back as "" rather than
         * null.
         */
        public String id;

        public String reviewer;

        /**
         * Held in a signed Long but encoded as uint64. A negative Long still reads back with the
         * same bits, but costs ten varint bytes on the wire.
         */
        public Long timestampMsEpoch;

        public String textShort;

        public String textLong;

        public String url;

        /**
         * Encoded as a fixed 32-bit float, so it always costs 4 bytes plus its one-byte tag,
         * whatever its value.
         */
        public Float rating;

        /**
         * Shares one zero-length array per class, created under the library's lazy-init lock on
         * first use.
         */
        public static DataTypesProto.Review[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Review[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Review() {
            clear();
        }

        /**
         * Nulls all seven fields and the unknown data, and marks the size as stale with -1.
         */
        public DataTypesProto.Review clear() {
            id = null;
            reviewer = null;
            timestampMsEpoch = null;
            textShort = null;
            textLong = null;
            url = null;
            rating = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the present fields in field-number order, 1 to 7, then the unknown data. String
         * fields carry a length prefix, while the float goes out as raw 4 bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (id != null) {
                output.writeString(1, id);
            }
            if (reviewer != null) {
                output.writeString(2, reviewer);
            }
            if (timestampMsEpoch != null) {
                output.writeUInt64(3, timestampMsEpoch);
            }
            if (textShort != null) {
                output.writeString(4, textShort);
            }
            if (textLong != null) {
                output.writeString(5, textLong);
            }
            if (url != null) {
                output.writeString(6, url);
            }
            if (rating != null) {
                output.writeFloat(7, rating);
            }
            super.writeTo(output);
        }

        /**
         * Sums sizes only for non-null fields. A 5-character ASCII id costs a tag byte, a length
         * byte and 5 UTF-8 bytes, 7 in all; a rating always costs 5.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (id != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (reviewer != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, reviewer);
            }
            if (timestampMsEpoch != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3,
                        timestampMsEpoch);
            }
            if (textShort != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        textShort);
            }
            if (textLong != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, textLong);
            }
            if (url != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, url);
            }
            if (rating != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, rating);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18, 34, 42 and 50 are fields 1, 2, 4, 5 and 6 with wire type 2
         * (length-delimited strings). Tag 24 is field 3 as a varint, and 61 is field 7 with wire
         * type 5, the fixed 32-bit form: 7 << 3 | 5 = 61.
         */
        @Override
        public DataTypesProto.Review mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        reviewer = input.readString();
                        break;
                    }
                    // readUInt64 returns the raw 64 bits in a long, so values at or above 2^63
                    // appear here as negative numbers.
                    case 24: {
                        timestampMsEpoch = input.readUInt64();
                        break;
                    }
                    case 34: {
                        textShort = input.readString();
                        break;
                    }
                    case 42: {
                        textLong = input.readString();
                        break;
                    }
                    case 50: {
                        url = input.readString();
                        break;
                    }
                    case 61: {
                        rating = input.readFloat();
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the array in a CodedInputByteBufferNano, merges it into a new instance and reports
         * bad input as InvalidProtocolBufferNanoException.
         */
        public static DataTypesProto.Review parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Review(), data);
        }

        public static DataTypesProto.Review parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Review().mergeFrom(input);
        }
    }

    /**
     * Holds two optional longs, numOfReviews and ratingTotal, in fields 1 and 2. The code keeps
     * them independent, so any ratio between them is left to callers.
     */
    public static final class ReviewsSummary extends
            ExtendableMessageNano<DataTypesProto.ReviewsSummary> {

        private static volatile DataTypesProto.ReviewsSummary[] _emptyArray;

        /**
         * Encoded as int64, so a negative count would cost ten varint bytes while small positive
         * counts cost one or two.
         */
        public Long numOfReviews;

        public Long ratingTotal;

        public static DataTypesProto.ReviewsSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.ReviewsSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReviewsSummary() {
            clear();
        }

        /**
         * Both counters go back to null, so a cleared instance writes only unknown data, and after
         * clear() that is none.
         */
        public DataTypesProto.ReviewsSummary clear() {
            numOfReviews = null;
            ratingTotal = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each counter only when non-null. A value of 300 needs two varint bytes after its
         * one-byte tag, because it lies between 128 and 16383.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (numOfReviews != null) {
                output.writeInt64(1, numOfReviews);
            }
            if (ratingTotal != null) {
                output.writeInt64(2, ratingTotal);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's null checks, and caches the sum so the library need not recompute it
         * when this message is nested.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (numOfReviews != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1,
                        numOfReviews);
            }
            if (ratingTotal != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2,
                        ratingTotal);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8 and 16 read fields 1 and 2 as int64 varints; repeats overwrite, so the last value
         * read is kept.
         */
        @Override
        public DataTypesProto.ReviewsSummary mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        numOfReviews = input.readInt64();
                        break;
                    }
                    case 16: {
                        ratingTotal = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DataTypesProto.ReviewsSummary parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.ReviewsSummary(),
                    data);
        }

        public static DataTypesProto.ReviewsSummary parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.ReviewsSummary().mergeFrom(input);
        }
    }

    /**
     * A float price plus two free-text strings. priceDate is kept as a string, so no date parsing
     * or validation happens here.
     */
    public static final class PricingInfo extends
            ExtendableMessageNano<DataTypesProto.PricingInfo> {

        private static volatile DataTypesProto.PricingInfo[] _emptyArray;

        /**
         * Field 1 as a fixed32 float (tag 13 = 1 << 3 | 5). Float precision means a price such as
         * 0.1 is stored as the nearest binary value, not the exact decimal.
         */
        public Float price;

        public String priceDate;

        public String priceDescription;

        public static DataTypesProto.PricingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.PricingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PricingInfo() {
            clear();
        }

        /**
         * Nulls all three fields, discards unknown data and marks the cached size stale.
         */
        public DataTypesProto.PricingInfo clear() {
            price = null;
            priceDate = null;
            priceDescription = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes price, then the two strings, each only when non-null, and then the unknown data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (price != null) {
                output.writeFloat(1, price);
            }
            if (priceDate != null) {
                output.writeString(2, priceDate);
            }
            if (priceDescription != null) {
                output.writeString(3, priceDescription);
            }
            super.writeTo(output);
        }

        /**
         * With all three set, price adds exactly 5 bytes, and each string adds its tag byte, a
         * varint length and its UTF-8 bytes. For priceDescription "sale", that is 1 + 1 + 4 = 6.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (price != null) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(1, price);
            }
            if (priceDate != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        priceDate);
            }
            if (priceDescription != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        priceDescription);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 13 is the fixed32 float in field 1; 18 and 26 are the length-delimited strings in
         * fields 2 and 3.
         */
        @Override
        public DataTypesProto.PricingInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 13: {
                        price = input.readFloat();
                        break;
                    }
                    case 18: {
                        priceDate = input.readString();
                        break;
                    }
                    case 26: {
                        priceDescription = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; an encoding error surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static DataTypesProto.PricingInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.PricingInfo(), data);
        }

        public static DataTypesProto.PricingInfo parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.PricingInfo().mergeFrom(input);
        }
    }

    /**
     * Seven optional string identifiers in fields 1 to 7, all length-delimited. There is no nested
     * message, so this is a flat set of strings.
     */
    public static final class DeviceIdentifier extends
            ExtendableMessageNano<DataTypesProto.DeviceIdentifier> {

        private static volatile DataTypesProto.DeviceIdentifier[] _emptyArray;

        /**
         * No identifier is checked for format on read or write. An empty string is kept and
         * written, unlike null, which is omitted.
         */
        public String unitId;

        public String imei;

        public String imsi;

        public String iccid;

        public String serialNumber;

        public String udid;

        public String deviceDescription;

        /**
         * Returns the shared zero-length array for this type, built once on first call.
         */
        public static DataTypesProto.DeviceIdentifier[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.DeviceIdentifier[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeviceIdentifier() {
            clear();
        }

        /**
         * Resets all seven strings to null, so a reused instance writes none of its earlier
         * identifiers.
         */
        public DataTypesProto.DeviceIdentifier clear() {
            unitId = null;
            imei = null;
            imsi = null;
            iccid = null;
            serialNumber = null;
            udid = null;
            deviceDescription = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Null fields are omitted, but an empty string is written as a tag and a zero length, so
         * the reader gets "" back rather than null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (unitId != null) {
                output.writeString(1, unitId);
            }
            if (imei != null) {
                output.writeString(2, imei);
            }
            if (imsi != null) {
                output.writeString(3, imsi);
            }
            if (iccid != null) {
                output.writeString(4, iccid);
            }
            if (serialNumber != null) {
                output.writeString(5, serialNumber);
            }
            if (udid != null) {
                output.writeString(6, udid);
            }
            if (deviceDescription != null) {
                output.writeString(7, deviceDescription);
            }
            super.writeTo(output);
        }

        /**
         * For an imei of 15 ASCII digits, the field costs a tag byte, a length byte and 15 bytes,
         * 17 in all. Multi-byte characters count by their UTF-8 length, not by char count.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (unitId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, unitId);
            }
            if (imei != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, imei);
            }
            if (imsi != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, imsi);
            }
            if (iccid != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, iccid);
            }
            if (serialNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        serialNumber);
            }
            if (udid != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, udid);
            }
            if (deviceDescription != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7,
                        deviceDescription);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 to 58 step by 8 because string field n uses tag n << 3 | 2, which gives 58 for
         * field 7.
         */
        @Override
        public DataTypesProto.DeviceIdentifier mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        unitId = input.readString();
                        break;
                    }
                    case 18: {
                        imei = input.readString();
                        break;
                    }
                    case 26: {
                        imsi = input.readString();
                        break;
                    }
                    case 34: {
                        iccid = input.readString();
                        break;
                    }
                    case 42: {
                        serialNumber = input.readString();
                        break;
                    }
                    case 50: {
                        udid = input.readString();
                        break;
                    }
                    case 58: {
                        deviceDescription = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Merges the whole array into a new instance; bad input is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static DataTypesProto.DeviceIdentifier parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new DataTypesProto.DeviceIdentifier(), data);
        }

        public static DataTypesProto.DeviceIdentifier parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.DeviceIdentifier().mergeFrom(input);
        }
    }

    /**
     * Five optional string fields, numbered 1 to 5, all length-delimited and all skipped when
     * null.
     */
    public static final class MobileDeviceInformation extends
            ExtendableMessageNano<DataTypesProto.MobileDeviceInformation> {

        private static volatile DataTypesProto.MobileDeviceInformation[] _emptyArray;

        public String manufacturer;

        public String model;

        public String operatingSystem;

        public String version;

        public String carrier;

        /**
         * Lazily builds and then reuses one zero-length array for this type.
         */
        public static DataTypesProto.MobileDeviceInformation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.MobileDeviceInformation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MobileDeviceInformation() {
            clear();
        }

        /**
         * Nulls all five strings and the unknown data, and marks the size stale.
         */
        public DataTypesProto.MobileDeviceInformation clear() {
            manufacturer = null;
            model = null;
            operatingSystem = null;
            version = null;
            carrier = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the non-null strings in field order, then the unknown data kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (manufacturer != null) {
                output.writeString(1, manufacturer);
            }
            if (model != null) {
                output.writeString(2, model);
            }
            if (operatingSystem != null) {
                output.writeString(3, operatingSystem);
            }
            if (version != null) {
                output.writeString(4, version);
            }
            if (carrier != null) {
                output.writeString(5, carrier);
            }
            super.writeTo(output);
        }

        /**
         * For each non-null string, adds a one-byte tag, the varint size of its UTF-8 length and
         * the bytes themselves.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (manufacturer != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        manufacturer);
            }
            if (model != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, model);
            }
            if (operatingSystem != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        operatingSystem);
            }
            if (version != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, version);
            }
            if (carrier != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, carrier);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 are fields 1 to 5 as strings; a repeated tag replaces the
         * earlier value.
         */
        @Override
        public DataTypesProto.MobileDeviceInformation mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        manufacturer = input.readString();
                        break;
                    }
                    case 18: {
                        model = input.readString();
                        break;
                    }
                    case 26: {
                        operatingSystem = input.readString();
                        break;
                    }
                    case 34: {
                        version = input.readString();
                        break;
                    }
                    case 42: {
                        carrier = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a complete byte array via the library's mergeFrom.
         */
        public static DataTypesProto.MobileDeviceInformation parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new DataTypesProto.MobileDeviceInformation(), data);
        }

        public static DataTypesProto.MobileDeviceInformation parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.MobileDeviceInformation().mergeFrom(input);
        }
    }

    /**
     * A single string, userAccountId, written with no null check. It is treated as required, so it
     * must be set before this message is sized or written, including when it is nested in
     * MobileDeviceIdentifier.
     */
    public static final class MobileUserAccountIdentity extends
            ExtendableMessageNano<DataTypesProto.MobileUserAccountIdentity> {

        private static volatile DataTypesProto.MobileUserAccountIdentity[] _emptyArray;

        public String userAccountId;

        /**
         * Creates the shared zero-length array once and returns it on every later call.
         */
        public static DataTypesProto.MobileUserAccountIdentity[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.MobileUserAccountIdentity[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MobileUserAccountIdentity() {
            clear();
        }

        /**
         * Nulls userAccountId, which, given the unconditional write, leaves a cleared instance
         * unready to serialize until the field is set again.
         */
        public DataTypesProto.MobileUserAccountIdentity clear() {
            userAccountId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 unconditionally, unlike the optional fields elsewhere; an empty string
         * still produces a tag and a zero length byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeString(1, userAccountId);
            super.writeTo(output);
        }

        /**
         * Always counts field 1, in step with writeTo. For "abc" that is 1 + 1 + 3 = 5 bytes plus
         * any unknown data.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, userAccountId);
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is field 1 as a string. When parsed as MobileDeviceIdentifier.userId, the
         * enclosing reader limits the input to the nested length, so reaching that limit makes
         * readTag return 0 and ends this loop.
         */
        @Override
        public DataTypesProto.MobileUserAccountIdentity mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        userAccountId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. The result may still have
         * userAccountId null if the input lacked field 1, since parsing does not enforce it.
         */
        public static DataTypesProto.MobileUserAccountIdentity parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new DataTypesProto.MobileUserAccountIdentity(), data);
        }

        public static DataTypesProto.MobileUserAccountIdentity parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.MobileUserAccountIdentity()
                    .mergeFrom(input);
        }
    }

    /**
     * Twelve optional fields: eleven strings and, at field 3, a nested MobileUserAccountIdentity.
     * Everything is omitted when null.
     */
    public static final class MobileDeviceIdentifier extends
            ExtendableMessageNano<DataTypesProto.MobileDeviceIdentifier> {

        private static volatile DataTypesProto.MobileDeviceIdentifier[] _emptyArray;

        public String deviceId;

            public String cfuuid;

            /**
             * Nested message. When it is set, its userAccountId must also be set, because the
             * nested writeTo writes that string with no null check.
             */
            public DataTypesProto.MobileUserAccountIdentity userId;

            public String imei;

            public String imsi;

            public String iccid;

            public String msisdn;

            public String esn;

            public String meid;

            public String serialNumber;

            public String androidId;

            public String macAddress;

            /**
             * Returns the shared zero-length array, creating it under the library lock on the
             * first call.
             */
            public static DataTypesProto.MobileDeviceIdentifier[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DataTypesProto.MobileDeviceIdentifier[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public MobileDeviceIdentifier() {
                clear();
            }

            /**
             * Drops the nested userId reference rather than clearing it, so an instance handed out
             * earlier through userId keeps its data.
             */
            public DataTypesProto.MobileDeviceIdentifier clear() {
                deviceId = null;
                cfuuid = null;
                userId = null;
                imei = null;
                imsi = null;
                iccid = null;
                msisdn = null;
                esn = null;
                meid = null;
                serialNumber = null;
                androidId = null;
                macAddress = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Field 3 goes out as a length-delimited message: tag 26, the nested message's size,
             * then its bytes. The other eleven fields are plain strings in field-number order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (deviceId != null) {
                    output.writeString(1, deviceId);
                }
                if (cfuuid != null) {
                    output.writeString(2, cfuuid);
                }
                if (userId != null) {
                    output.writeMessage(3, userId);
                }
                if (imei != null) {
                    output.writeString(4, imei);
                }
                if (imsi != null) {
                    output.writeString(5, imsi);
                }
                if (iccid != null) {
                    output.writeString(6, iccid);
                }
                if (msisdn != null) {
                    output.writeString(7, msisdn);
                }
                if (esn != null) {
                    output.writeString(8, esn);
                }
                if (meid != null) {
                    output.writeString(9, meid);
                }
                if (serialNumber != null) {
                    output.writeString(10, serialNumber);
                }
                if (androidId != null) {
                    output.writeString(11, androidId);
                }
                if (macAddress != null) {
                    output.writeString(12, macAddress);
                }
                super.writeTo(output);
            }

            /**
             * computeMessageSize for field 3 includes the nested size and its length prefix. Field
             * numbers 10 to 12 still fit a one-byte tag, since 12 << 3 | 2 = 98 is below 128.
             */
            @Override
            public int getSerializedSize() {
                int size = super.getSerializedSize();
                if (deviceId != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1,
                            deviceId);
                }
                if (cfuuid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, cfuuid);
                }
                if (userId != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3,
                            userId);
                }
                if (imei != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, imei);
                }
                if (imsi != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, imsi);
                }
                if (iccid != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, iccid);
                }
                if (msisdn != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(7, msisdn);
                }
                if (esn != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(8, esn);
                }
                if (meid != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(9, meid);
                }
                if (serialNumber != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(10,
                            serialNumber);
                }
                if (androidId != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(11,
                            androidId);
                }
                if (macAddress != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(12,
                            macAddress);
                }
                cachedSize = size;
                return size;
            }

            /**
             * Tags 10 to 98 cover fields 1 to 12, all with wire type 2. Only tag 26 is a nested
             * message; the rest are strings that the last occurrence overwrites.
             */
            @Override
            public DataTypesProto.MobileDeviceIdentifier mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            deviceId = input.readString();
                            break;
                        }
                        case 18: {
                            cfuuid = input.readString();
                            break;
                        }
                        // Reuses an existing userId instead of replacing it, so two field-3
                        // entries merge: a later userAccountId overwrites the earlier one inside
                        // the same nested object.
                        case 26: {
                            if (userId == null) {
                                userId = new DataTypesProto.MobileUserAccountIdentity();
                            }
                            // readMessage limits the input to the nested length, runs the nested
                            // mergeFrom and restores the outer limit, so the nested parse cannot
                            // read past its own bytes.
                            input.readMessage(userId);
                            break;
                        }
                        case 34: {
                            imei = input.readString();
                            break;
                        }
                        case 42: {
                            imsi = input.readString();
                            break;
                        }
                        case 50: {
                            iccid = input.readString();
                            break;
                        }
                        case 58: {
                            msisdn = input.readString();
                            break;
                        }
                        case 66: {
                            esn = input.readString();
                            break;
                        }
                        case 74: {
                            meid = input.readString();
                            break;
                        }
                        case 82: {
                            serialNumber = input.readString();
                            break;
                        }
                        case 90: {
                            androidId = input.readString();
                            break;
                        }
                        case 98: {
                            macAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a whole byte array into a new instance, nested userId included.
             */
            public static DataTypesProto.MobileDeviceIdentifier parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new DataTypesProto.MobileDeviceIdentifier(), data);
            }

            public static DataTypesProto.MobileDeviceIdentifier parseFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                return new DataTypesProto.MobileDeviceIdentifier().mergeFrom(input);
            }
        }

    /**
     * A string identifier and an unsigned int token, both written with no null check, so both must
     * be set before this message is sized or written.
     */
    public static final class MobileDeviceIdentity extends
            ExtendableMessageNano<DataTypesProto.MobileDeviceIdentity> {

        private static volatile DataTypesProto.MobileDeviceIdentity[] _emptyArray;

        public String deviceIdentifier;

        /**
         * Encoded as uint32. A negative Integer is sent as its unsigned 32-bit pattern, so -1
         * costs five varint bytes and reads back as -1.
         */
        public Integer clientGeneratedToken;

        /**
         * Builds the shared zero-length array once; later calls skip the lock entirely.
         */
        public static DataTypesProto.MobileDeviceIdentity[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.MobileDeviceIdentity[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MobileDeviceIdentity() {
            clear();
        }

        /**
         * Nulls both required fields, so a cleared instance must be filled again before it can be
         * written.
         */
        public DataTypesProto.MobileDeviceIdentity clear() {
            deviceIdentifier = null;
            clientGeneratedToken = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes both fields unconditionally, string first, then the token as an unsigned varint.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeString(1, deviceIdentifier);
            output.writeUInt32(2, clientGeneratedToken);
            super.writeTo(output);
        }

        /**
         * Always counts both fields. For a 10-byte identifier and token 5 this is 1 + 1 + 10 for
         * field 1 and 1 + 1 for field 2, 14 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    deviceIdentifier);
            size += CodedOutputByteBufferNano.computeUInt32Size(2,
                    clientGeneratedToken);
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is the string in field 1 and 16 the varint in field 2. Parsing accepts input
         * lacking either field and leaves it null.
         */
        @Override
        public DataTypesProto.MobileDeviceIdentity mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        deviceIdentifier = input.readString();
                        break;
                    }
                    case 16: {
                        clientGeneratedToken = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Merges a complete byte array into a new instance; the library rejects a malformed
         * encoding with InvalidProtocolBufferNanoException.
         */
        public static DataTypesProto.MobileDeviceIdentity parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new DataTypesProto.MobileDeviceIdentity(), data);
        }

        public static DataTypesProto.MobileDeviceIdentity parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.MobileDeviceIdentity().mergeFrom(input);
        }
    }

    /**
     * Holds a speed unit and a temperature unit as ints drawn from the top-level constants. Both
     * are optional on write and filtered on read.
     */
    public static final class Units extends
            ExtendableMessageNano<DataTypesProto.Units> {

        private static volatile DataTypesProto.Units[] _emptyArray;

        /**
         * Expected to hold MILES_PER_HOUR through KNOTS, or 5, which mergeFrom also accepts.
         * writeTo itself does not check the value.
         */
        public Integer speed;

        /**
         * After a parse this is CELSIUS, FAHRENHEIT or null. A value set directly in code is
         * written as it stands.
         */
        public Integer temperature;

        /**
         * Returns the shared zero-length array, created once under the library's lock.
         */
        public static DataTypesProto.Units[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Units[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Units() {
            clear();
        }

        /**
         * Nulls both unit fields, so neither appears in the next write.
         */
        public DataTypesProto.Units clear() {
            speed = null;
            temperature = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes whatever int is present, with no range check. The filtering is one-sided: a value
         * written here may be discarded by mergeFrom on the receiving side.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (speed != null) {
                output.writeInt32(1, speed);
            }
            if (temperature != null) {
                output.writeInt32(2, temperature);
            }
            super.writeTo(output);
        }

        /**
         * Each set field costs a one-byte tag plus one varint byte for the small unit values, so a
         * fully set instance is 4 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (speed != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, speed);
            }
            if (temperature != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        temperature);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Both fields arrive as varints, tags 8 and 16, and each is filtered against its allowed
         * set before it is stored.
         */
        @Override
        public DataTypesProto.Units mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Reads the value first, then keeps it only if it is 1 to 5. For 0 or 6 the
                    // bytes are consumed but speed keeps its earlier value.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case DataTypesProto.MILES_PER_HOUR:
                            case DataTypesProto.KILOMETER_PER_HOUR:
                            case DataTypesProto.METER_PER_SEC:
                            case DataTypesProto.KNOTS:
                            case 5: {
                                speed = value;
                                break;
                            }
                        }
                        break;
                    }
                    // The same pattern for temperature, with only 1 or 2 allowed. The CELSIUS and
                    // FAHRENHEIT names resolve to the top-level constants.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case DataTypesProto.CELSIUS:
                            case DataTypesProto.FAHRENHEIT: {
                                temperature = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new instance, with the unit filters applied as fields are
         * read.
         */
        public static DataTypesProto.Units parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Units(), data);
        }

        public static DataTypesProto.Units parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Units().mergeFrom(input);
        }
    }

    /**
     * A route string plus an ordered list of ScPoint positions. Positions are repeated field 2,
     * and their order on the wire is their order in the array.
     */
    public static final class RouteLine extends
            ExtendableMessageNano<DataTypesProto.RouteLine> {

        private static volatile DataTypesProto.RouteLine[] _emptyArray;

        public String route;

        /**
         * Not null after clear(), which installs the shared empty ScPoint array. Merges replace it
         * with a new, larger array rather than writing into it.
         */
        public ScPoint[] position;

        /**
         * Returns this type's shared zero-length array, created on first use.
         */
        public static DataTypesProto.RouteLine[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.RouteLine[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RouteLine() {
            clear();
        }

        /**
         * Sets position to the shared empty array rather than null, so the code that walks it sees
         * length 0. Since that array has no slots, sharing it between instances cannot mix data.
         */
        public DataTypesProto.RouteLine clear() {
            route = null;
            position = ScPoint.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null point is written as its own field-2 entry: tag 18, length, bytes. Null
         * entries are skipped, so an array with gaps serializes only its filled slots and reads
         * back shorter.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (route != null) {
                output.writeString(1, route);
            }
            if ((position != null) && (position.length > 0)) {
                for (DataTypesProto.ScPoint element : position) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Counts exactly the points writeTo emits, skipping nulls. An ScPoint with lat 1 and lon 1
         * is 4 bytes, so its entry costs 1 tag + 1 length + 4 = 6.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (route != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, route);
            }
            if ((position != null) && (position.length > 0)) {
                for (DataTypesProto.ScPoint element : position) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2,
                                element);
                    }
                }
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is the route string, and tag 18 starts a run of consecutive position entries that
         * are appended together.
         */
        @Override
        public DataTypesProto.RouteLine mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        route = input.readString();
                        break;
                    }
                    // The field-2 tag has already been read when this case runs.
                    // getRepeatedFieldArrayLength skips that entry and every directly following
                    // tag-18 entry, counts them (always at least 1), and rewinds to the first
                    // entry's body, so one allocation covers the whole run.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 18);
                        // Appends after any points already held, so merging two encoded messages
                        // concatenates their routes. For 2 held points and a run of 3, the new
                        // array has 5 slots.
                        int i = position == null ? 0 : position.length;
                        DataTypesProto.ScPoint[] newArray = new DataTypesProto.ScPoint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(position, 0, newArray, 0, i);
                        }
                        // Reads each point and then consumes the next tag, which the count already
                        // showed is another 18. Stopping one short leaves the tag after the run
                        // for the outer loop to read.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DataTypesProto.ScPoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new DataTypesProto.ScPoint();
                        input.readMessage(newArray[i]);
                        // Assigned only after every element has been read, so if readMessage
                        // throws part way through, position still refers to the previous array.
                        position = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance with position starting from the shared
         * empty array.
         */
        public static DataTypesProto.RouteLine parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.RouteLine(), data);
        }

        public static DataTypesProto.RouteLine parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.RouteLine().mergeFrom(input);
        }
    }

    /**
     * A float amount, a symbol string, a boolean and an unsigned int in fields 1 to 4, all
     * optional and each skipped when null.
     */
    public static final class Currency extends
            ExtendableMessageNano<DataTypesProto.Currency> {

        private static volatile DataTypesProto.Currency[] _emptyArray;

        public Float currencyValue;

        public String currencySymbol;

        /**
         * Written as a one-byte varint bool; readBool treats any non-zero varint as true.
         */
        public Boolean symbolBeforeValue;

        /**
         * Sent as uint32 with no range check here, so interpreting large or negative values is
         * left to callers.
         */
        public Integer decimalPosition;

        /**
         * Hands out the shared zero-length array for this type, creating it on first use.
         */
        public static DataTypesProto.Currency[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Currency[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Currency() {
            clear();
        }

        /**
         * Nulls all four fields and the unknown data; cachedSize becomes -1, so the next size
         * request recomputes it.
         */
        public DataTypesProto.Currency clear() {
            currencyValue = null;
            currencySymbol = null;
            symbolBeforeValue = null;
            decimalPosition = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the four fields in field order, each only when non-null: a fixed 32-bit float, a
         * string, a bool varint and an unsigned varint.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (currencyValue != null) {
                output.writeFloat(1, currencyValue);
            }
            if (currencySymbol != null) {
                output.writeString(2, currencySymbol);
            }
            if (symbolBeforeValue != null) {
                output.writeBool(3, symbolBeforeValue);
            }
            if (decimalPosition != null) {
                output.writeUInt32(4, decimalPosition);
            }
            super.writeTo(output);
        }

        /**
         * With all four set and a one-byte symbol, the total is 5 for the float, 3 for the string,
         * 2 for the bool and 2 for a small position, 12 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (currencyValue != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(1,
                        currencyValue);
            }
            if (currencySymbol != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        currencySymbol);
            }
            if (symbolBeforeValue != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3,
                        symbolBeforeValue);
            }
            if (decimalPosition != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4,
                        decimalPosition);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 13 is the fixed32 float of field 1, 18 the string of field 2, 24 the bool of field 3
         * and 32 the uint32 of field 4.
         */
        @Override
        public DataTypesProto.Currency mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 13: {
                        currencyValue = input.readFloat();
                        break;
                    }
                    case 18: {
                        currencySymbol = input.readString();
                        break;
                    }
                    case 24: {
                        symbolBeforeValue = input.readBool();
                        break;
                    }
                    case 32: {
                        decimalPosition = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a whole byte array through the library's merge helper.
         */
        public static DataTypesProto.Currency parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Currency(), data);
        }

        public static DataTypesProto.Currency parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Currency().mergeFrom(input);
        }
    }

    /**
     * A point with int lat and lon, both zigzag-encoded (sint32) so negative coordinates cost no
     * more than positive ones. Both fields are written unconditionally.
     */
    public static final class ScPoint extends
            ExtendableMessageNano<DataTypesProto.ScPoint> {

        /**
         * Defined before its backing field, which is legal for a method body. RouteLine and
         * Polygon use the array it returns as their cleared value.
         */
        public static DataTypesProto.ScPoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.ScPoint[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile DataTypesProto.ScPoint[] _emptyArray;

        /**
         * Written with writeSInt32 and no null check, so both lat and lon must be set before
         * writing, including when the point sits inside Bbox, Place, Location, RouteLine or
         * Polygon.
         */
        public Integer lat;

        public Integer lon;

        public ScPoint() {
            clear();
        }

        /**
         * Nulls both coordinates; a cleared point has to be filled in again before it can be
         * serialized.
         */
        public DataTypesProto.ScPoint clear() {
            lat = null;
            lon = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Zigzag maps -1 to 1 and 1 to 2, so a coordinate of -1 needs one varint byte, where int32
         * would need ten.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeSInt32(1, lat);
            output.writeSInt32(2, lon);
            super.writeTo(output);
        }

        /**
         * For lat -100 and lon 200, zigzag gives 199 and 400, two bytes each, so the total is 1 +
         * 2 + 1 + 2 = 6 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeSInt32Size(1, lat);
            size += CodedOutputByteBufferNano.computeSInt32Size(2, lon);
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8 and 16 read zigzag varints. A point lacking either field leaves that coordinate
         * null, so it has to be completed before it is written again.
         */
        @Override
        public DataTypesProto.ScPoint mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        lat = input.readSInt32();
                        break;
                    }
                    case 16: {
                        lon = input.readSInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new point; the coordinates stay null where the input
         * lacks them.
         */
        public static DataTypesProto.ScPoint parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.ScPoint(), data);
        }

        public static DataTypesProto.ScPoint parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.ScPoint().mergeFrom(input);
        }
    }

    /**
     * Like ScPoint but with double coordinates sent as fixed 64-bit values, always 9 bytes per
     * coordinate including the tag. Both are written unconditionally.
     */
    public static final class DecPoint extends
            ExtendableMessageNano<DataTypesProto.DecPoint> {

        private static volatile DataTypesProto.DecPoint[] _emptyArray;

        /**
         * Field 1, fixed64 (tag 9 = 1 << 3 | 1). It must be non-null before writeTo or
         * getSerializedSize, since the value is passed to an int-free double writer with no null
         * check.
         */
        public Double lat;

        public Double lon;

        /**
         * Returns the shared zero-length array for this type, created once.
         */
        public static DataTypesProto.DecPoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.DecPoint[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DecPoint() {
            clear();
        }

        /**
         * Nulls both coordinates, leaving a cleared point that must be filled before it is
         * written.
         */
        public DataTypesProto.DecPoint clear() {
            lat = null;
            lon = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes lat and then lon as 8-byte doubles with no presence checks, followed by the
         * unknown data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeDouble(1, lat);
            output.writeDouble(2, lon);
            super.writeTo(output);
        }

        /**
         * Always 18 bytes plus unknown data: two one-byte tags and two 8-byte doubles, whatever
         * the values.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeDoubleSize(1, lat);
            size += CodedOutputByteBufferNano.computeDoubleSize(2, lon);
            cachedSize = size;
            return size;
        }

        /**
         * Tag 9 is field 1 and tag 17 is field 2 (2 << 3 | 1), both with the fixed 64-bit wire
         * type.
         */
        @Override
        public DataTypesProto.DecPoint mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 9: {
                        lat = input.readDouble();
                        break;
                    }
                    case 17: {
                        lon = input.readDouble();
                        break;
                    }
                }
            }
        }

        public static DataTypesProto.DecPoint parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.DecPoint(), data);
        }

        public static DataTypesProto.DecPoint parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.DecPoint().mergeFrom(input);
        }
    }

    /**
     * A pair of optional ScPoint corners, nec in field 1 and swc in field 2. No ordering or
     * relation between them is checked.
     */
    public static final class Bbox extends
            ExtendableMessageNano<DataTypesProto.Bbox> {

        private static volatile DataTypesProto.Bbox[] _emptyArray;

        public ScPoint nec;

        public ScPoint swc;

        /**
         * Returns the shared zero-length array, built lazily under the library lock.
         */
        public static DataTypesProto.Bbox[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Bbox[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Bbox() {
            clear();
        }

        /**
         * Drops both corner references rather than clearing the points, so points handed out
         * earlier keep their values.
         */
        public DataTypesProto.Bbox clear() {
            nec = null;
            swc = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each corner is written as a nested message, so a set corner must have both coordinates,
         * as ScPoint writes them with no null check.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (nec != null) {
                output.writeMessage(1, nec);
            }
            if (swc != null) {
                output.writeMessage(2, swc);
            }
            super.writeTo(output);
        }

        /**
         * A corner whose coordinates each fit one varint byte costs 1 tag + 1 length + 4 = 6
         * bytes, so such a full box is 12.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (nec != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, nec);
            }
            if (swc != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, swc);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 and 18 are the two corners as length-delimited messages; unknown tags are kept
         * as usual.
         */
        @Override
        public DataTypesProto.Bbox mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // An existing corner is merged into rather than replaced, so a second field-1
                    // entry carrying only lat updates lat and keeps the earlier lon.
                    case 10: {
                        if (nec == null) {
                            nec = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(nec);
                        break;
                    }
                    case 18: {
                        if (swc == null) {
                            swc = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(swc);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new box; corners absent from the input stay null.
         */
        public static DataTypesProto.Bbox parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Bbox(), data);
        }

        public static DataTypesProto.Bbox parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DataTypesProto.Bbox().mergeFrom(input);
        }
    }

    /**
     * The DecPoint counterpart of Bbox, with the same field numbers and merge rules and
     * double-valued corners.
     */
    public static final class DecBbox extends
            ExtendableMessageNano<DataTypesProto.DecBbox> {

        private static volatile DataTypesProto.DecBbox[] _emptyArray;

        public DecPoint nec;

        public DecPoint swc;

        /**
         * Returns the one zero-length array for this type, creating it on the first call.
         */
        public static DataTypesProto.DecBbox[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.DecBbox[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DecBbox() {
            clear();
        }

        /**
         * Nulls both corners and the unknown data, and marks the cached size stale.
         */
        public DataTypesProto.DecBbox clear() {
            nec = null;
            swc = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null corner as a nested message; a set corner must have both doubles
         * set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (nec != null) {
                output.writeMessage(1, nec);
            }
            if (swc != null) {
                output.writeMessage(2, swc);
            }
            super.writeTo(output);
        }

        /**
         * Each full DecPoint is 18 bytes, so each corner costs 1 tag + 1 length + 18 = 20, and a
         * full box 40.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (nec != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, nec);
            }
            if (swc != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, swc);
            }
            cachedSize = size;
            return size;
        }

        /**
         * As in Bbox, a repeated corner tag merges into the held DecPoint instead of replacing it.
         */
        @Override
        public DataTypesProto.DecBbox mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Creates the corner only on first sight; later entries for field 1 update the
                    // same instance field by field.
                    case 10: {
                        if (nec == null) {
                            nec = new DataTypesProto.DecPoint();
                        }
                        input.readMessage(nec);
                        break;
                    }
                    case 18: {
                        if (swc == null) {
                            swc = new DataTypesProto.DecPoint();
                        }
                        input.readMessage(swc);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a complete byte array.
         */
        public static DataTypesProto.DecBbox parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.DecBbox(), data);
        }

        public static DataTypesProto.DecBbox parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.DecBbox().mergeFrom(input);
        }
    }

    /**
     * An ordered list of ScPoint vertices in repeated field 1. Nothing here enforces a minimum
     * count or that the outline is closed.
     */
    public static final class Polygon extends
            ExtendableMessageNano<DataTypesProto.Polygon> {

        private static volatile DataTypesProto.Polygon[] _emptyArray;

        /**
         * Not null after clear(); holds the shared empty array until a merge or caller supplies
         * vertices.
         */
        public ScPoint[] vertices;

        /**
         * Returns the shared zero-length array for this type, created once on demand.
         */
        public static DataTypesProto.Polygon[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Polygon[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Polygon() {
            clear();
        }

        /**
         * Sets vertices to ScPoint's shared empty array, so a cleared polygon writes no vertex
         * entries.
         */
        public DataTypesProto.Polygon clear() {
            vertices = ScPoint.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null vertex becomes its own tag-10 entry, and the array order is the order on
         * the wire. Null slots are dropped, so indices after a gap shift down on reread.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if ((vertices != null) && (vertices.length > 0)) {
                for (ScPoint element : vertices) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Counts the same non-null vertices as writeTo. Three vertices with one-byte coordinates
         * cost 3 × 6 = 18 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if ((vertices != null) && (vertices.length > 0)) {
                for (ScPoint element : vertices) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1,
                                element);
                    }
                }
            }
            cachedSize = size;
            return size;
        }

        /**
         * Only tag 10 is known; every other tag is kept as unknown data.
         */
        @Override
        public DataTypesProto.Polygon mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Counts the run of consecutive tag-10 vertices, including the one whose tag
                    // was just read, then appends them. A run interrupted by another field is
                    // handled as two runs, each appended in turn, so vertex order is kept.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        int i = vertices == null ? 0 : vertices.length;
                        DataTypesProto.ScPoint[] newArray = new DataTypesProto.ScPoint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(vertices, 0, newArray, 0, i);
                        }
                        // Consumes the tag between vertices, which the count showed is 10, but not
                        // the tag after the last vertex, which the main loop needs to see.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DataTypesProto.ScPoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new DataTypesProto.ScPoint();
                        input.readMessage(newArray[i]);
                        // Published only once the whole run has been read, so an exception part
                        // way through leaves the earlier vertices in place.
                        vertices = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new polygon, appending every vertex run found.
         */
        public static DataTypesProto.Polygon parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Polygon(), data);
        }

        public static DataTypesProto.Polygon parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Polygon().mergeFrom(input);
        }
    }

    /**
     * Two unsigned ints: lowSsid is written unconditionally and highSsidDir only when set.
     */
    public static final class SSID extends
            ExtendableMessageNano<DataTypesProto.SSID> {

        private static volatile DataTypesProto.SSID[] _emptyArray;

        /**
         * Required on write: writeUInt32 takes it with no null check, so lowSsid must be set
         * before this message is sized or written.
         */
        public Integer lowSsid;

        public Integer highSsidDir;

        /**
         * Lazily creates and then reuses one zero-length array for this type.
         */
        public static DataTypesProto.SSID[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.SSID[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SSID() {
            clear();
        }

        /**
         * Nulls both fields; since lowSsid is written unconditionally, a cleared instance must
         * have it set again before writing.
         */
        public DataTypesProto.SSID clear() {
            lowSsid = null;
            highSsidDir = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Field 1 always goes out, field 2 only when non-null, so a reader can tell an absent
         * highSsidDir from 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeUInt32(1, lowSsid);
            if (highSsidDir != null) {
                output.writeUInt32(2, highSsidDir);
            }
            super.writeTo(output);
        }

        /**
         * Always counts field 1 and adds field 2 only when present, matching writeTo. lowSsid 5
         * alone costs 2 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, lowSsid);
            if (highSsidDir != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2,
                        highSsidDir);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8 and 16 read the two uint32 varints. Input lacking field 1 leaves lowSsid null.
         */
        @Override
        public DataTypesProto.SSID mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        lowSsid = input.readUInt32();
                        break;
                    }
                    case 16: {
                        highSsidDir = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance.
         */
        public static DataTypesProto.SSID parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.SSID(), data);
        }

        public static DataTypesProto.SSID parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DataTypesProto.SSID().mergeFrom(input);
        }
    }

    /**
     * Four optional unsigned ints in fields 1 to 4, each a varint. For values below 128, every set
     * field costs two bytes.
     */
    public static final class ASEG extends
            ExtendableMessageNano<DataTypesProto.ASEG> {

        private static volatile DataTypesProto.ASEG[] _emptyArray;

        /**
         * uint32 on the wire but held in a Java Integer, so values of 2^31 or more appear as
         * negative ints.
         */
        public Integer mapId;

        public Integer linkId;

        public Integer asegStart;

        public Integer asegEnd;

        /**
         * Returns the shared zero-length array for this type.
         */
        public static DataTypesProto.ASEG[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.ASEG[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ASEG() {
            clear();
        }

        /**
         * Nulls all four fields, so none is written until set again.
         */
        public DataTypesProto.ASEG clear() {
            mapId = null;
            linkId = null;
            asegStart = null;
            asegEnd = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the non-null fields. A negative Integer is sent as its unsigned 32-bit
         * pattern and costs five bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (mapId != null) {
                output.writeUInt32(1, mapId);
            }
            if (linkId != null) {
                output.writeUInt32(2, linkId);
            }
            if (asegStart != null) {
                output.writeUInt32(3, asegStart);
            }
            if (asegEnd != null) {
                output.writeUInt32(4, asegEnd);
            }
            super.writeTo(output);
        }

        /**
         * For mapId 300, tag 8 is one byte and 300 needs two varint bytes, so that field costs 3.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (mapId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, mapId);
            }
            if (linkId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, linkId);
            }
            if (asegStart != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(3, asegStart);
            }
            if (asegEnd != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, asegEnd);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4, all varints; repeats overwrite.
         */
        @Override
        public DataTypesProto.ASEG mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        mapId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        linkId = input.readUInt32();
                        break;
                    }
                    case 24: {
                        asegStart = input.readUInt32();
                        break;
                    }
                    case 32: {
                        asegEnd = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a byte array via the library helper.
         */
        public static DataTypesProto.ASEG parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.ASEG(), data);
        }

        public static DataTypesProto.ASEG parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DataTypesProto.ASEG().mergeFrom(input);
        }
    }

    /**
     * A required language code and an optional country code. Locale has the same field numbers and
     * types, so bytes written by one parse as the other.
     */
    public static final class Language extends
            ExtendableMessageNano<DataTypesProto.Language> {

        private static volatile DataTypesProto.Language[] _emptyArray;

        /**
         * Written with no null check, so languageCode must be set before this message is sized or
         * written.
         */
        public String languageCode;

        public String countryCode;

        /**
         * Returns the shared zero-length array, created on the first call.
         */
        public static DataTypesProto.Language[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Language[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Language() {
            clear();
        }

        /**
         * Nulls both codes; languageCode must then be set again before writing.
         */
        public DataTypesProto.Language clear() {
            languageCode = null;
            countryCode = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Field 1 is always written, and field 2 only when countryCode is non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeString(1, languageCode);
            if (countryCode != null) {
                output.writeString(2, countryCode);
            }
            super.writeTo(output);
        }

        /**
         * Always counts languageCode. For "en" with countryCode "US" the total is 4 + 4 = 8 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, languageCode);
            if (countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        countryCode);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 and 18 read the two strings; no check is made that they are valid codes.
         */
        @Override
        public DataTypesProto.Language mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        languageCode = input.readString();
                        break;
                    }
                    case 18: {
                        countryCode = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new instance; languageCode stays null if the input lacks
         * field 1.
         */
        public static DataTypesProto.Language parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Language(), data);
        }

        public static DataTypesProto.Language parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Language().mergeFrom(input);
        }
    }

    /**
     * The same wire layout as Language: languageCode required in field 1, countryCode optional in
     * field 2.
     */
    public static final class Locale extends
            ExtendableMessageNano<DataTypesProto.Locale> {

        private static volatile DataTypesProto.Locale[] _emptyArray;

        /**
         * Must be set before writing, since writeTo passes it to writeString with no null check.
         */
        public String languageCode;

        public String countryCode;

        /**
         * Returns the shared zero-length array for this type.
         */
        public static DataTypesProto.Locale[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Locale[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Locale() {
            clear();
        }

        /**
         * Resets both codes and the unknown data; the size is recomputed on the next request.
         */
        public DataTypesProto.Locale clear() {
            languageCode = null;
            countryCode = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes languageCode unconditionally, then countryCode if present, then unknown data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeString(1, languageCode);
            if (countryCode != null) {
                output.writeString(2, countryCode);
            }
            super.writeTo(output);
        }

        /**
         * Matches writeTo's single null check, on countryCode only.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, languageCode);
            if (countryCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        countryCode);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is field 1 and tag 18 is field 2, both strings.
         */
        @Override
        public DataTypesProto.Locale mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        languageCode = input.readString();
                        break;
                    }
                    case 18: {
                        countryCode = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance.
         */
        public static DataTypesProto.Locale parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Locale(), data);
        }

        public static DataTypesProto.Locale parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Locale().mergeFrom(input);
        }
    }

    /**
     * A place record: an optional ScPoint position in field 1, eleven optional strings in fields 2
     * to 11 and 13, and an int32 distance in field 12.
     */
    public static final class Place extends
            ExtendableMessageNano<DataTypesProto.Place> {

        private static volatile DataTypesProto.Place[] _emptyArray;

        /**
         * Nested point. When position is set, both of its coordinates must be set too, because
         * ScPoint writes them without null checks.
         */
        public DataTypesProto.ScPoint position;

        public String name;

        public String address;

        public String city;

        public String zip;

        public String country;

        public String countryCode;

        /**
         * Held as free text; nothing here normalises or validates the number format.
         */
        public String phoneNumber;

        public String streetNumber;

        public String streetName;

        public String state;

        // Distance to the place
        public Integer distance;

        // Secondary address
        public String addressLine2;

        /**
         * Returns this type's shared zero-length array.
         */
        public static DataTypesProto.Place[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Place[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Place() {
            clear();
        }

        /**
         * Resets all thirteen fields to null, dropping the nested position reference rather than
         * clearing the point itself.
         */
        public DataTypesProto.Place clear() {
            position = null;
            name = null;
            address = null;
            city = null;
            zip = null;
            country = null;
            countryCode = null;
            phoneNumber = null;
            streetNumber = null;
            streetName = null;
            state = null;
            distance = null;
            addressLine2 = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in order 1 to 13. distance, the only numeric scalar, uses int32, so a
         * negative distance takes ten varint bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (position != null) {
                output.writeMessage(1, position);
            }
            if (name != null) {
                output.writeString(2, name);
            }
            if (address != null) {
                output.writeString(3, address);
            }
            if (city != null) {
                output.writeString(4, city);
            }
            if (zip != null) {
                output.writeString(5, zip);
            }
            if (country != null) {
                output.writeString(6, country);
            }
            if (countryCode != null) {
                output.writeString(7, countryCode);
            }
            if (phoneNumber != null) {
                output.writeString(8, phoneNumber);
            }
            if (streetNumber != null) {
                output.writeString(9, streetNumber);
            }
            if (streetName != null) {
                output.writeString(10, streetName);
            }
            if (state != null) {
                output.writeString(11, state);
            }
            if (distance != null) {
                output.writeInt32(12, distance);
            }
            if (addressLine2 != null) {
                output.writeString(13, addressLine2);
            }
            super.writeTo(output);
        }

        /**
         * Adds a term only for non-null fields. The nested position's cost includes its length
         * prefix, for example 6 bytes for a point with one-byte coordinates.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (position != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, position);
            }
            if (name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (address != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, address);
            }
            if (city != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, city);
            }
            if (zip != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, zip);
            }
            if (country != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, country);
            }
            if (countryCode != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, countryCode);
            }
            if (phoneNumber != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, phoneNumber);
            }
            if (streetNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(9,
                        streetNumber);
            }
            if (streetName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10,
                        streetName);
            }
            if (state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11, state);
            }
            if (distance != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, distance);
            }
            if (addressLine2 != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(13, addressLine2);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 96 is field 12 as a varint, and 106 is field 13 as a string: 13 << 3 | 2 = 106,
         * which still fits one byte.
         */
        @Override
        public DataTypesProto.Place mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Merges into an existing position, so a later field-1 entry with only lon
                    // keeps the earlier lat.
                    case 10: {
                        if (position == null) {
                            position = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(position);
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        address = input.readString();
                        break;
                    }
                    case 34: {
                        city = input.readString();
                        break;
                    }
                    case 42: {
                        zip = input.readString();
                        break;
                    }
                    case 50: {
                        country = input.readString();
                        break;
                    }
                    case 58: {
                        countryCode = input.readString();
                        break;
                    }
                    case 66: {
                        phoneNumber = input.readString();
                        break;
                    }
                    case 74: {
                        streetNumber = input.readString();
                        break;
                    }
                    case 82: {
                        streetName = input.readString();
                        break;
                    }
                    case 90: {
                        state = input.readString();
                        break;
                    }
                    case 96: {
                        distance = input.readInt32();
                        break;
                    }
                    case 106: {
                        addressLine2 = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new Place, nested point included.
         */
        public static DataTypesProto.Place parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Place(), data);
        }

        public static DataTypesProto.Place parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Place().mergeFrom(input);
        }
    }

    /**
     * One location record: ids and timestamps as 64-bit varints, a fixType filtered to GPS or
     * CELL_TOWER on read, an ScPoint, float altitude and speed, a zigzag heading and several
     * unsigned counts, in fields 1 to 17, all optional.
     */
    public static final class Location extends
            ExtendableMessageNano<DataTypesProto.Location> {

        private static volatile DataTypesProto.Location[] _emptyArray;

        /**
         * Encoded as signed int64, while deviceId, createdTimestamp and reportedTimestamp are
         * uint64. Both map to a Java long, and a negative value costs ten bytes either way.
         */
        public Long locationId;

        public Long deviceId;

        public String accountId;

        public Long createdTimestamp;

        // One of GPS or CELL_TOWER
        public Integer fixType;

        /**
         * Nested ScPoint; when set, both of its coordinates must be set for writeTo to succeed.
         */
        public DataTypesProto.ScPoint point;

        /**
         * A fixed32 float, always 5 bytes with its tag.
         */
        public Float altitude;

        /**
         * sint32 (zigzag), so a heading of -90 costs two varint bytes, the same as +90.
         */
        public Integer heading;

        public Float speed;

        /**
         * Named as it stands; sent as uint32.
         */
        public Integer sateliteCount;

        public String dataType;

        public Integer accuracy;

        public String poi;

        public String pointSpecificData;

        public String gcsUuid;

        /**
         * Field 16: its tag, 16 << 3 = 128, needs two varint bytes, and so does field 17's.
         */
        public Integer batteryLevel;

        public Long reportedTimestamp;

        /**
         * Returns the shared zero-length array for this type.
         */
        public static DataTypesProto.Location[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Location[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Location() {
            clear();
        }

        /**
         * Nulls all seventeen fields, including the nested point reference, and resets the size
         * cache.
         */
        public DataTypesProto.Location clear() {
            locationId = null;
            deviceId = null;
            accountId = null;
            createdTimestamp = null;
            fixType = null;
            point = null;
            altitude = null;
            heading = null;
            speed = null;
            sateliteCount = null;
            dataType = null;
            accuracy = null;
            poi = null;
            pointSpecificData = null;
            gcsUuid = null;
            batteryLevel = null;
            reportedTimestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null field in number order, with the encoding chosen per field: int64,
         * uint64, sint32, uint32, float, string or nested message.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (locationId != null) {
                output.writeInt64(1, locationId);
            }
            if (deviceId != null) {
                output.writeUInt64(2, deviceId);
            }
            if (accountId != null) {
                output.writeString(3, accountId);
            }
            if (createdTimestamp != null) {
                output.writeUInt64(4, createdTimestamp);
            }
            if (fixType != null) {
                output.writeInt32(5, fixType);
            }
            if (point != null) {
                output.writeMessage(6, point);
            }
            if (altitude != null) {
                output.writeFloat(7, altitude);
            }
            if (heading != null) {
                output.writeSInt32(8, heading);
            }
            if (speed != null) {
                output.writeFloat(9, speed);
            }
            if (sateliteCount != null) {
                output.writeUInt32(10, sateliteCount);
            }
            if (dataType != null) {
                output.writeString(11, dataType);
            }
            if (accuracy != null) {
                output.writeUInt32(12, accuracy);
            }
            if (poi != null) {
                output.writeString(13, poi);
            }
            if (pointSpecificData != null) {
                output.writeString(14, pointSpecificData);
            }
            if (gcsUuid != null) {
                output.writeString(15, gcsUuid);
            }
            if (batteryLevel != null) {
                output.writeUInt32(16, batteryLevel);
            }
            if (reportedTimestamp != null) {
                output.writeUInt64(17, reportedTimestamp);
            }
            super.writeTo(output);
        }

        /**
         * The computeXxxSize helpers for fields 16 and 17 already include their two-byte tags, so
         * no special handling is needed here, unlike the hand-counted tag sizes in DeltaTrackLog.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (locationId != null) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, locationId);
            }
            if (deviceId != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(2, deviceId);
            }
            if (accountId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, accountId);
            }
            if (createdTimestamp != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4,
                        createdTimestamp);
            }
            if (fixType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, fixType);
            }
            if (point != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, point);
            }
            if (altitude != null) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(7, altitude);
            }
            if (heading != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(8, heading);
            }
            if (speed != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(9, speed);
            }
            if (sateliteCount != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10,
                        sateliteCount);
            }
            if (dataType != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11,
                        dataType);
            }
            if (accuracy != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12,
                        accuracy);
            }
            if (poi != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, poi);
            }
            if (pointSpecificData != null) {
                size += CodedOutputByteBufferNano.computeStringSize(14,
                        pointSpecificData);
            }
            if (gcsUuid != null) {
                size += CodedOutputByteBufferNano.computeStringSize(15, gcsUuid);
            }
            if (batteryLevel != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16,
                        batteryLevel);
            }
            if (reportedTimestamp != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(17,
                        reportedTimestamp);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 61 and 77 are fields 7 and 9 as fixed32 floats (7 << 3 | 5 and 9 << 3 | 5); 64 is
         * field 8 as a zigzag varint; 128 and 136 are fields 16 and 17.
         */
        @Override
        public DataTypesProto.Location mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        locationId = input.readInt64();
                        break;
                    }
                    case 16: {
                        deviceId = input.readUInt64();
                        break;
                    }
                    case 26: {
                        accountId = input.readString();
                        break;
                    }
                    case 32: {
                        createdTimestamp = input.readUInt64();
                        break;
                    }
                    // fixType is kept only for GPS (0) or CELL_TOWER (1). Other values are
                    // consumed and dropped, so fixType keeps whatever it held before.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case DataTypesProto.GPS:
                            case DataTypesProto.CELL_TOWER: {
                                fixType = value;
                                break;
                            }
                        }
                        break;
                    }
                    // Merges into an existing point instead of replacing it, keeping any
                    // coordinate the new entry does not carry.
                    case 50: {
                        if (point == null) {
                            point = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(point);
                        break;
                    }
                    case 61: {
                        altitude = input.readFloat();
                        break;
                    }
                    case 64: {
                        heading = input.readSInt32();
                        break;
                    }
                    case 77: {
                        speed = input.readFloat();
                        break;
                    }
                    case 80: {
                        sateliteCount = input.readUInt32();
                        break;
                    }
                    case 90: {
                        dataType = input.readString();
                        break;
                    }
                    case 96: {
                        accuracy = input.readUInt32();
                        break;
                    }
                    case 106: {
                        poi = input.readString();
                        break;
                    }
                    case 114: {
                        pointSpecificData = input.readString();
                        break;
                    }
                    case 122: {
                        gcsUuid = input.readString();
                        break;
                    }
                    // readTag returns the fully decoded tag, so the two-byte tag of field 16
                    // arrives here as the single int 128.
                    case 128: {
                        batteryLevel = input.readUInt32();
                        break;
                    }
                    case 136: {
                        reportedTimestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new Location, applying the fixType filter.
         */
        public static DataTypesProto.Location parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Location(), data);
        }

        public static DataTypesProto.Location parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Location().mergeFrom(input);
        }
    }

    /**
     * Packs a series of track points as one base Location plus parallel arrays named after
     * Location's attributes. Numeric arrays are written packed (one tag, a byte length, then the
     * values back to back), while the string arrays and fixTypes are written as one tagged entry
     * per element. mergeFrom accepts both the packed and the one-entry-per-element form for each
     * numeric array, and appends to what is already held.
     */
    public static final class DeltaTrackLog extends
            ExtendableMessageNano<DataTypesProto.DeltaTrackLog> {

        private static volatile DataTypesProto.DeltaTrackLog[] _emptyArray;

            // Base Location
        public DataTypesProto.Location baseLocation;

        /**
         * Sent as uint32 alongside the arrays. Neither writeTo nor mergeFrom compares it with any
         * array length, so keeping them in agreement is up to the producer.
         */
        public Integer numberDeltaPoints;

        /**
         * Packed as plain int64, unlike the other long arrays, which use zigzag sint64. Here a
         * value of -1 takes ten bytes, while in deviceIdDeltas it takes one.
         */
        public long[] locationIdDeltas;

        /**
         * Zigzag sint64, packed in field 4.
         */
        public long[] deviceIdDeltas;

        /**
         * Strings cannot be packed, so each non-null entry becomes its own field-5 entry. Null
         * entries vanish on write, shifting later entries down by one index after a round trip.
         */
        public String[] accountIds;

        public long[] createdTimestampDeltas;

        /**
         * Written one entry per element with plain int32, and read back filtered to GPS and
         * CELL_TOWER, so any other value in the array is lost after a round trip.
         */
        public int[] fixTypes;

        /**
         * Zigzag sint32: a value of -3 becomes 5 and fits one byte.
         */
        public int[] latitudeDeltas;

        public int[] longitudeDeltas;

        /**
         * Floats are a fixed 4 bytes each, so the packed length is simply 4 times the count.
         */
        public float[] altitudeDeltas;

        public int[] headingDeltas;

        public float[] speedDeltas;

        public int[] sateliteCountDeltas;

        public String[] dataTypes;

        public int[] accuracyDeltas;

        public String[] pois;

        public String[] pointSpecificDatas;

        public String[] gcsUuids;

        /**
         * Packed in field 19, whose tag needs two bytes.
         */
        public int[] batteryLevelDeltas;

        /**
         * Packed zigzag sint64 in field 20, the highest field number here.
         */
        public long[] reportedTimestampDeltas;

        /**
         * Returns the shared zero-length array for this type, created once under the library lock.
         */
        public static DataTypesProto.DeltaTrackLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.DeltaTrackLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeltaTrackLog() {
            clear();
        }

        /**
         * Every array goes back to one of the library's shared empty constants rather than null,
         * so the length checks in writeTo and getSerializedSize see 0 and emit nothing.
         */
        public DataTypesProto.DeltaTrackLog clear() {
            baseLocation = null;
            numberDeltaPoints = null;
            locationIdDeltas = WireFormatNano.EMPTY_LONG_ARRAY;
            deviceIdDeltas = WireFormatNano.EMPTY_LONG_ARRAY;
            accountIds = WireFormatNano.EMPTY_STRING_ARRAY;
            createdTimestampDeltas = WireFormatNano.EMPTY_LONG_ARRAY;
            fixTypes = WireFormatNano.EMPTY_INT_ARRAY;
            latitudeDeltas = WireFormatNano.EMPTY_INT_ARRAY;
            longitudeDeltas = WireFormatNano.EMPTY_INT_ARRAY;
            altitudeDeltas = WireFormatNano.EMPTY_FLOAT_ARRAY;
            headingDeltas = WireFormatNano.EMPTY_INT_ARRAY;
            speedDeltas = WireFormatNano.EMPTY_FLOAT_ARRAY;
            sateliteCountDeltas = WireFormatNano.EMPTY_INT_ARRAY;
            dataTypes = WireFormatNano.EMPTY_STRING_ARRAY;
            accuracyDeltas = WireFormatNano.EMPTY_INT_ARRAY;
            pois = WireFormatNano.EMPTY_STRING_ARRAY;
            pointSpecificDatas = WireFormatNano.EMPTY_STRING_ARRAY;
            gcsUuids = WireFormatNano.EMPTY_STRING_ARRAY;
            batteryLevelDeltas = WireFormatNano.EMPTY_INT_ARRAY;
            reportedTimestampDeltas = WireFormatNano.EMPTY_LONG_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each packed block writes its tag with writeRawVarint32 directly; tag 26 is field 3 with
         * wire type 2. The payload length must precede the values, so each block sums element
         * sizes in a first pass and writes the values in a second.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (baseLocation != null) {
                output.writeMessage(1, baseLocation);
            }
            if (numberDeltaPoints != null) {
                output.writeUInt32(2, numberDeltaPoints);
            }
            // For values {1, 200}, the payload is 1 + 2 = 3 bytes, so the output is tag 26, length
            // 3, then the two varints.
            if ((locationIdDeltas != null) && (locationIdDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : locationIdDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(26);
                output.writeRawVarint32(dataSize);
                for (long element : locationIdDeltas) {
                    output.writeInt64NoTag(element);
                }
            }
            // Same two-pass scheme with zigzag: {-1, 1} encodes as 1 and 2, one byte each, giving
            // length 2 after tag 34.
            if ((deviceIdDeltas != null) && (deviceIdDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : deviceIdDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(34);
                output.writeRawVarint32(dataSize);
                for (long element : deviceIdDeltas) {
                    output.writeSInt64NoTag(element);
                }
            }
            // Field 5 strings, one tagged entry per non-null element, so no length pass is needed.
            if ((accountIds != null) && (accountIds.length > 0)) {
                for (String element : accountIds) {
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if ((createdTimestampDeltas != null) && (createdTimestampDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : createdTimestampDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(50);
                output.writeRawVarint32(dataSize);
                for (long element : createdTimestampDeltas) {
                    output.writeSInt64NoTag(element);
                }
            }
            // Not packed: each element gets its own tag 56 through writeInt32, matching the size
            // sum that adds one tag byte per element.
            if ((fixTypes != null) && (fixTypes.length > 0)) {
                for (int element : fixTypes) {
                    output.writeInt32(7, element);
                }
            }
            if ((latitudeDeltas != null) && (latitudeDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : latitudeDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(66);
                output.writeRawVarint32(dataSize);
                for (int element : latitudeDeltas) {
                    output.writeSInt32NoTag(element);
                }
            }
            if ((longitudeDeltas != null) && (longitudeDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : longitudeDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(74);
                output.writeRawVarint32(dataSize);
                for (int element : longitudeDeltas) {
                    output.writeSInt32NoTag(element);
                }
            }
            // No first pass is needed, because every float is 4 bytes: three altitudes give a
            // length of 12 after tag 82.
            if ((altitudeDeltas != null) && (altitudeDeltas.length > 0)) {
                int dataSize = 4 * altitudeDeltas.length;
                output.writeRawVarint32(82);
                output.writeRawVarint32(dataSize);
                for (float element : altitudeDeltas) {
                    output.writeFloatNoTag(element);
                }
            }
            if ((headingDeltas != null) && (headingDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : headingDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(90);
                output.writeRawVarint32(dataSize);
                for (int element : headingDeltas) {
                    output.writeSInt32NoTag(element);
                }
            }
            if ((speedDeltas != null) && (speedDeltas.length > 0)) {
                int dataSize = 4 * speedDeltas.length;
                output.writeRawVarint32(98);
                output.writeRawVarint32(dataSize);
                for (float element : speedDeltas) {
                    output.writeFloatNoTag(element);
                }
            }
            if ((sateliteCountDeltas != null) && (sateliteCountDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : sateliteCountDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(106);
                output.writeRawVarint32(dataSize);
                for (int element : sateliteCountDeltas) {
                    output.writeSInt32NoTag(element);
                }
            }
            // Field 14 strings, written one entry at a time; tag 114 still fits one byte.
            if ((dataTypes != null) && (dataTypes.length > 0)) {
                for (String element : dataTypes) {
                    if (element != null) {
                        output.writeString(14, element);
                    }
                }
            }
            if ((accuracyDeltas != null) && (accuracyDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : accuracyDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                output.writeRawVarint32(122);
                output.writeRawVarint32(dataSize);
                for (int element : accuracyDeltas) {
                    output.writeSInt32NoTag(element);
                }
            }
            // Field 16 strings. Tag 130 takes two bytes per entry, which is why the size sum adds
            // 2 for each non-null string.
            if ((pois != null) && (pois.length > 0)) {
                for (String element : pois) {
                    if (element != null) {
                        output.writeString(16, element);
                    }
                }
            }
            if ((pointSpecificDatas != null) && (pointSpecificDatas.length > 0)) {
                for (String element : pointSpecificDatas) {
                    if (element != null) {
                        output.writeString(17, element);
                    }
                }
            }
            if ((gcsUuids != null) && (gcsUuids.length > 0)) {
                for (String element : gcsUuids) {
                    if (element != null) {
                        output.writeString(18, element);
                    }
                }
            }
            if ((batteryLevelDeltas != null) && (batteryLevelDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : batteryLevelDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                // Field 19 packed: 19 << 3 | 2 = 154, which is at least 128, so writeRawVarint32
                // emits it as two bytes, and getSerializedSize counts 2 for this tag.
                output.writeRawVarint32(154);
                output.writeRawVarint32(dataSize);
                for (int element : batteryLevelDeltas) {
                    output.writeSInt32NoTag(element);
                }
            }
            if ((reportedTimestampDeltas != null) && (reportedTimestampDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : reportedTimestampDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                // Field 20 packed: 20 << 3 | 2 = 162, again a two-byte tag.
                output.writeRawVarint32(162);
                output.writeRawVarint32(dataSize);
                for (long element : reportedTimestampDeltas) {
                    output.writeSInt64NoTag(element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo byte for byte. Packed blocks add the payload, a fixed tag size of 1
         * or 2, and the varint size of the payload length; repeated strings add each string's
         * length-prefixed size plus the tag size per non-null entry.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (baseLocation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1,
                        baseLocation);
            }
            if (numberDeltaPoints != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2,
                        numberDeltaPoints);
            }
            if ((locationIdDeltas != null) && (locationIdDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : locationIdDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                // One byte for tag 26, then the length prefix: a 200-byte payload needs a two-byte
                // length, giving 203 in all.
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((deviceIdDeltas != null) && (deviceIdDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : deviceIdDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((accountIds != null) && (accountIds.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : accountIds) {
                    if (element != null) {
                        dataCount += 1;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Adds 1 per string because tag 42 fits one byte; skipped nulls add nothing,
                // matching writeTo.
                size += 1 * dataCount;
            }
            if ((createdTimestampDeltas != null) && (createdTimestampDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : createdTimestampDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((fixTypes != null) && (fixTypes.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : fixTypes) {
                    elementSize = CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                // fixTypes is unpacked, so each element carries its own one-byte tag instead of
                // sharing one tag and a length.
                size += 1 * fixTypes.length;
            }
            if ((latitudeDeltas != null) && (latitudeDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : latitudeDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((longitudeDeltas != null) && (longitudeDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : longitudeDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((altitudeDeltas != null) && (altitudeDeltas.length > 0)) {
                int dataSize;
                // The same 4-bytes-per-float rule as writeTo: ten altitudes give 40 + 1 + 1 = 42.
                dataSize = 4 * altitudeDeltas.length;
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((headingDeltas != null) && (headingDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : headingDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((speedDeltas != null) && (speedDeltas.length > 0)) {
                int dataSize;
                dataSize = 4 * speedDeltas.length;
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((sateliteCountDeltas != null) && (sateliteCountDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : sateliteCountDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((dataTypes != null) && (dataTypes.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : dataTypes) {
                    if (element != null) {
                        dataCount += 1;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if ((accuracyDeltas != null) && (accuracyDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : accuracyDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((pois != null) && (pois.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : pois) {
                    if (element != null) {
                        dataCount += 1;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Adds 2 per string for the two-byte tag 130; pointSpecificDatas and gcsUuids
                // below do the same for tags 138 and 146.
                size += 2 * dataCount;
            }
            if ((pointSpecificDatas != null) && (pointSpecificDatas.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : pointSpecificDatas) {
                    if (element != null) {
                        dataCount += 1;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if ((gcsUuids != null) && (gcsUuids.length > 0)) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : gcsUuids) {
                    if (element != null) {
                        dataCount += 1;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if ((batteryLevelDeltas != null) && (batteryLevelDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (int element : batteryLevelDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt32SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                // Adds 2 for tag 154; the length prefix is counted separately below.
                size += 2;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if ((reportedTimestampDeltas != null) && (reportedTimestampDeltas.length > 0)) {
                int dataSize = 0;
                int elementSize;
                for (long element : reportedTimestampDeltas) {
                    elementSize = CodedOutputByteBufferNano
                            .computeSInt64SizeNoTag(element);
                    dataSize += elementSize;
                }
                size += dataSize;
                // Adds 2 for tag 162, in step with the raw tag write in writeTo.
                size += 2;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Each numeric array has two cases: an unpacked tag, whose wire type matches the value,
         * read via getRepeatedFieldArrayLength, and a packed tag, wire type 2, read by limiting
         * the input to the block. Both append to the existing array, so a sender may mix the forms
         * or split an array across several blocks.
         */
        @Override
        public DataTypesProto.DeltaTrackLog mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Merges into an existing baseLocation, so a second field-1 entry updates only
                    // the Location fields it carries.
                    case 10: {
                        if (baseLocation == null) {
                            baseLocation = new DataTypesProto.Location();
                        }
                        input.readMessage(baseLocation);
                        break;
                    }
                    case 16: {
                        numberDeltaPoints = input.readUInt32();
                        break;
                    }
                    // Unpacked int64 entries. The count covers this entry and the consecutive
                    // tag-24 entries after it, so one new array holds the old values plus the
                    // whole run.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 24);
                        int i = locationIdDeltas == null ? 0 : locationIdDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(locationIdDeltas, 0, newArray, 0, i);
                        }
                        // Reads a value and then the next tag, which the count showed is 24 again.
                        // The loop stops one short so the tag after the run stays for the main
                        // loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt64();
                        locationIdDeltas = newArray;
                        break;
                    }
                    // Packed form. A first pass counts the values under the pushed limit,
                    // rewindToPosition returns to the start of the block, and a second pass fills
                    // an exactly sized array. popLimit must run afterwards so later fields are
                    // read against the outer limit again.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Counts values, not bytes: a 3-byte block holding 1 and 200 gives
                        // arrayLength 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = locationIdDeltas == null ? 0 : locationIdDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(locationIdDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        locationIdDeltas = newArray;
                        // Restores the limit saved by pushLimit; without it the reader would treat
                        // the end of this block as the end of the message.
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked sint64 entries in field 4, appended like the int64 run above but
                    // read with zigzag decoding.
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 32);
                        int i = deviceIdDeltas == null ? 0 : deviceIdDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(deviceIdDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt64();
                        deviceIdDeltas = newArray;
                        break;
                    }
                    // Packed sint64 for field 4, with the same count, rewind and fill passes.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = deviceIdDeltas == null ? 0 : deviceIdDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(deviceIdDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt64();
                        }
                        deviceIdDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // String arrays have only the length-delimited form, since strings cannot be
                    // packed, so tag 42 is counted as a run of consecutive string entries.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 42);
                        int i = accountIds == null ? 0 : accountIds.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(accountIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        accountIds = newArray;
                        break;
                    }
                    // Unpacked zigzag timestamps in field 6, appended after any held values.
                    case 48: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 48);
                        int i = createdTimestampDeltas == null ? 0 : createdTimestampDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(createdTimestampDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt64();
                        createdTimestampDeltas = newArray;
                        break;
                    }
                    // Packed zigzag timestamps in field 6, with one counting pass and one filling
                    // pass.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = createdTimestampDeltas == null ? 0 : createdTimestampDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(createdTimestampDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt64();
                        }
                        createdTimestampDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked fixType entries. All length values of the run are read, but only
                    // GPS and CELL_TOWER are kept, compacted into the front of validValues.
                    case 56: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 56);
                        // Only known fix types are kept.
                        int[] validValues = new int[length];
                        int validCount = 0;
                        for (int j = 0; j < length; j++) {
                            // The first entry's tag was already read by the main loop, so readTag
                            // runs before every value except the first. That leaves the tag after
                            // the run for the main loop.
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case DataTypesProto.GPS:
                                case DataTypesProto.CELL_TOWER:
                                    validValues[validCount++] = value;
                                    break;
                            }
                        }
                        // When nothing is held yet and every value was valid, the buffer itself
                        // becomes fixTypes; otherwise a new array of held plus valid values is
                        // built. For a run {0, 9, 1} onto an empty array, validCount is 2 and
                        // fixTypes becomes {0, 1}.
                        if (validCount != 0) {
                            int i = fixTypes == null ? 0 : fixTypes.length;
                            if (i == 0 && validCount == validValues.length) {
                                fixTypes = validValues;
                            } else {
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(fixTypes, 0, newArray, 0, i);
                                }
                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                fixTypes = newArray;
                            }
                        }
                        break;
                    }
                    // Packed fixType values. The first pass counts only valid values so the array
                    // can be sized exactly. If none are valid, there is no rewind, the block has
                    // already been consumed, and fixTypes is unchanged.
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case DataTypesProto.GPS:
                                case DataTypesProto.CELL_TOWER:
                                    arrayLength++;
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = fixTypes == null ? 0 : fixTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(fixTypes, 0, newArray, 0, i);
                            }
                            // The second pass re-reads every value and places only the valid ones,
                            // so i ends at exactly the held length plus the counted length.
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case DataTypesProto.GPS:
                                    case DataTypesProto.CELL_TOWER:
                                        newArray[i++] = value;
                                        break;
                                }
                            }
                            fixTypes = newArray;
                        }
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked zigzag latitudes in field 8; a run of n entries grows the array by
                    // n.
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 64);
                        int i = latitudeDeltas == null ? 0 : latitudeDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(latitudeDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        latitudeDeltas = newArray;
                        break;
                    }
                    // Packed zigzag latitudes: the count runs in values, then the rewind and
                    // refill read the same bytes again.
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = latitudeDeltas == null ? 0 : latitudeDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(latitudeDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        latitudeDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked longitudes in field 9, read exactly like the latitudes.
                    case 72: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 72);
                        int i = longitudeDeltas == null ? 0 : longitudeDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(longitudeDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        longitudeDeltas = newArray;
                        break;
                    }
                    // Packed longitudes in field 9, counted, rewound and filled like the
                    // latitudes.
                    case 74: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = longitudeDeltas == null ? 0 : longitudeDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(longitudeDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        longitudeDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Packed floats need no counting pass: the block holds length / 4 values, so a
                    // 12-byte block gives 3 altitudes.
                    case 82: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 4;
                        int i = altitudeDeltas == null ? 0 : altitudeDeltas.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(altitudeDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFloat();
                        }
                        altitudeDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked float form: 10 << 3 | 5 = 85, one fixed32 per entry, counted as a
                    // run like the other unpacked cases.
                    case 85: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 85);
                        int i = altitudeDeltas == null ? 0 : altitudeDeltas.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(altitudeDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFloat();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readFloat();
                        altitudeDeltas = newArray;
                        break;
                    }
                    // Unpacked zigzag headings in field 11.
                    case 88: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 88);
                        int i = headingDeltas == null ? 0 : headingDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(headingDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        headingDeltas = newArray;
                        break;
                    }
                    // Packed zigzag headings in field 11, with two passes over the block.
                    case 90: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = headingDeltas == null ? 0 : headingDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(headingDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        headingDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Packed speeds, sized as length / 4 like the packed altitudes.
                    case 98: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 4;
                        int i = speedDeltas == null ? 0 : speedDeltas.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(speedDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFloat();
                        }
                        speedDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked speeds, tag 12 << 3 | 5 = 101, one fixed32 value per entry.
                    case 101: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 101);
                        int i = speedDeltas == null ? 0 : speedDeltas.length;
                        float[] newArray = new float[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(speedDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFloat();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readFloat();
                        speedDeltas = newArray;
                        break;
                    }
                    // Unpacked zigzag values for field 13, appended after any held entries.
                    case 104: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 104);
                        int i = sateliteCountDeltas == null ? 0 : sateliteCountDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sateliteCountDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        sateliteCountDeltas = newArray;
                        break;
                    }
                    // Packed zigzag values for field 13, counted before allocation.
                    case 106: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = sateliteCountDeltas == null ? 0 : sateliteCountDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sateliteCountDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        sateliteCountDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Field 14 strings, read as a run of consecutive tag-114 entries.
                    case 114: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 114);
                        int i = dataTypes == null ? 0 : dataTypes.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(dataTypes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        dataTypes = newArray;
                        break;
                    }
                    // Unpacked zigzag accuracy values in field 15.
                    case 120: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 120);
                        int i = accuracyDeltas == null ? 0 : accuracyDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(accuracyDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        accuracyDeltas = newArray;
                        break;
                    }
                    // Packed accuracy values in field 15; popLimit afterwards restores the outer
                    // bound.
                    case 122: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = accuracyDeltas == null ? 0 : accuracyDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(accuracyDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        accuracyDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 130 is field 16 strings; readTag has already combined the two tag bytes
                    // into this single value.
                    case 130: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 130);
                        int i = pois == null ? 0 : pois.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pois, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        pois = newArray;
                        break;
                    }
                    // Field 17 strings, tag 138, appended as a run.
                    case 138: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 138);
                        int i = pointSpecificDatas == null ? 0 : pointSpecificDatas.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pointSpecificDatas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        pointSpecificDatas = newArray;
                        break;
                    }
                    // Field 18 strings, tag 146, appended as a run.
                    case 146: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 146);
                        int i = gcsUuids == null ? 0 : gcsUuids.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(gcsUuids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        gcsUuids = newArray;
                        break;
                    }
                    // Unpacked zigzag battery values in field 19, tag 152.
                    case 152: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 152);
                        int i = batteryLevelDeltas == null ? 0 : batteryLevelDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(batteryLevelDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        batteryLevelDeltas = newArray;
                        break;
                    }
                    // Packed battery values in field 19, the form writeTo produces.
                    case 154: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = batteryLevelDeltas == null ? 0 : batteryLevelDeltas.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(batteryLevelDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        batteryLevelDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked zigzag timestamps in field 20, tag 160.
                    case 160: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 160);
                        int i = reportedTimestampDeltas == null ? 0 : reportedTimestampDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(reportedTimestampDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt64();
                        reportedTimestampDeltas = newArray;
                        break;
                    }
                    // Packed timestamps in field 20, the form writeTo produces; they are counted,
                    // rewound and filled like the other packed blocks.
                    case 162: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = reportedTimestampDeltas == null ? 0 : reportedTimestampDeltas.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(reportedTimestampDeltas, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt64();
                        }
                        reportedTimestampDeltas = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance, starting from the empty arrays that
         * clear() installs.
         */
        public static DataTypesProto.DeltaTrackLog parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.DeltaTrackLog(), data);
        }

        public static DataTypesProto.DeltaTrackLog parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.DeltaTrackLog().mergeFrom(input);
        }
    }

    /**
     * Two optional strings, firstName and lastName, in fields 1 and 2; an unset name is left out
     * of the output.
     */
    public static final class Person extends
            ExtendableMessageNano<DataTypesProto.Person> {

        private static volatile DataTypesProto.Person[] _emptyArray;

        public String firstName;

        public String lastName;

        /**
         * Returns the shared zero-length array for this type.
         */
        public static DataTypesProto.Person[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.Person[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Person() {
            clear();
        }

        /**
         * Nulls both names and the unknown data.
         */
        public DataTypesProto.Person clear() {
            firstName = null;
            lastName = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each name only when non-null, then the unknown data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (firstName != null) {
                output.writeString(1, firstName);
            }
            if (lastName != null) {
                output.writeString(2, lastName);
            }
            super.writeTo(output);
        }

        /**
         * For firstName "Ann" alone, the size is 1 + 1 + 3 = 5 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (firstName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, firstName);
            }
            if (lastName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, lastName);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 and 18 read the two strings; a repeated tag overwrites.
         */
        @Override
        public DataTypesProto.Person mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        firstName = input.readString();
                        break;
                    }
                    case 18: {
                        lastName = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance.
         */
        public static DataTypesProto.Person parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataTypesProto.Person(), data);
        }

        public static DataTypesProto.Person parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.Person().mergeFrom(input);
        }
    }

    /**
     * Two optional int32 values, overflowNum and nextPageNum, with the same layout as
     * RequestRecordData (fields 1 and 2, both varints), so bytes of one parse as the other.
     */
    public static final class ResponseRecordData extends
            ExtendableMessageNano<DataTypesProto.ResponseRecordData> {

        private static volatile DataTypesProto.ResponseRecordData[] _emptyArray;

        public Integer overflowNum;

        public Integer nextPageNum;

        /**
         * Returns the shared zero-length array for this type, made once.
         */
        public static DataTypesProto.ResponseRecordData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.ResponseRecordData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResponseRecordData() {
            clear();
        }

        /**
         * Nulls both fields, so neither is written until set again.
         */
        public DataTypesProto.ResponseRecordData clear() {
            overflowNum = null;
            nextPageNum = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the non-null fields. A negative value costs ten bytes, because int32 varints
         * are sign-extended.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (overflowNum != null) {
                output.writeInt32(1, overflowNum);
            }
            if (nextPageNum != null) {
                output.writeInt32(2, nextPageNum);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's null checks; nextPageNum 2 alone costs 2 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (overflowNum != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, overflowNum);
            }
            if (nextPageNum != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        nextPageNum);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8 and 16 read fields 1 and 2 as int32 varints.
         */
        @Override
        public DataTypesProto.ResponseRecordData mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        overflowNum = input.readInt32();
                        break;
                    }
                    case 16: {
                        nextPageNum = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance.
         */
        public static DataTypesProto.ResponseRecordData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new DataTypesProto.ResponseRecordData(), data);
        }

        public static DataTypesProto.ResponseRecordData parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.ResponseRecordData().mergeFrom(input);
        }
    }

    /**
     * Five optional strings and, at field 6, an optional Place used as a postal address; every
     * field is skipped when null.
     */
    public static final class MyGarminCustomerInfo extends
            ExtendableMessageNano<DataTypesProto.MyGarminCustomerInfo> {

        private static volatile DataTypesProto.MyGarminCustomerInfo[] _emptyArray;

        public String firstName;

        public String lastName;

        public String customerId;

        public String email;

        public String displayName;

        /**
         * Nested Place. If its own position is set, that ScPoint needs both coordinates before
         * this message can be written.
         */
        public DataTypesProto.Place postalAddress;

        /**
         * Returns the shared zero-length array for this type.
         */
        public static DataTypesProto.MyGarminCustomerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataTypesProto.MyGarminCustomerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MyGarminCustomerInfo() {
            clear();
        }

        /**
         * Drops the postalAddress reference along with the five strings, leaving any Place handed
         * out earlier untouched.
         */
        public DataTypesProto.MyGarminCustomerInfo clear() {
            firstName = null;
            lastName = null;
            customerId = null;
            email = null;
            displayName = null;
            postalAddress = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Field 6 is written last, as a length-delimited nested Place after the five strings.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (firstName != null) {
                output.writeString(1, firstName);
            }
            if (lastName != null) {
                output.writeString(2, lastName);
            }
            if (customerId != null) {
                output.writeString(3, customerId);
            }
            if (email != null) {
                output.writeString(4, email);
            }
            if (displayName != null) {
                output.writeString(5, displayName);
            }
            if (postalAddress != null) {
                output.writeMessage(6, postalAddress);
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize for field 6 adds the Place's full size and its length prefix, so this
         * total changes whenever any field of the nested Place changes.
         */
        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            if (firstName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, firstName);
            }
            if (lastName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, lastName);
            }
            if (customerId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, customerId);
            }
            if (email != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, email);
            }
            if (displayName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        displayName);
            }
            if (postalAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, postalAddress);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 to 42 are the five strings; tag 50 is field 6, the nested Place.
         */
        @Override
        public DataTypesProto.MyGarminCustomerInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        firstName = input.readString();
                        break;
                    }
                    case 18: {
                        lastName = input.readString();
                        break;
                    }
                    case 26: {
                        customerId = input.readString();
                        break;
                    }
                    case 34: {
                        email = input.readString();
                        break;
                    }
                    case 42: {
                        displayName = input.readString();
                        break;
                    }
                    // Merges into an existing postalAddress, so a second field-6 entry updates
                    // only the parts of the address it carries.
                    case 50: {
                        if (postalAddress == null) {
                            postalAddress = new DataTypesProto.Place();
                        }
                        input.readMessage(postalAddress);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new instance, nested Place included.
         */
        public static DataTypesProto.MyGarminCustomerInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new DataTypesProto.MyGarminCustomerInfo(), data);
        }

        public static DataTypesProto.MyGarminCustomerInfo parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new DataTypesProto.MyGarminCustomerInfo().mergeFrom(input);
        }
    }
}
