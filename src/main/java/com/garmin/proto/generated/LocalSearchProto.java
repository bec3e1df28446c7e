/*
 * Defines nano-protobuf message classes for a local search exchange. A request envelope carries a
 * data (search) request and/or a place-details request, and a response envelope carries a status
 * plus the matching data or details response, whose records hold places, ratings, reviews and
 * opening hours. Every class follows the same cycle: clear() resets fields to null or shared empty
 * arrays, writeTo emits set fields in field-number order, computeSerializedSize mirrors writeTo,
 * and mergeFrom reads tags until end of input. Nested message fields are created lazily while
 * parsing and merged into when their tag repeats, while scalar fields take the last value read.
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
 * Acts as a container: it holds one constant and static nested message classes, each reached as
 * LocalSearchProto.ClassName.
 */
public interface LocalSearchProto
{
    /**
     * Status code 0. LocalSearchResponse.mergeFrom stores responseStatus only when the wire value
     * equals this constant, so a new status value needs its own case there as well as a constant
     * here.
     */
    public static final int OK = 0;

    /**
     * Top-level request envelope with two optional sub-requests at field numbers 11 and 12;
     * neither is required, and both may be present at once.
     */
    public final static class LocalSearchRequest extends ExtendableMessageNano<LocalSearchRequest>
    {
        public LocalSearchDataRequest dataRequest;
        public LocalSearchPlaceDetailsRequest placeDetailsRequest;

        /**
         * Lazily created zero-length array for this type; volatile is what lets the double-checked
         * lock in emptyArray publish the array to other threads without each of them taking the
         * lock.
         */
        private static volatile LocalSearchRequest[] _emptyArray;
        public static LocalSearchRequest[] emptyArray()
        {
            // The first check skips the lock once the array exists; the second check, under the
            // lock that all these classes share, stops two racing threads from each creating an
            // array.
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchRequest()
        {
            // Delegating to clear makes a new instance start in exactly the state a reset one has.
            clear();
        }

        public LocalSearchRequest clear()
        {
            dataRequest = null;
            placeDetailsRequest = null;
            unknownFieldData = null;
            // A cachedSize of -1 marks the serialized size as not yet computed, so a size cached
            // before a reset is not reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Null means absent: only set fields are written, in ascending field-number order, and
            // super.writeTo then appends any unknown fields kept from parsing.
            if (this.dataRequest != null)
            {
                output.writeMessage(11, this.dataRequest);
            }
            if (this.placeDetailsRequest != null)
            {
                output.writeMessage(12, this.placeDetailsRequest);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base size of stored unknown fields and adds each field under exactly
            // the same null checks as writeTo; the two must stay in step, or the length prefix
            // written for this message by an enclosing message will not match the bytes that
            // follow.
            int size = super.computeSerializedSize();
            if (this.dataRequest != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.dataRequest);
            }
            if (this.placeDetailsRequest != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.placeDetailsRequest);
            }
            return size;
        }

        @Override
        public LocalSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                // readTag returns 0 at end of input, which the case below turns into a normal
                // return.
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tag 90 is field 11 with wire type 2 (length-delimited): (11 << 3) | 2 = 90. An
                // existing sub-message is reused, so a second occurrence of field 11 merges into
                // the first instead of replacing it.
                case 90:
                {
                    if (this.dataRequest == null)
                    {
                        this.dataRequest = new LocalSearchDataRequest();
                    }
                    input.readMessage(this.dataRequest);
                    continue;
                }
                // Tag 98 = (12 << 3) | 2, field 12 as a length-delimited message, handled like
                // field 11.
                case 98:
                {
                    if (this.placeDetailsRequest == null)
                    {
                        this.placeDetailsRequest = new LocalSearchPlaceDetailsRequest();
                    }
                    input.readMessage(this.placeDetailsRequest);
                    continue;
                }
                }
                // Any other tag is stored in unknownFieldData so it is written back out by
                // super.writeTo; a false result, as for an end-group tag, stops parsing.
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance; malformed input is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static LocalSearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new LocalSearchRequest(), data);
        }

        /**
         * Reads from an already positioned stream until readTag yields 0 or an end-group tag.
         */
        public static LocalSearchRequest parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchRequest().mergeFrom(input);
        }
    }

    /**
     * Response envelope: field 1 is a status varint, and fields 11 and 12 use the same numbers as
     * the request's two sub-requests.
     */
    public final static class LocalSearchResponse extends ExtendableMessageNano<LocalSearchResponse>
    {
        /**
         * Boxed so that null can mean "not received"; a status other than OK on the wire leaves it
         * null, or at its earlier value.
         */
        public Integer responseStatus;
        public LocalSearchDataResponse dataResponse;
        public LocalSearchPlaceDetailsResponse placeDetailsResponse;

        private static volatile LocalSearchResponse[] _emptyArray;
        public static LocalSearchResponse[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchResponse()
        {
            clear();
        }

        public LocalSearchResponse clear()
        {
            responseStatus = null;
            dataResponse = null;
            placeDetailsResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.responseStatus != null)
            {
                // Written as a standard int32 varint under field 1; a negative value would take
                // ten bytes under that encoding.
                output.writeInt32(1, this.responseStatus);
            }
            if (this.dataResponse != null)
            {
                output.writeMessage(11, this.dataResponse);
            }
            if (this.placeDetailsResponse != null)
            {
                output.writeMessage(12, this.placeDetailsResponse);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.responseStatus != null)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.responseStatus);
            }
            if (this.dataResponse != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.dataResponse);
            }
            if (this.placeDetailsResponse != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.placeDetailsResponse);
            }
            return size;
        }

        @Override
        public LocalSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0, a varint. The value is read before it is checked, so an
                // unrecognized status is consumed from the stream and dropped rather than kept as
                // an unknown field.
                case 8:
                {
                    int value = input.readInt32();
                    // Unknown status values are ignored
                    switch (value)
                    {
                    case LocalSearchProto.OK:
                        // Reached only for OK (0); a wire value of 3, for example, matches no case
                        // and falls through to the outer continue, leaving responseStatus as it
                        // was.
                        this.responseStatus = value;
                        continue;
                    }
                    continue;
                }
                // Tags 90 and 98 are fields 11 and 12 again, each lazily creating its sub-message
                // and merging later occurrences into it.
                case 90:
                {
                    if (this.dataResponse == null)
                    {
                        this.dataResponse = new LocalSearchDataResponse();
                    }
                    input.readMessage(this.dataResponse);
                    continue;
                }
                case 98:
                {
                    if (this.placeDetailsResponse == null)
                    {
                        this.placeDetailsResponse = new LocalSearchPlaceDetailsResponse();
                    }
                    input.readMessage(this.placeDetailsResponse);
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        /**
         * Same byte-array entry point as the request class; the returned instance is new and owned
         * by the caller.
         */
        public static LocalSearchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new LocalSearchResponse(), data);
        }

        public static LocalSearchResponse parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchResponse().mergeFrom(input);
        }
    }

    /**
     * Search parameters at fields 1 to 6: a position, a locale, request record data, a radius, a
     * free-text term and a details flag.
     */
    public final static class LocalSearchDataRequest extends ExtendableMessageNano<LocalSearchDataRequest>
    {
        public DataTypesProto.ScPoint position;
        public DataTypesProto.Locale locale;
        public DataTypesProto.RequestRecordData requestRecordData;
        /**
         * Carried on the wire as an unsigned 32-bit varint but held in a signed Integer, so a wire
         * value above 2^31 - 1 reads back as negative.
         */
        public Integer radius;
        public String searchTerm;
        public Boolean isDetailsEnabled;

        private static volatile LocalSearchDataRequest[] _emptyArray;
        public static LocalSearchDataRequest[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchDataRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchDataRequest()
        {
            clear();
        }

        public LocalSearchDataRequest clear()
        {
            position = null;
            locale = null;
            requestRecordData = null;
            radius = null;
            searchTerm = null;
            isDetailsEnabled = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.position != null)
            {
                output.writeMessage(1, this.position);
            }
            if (this.locale != null)
            {
                output.writeMessage(2, this.locale);
            }
            if (this.requestRecordData != null)
            {
                output.writeMessage(3, this.requestRecordData);
            }
            if (this.radius != null)
            {
                // writeUInt32 writes the int's bits as an unsigned varint; a radius of 1000 takes
                // 2 bytes plus the 1-byte tag.
                output.writeUInt32(4, this.radius);
            }
            if (this.searchTerm != null)
            {
                output.writeString(5, this.searchTerm);
            }
            if (this.isDetailsEnabled != null)
            {
                output.writeBool(6, this.isDetailsEnabled);
            }
            // Unknown fields go last, after field 6, so a round trip puts known fields first even
            // if the input interleaved them.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.position != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.position);
            }
            if (this.locale != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.locale);
            }
            if (this.requestRecordData != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.requestRecordData);
            }
            if (this.radius != null)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.radius);
            }
            if (this.searchTerm != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.searchTerm);
            }
            if (this.isDetailsEnabled != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isDetailsEnabled);
            }
            return size;
        }

        @Override
        public LocalSearchDataRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; each reuses an
                // existing sub-message so repeated occurrences merge.
                case 10:
                {
                    if (this.position == null)
                    {
                        this.position = new DataTypesProto.ScPoint();
                    }
                    input.readMessage(this.position);
                    continue;
                }
                case 18:
                {
                    if (this.locale == null)
                    {
                        this.locale = new DataTypesProto.Locale();
                    }
                    input.readMessage(this.locale);
                    continue;
                }
                case 26:
                {
                    if (this.requestRecordData == null)
                    {
                        this.requestRecordData = new DataTypesProto.RequestRecordData();
                    }
                    input.readMessage(this.requestRecordData);
                    continue;
                }
                // Tag 32 = (4 << 3) | 0: the radius as a varint. A later occurrence overwrites an
                // earlier one, unlike the message fields above, which merge.
                case 32:
                    this.radius = input.readUInt32();
                    continue;
                // Tag 42 = (5 << 3) | 2: the search term as a length-delimited UTF-8 string; the
                // last occurrence wins.
                case 42:
                {
                    this.searchTerm = input.readString();
                    continue;
                }
                // Tag 48 = (6 << 3) | 0: the details flag as a varint boolean.
                case 48:
                    this.isDetailsEnabled = input.readBool();
                    continue;
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        /**
         * Parses a complete buffer; fields absent from it stay null, as clear() left them.
         */
        public static LocalSearchDataRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new LocalSearchDataRequest(), data);
        }

        public static LocalSearchDataRequest parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchDataRequest().mergeFrom(input);
        }
    }

    /**
     * Asks for one place's details by its reference id at field 1, with an optional position and
     * locale at fields 2 and 3.
     */
    public final static class LocalSearchPlaceDetailsRequest extends ExtendableMessageNano<LocalSearchPlaceDetailsRequest>
    {
        public String placeReferenceId;
        public DataTypesProto.ScPoint position;
        public DataTypesProto.Locale locale;

        private static volatile LocalSearchPlaceDetailsRequest[] _emptyArray;
        public static LocalSearchPlaceDetailsRequest[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchPlaceDetailsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchPlaceDetailsRequest()
        {
            clear();
        }

        public LocalSearchPlaceDetailsRequest clear()
        {
            placeReferenceId = null;
            position = null;
            locale = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // placeReferenceId is a required field and always written
            output.writeString(1, this.placeReferenceId);
            if (this.position != null)
            {
                output.writeMessage(2, this.position);
            }
            if (this.locale != null)
            {
                output.writeMessage(3, this.locale);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // Added with no null check, matching the unconditional write in writeTo; if the two
            // diverged, the size used for this message's length prefix would not match its bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.placeReferenceId);
            if (this.position != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.position);
            }
            if (this.locale != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.locale);
            }
            return size;
        }

        @Override
        public LocalSearchPlaceDetailsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tag 10 = (1 << 3) | 2; field 1 here is a string, not a message, so a second
                // occurrence replaces the first.
                case 10:
                {
                    this.placeReferenceId = input.readString();
                    continue;
                }
                // Tags 18 and 26 are fields 2 and 3, one number higher than the position and
                // locale fields in LocalSearchDataRequest, which use fields 1 and 2.
                case 18:
                {
                    if (this.position == null)
                    {
                        this.position = new DataTypesProto.ScPoint();
                    }
                    input.readMessage(this.position);
                    continue;
                }
                case 26:
                {
                    if (this.locale == null)
                    {
                        this.locale = new DataTypesProto.Locale();
                    }
                    input.readMessage(this.locale);
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        public static LocalSearchPlaceDetailsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new LocalSearchPlaceDetailsRequest(), data);
        }

        public static LocalSearchPlaceDetailsRequest parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchPlaceDetailsRequest().mergeFrom(input);
        }
    }

    /**
     * Result of a data search: response record data at field 1, a legal notice at field 2, a
     * repeated list of records at field 3 and a suggestion string at field 4.
     */
    public final static class LocalSearchDataResponse extends ExtendableMessageNano<LocalSearchDataResponse>
    {
        public DataTypesProto.ResponseRecordData responseRecordData;
        public String legalNotice;
        /**
         * Not null after clear(), which installs the shared zero-length array; parsing allocates a
         * new array each time, so the shared instance is never written into.
         */
        public LocalSearchRecord[] record;
        public String suggestion;

        private static volatile LocalSearchDataResponse[] _emptyArray;
        public static LocalSearchDataResponse[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchDataResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchDataResponse()
        {
            clear();
        }

        public LocalSearchDataResponse clear()
        {
            responseRecordData = null;
            legalNotice = null;
            record = LocalSearchRecord.emptyArray();
            suggestion = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.responseRecordData != null)
            {
                output.writeMessage(1, this.responseRecordData);
            }
            if (this.legalNotice != null)
            {
                output.writeString(2, this.legalNotice);
            }
            // Each element goes out as its own field-3 entry, not packed into one; null slots are
            // skipped, so an array of 3 with one null slot writes 2 entries.
            if (this.record != null && this.record.length > 0)
            {
                for (int i = 0; i < this.record.length; i++)
                {
                    LocalSearchRecord elem = this.record[i];
                    if (elem != null)
                    {
                        output.writeMessage(3, elem);
                    }
                }
            }
            if (this.suggestion != null)
            {
                output.writeString(4, this.suggestion);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.responseRecordData != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.responseRecordData);
            }
            if (this.legalNotice != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.legalNotice);
            }
            // Skips null slots exactly as writeTo does, so the size covers just the entries that
            // get written.
            if (this.record != null && this.record.length > 0)
            {
                for (int i = 0; i < this.record.length; i++)
                {
                    LocalSearchRecord elem = this.record[i];
                    if (elem != null)
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, elem);
                    }
                }
            }
            if (this.suggestion != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.suggestion);
            }
            return size;
        }

        @Override
        public LocalSearchDataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                case 10:
                {
                    if (this.responseRecordData == null)
                    {
                        this.responseRecordData = new DataTypesProto.ResponseRecordData();
                    }
                    input.readMessage(this.responseRecordData);
                    continue;
                }
                case 18:
                {
                    this.legalNotice = input.readString();
                    continue;
                }
                // Tag 26 = (3 << 3) | 2. getRepeatedFieldArrayLength counts the consecutive tag-26
                // entries starting with the one just read, then rewinds the stream. Example:
                // record holds 2 entries and 3 consecutive entries arrive, so arrayLength is 3 and
                // newArray has 5 slots; the 2 old entries are copied, the loop fills slots 2 and
                // 3, each followed by readTag to consume the next 26 tag, and slot 4 is read after
                // the loop.
                case 26:
                {
                    // Append the consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Starting i at the current length makes separate runs of field 3 append
                    // rather than replace: runs of 2 and then 1 entries, split by another field,
                    // end up as 3 records.
                    int i = this.record == null ? 0 : this.record.length;
                    LocalSearchRecord[] newArray = new LocalSearchRecord[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.record, 0, newArray, 0, i);
                    }
                    // Stops one slot short because the tag after the last element belongs to
                    // whatever field follows, and the outer loop must be the one to read it.
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new LocalSearchRecord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new LocalSearchRecord();
                    input.readMessage(newArray[i]);
                    this.record = newArray;
                    continue;
                }
                // Tag 34 = (4 << 3) | 2: the suggestion string; the last occurrence wins.
                case 34:
                {
                    this.suggestion = input.readString();
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        public static LocalSearchDataResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            // Entry point for a serialized search result; records come back in wire order.
            return MessageNano.mergeFrom(new LocalSearchDataResponse(), data);
        }

        public static LocalSearchDataResponse parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchDataResponse().mergeFrom(input);
        }
    }

    /**
     * Details result: a legal notice at field 2 and a single record at field 3. No field 1 is
     * declared, so a field-1 entry is kept as unknown data and written back out.
     */
    public final static class LocalSearchPlaceDetailsResponse extends ExtendableMessageNano<LocalSearchPlaceDetailsResponse>
    {
        public String legalNotice;
        /**
         * A single record here, unlike the array of the same name in LocalSearchDataResponse;
         * several field-3 entries on the wire merge into this one instance.
         */
        public LocalSearchRecord record;

        private static volatile LocalSearchPlaceDetailsResponse[] _emptyArray;
        public static LocalSearchPlaceDetailsResponse[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchPlaceDetailsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchPlaceDetailsResponse()
        {
            clear();
        }

        public LocalSearchPlaceDetailsResponse clear()
        {
            legalNotice = null;
            record = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.legalNotice != null)
            {
                // Field 2 comes first because field 1 is unused in this message.
                output.writeString(2, this.legalNotice);
            }
            if (this.record != null)
            {
                output.writeMessage(3, this.record);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.legalNotice != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.legalNotice);
            }
            if (this.record != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.record);
            }
            return size;
        }

        @Override
        public LocalSearchPlaceDetailsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tag 18 = (2 << 3) | 2 and tag 26 = (3 << 3) | 2, matching the field numbers used
                // in writeTo.
                case 18:
                {
                    this.legalNotice = input.readString();
                    continue;
                }
                case 26:
                {
                    if (this.record == null)
                    {
                        this.record = new LocalSearchRecord();
                    }
                    input.readMessage(this.record);
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        public static LocalSearchPlaceDetailsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            // Parses one details response; a missing record field leaves record null.
            return MessageNano.mergeFrom(new LocalSearchPlaceDetailsResponse(), data);
        }

        public static LocalSearchPlaceDetailsResponse parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchPlaceDetailsResponse().mergeFrom(input);
        }
    }

    /**
     * One search result: place, rating, reviews, description, two counts, two identifiers and
     * opening hours, at fields 1 to 9.
     */
    public final static class LocalSearchRecord extends ExtendableMessageNano<LocalSearchRecord>
    {
        public DataTypesProto.Place place;
        /**
         * A 32-bit float written as fixed32, so when set it always adds 5 bytes: a 1-byte tag plus
         * 4 data bytes.
         */
        public Float overallRating;
        public DataTypesProto.Review[] review;
        public String description;
        /**
         * numOfRatings and numOfReviews are unsigned varints held in signed Integers; a count of
         * 300 takes 2 data bytes and one of 127 or less takes 1.
         */
        public Integer numOfRatings;
        public Integer numOfReviews;
        public String placeId;
        public String placeReferenceId;
        public HoursOfOperations hoursOfOperations;

        private static volatile LocalSearchRecord[] _emptyArray;
        public static LocalSearchRecord[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new LocalSearchRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocalSearchRecord()
        {
            clear();
        }

        public LocalSearchRecord clear()
        {
            place = null;
            overallRating = null;
            // Reviews start as the shared empty array of DataTypesProto.Review, so writeTo's
            // length check finds nothing to write.
            review = DataTypesProto.Review.emptyArray();
            description = null;
            numOfRatings = null;
            numOfReviews = null;
            placeId = null;
            placeReferenceId = null;
            hoursOfOperations = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.place != null)
            {
                output.writeMessage(1, this.place);
            }
            if (this.overallRating != null)
            {
                output.writeFloat(2, this.overallRating);
            }
            // Each review is written as its own field-3 entry, with null slots skipped.
            if (this.review != null && this.review.length > 0)
            {
                for (int i = 0; i < this.review.length; i++)
                {
                    DataTypesProto.Review elem = this.review[i];
                    if (elem != null)
                    {
                        output.writeMessage(3, elem);
                    }
                }
            }
            if (this.description != null)
            {
                output.writeString(4, this.description);
            }
            if (this.numOfRatings != null)
            {
                output.writeUInt32(5, this.numOfRatings);
            }
            if (this.numOfReviews != null)
            {
                output.writeUInt32(6, this.numOfReviews);
            }
            if (this.placeId != null)
            {
                output.writeString(7, this.placeId);
            }
            if (this.placeReferenceId != null)
            {
                output.writeString(8, this.placeReferenceId);
            }
            // Hours are written last among the known fields because field 9 is the highest number
            // here.
            if (this.hoursOfOperations != null)
            {
                output.writeMessage(9, this.hoursOfOperations);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.place != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.place);
            }
            if (this.overallRating != null)
            {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.overallRating);
            }
            if (this.review != null && this.review.length > 0)
            {
                for (int i = 0; i < this.review.length; i++)
                {
                    DataTypesProto.Review elem = this.review[i];
                    if (elem != null)
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, elem);
                    }
                }
            }
            if (this.description != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
            }
            if (this.numOfRatings != null)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.numOfRatings);
            }
            if (this.numOfReviews != null)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.numOfReviews);
            }
            if (this.placeId != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.placeId);
            }
            if (this.placeReferenceId != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.placeReferenceId);
            }
            if (this.hoursOfOperations != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.hoursOfOperations);
            }
            return size;
        }

        @Override
        public LocalSearchRecord mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                case 10:
                {
                    if (this.place == null)
                    {
                        this.place = new DataTypesProto.Place();
                    }
                    input.readMessage(this.place);
                    continue;
                }
                // Tag 21 = (2 << 3) | 5; wire type 5 is the 32-bit fixed-width type, which is how
                // floats travel.
                case 21:
                    this.overallRating = input.readFloat();
                    continue;
                // Reviews use the same run-counting append scheme as the record array in
                // LocalSearchDataResponse, with tag 26 = (3 << 3) | 2 passed to the counter to
                // match this case.
                case 26:
                {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.review == null ? 0 : this.review.length;
                    DataTypesProto.Review[] newArray = new DataTypesProto.Review[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.review, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new DataTypesProto.Review();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DataTypesProto.Review();
                    input.readMessage(newArray[i]);
                    this.review = newArray;
                    continue;
                }
                case 34:
                {
                    this.description = input.readString();
                    continue;
                }
                // Tags 40 and 48 are fields 5 and 6 as varints: (5 << 3) | 0 and (6 << 3) | 0;
                // later values overwrite earlier ones.
                case 40:
                    this.numOfRatings = input.readUInt32();
                    continue;
                case 48:
                    this.numOfReviews = input.readUInt32();
                    continue;
                // Tags 58 and 66 are fields 7 and 8, the two identifier strings: (7 << 3) | 2 and
                // (8 << 3) | 2.
                case 58:
                {
                    this.placeId = input.readString();
                    continue;
                }
                case 66:
                {
                    this.placeReferenceId = input.readString();
                    continue;
                }
                // Tag 74 = (9 << 3) | 2: the hours merge into an existing HoursOfOperations if one
                // was already read.
                case 74:
                {
                    if (this.hoursOfOperations == null)
                    {
                        this.hoursOfOperations = new HoursOfOperations();
                    }
                    input.readMessage(this.hoursOfOperations);
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        public static LocalSearchRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new LocalSearchRecord(), data);
        }

        public static LocalSearchRecord parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new LocalSearchRecord().mergeFrom(input);
        }
    }

    /**
     * Opening hours: an open-now flag at field 1 and a repeated list of periods at field 2.
     */
    public final static class HoursOfOperations extends ExtendableMessageNano<HoursOfOperations>
    {
        public Boolean isOpenNow;
        /**
         * Set to the shared empty array by clear(); parsing replaces it with a new array rather
         * than filling it.
         */
        public OperationPeriods[] periods;

        private static volatile HoursOfOperations[] _emptyArray;
        public static HoursOfOperations[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new HoursOfOperations[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HoursOfOperations()
        {
            clear();
        }

        public HoursOfOperations clear()
        {
            isOpenNow = null;
            periods = OperationPeriods.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.isOpenNow != null)
            {
                output.writeBool(1, this.isOpenNow);
            }
            // Each period becomes its own field-2 entry, with null slots skipped so they add
            // nothing.
            if (this.periods != null && this.periods.length > 0)
            {
                for (int i = 0; i < this.periods.length; i++)
                {
                    OperationPeriods elem = this.periods[i];
                    if (elem != null)
                    {
                        output.writeMessage(2, elem);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.isOpenNow != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isOpenNow);
            }
            if (this.periods != null && this.periods.length > 0)
            {
                for (int i = 0; i < this.periods.length; i++)
                {
                    OperationPeriods elem = this.periods[i];
                    if (elem != null)
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, elem);
                    }
                }
            }
            return size;
        }

        @Override
        public HoursOfOperations mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0: the flag as a varint boolean.
                case 8:
                    this.isOpenNow = input.readBool();
                    continue;
                // Tag 18 = (2 << 3) | 2. This uses the same append scheme as the other repeated
                // fields, and the tag given to getRepeatedFieldArrayLength must equal this case
                // label, or the run of periods would be counted wrongly.
                case 18:
                {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.periods == null ? 0 : this.periods.length;
                    OperationPeriods[] newArray = new OperationPeriods[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.periods, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new OperationPeriods();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new OperationPeriods();
                    input.readMessage(newArray[i]);
                    this.periods = newArray;
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        /**
         * Parses opening hours on their own; in a full response they arrive nested inside a
         * LocalSearchRecord.
         */
        public static HoursOfOperations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new HoursOfOperations(), data);
        }

        public static HoursOfOperations parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new HoursOfOperations().mergeFrom(input);
        }
    }

    /**
     * One opening period: a day number at field 1 and open and close times as strings at fields 2
     * and 3.
     */
    public final static class OperationPeriods extends ExtendableMessageNano<OperationPeriods>
    {
        /**
         * mergeFrom keeps only 1 to 7, while writeTo sends whatever value has been set.
         */
        public Integer dayOfWeek;
        /**
         * openTime and closeTime are plain strings whose format nothing here checks.
         */
        public String openTime;
        public String closeTime;

        private static volatile OperationPeriods[] _emptyArray;
        public static OperationPeriods[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new OperationPeriods[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OperationPeriods()
        {
            clear();
        }

        public OperationPeriods clear()
        {
            dayOfWeek = null;
            openTime = null;
            closeTime = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.dayOfWeek != null)
            {
                output.writeInt32(1, this.dayOfWeek);
            }
            if (this.openTime != null)
            {
                output.writeString(2, this.openTime);
            }
            if (this.closeTime != null)
            {
                output.writeString(3, this.closeTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.dayOfWeek != null)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.dayOfWeek);
            }
            if (this.openTime != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.openTime);
            }
            if (this.closeTime != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.closeTime);
            }
            return size;
        }

        @Override
        public OperationPeriods mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0. The varint is always consumed: a day of 0 or 8 matches no
                // case and leaves dayOfWeek unchanged, while 3 is stored.
                case 8:
                {
                    int value = input.readInt32();
                    // Only day values 1..7 are accepted; others are ignored
                    switch (value)
                    {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        this.dayOfWeek = value;
                        continue;
                    }
                    continue;
                }
                // Tags 18 and 26 are the open and close time strings, fields 2 and 3; later
                // occurrences overwrite earlier ones.
                case 18:
                {
                    this.openTime = input.readString();
                    continue;
                }
                case 26:
                {
                    this.closeTime = input.readString();
                    continue;
                }
                }
                if (!storeUnknownField(input, tag))
                {
                    return this;
                }
            }
        }

        /**
         * Parses a single period from a complete buffer; an out-of-range day leaves dayOfWeek
         * null.
         */
        public static OperationPeriods parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new OperationPeriods(), data);
        }

        public static OperationPeriods parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new OperationPeriods().mergeFrom(input);
        }
    }
}
