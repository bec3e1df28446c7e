/*
 * Defines the map download wire messages as protobuf-nano classes. MapDownloadRequest carries an
 * optional DownloadDetailsRequest, which has no fields, and a language code. MapDownloadResponse
 * carries a DownloadDetailsResponse that lists DownloadDetails entries, each with hosts, Content
 * items, a map type, an unlock string and a raw byte payload. Content nests further Content
 * through additionalFiles and childImages, forming a tree. Every class follows one cycle: clear
 * resets fields to absent, writeTo and computeSerializedSize must cover the same fields with the
 * same numbers, and mergeFrom maps each tag back to a field. A field-number mismatch with the peer
 * is kept as unknown data instead of failing.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the map download messages (request envelope field 110, response 111).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface MapDownload {

    /**
     * Top-level request with two optional fields, where null means the field is not sent. A
     * freshly constructed request therefore serializes to zero bytes, apart from any unknown
     * fields kept from an earlier parse.
     */
    public static final class MapDownloadRequest extends ExtendableMessageNano<MapDownloadRequest> {

        /**
         * Shared zero-length array, created on first use. The volatile field plus the second check
         * inside the lock keep threads from seeing a half-published value, and at most one array
         * is ever kept.
         */
        private static volatile MapDownloadRequest[] _emptyArray;

        public static MapDownloadRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapDownloadRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only presence carries meaning here. DownloadDetailsRequest has no fields, so setting
         * this emits field 1 as an empty length-delimited entry of two bytes (tag 10, length 0),
         * while null emits nothing.
         */
        public DownloadDetailsRequest downloadDetailsRequest;
        /**
         * Sent as a plain int32 varint, so a negative value costs ten bytes on the wire. A value
         * of 0 is still written, because presence is tested against null rather than a default.
         */
        public Integer language;

        public MapDownloadRequest() {
            clear();
        }

        /**
         * Returns this so calls can chain. Setting cachedSize to -1 marks the cached size stale,
         * so the next getSerializedSize recomputes it instead of reusing a value from before the
         * reset.
         */
        public MapDownloadRequest clear() {
            downloadDetailsRequest = null;
            language = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending number order. super.writeTo then appends stored unknown
         * fields, so data this class does not know survives a parse-and-resend round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.downloadDetailsRequest != null) {
                output.writeMessage(1, this.downloadDetailsRequest);
            }
            if (this.language != null) {
                output.writeInt32(2, this.language);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field. The byte-array serialization sizes its buffer from
         * this value, so a field that is written but not counted here, or the reverse, breaks the
         * output.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.downloadDetailsRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.downloadDetailsRequest);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.language);
            }
            return size;
        }

        @Override
        public MapDownloadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left three bits, ORed with the wire type.
            // readTag returns 0 at the end of the input, which ends the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (1 << 3 | 2). If the field occurs more than once,
                // the existing nested message is merged into rather than replaced, as protobuf
                // requires for singular messages.
                case 10:
                    if (this.downloadDetailsRequest == null) {
                        this.downloadDetailsRequest = new DownloadDetailsRequest();
                    }
                    input.readMessage(this.downloadDetailsRequest);
                    break;
                // 16 is field 2 as a varint (2 << 3 | 0). A later occurrence overwrites an earlier
                // one.
                case 16:
                    this.language = input.readInt32();
                    break;
                // Unrecognized tags are stored so they can be written out again. storeUnknownField
                // returns false on an end-group tag, which ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance. Malformed or truncated input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static MapDownloadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapDownloadRequest(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag, so the caller
         * controls where the message ends.
         */
        public static MapDownloadRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MapDownloadRequest().mergeFrom(input);
        }
    }

    /**
     * Top-level response whose single field carries everything. A response without that field
     * parses to a null downloadDetailsResponse, which callers must check.
     */
    public static final class MapDownloadResponse extends ExtendableMessageNano<MapDownloadResponse> {

        private static volatile MapDownloadResponse[] _emptyArray;

        public static MapDownloadResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MapDownloadResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DownloadDetailsResponse downloadDetailsResponse;

        public MapDownloadResponse() {
            clear();
        }

        public MapDownloadResponse clear() {
            downloadDetailsResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.downloadDetailsResponse != null) {
                output.writeMessage(1, this.downloadDetailsResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.downloadDetailsResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.downloadDetailsResponse);
            }
            return size;
        }

        @Override
        public MapDownloadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // As in the request, a repeated field 1 merges into the existing
                // DownloadDetailsResponse. Two partial payloads therefore combine their
                // downloadDetails lists.
                case 10:
                    if (this.downloadDetailsResponse == null) {
                        this.downloadDetailsResponse = new DownloadDetailsResponse();
                    }
                    input.readMessage(this.downloadDetailsResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static MapDownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MapDownloadResponse(), data);
        }

        public static MapDownloadResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MapDownloadResponse().mergeFrom(input);
        }
    }

    /**
     * Has no fields of its own, so only its presence inside MapDownloadRequest matters. Any fields
     * it does receive are kept as unknown data and written back unchanged.
     */
    public static final class DownloadDetailsRequest extends ExtendableMessageNano<DownloadDetailsRequest> {

        private static volatile DownloadDetailsRequest[] _emptyArray;

        public static DownloadDetailsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownloadDetailsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DownloadDetailsRequest() {
            clear();
        }

        public DownloadDetailsRequest clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * With no known fields, the output consists only of stored unknown fields, and it is empty
         * for a new instance.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every nonzero tag falls to the default branch and is stored, so nothing sent in this
         * message is dropped unless an end-group tag stops the loop.
         */
        @Override
        public DownloadDetailsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static DownloadDetailsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DownloadDetailsRequest(), data);
        }

        public static DownloadDetailsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DownloadDetailsRequest().mergeFrom(input);
        }
    }

    /**
     * Wraps the list of DownloadDetails. An empty list serializes to zero bytes, so on the wire an
     * empty response differs from a missing one only by the wrapper's own presence.
     */
    public static final class DownloadDetailsResponse extends ExtendableMessageNano<DownloadDetailsResponse> {

        private static volatile DownloadDetailsResponse[] _emptyArray;

        public static DownloadDetailsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownloadDetailsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Never null after construction or clear. Do not assign null here, because writeTo and
         * computeSerializedSize iterate the array directly.
         */
        public DownloadDetails[] downloadDetails;

        public DownloadDetailsResponse() {
            clear();
        }

        public DownloadDetailsResponse clear() {
            // Starts from the shared empty array. Parsing never writes into it, because every
            // append builds a new array.
            downloadDetails = DownloadDetails.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped here and in computeSerializedSize alike, so a gap in the
            // array simply vanishes on the wire.
            for (DownloadDetails element : this.downloadDetails) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (DownloadDetails element : this.downloadDetails) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public DownloadDetailsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    DownloadDetails element = new DownloadDetails();
                    input.readMessage(element);
                    // Each tag-10 occurrence grows the array by one, copying the old entries. Wire
                    // order is kept, and duplicates stay as separate entries.
                    DownloadDetails[] newArray = java.util.Arrays.copyOf(this.downloadDetails, this.downloadDetails.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.downloadDetails = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static DownloadDetailsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DownloadDetailsResponse(), data);
        }

        public static DownloadDetailsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DownloadDetailsResponse().mergeFrom(input);
        }
    }

    /**
     * One download offer: repeated host strings and repeated Content entries, plus three optional
     * singular values. Repeated arrays default to empty and singular fields to null.
     */
    public static final class DownloadDetails extends ExtendableMessageNano<DownloadDetails> {

        private static volatile DownloadDetails[] _emptyArray;

        public static DownloadDetails[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownloadDetails[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, repeated. Order matches wire order, and null entries are dropped on write.
         */
        public String[] downloadHosts;
        /**
         * Field 2, a repeated nested Content message.
         */
        public Content[] maps;
        public Integer mapType;
        public String unlockCode;
        /**
         * Field 5, raw bytes that are not interpreted here. Null means absent, while a zero-length
         * array is still written as a tag plus length 0.
         */
        public byte[] gmaFile;

        public DownloadDetails() {
            clear();
        }

        public DownloadDetails clear() {
            // Shared empty arrays again; mergeFrom replaces them rather than mutating them.
            downloadHosts = WireFormatNano.EMPTY_STRING_ARRAY;
            maps = Content.emptyArray();
            mapType = null;
            unlockCode = null;
            gmaFile = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 5 in order, giving each repeated element its own tag. For
            // example, two hosts produce two separate tag-10 entries.
            for (String element : this.downloadHosts) {
                if (element != null) {
                    output.writeString(1, element);
                }
            }
            for (Content element : this.maps) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
            // Tested against null, so a mapType of 0 is still sent as two bytes: tag 24, then
            // value 0.
            if (this.mapType != null) {
                output.writeInt32(3, this.mapType);
            }
            if (this.unlockCode != null) {
                output.writeString(4, this.unlockCode);
            }
            if (this.gmaFile != null) {
                output.writeBytes(5, this.gmaFile);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (String element : this.downloadHosts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, element);
                }
            }
            for (Content element : this.maps) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
            if (this.mapType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mapType);
            }
            if (this.unlockCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.unlockCode);
            }
            if (this.gmaFile != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, this.gmaFile);
            }
            return size;
        }

        @Override
        public DownloadDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 here is field 1 as a string. Each string is appended, never merged.
                case 10: {
                    String element = input.readString();
                    String[] newArray = java.util.Arrays.copyOf(this.downloadHosts, this.downloadHosts.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.downloadHosts = newArray;
                    break;
                }
                // 18 is field 2, length-delimited (2 << 3 | 2). Each occurrence creates a fresh
                // Content, so repeated entries never merge together.
                case 18: {
                    Content element = new Content();
                    input.readMessage(element);
                    Content[] newArray = java.util.Arrays.copyOf(this.maps, this.maps.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.maps = newArray;
                    break;
                }
                // 24 is field 3 as a varint; a repeat overwrites the earlier value.
                case 24:
                    this.mapType = input.readInt32();
                    break;
                case 34:
                    this.unlockCode = input.readString();
                    break;
                // 42 is field 5, length-delimited. A repeat replaces the earlier bytes entirely.
                case 42:
                    this.gmaFile = input.readBytes();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static DownloadDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DownloadDetails(), data);
        }

        public static DownloadDetails parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DownloadDetails().mergeFrom(input);
        }
    }

    /**
     * One downloadable item. It holds identifying strings, a relative URL, a size, a checksum
     * string and two repeated string lists. Its two repeated lists of nested Content let one item
     * carry a tree of files.
     */
    public static final class Content extends ExtendableMessageNano<Content> {

        private static volatile Content[] _emptyArray;

        public static Content[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Content[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String partNumber;
        public String displayName;
        public String md5FileChecksum;
        public String relativeDownloadUrl;
        /**
         * Written as an int64 varint. For example, 1,000,000 lies between 2^14 and 2^21, so it
         * needs three value bytes plus one tag byte, four in all.
         */
        public Long fileSizeInBytes;
        public String[] dataTypes;
        public String[] includedCountries;
        /**
         * Field 8, recursive. Each nested Content is sized and written with its full contents, so
         * tree depth adds cost to both passes.
         */
        public Content[] additionalFiles;
        /**
         * Field 9 uses the same recursion as additionalFiles under a separate number, so readers
         * can tell the two lists apart.
         */
        public Content[] childImages;

        public Content() {
            clear();
        }

        public Content clear() {
            partNumber = null;
            displayName = null;
            md5FileChecksum = null;
            relativeDownloadUrl = null;
            fileSizeInBytes = null;
            dataTypes = WireFormatNano.EMPTY_STRING_ARRAY;
            includedCountries = WireFormatNano.EMPTY_STRING_ARRAY;
            additionalFiles = Content.emptyArray();
            childImages = Content.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.partNumber != null) {
                output.writeString(1, this.partNumber);
            }
            if (this.displayName != null) {
                output.writeString(2, this.displayName);
            }
            if (this.md5FileChecksum != null) {
                output.writeString(3, this.md5FileChecksum);
            }
            if (this.relativeDownloadUrl != null) {
                output.writeString(4, this.relativeDownloadUrl);
            }
            // Tested against null, so a size of 0 is sent explicitly and differs on the wire from
            // an absent size.
            if (this.fileSizeInBytes != null) {
                output.writeInt64(5, this.fileSizeInBytes);
            }
            for (String element : this.dataTypes) {
                if (element != null) {
                    output.writeString(6, element);
                }
            }
            for (String element : this.includedCountries) {
                if (element != null) {
                    output.writeString(7, element);
                }
            }
            for (Content element : this.additionalFiles) {
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
            for (Content element : this.childImages) {
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
            // Unknown fields always come last, after all known ones, wherever they appeared when
            // parsed.
            super.writeTo(output);
        }

        /**
         * Nested Content sizes are computed recursively, with each child adding its tag, its
         * length prefix and its own size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.partNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.partNumber);
            }
            if (this.displayName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
            }
            if (this.md5FileChecksum != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.md5FileChecksum);
            }
            if (this.relativeDownloadUrl != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.relativeDownloadUrl);
            }
            if (this.fileSizeInBytes != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.fileSizeInBytes);
            }
            for (String element : this.dataTypes) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, element);
                }
            }
            for (String element : this.includedCountries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, element);
                }
            }
            for (Content element : this.additionalFiles) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
            for (Content element : this.childImages) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
            return size;
        }

        /**
         * Tags follow field << 3 | wire type. 10, 18, 26 and 34 are string fields 1 to 4, 40 is
         * field 5 as a varint, and 50 through 74 are the length-delimited repeated fields 6 to 9.
         */
        @Override
        public Content mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.partNumber = input.readString();
                    break;
                case 18:
                    this.displayName = input.readString();
                    break;
                case 26:
                    this.md5FileChecksum = input.readString();
                    break;
                case 34:
                    this.relativeDownloadUrl = input.readString();
                    break;
                // 40 is 5 << 3 | 0. The int64 is read whole, and a repeat overwrites it.
                case 40:
                    this.fileSizeInBytes = input.readInt64();
                    break;
                case 50: {
                    String element = input.readString();
                    String[] newArray = java.util.Arrays.copyOf(this.dataTypes, this.dataTypes.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.dataTypes = newArray;
                    break;
                }
                case 58: {
                    String element = input.readString();
                    String[] newArray = java.util.Arrays.copyOf(this.includedCountries, this.includedCountries.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.includedCountries = newArray;
                    break;
                }
                // Each child is parsed fully by readMessage before it is appended, so a malformed
                // child aborts the whole parse with an exception.
                case 66: {
                    Content element = new Content();
                    input.readMessage(element);
                    Content[] newArray = java.util.Arrays.copyOf(this.additionalFiles, this.additionalFiles.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.additionalFiles = newArray;
                    break;
                }
                // Same pattern as additionalFiles but under field 9, with a new Content for each
                // occurrence.
                case 74: {
                    Content element = new Content();
                    input.readMessage(element);
                    Content[] newArray = java.util.Arrays.copyOf(this.childImages, this.childImages.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.childImages = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a single Content on its own, without a DownloadDetails wrapper.
         */
        public static Content parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Content(), data);
        }

        public static Content parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Content().mergeFrom(input);
        }
    }
}
