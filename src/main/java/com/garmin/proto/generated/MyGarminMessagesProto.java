/*
 * Defines protobuf-nano message classes for a file-download exchange and a content-update
 * exchange, each wrapped in a top-level request or response that carries either or both
 * sub-messages as fields 1 and 2. Every class follows the same cycle: the constructor calls clear
 * to null every optional field and reset cachedSize to -1; writeTo emits the set fields in
 * field-number order; computeSerializedSize must add up exactly the bytes writeTo emits; and
 * mergeFrom loops over wire tags until the end of input. Nested messages are written with a length
 * prefix taken from their own computed size, so a child's size is worked out before its bytes go
 * out. Tags these classes do not recognize are kept in unknownFieldData and written back by the
 * superclass after the known fields.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holds the file-download and content-update messages (envelope field 69).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface MyGarminMessagesProto {

    /**
     * Top-level request: field 1 carries a file-download request and field 2 a content-update
     * request. Nothing here makes them exclusive, so if a caller sets both, both are written and
     * both are parsed back.
     */
    public static final class MyGarminMessagesRequest extends ExtendableMessageNano<MyGarminMessagesRequest> {

        /**
         * A shared zero-length array, created once on first use. Because it is volatile,
         * emptyArray can check it without the lock once it has been set.
         */
        private static volatile MyGarminMessagesRequest[] _emptyArray;

        public static MyGarminMessagesRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Second check inside the lock: two threads can both see null above, and only
                    // the first to enter should allocate.
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminMessagesRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent, and writeTo omits the field. A non-null but empty sub-message is
         * still written, as a tag and a zero length.
         */
        public GenericFileDownloadRequest genericFileDownloadRequest;
        public ContentsUpdateRequest contentsUpdateRequest;

        public MyGarminMessagesRequest() {
            clear();
        }

        /**
         * Resets the message to the all-absent state and returns this for chaining. A cachedSize
         * of -1 marks the size as not yet computed, so the next size request recomputes it.
         */
        public MyGarminMessagesRequest clear() {
            genericFileDownloadRequest = null;
            contentsUpdateRequest = null;
            // Stored unknown fields are dropped too, so a cleared message re-serializes nothing
            // from an earlier parse.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.genericFileDownloadRequest != null) {
                // Written in field order, 1 then 2. Each nested message is preceded by its tag and
                // its own serialized length.
                output.writeMessage(1, this.genericFileDownloadRequest);
            }
            if (this.contentsUpdateRequest != null) {
                output.writeMessage(2, this.contentsUpdateRequest);
            }
            // Appends any unknown fields kept from parsing after the known ones, so bytes this
            // class does not understand survive a parse and re-serialize.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass total, which covers stored unknown fields. Each branch
            // here must mirror a branch in writeTo, because these sizes feed the length prefixes
            // that an enclosing message writes.
            int size = super.computeSerializedSize();
            if (this.genericFileDownloadRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.genericFileDownloadRequest);
            }
            if (this.contentsUpdateRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.contentsUpdateRequest);
            }
            return size;
        }

        @Override
        public MyGarminMessagesRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input, and case 0 then ends the loop.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
                // message.
                case 10:
                    // An existing instance is reused rather than replaced. A repeated field 1
                    // therefore merges into the same object, following protobuf merge rules for
                    // singular messages.
                    if (this.genericFileDownloadRequest == null) {
                        this.genericFileDownloadRequest = new GenericFileDownloadRequest();
                    }
                    // readMessage reads the length prefix and limits the stream to it. The child's
                    // loop then stops at its own end with tag 0 instead of consuming the parent's
                    // remaining fields.
                    input.readMessage(this.genericFileDownloadRequest);
                    break;
                // Tag 18 is field 2, also length-delimited (2 << 3 | 2).
                case 18:
                    if (this.contentsUpdateRequest == null) {
                        this.contentsUpdateRequest = new ContentsUpdateRequest();
                    }
                    input.readMessage(this.contentsUpdateRequest);
                    break;
                default:
                    // Any other tag is stored as unknown data. storeUnknownField returns false for
                    // an end-group tag, which ends this message when it sits inside a group.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static MyGarminMessagesRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminMessagesRequest(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag. For a nested
         * message, the stream has to be limited to the message's length first, as readMessage
         * does.
         */
        public static MyGarminMessagesRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminMessagesRequest().mergeFrom(input);
        }
    }

    /**
     * Top-level response, laid out exactly like the request: field 1 is the file-download response
     * and field 2 the content-update response. Both are optional and parsed with the same
     * merge-into-existing rule.
     */
    public static final class MyGarminMessagesResponse extends ExtendableMessageNano<MyGarminMessagesResponse> {

        private static volatile MyGarminMessagesResponse[] _emptyArray;

        public static MyGarminMessagesResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MyGarminMessagesResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GenericFileDownloadResponse genericFileDownloadResponse;
        public ContentsUpdateResponse contentsUpdateResponse;

        public MyGarminMessagesResponse() {
            clear();
        }

        public MyGarminMessagesResponse clear() {
            genericFileDownloadResponse = null;
            contentsUpdateResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.genericFileDownloadResponse != null) {
                output.writeMessage(1, this.genericFileDownloadResponse);
            }
            if (this.contentsUpdateResponse != null) {
                output.writeMessage(2, this.contentsUpdateResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.genericFileDownloadResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.genericFileDownloadResponse);
            }
            if (this.contentsUpdateResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.contentsUpdateResponse);
            }
            return size;
        }

        @Override
        public MyGarminMessagesResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Same tag values as the request: 10 is field 1 and 18 is field 2, both
                // length-delimited.
                case 10:
                    if (this.genericFileDownloadResponse == null) {
                        this.genericFileDownloadResponse = new GenericFileDownloadResponse();
                    }
                    input.readMessage(this.genericFileDownloadResponse);
                    break;
                case 18:
                    if (this.contentsUpdateResponse == null) {
                        this.contentsUpdateResponse = new ContentsUpdateResponse();
                    }
                    input.readMessage(this.contentsUpdateResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static MyGarminMessagesResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MyGarminMessagesResponse(), data);
        }

        public static MyGarminMessagesResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MyGarminMessagesResponse().mergeFrom(input);
        }
    }

    /**
     * Asks for one named file. All three fields are boxed and optional, so an absent value (null)
     * can be told apart from 0 or an empty name.
     */
    public static final class GenericFileDownloadRequest extends ExtendableMessageNano<GenericFileDownloadRequest> {

        private static volatile GenericFileDownloadRequest[] _emptyArray;

        public static GenericFileDownloadRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenericFileDownloadRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;
        /**
         * Boxed so that 0 can be sent explicitly. writeTo emits the field whenever it is non-null,
         * including 0, which costs two bytes: tag 16 and varint 0.
         */
        public Integer language;
        /**
         * Held as a signed 32-bit value, so it cannot exceed 2147483647. Nothing in this class
         * checks its range.
         */
        public Integer ifModifiedSinceInSeconds;

        public GenericFileDownloadRequest() {
            clear();
        }

        /**
         * Also lets an instance be reused: after clear it serializes to zero bytes until fields
         * are set again.
         */
        public GenericFileDownloadRequest clear() {
            name = null;
            language = null;
            ifModifiedSinceInSeconds = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.name != null) {
                output.writeString(1, this.name);
            }
            if (this.language != null) {
                // writeInt32 sign-extends negative values. For example, language = -1 takes ten
                // varint bytes plus the one tag byte, 11 in all, and computeInt32Size gives the
                // same figure.
                output.writeInt32(2, this.language);
            }
            if (this.ifModifiedSinceInSeconds != null) {
                output.writeInt32(3, this.ifModifiedSinceInSeconds);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.name != null) {
                // computeStringSize counts UTF-8 bytes, not chars. A name of one non-ASCII
                // character takes 2 to 4 bytes, plus its length prefix and the tag byte.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.language);
            }
            if (this.ifModifiedSinceInSeconds != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.ifModifiedSinceInSeconds);
            }
            return size;
        }

        @Override
        public GenericFileDownloadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10: field 1 as a length-delimited UTF-8 string. If the field arrives again,
                // the later value overwrites the earlier one.
                case 10:
                    this.name = input.readString();
                    break;
                // Tag 16: field 2 as a varint (2 << 3 | 0).
                case 16:
                    this.language = input.readInt32();
                    break;
                // Tag 24: field 3 as a varint (3 << 3 | 0). A known field number arriving with a
                // different wire type gives a different tag, so it falls to default and is kept as
                // unknown.
                case 24:
                    this.ifModifiedSinceInSeconds = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static GenericFileDownloadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenericFileDownloadRequest(), data);
        }

        public static GenericFileDownloadRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GenericFileDownloadRequest().mergeFrom(input);
        }
    }

    /** fileData holds the bytes of the named file. */
    public static final class GenericFileDownloadResponse extends ExtendableMessageNano<GenericFileDownloadResponse> {

        private static volatile GenericFileDownloadResponse[] _emptyArray;

        public static GenericFileDownloadResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenericFileDownloadResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * status, name and fileData are independent: any mix may be present, and each is written
         * only when non-null.
         */
        public Integer status;
        public String name;
        public byte[] fileData;

        public GenericFileDownloadResponse() {
            clear();
        }

        public GenericFileDownloadResponse clear() {
            status = null;
            name = null;
            fileData = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeInt32(1, this.status);
            }
            if (this.name != null) {
                output.writeString(2, this.name);
            }
            // An empty array is non-null, so it is still written, as tag 26 and length 0.
            if (this.fileData != null) {
                output.writeBytes(3, this.fileData);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.fileData != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.fileData);
            }
            return size;
        }

        @Override
        public GenericFileDownloadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8: field 1 as a varint (1 << 3 | 0). Tags 18 and 26 are fields 2 and 3, both
                // length-delimited.
                case 8:
                    this.status = input.readInt32();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 26:
                    // A zero-length field yields an empty, non-null array, so the field's presence
                    // survives a round trip.
                    this.fileData = input.readBytes();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static GenericFileDownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenericFileDownloadResponse(), data);
        }

        public static GenericFileDownloadResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GenericFileDownloadResponse().mergeFrom(input);
        }
    }

    /**
     * Has no fields of its own: its presence inside the top-level request is the whole signal.
     * When set there it costs two bytes, tag 18 and length 0.
     */
    public static final class ContentsUpdateRequest extends ExtendableMessageNano<ContentsUpdateRequest> {

        private static volatile ContentsUpdateRequest[] _emptyArray;

        public static ContentsUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContentsUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ContentsUpdateRequest() {
            clear();
        }

        public ContentsUpdateRequest clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes only unknown fields kept from an earlier parse; a freshly built instance
            // writes nothing.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public ContentsUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    // Every tag other than 0 is unknown here and is kept, so fields from a sender
                    // that knows more pass through a parse and re-write unchanged.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ContentsUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContentsUpdateRequest(), data);
        }

        public static ContentsUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContentsUpdateRequest().mergeFrom(input);
        }
    }

    /**
     * Carries the list of content items as repeated field 1, one wire entry per element.
     */
    public static final class ContentsUpdateResponse extends ExtendableMessageNano<ContentsUpdateResponse> {

        private static volatile ContentsUpdateResponse[] _emptyArray;

        public static ContentsUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContentsUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Never null after clear or mergeFrom. The loops in writeTo and computeSerializedSize rely
         * on this, so assigning null here makes writeTo throw when it iterates.
         */
        public ContentUpdate[] contentUpdate;

        public ContentsUpdateResponse() {
            clear();
        }

        public ContentsUpdateResponse clear() {
            // Uses the shared empty array rather than null, which keeps the non-null invariant.
            contentUpdate = ContentUpdate.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (ContentUpdate element : this.contentUpdate) {
                // Null slots are skipped, so only real elements are written. For example, {a,
                // null, b} writes two field-1 entries.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (ContentUpdate element : this.contentUpdate) {
                if (element != null) {
                    // Skips null slots exactly as writeTo does, keeping the computed size equal to
                    // the bytes written.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public ContentsUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10: one element of repeated field 1. Each occurrence on the wire becomes one
                // element, appended in arrival order.
                case 10: {
                    ContentUpdate element = new ContentUpdate();
                    input.readMessage(element);
                    // The array grows by exactly one per element, so three elements pass through
                    // lengths 1, 2 and 3. Because it starts from the current array, parsing into a
                    // non-empty instance appends rather than replaces.
                    ContentUpdate[] newArray = java.util.Arrays.copyOf(this.contentUpdate, this.contentUpdate.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.contentUpdate = newArray;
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

        public static ContentsUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContentsUpdateResponse(), data);
        }

        public static ContentsUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContentsUpdateResponse().mergeFrom(input);
        }
    }

    /**
     * One content item with six optional fields: five strings (fields 1 to 5) and a 64-bit count
     * (field 6). Each is written only when non-null.
     */
    public static final class ContentUpdate extends ExtendableMessageNano<ContentUpdate> {

        private static volatile ContentUpdate[] _emptyArray;

        public static ContentUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContentUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String partNumber;
        public String dataType;
        public String downloadUrl;
        public String productName;
        public String md5Checksum;
        /**
         * A boxed Long, so sizes beyond the int range fit and absence stays distinct from 0. It is
         * written as an int64 varint; for example, 1000 takes two varint bytes plus the tag byte
         * 48.
         */
        public Long fileSizeInBytes;

        public ContentUpdate() {
            clear();
        }

        public ContentUpdate clear() {
            partNumber = null;
            dataType = null;
            downloadUrl = null;
            productName = null;
            md5Checksum = null;
            fileSizeInBytes = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, 1 through 6. Parsing does not depend on that order,
            // but computeSerializedSize must cover the same set.
            if (this.partNumber != null) {
                output.writeString(1, this.partNumber);
            }
            if (this.dataType != null) {
                output.writeString(2, this.dataType);
            }
            if (this.downloadUrl != null) {
                output.writeString(3, this.downloadUrl);
            }
            if (this.productName != null) {
                output.writeString(4, this.productName);
            }
            if (this.md5Checksum != null) {
                output.writeString(5, this.md5Checksum);
            }
            if (this.fileSizeInBytes != null) {
                output.writeInt64(6, this.fileSizeInBytes);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.partNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.partNumber);
            }
            if (this.dataType != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.dataType);
            }
            if (this.downloadUrl != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.downloadUrl);
            }
            if (this.productName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.productName);
            }
            if (this.md5Checksum != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.md5Checksum);
            }
            if (this.fileSizeInBytes != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.fileSizeInBytes);
            }
            return size;
        }

        @Override
        public ContentUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 as length-delimited strings (field
                // << 3 | 2); 48 is field 6 as a varint (6 << 3 | 0).
                case 10:
                    this.partNumber = input.readString();
                    break;
                case 18:
                    this.dataType = input.readString();
                    break;
                case 26:
                    this.downloadUrl = input.readString();
                    break;
                case 34:
                    this.productName = input.readString();
                    break;
                case 42:
                    this.md5Checksum = input.readString();
                    break;
                case 48:
                    this.fileSizeInBytes = input.readInt64();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses one item from a standalone array. Items inside a content-update response are read
         * through readMessage instead.
         */
        public static ContentUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContentUpdate(), data);
        }

        public static ContentUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContentUpdate().mergeFrom(input);
        }
    }
}
