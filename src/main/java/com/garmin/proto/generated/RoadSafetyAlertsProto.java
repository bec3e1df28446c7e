/*
 * Protobuf nano message types for a road safety alert exchange: a top-level request that can carry
 * a get-alerts query, a batch of alert reports, a no-user-action report and a user id, and a
 * top-level response carrying the matching results. Each constructor calls clear(), which nulls
 * every field or sets repeated fields to a shared empty array. writeTo and computeSerializedSize
 * visit the non-null fields in the same order and must agree byte for byte. mergeFrom reads tags
 * until end of input, creating nested messages when first seen and merging into them on repeats,
 * and keeps unrecognised tags as unknown field data.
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
 * Groups the message classes. As members of an interface they are implicitly public and static, so
 * each is used as RoadSafetyAlertsProto.Name and needs no enclosing instance.
 */
public interface RoadSafetyAlertsProto {

    /**
     * Message carried as field 4 of RoadSafetyAlertsRequest, holding an optional camId and an
     * optional matchPosition point. A null field is simply absent from the encoded bytes.
     */
    final class RoadSafetyAlertsReportNoUserActionRequest
            extends ExtendableMessageNano<RoadSafetyAlertsReportNoUserActionRequest> {

        /**
         * Zero-length array created on first use and shared by every caller of emptyArray(). It is
         * volatile so that a thread which sees it non-null outside the lock also sees a fully
         * built array.
         */
        private static volatile RoadSafetyAlertsReportNoUserActionRequest[] _emptyArray;

        /**
         * Length-delimited field 2, null when absent. mergeFrom reuses an existing instance, so
         * two field-2 occurrences in one input merge into one point.
         */
        public DataTypesProto.ScPoint matchPosition;
        /**
         * Field 1, a uint32 varint held in an Integer so that null can mean absent. Unsigned
         * values above Integer.MAX_VALUE show up as negative Java ints.
         */
        public Integer camId;

        /**
         * Double-checked lazy initialisation. The unlocked check avoids taking the shared
         * InternalNano.LAZY_INIT_LOCK on every call, and the second check inside the lock stops
         * two racing threads from both allocating. Sharing one instance works because a
         * zero-length array has no slots to change.
         */
        public static RoadSafetyAlertsReportNoUserActionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyAlertsReportNoUserActionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A new instance starts empty by delegating to clear(), so the reset state is defined in
         * one place.
         */
        public RoadSafetyAlertsReportNoUserActionRequest() {
            clear();
        }

        /**
         * Resets to the empty state and returns this for chaining. A cachedSize of -1 marks the
         * serialized size as not yet computed. Nulling unknownFieldData drops tags kept from an
         * earlier parse, so writeTo will not emit them again.
         */
        public RoadSafetyAlertsReportNoUserActionRequest clear() {
            matchPosition = null;
            camId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes camId (field 1) before matchPosition (field 2), in field-number order, even
         * though the fields are declared the other way round. super.writeTo runs last and appends
         * any unknown fields kept by mergeFrom, so they survive a parse-and-reserialise round
         * trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (camId != null) {
                output.writeUInt32(1, camId);
            }
            if (matchPosition != null) {
                output.writeMessage(2, matchPosition);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits. A parent that embeds this message uses this
         * size as the length prefix, so any mismatch would misalign everything after it. Example:
         * camId 5 alone costs 1 tag byte plus 1 varint byte, 2 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (camId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, camId);
            }
            if (matchPosition != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, matchPosition);
            }
            return size;
        }

        @Override
        public RoadSafetyAlertsReportNoUserActionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0.
                    case 8:
                        camId = input.readUInt32();
                        break;
                    // Tag 18 = (2 << 3) | 2, the length-delimited wire type used for nested
                    // messages.
                    case 18:
                        if (matchPosition == null) {
                            // Created only when first seen, so a second field-2 body merges into
                            // the same point instead of replacing it.
                            matchPosition = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(matchPosition);
                        break;
                    // Any other tag is skipped and stored so writeTo can echo it back.
                    // storeUnknownField returns false on an end-group tag, which ends this
                    // message's parse early.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException instead of a partly filled object being returned.
         */
        public static RoadSafetyAlertsReportNoUserActionRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyAlertsReportNoUserActionRequest(), data);
        }

        /**
         * Reads from an already positioned input up to its end or current limit. This form
         * declares the broader IOException, of which InvalidProtocolBufferNanoException is a
         * subtype.
         */
        public static RoadSafetyAlertsReportNoUserActionRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new RoadSafetyAlertsReportNoUserActionRequest().mergeFrom(input);
        }
    }

    /**
     * Reply to RoadSafetyAlertsReportNoUserActionRequest, carried as field 3 of
     * RoadSafetyAlertsResponse. Its single flag is null when the sender did not include it.
     */
    final class RoadSafetyAlertsReportNoUserActionResponse
            extends ExtendableMessageNano<RoadSafetyAlertsReportNoUserActionResponse> {

        /**
         * Each message class keeps its own empty-array cache, because the element type of an array
         * is fixed at creation.
         */
        private static volatile RoadSafetyAlertsReportNoUserActionResponse[] _emptyArray;

        /**
         * Field 1, encoded as a one-byte varint 0 or 1. Null is distinct from false: only a
         * non-null value is written, so an explicit false still costs 2 bytes.
         */
        public Boolean reportNoUserActionAcknowledged;

        /**
         * Same lock-once pattern as the other emptyArray methods, using the library-wide lock
         * object.
         */
        public static RoadSafetyAlertsReportNoUserActionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyAlertsReportNoUserActionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyAlertsReportNoUserActionResponse() {
            clear();
        }

        /**
         * Returns the same object, so a reused instance can be reset and then refilled.
         */
        public RoadSafetyAlertsReportNoUserActionResponse clear() {
            reportNoUserActionAcknowledged = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * With the flag null and no unknown fields kept, this writes nothing at all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (reportNoUserActionAcknowledged != null) {
                output.writeBool(1, reportNoUserActionAcknowledged);
            }
            super.writeTo(output);
        }

        /**
         * With the flag set the total is 2 bytes, one for tag 8 and one for the boolean.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (reportNoUserActionAcknowledged != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, reportNoUserActionAcknowledged);
            }
            return size;
        }

        /**
         * Only tag 8 is recognised; any other tag goes to the unknown-field store.
         */
        @Override
        public RoadSafetyAlertsReportNoUserActionResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // readBool treats any non-zero varint as true, so a sender writing 2 is read
                    // as true.
                    case 8:
                        reportNoUserActionAcknowledged = input.readBool();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Builds and fills a fresh instance in one call.
         */
        public static RoadSafetyAlertsReportNoUserActionResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyAlertsReportNoUserActionResponse(), data);
        }

        /**
         * Parses from an input whose position and limit the caller controls.
         */
        public static RoadSafetyAlertsReportNoUserActionResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new RoadSafetyAlertsReportNoUserActionResponse().mergeFrom(input);
        }
    }

    /**
     * Batch of alert reports, carried as field 2 of RoadSafetyAlertsRequest. Its only field is
     * repeated, so each AlertReport appears on the wire as its own field-1 entry.
     */
    final class RoadSafetyReportAlertsRequest extends ExtendableMessageNano<RoadSafetyReportAlertsRequest> {

        private static volatile RoadSafetyReportAlertsRequest[] _emptyArray;

        /**
         * clear() sets this to the shared empty array rather than null. Callers replace the whole
         * array to change the batch, and null slots are skipped when writing.
         */
        public AlertReport[] alertReports;

        /**
         * The array returned here is shared, so callers must not store it where a longer array is
         * expected to be filled in place.
         */
        public static RoadSafetyReportAlertsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyReportAlertsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyReportAlertsRequest() {
            clear();
        }

        /**
         * Resets the batch to the shared empty array, so loops over alertReports need no null
         * check after a clear.
         */
        public RoadSafetyReportAlertsRequest clear() {
            alertReports = AlertReport.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The null and length guard lets a caller set alertReports to null without writeTo
         * failing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes a separate field 1 entry with tag 10. Array order is
            // kept on the wire, and a null slot produces no bytes.
            if (alertReports != null && alertReports.length > 0) {
                for (int i = 0; i < alertReports.length; i++) {
                    AlertReport element = alertReports[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * The loop below mirrors writeTo, including the null skip, so both agree on which elements
         * count.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each report adds its tag byte, a length prefix and its body. Example: two reports of
            // 20 bytes each add 2 × (1 + 1 + 20) = 44 bytes.
            if (alertReports != null && alertReports.length > 0) {
                for (int i = 0; i < alertReports.length; i++) {
                    AlertReport element = alertReports[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RoadSafetyReportAlertsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2, one length-delimited AlertReport.
                    case 10:
                        // Counts how many tag-10 entries follow back to back, starting with the
                        // one whose tag was just read, then rewinds the input. This lets the new
                        // array be sized in one step.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // The existing length is the starting write index, so earlier elements are
                        // kept.
                        int i = alertReports == null ? 0 : alertReports.length;
                        // Example: 2 reports already held and 3 consecutive entries on the wire
                        // give an array of 5. Indices 0 and 1 are copied, and 2 through 4 are
                        // parsed.
                        AlertReport[] newArray = new AlertReport[i + arrayLength];
                        // Skips the copy when nothing was held, which covers both a null field and
                        // the shared empty array.
                        if (i != 0) {
                            System.arraycopy(alertReports, 0, newArray, 0, i);
                        }
                        // Every new element except the last is followed by another tag 10, which
                        // readTag consumes so the next readMessage starts at a body. In the
                        // example this loop handles indices 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AlertReport();
                            input.readMessage(newArray[i]);
                            // The returned tag is discarded because getRepeatedFieldArrayLength
                            // already showed it is another tag 10.
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag, which leaves
                        // that tag for the outer loop's readTag. This is why the final read sits
                        // outside the loop.
                        newArray[i] = new AlertReport();
                        input.readMessage(newArray[i]);
                        // The field is swapped in only after every entry has been read, so an
                        // exception part way leaves the previous array in place.
                        alertReports = newArray;
                        break;
                    // Tags for fields this class does not know, including field 1 with a wrong
                    // wire type, land here.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Returns a batch holding only what the bytes contain.
         */
        public static RoadSafetyReportAlertsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyReportAlertsRequest(), data);
        }

        /**
         * Same as the byte-array form, but reads from a caller-supplied input.
         */
        public static RoadSafetyReportAlertsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyReportAlertsRequest().mergeFrom(input);
        }

        /**
         * One entry of the batch, pairing a RoadSafetyAlert (field 1) with a ReporterStateInfo
         * (field 2). Both parts are optional.
         */
        public static final class AlertReport extends ExtendableMessageNano<AlertReport> {

            private static volatile AlertReport[] _emptyArray;

            /**
             * Field 1, a nested alert. mergeFrom reuses it if already present.
             */
            public RoadSafetyAlert alert;
            /**
             * Field 2, reporter state. It is the same message type that RoadSafetyGetAlertsRequest
             * carries in its field 2.
             */
            public ReporterStateInfo reporterInfo;

            /**
             * Also called by RoadSafetyReportAlertsRequest.clear(), so an empty batch needs no new
             * allocation.
             */
            public static AlertReport[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AlertReport[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AlertReport() {
                clear();
            }

            /**
             * Drops both nested messages, not just their contents.
             */
            public AlertReport clear() {
                alert = null;
                reporterInfo = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes alert, then reporterInfo. Each nested message is preceded by its own size,
             * which writeMessage takes from the child's size computation.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (alert != null) {
                    output.writeMessage(1, alert);
                }
                if (reporterInfo != null) {
                    output.writeMessage(2, reporterInfo);
                }
                super.writeTo(output);
            }

            /**
             * Each present child adds 1 tag byte, the varint length of its body and the body
             * itself.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (alert != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, alert);
                }
                if (reporterInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, reporterInfo);
                }
                return size;
            }

            /**
             * Both recognised fields are length-delimited: tag 10 is field 1 and tag 18 is field
             * 2.
             */
            @Override
            public AlertReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 = (1 << 3) | 2.
                        case 10:
                            // Reusing an existing alert means a second field-1 body overlays the
                            // first one field by field.
                            if (alert == null) {
                                alert = new RoadSafetyAlert();
                            }
                            input.readMessage(alert);
                            break;
                        // Tag 18 = (2 << 3) | 2.
                        case 18:
                            if (reporterInfo == null) {
                                reporterInfo = new ReporterStateInfo();
                            }
                            input.readMessage(reporterInfo);
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses a single AlertReport, independent of any enclosing batch.
             */
            public static AlertReport parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AlertReport(), data);
            }

            /**
             * Reads until the input's current limit.
             */
            public static AlertReport parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AlertReport().mergeFrom(input);
            }
        }
    }

    /**
     * Query for alerts, carried as field 1 of RoadSafetyAlertsRequest: sync state, reporter state
     * and an exclusion choice, each an optional nested message.
     */
    final class RoadSafetyGetAlertsRequest extends ExtendableMessageNano<RoadSafetyGetAlertsRequest> {

        private static volatile RoadSafetyGetAlertsRequest[] _emptyArray;

        /**
         * Field 1. It is the same SyncData type that RoadSafetyGetAlertsResponse returns as field
         * 2.
         */
        public SyncData syncData;
        /**
         * Field 2, reporter state shared in type with AlertReport.
         */
        public ReporterStateInfo reporterInfo;
        /**
         * Field 3, wrapped in its own ExcludeType message rather than written as a bare int. A
         * present but empty ExcludeType still costs 2 bytes: the tag and a zero length.
         */
        public ExcludeType exclude;

        public static RoadSafetyGetAlertsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyGetAlertsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyGetAlertsRequest() {
            clear();
        }

        /**
         * All three nested messages become null, so a cleared query writes zero bytes.
         */
        public RoadSafetyGetAlertsRequest clear() {
            syncData = null;
            reporterInfo = null;
            exclude = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1, 2, 3 in order, matching the sum below.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (syncData != null) {
                output.writeMessage(1, syncData);
            }
            if (reporterInfo != null) {
                output.writeMessage(2, reporterInfo);
            }
            if (exclude != null) {
                output.writeMessage(3, exclude);
            }
            super.writeTo(output);
        }

        /**
         * Adds, for each present child, its tag, its length varint and its body size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (syncData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, syncData);
            }
            if (reporterInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, reporterInfo);
            }
            if (exclude != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, exclude);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (wire type 2).
         */
        @Override
        public RoadSafetyGetAlertsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Lazily creates syncData so that repeated field-1 bodies merge.
                    case 10:
                        if (syncData == null) {
                            syncData = new SyncData();
                        }
                        input.readMessage(syncData);
                        break;
                    case 18:
                        if (reporterInfo == null) {
                            reporterInfo = new ReporterStateInfo();
                        }
                        input.readMessage(reporterInfo);
                        break;
                    // Tag 26 = (3 << 3) | 2.
                    case 26:
                        if (exclude == null) {
                            exclude = new ExcludeType();
                        }
                        input.readMessage(exclude);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a stand-alone query, outside of the RoadSafetyAlertsRequest envelope.
         */
        public static RoadSafetyGetAlertsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyGetAlertsRequest(), data);
        }

        public static RoadSafetyGetAlertsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyGetAlertsRequest().mergeFrom(input);
        }
    }

    /**
     * Top-level request envelope with four independent optional fields. Nothing in this class
     * requires exactly one sub-request to be set, so one request may carry several.
     */
    final class RoadSafetyAlertsRequest extends ExtendableMessageNano<RoadSafetyAlertsRequest> {

        private static volatile RoadSafetyAlertsRequest[] _emptyArray;

        /**
         * Field 1, the get-alerts query.
         */
        public RoadSafetyGetAlertsRequest getAlertsRequest;
        public RoadSafetyReportAlertsRequest reportAlertsRequest;
        /**
         * Field 3, a UTF-8 string. Null leaves it out of the output entirely.
         */
        public String userId;
        /**
         * Field 4. It follows userId in field order though declared after it here.
         */
        public RoadSafetyAlertsReportNoUserActionRequest reportNoUserActionRequest;

        public static RoadSafetyAlertsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyAlertsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyAlertsRequest() {
            clear();
        }

        /**
         * Resets all four fields and any kept unknown data.
         */
        public RoadSafetyAlertsRequest clear() {
            getAlertsRequest = null;
            reportAlertsRequest = null;
            userId = null;
            reportNoUserActionRequest = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (getAlertsRequest != null) {
                output.writeMessage(1, getAlertsRequest);
            }
            if (reportAlertsRequest != null) {
                output.writeMessage(2, reportAlertsRequest);
            }
            if (userId != null) {
                output.writeString(3, userId);
            }
            if (reportNoUserActionRequest != null) {
                output.writeMessage(4, reportNoUserActionRequest);
            }
            super.writeTo(output);
        }

        /**
         * Field order and presence checks match writeTo line for line.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (getAlertsRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, getAlertsRequest);
            }
            if (reportAlertsRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, reportAlertsRequest);
            }
            // computeStringSize counts encoded UTF-8 bytes, not Java chars, so non-ASCII ids cost
            // more than one byte per character. Example: "abc" costs 1 + 1 + 3 = 5 bytes.
            if (userId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, userId);
            }
            if (reportNoUserActionRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, reportNoUserActionRequest);
            }
            return size;
        }

        @Override
        public RoadSafetyAlertsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (getAlertsRequest == null) {
                            getAlertsRequest = new RoadSafetyGetAlertsRequest();
                        }
                        input.readMessage(getAlertsRequest);
                        break;
                    case 18:
                        if (reportAlertsRequest == null) {
                            reportAlertsRequest = new RoadSafetyReportAlertsRequest();
                        }
                        input.readMessage(reportAlertsRequest);
                        break;
                    // Tag 26 here is a string, whereas in RoadSafetyGetAlertsRequest the same tag
                    // number is a nested message; tags are only meaningful within their own
                    // message type.
                    case 26:
                        userId = input.readString();
                        break;
                    // Tag 34 = (4 << 3) | 2.
                    case 34:
                        if (reportNoUserActionRequest == null) {
                            reportNoUserActionRequest = new RoadSafetyAlertsReportNoUserActionRequest();
                        }
                        input.readMessage(reportNoUserActionRequest);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Entry point for decoding a whole request from bytes.
         */
        public static RoadSafetyAlertsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyAlertsRequest(), data);
        }

        /**
         * Decodes a whole request from a positioned input.
         */
        public static RoadSafetyAlertsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyAlertsRequest().mergeFrom(input);
        }
    }

    /**
     * Thin wrapper whose only field nests a BboxSyncData. It is used both in
     * RoadSafetyGetAlertsRequest (field 1) and in RoadSafetyGetAlertsResponse (field 2).
     */
    final class SyncData extends ExtendableMessageNano<SyncData> {

        private static volatile SyncData[] _emptyArray;

        /**
         * Field 1. Null means no box sync data was present.
         */
        public SyncData.BboxSyncData bboxSyncData;

        public static SyncData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SyncData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SyncData() {
            clear();
        }

        /**
         * Resets the wrapper; a cleared SyncData serialises to zero bytes.
         */
        public SyncData clear() {
            bboxSyncData = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the single nested message, then any unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (bboxSyncData != null) {
                output.writeMessage(1, bboxSyncData);
            }
            super.writeTo(output);
        }

        /**
         * Either 0 or the nested message's tag, length varint and body.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (bboxSyncData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, bboxSyncData);
            }
            return size;
        }

        /**
         * Tag 10 is the only recognised tag.
         */
        @Override
        public SyncData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2.
                    case 10:
                        if (bboxSyncData == null) {
                            bboxSyncData = new SyncData.BboxSyncData();
                        }
                        input.readMessage(bboxSyncData);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a SyncData on its own.
         */
        public static SyncData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SyncData(), data);
        }

        public static SyncData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SyncData().mergeFrom(input);
        }

        /**
         * Holds a request half (field 1) and a response half (field 2). The same message type is
         * used on both sides of the exchange, and either half may be null.
         */
        public static final class BboxSyncData extends ExtendableMessageNano<SyncData.BboxSyncData> {

            private static volatile BboxSyncData[] _emptyArray;

            /**
             * Field 1, the request half.
             */
            public SyncData.BboxSyncData.BBoxSyncDataRequest bboxSyncDataRequest;
            /**
             * Field 2, the response half.
             */
            public SyncData.BboxSyncData.BboxSyncDataResponse bboxSyncDataResponse;

            public static BboxSyncData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BboxSyncData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public BboxSyncData() {
                clear();
            }

            /**
             * Nulls both halves so a reused instance does not carry an old half forward.
             */
            public SyncData.BboxSyncData clear() {
                bboxSyncDataRequest = null;
                bboxSyncDataResponse = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Request half first, then response half, matching the field numbers.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (bboxSyncDataRequest != null) {
                    output.writeMessage(1, bboxSyncDataRequest);
                }
                if (bboxSyncDataResponse != null) {
                    output.writeMessage(2, bboxSyncDataResponse);
                }
                super.writeTo(output);
            }

            /**
             * Sizes the halves in the same order writeTo writes them.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (bboxSyncDataRequest != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, bboxSyncDataRequest);
                }
                if (bboxSyncDataResponse != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, bboxSyncDataResponse);
                }
                return size;
            }

            /**
             * Tags 10 and 18 map to the two halves; each half merges into any existing instance.
             */
            @Override
            public SyncData.BboxSyncData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 = (1 << 3) | 2.
                        case 10:
                            if (bboxSyncDataRequest == null) {
                                bboxSyncDataRequest = new SyncData.BboxSyncData.BBoxSyncDataRequest();
                            }
                            input.readMessage(bboxSyncDataRequest);
                            break;
                        // Tag 18 = (2 << 3) | 2.
                        case 18:
                            if (bboxSyncDataResponse == null) {
                                bboxSyncDataResponse = new SyncData.BboxSyncData.BboxSyncDataResponse();
                            }
                            input.readMessage(bboxSyncDataResponse);
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses one BboxSyncData from bytes.
             */
            public static SyncData.BboxSyncData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BboxSyncData(), data);
            }

            public static SyncData.BboxSyncData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new BboxSyncData().mergeFrom(input);
            }

            /**
             * Request half: currentPosition and lastBbox as nested DataTypesProto messages, and
             * lastRequestTimeUtcSec as a uint32 varint.
             */
            public static final class BBoxSyncDataRequest
                    extends ExtendableMessageNano<SyncData.BboxSyncData.BBoxSyncDataRequest> {

                private static volatile BBoxSyncDataRequest[] _emptyArray;

                /**
                 * Field 1, a nested point.
                 */
                public DataTypesProto.ScPoint currentPosition;
                /**
                 * Field 2, a nested box.
                 */
                public DataTypesProto.Bbox lastBbox;
                /**
                 * Unsigned 32-bit seconds stored in a signed Integer. A value past
                 * Integer.MAX_VALUE reads back negative, and a negative Integer written as uint32
                 * takes 5 varint bytes. Example: 1,000,000,000 needs 5 varint bytes, 6 with the
                 * tag.
                 */
                public Integer lastRequestTimeUtcSec;

                public static BBoxSyncDataRequest[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new BBoxSyncDataRequest[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public BBoxSyncDataRequest() {
                    clear();
                }

                /**
                 * Resets all three fields so the next write starts from nothing.
                 */
                public SyncData.BboxSyncData.BBoxSyncDataRequest clear() {
                    currentPosition = null;
                    lastBbox = null;
                    lastRequestTimeUtcSec = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Field order 1, 2, 3: the two messages first, the time last.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (currentPosition != null) {
                        output.writeMessage(1, currentPosition);
                    }
                    if (lastBbox != null) {
                        output.writeMessage(2, lastBbox);
                    }
                    if (lastRequestTimeUtcSec != null) {
                        output.writeUInt32(3, lastRequestTimeUtcSec);
                    }
                    super.writeTo(output);
                }

                /**
                 * The uint32 part uses computeUInt32Size, which matches writeUInt32's varint
                 * length, including 5 bytes for negative Integers.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (currentPosition != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, currentPosition);
                    }
                    if (lastBbox != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, lastBbox);
                    }
                    if (lastRequestTimeUtcSec != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(3, lastRequestTimeUtcSec);
                    }
                    return size;
                }

                /**
                 * Tags 10 and 18 are nested messages and tag 24 is the varint time.
                 */
                @Override
                public SyncData.BboxSyncData.BBoxSyncDataRequest mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                if (currentPosition == null) {
                                    currentPosition = new DataTypesProto.ScPoint();
                                }
                                input.readMessage(currentPosition);
                                break;
                            case 18:
                                if (lastBbox == null) {
                                    lastBbox = new DataTypesProto.Bbox();
                                }
                                input.readMessage(lastBbox);
                                break;
                            // Tag 24 = (3 << 3) | 0. A later tag 24 overwrites the earlier time.
                            case 24:
                                lastRequestTimeUtcSec = input.readUInt32();
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses the request half on its own.
                 */
                public static BBoxSyncDataRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new BBoxSyncDataRequest(), data);
                }

                public static SyncData.BboxSyncData.BBoxSyncDataRequest parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new BBoxSyncDataRequest().mergeFrom(input);
                }
            }

            /**
             * Response half: a box, a uint32 timestamp and an initialResponse flag, as fields 1, 2
             * and 3.
             */
            public static final class BboxSyncDataResponse
                    extends ExtendableMessageNano<SyncData.BboxSyncData.BboxSyncDataResponse> {

                private static volatile BboxSyncDataResponse[] _emptyArray;

                /**
                 * Field 1, nested box.
                 */
                public DataTypesProto.Bbox bbox;
                /**
                 * Field 2. Its field number differs from BBoxSyncDataRequest, where the time value
                 * is field 3.
                 */
                public Integer timestampSecUtc;
                /**
                 * Field 3. Null and false are distinct; only non-null is written.
                 */
                public Boolean initialResponse;

                public static BboxSyncDataResponse[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new BboxSyncDataResponse[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public BboxSyncDataResponse() {
                    clear();
                }

                /**
                 * Nulls the box, timestamp and flag.
                 */
                public SyncData.BboxSyncData.BboxSyncDataResponse clear() {
                    bbox = null;
                    timestampSecUtc = null;
                    initialResponse = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Writes box, timestamp, flag in field order.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (bbox != null) {
                        output.writeMessage(1, bbox);
                    }
                    if (timestampSecUtc != null) {
                        output.writeUInt32(2, timestampSecUtc);
                    }
                    if (initialResponse != null) {
                        output.writeBool(3, initialResponse);
                    }
                    super.writeTo(output);
                }

                /**
                 * A full response adds the box's tag, length and body, 1 tag byte plus the
                 * timestamp varint, and 2 bytes for the flag.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (bbox != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, bbox);
                    }
                    if (timestampSecUtc != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(2, timestampSecUtc);
                    }
                    if (initialResponse != null) {
                        size += CodedOutputByteBufferNano.computeBoolSize(3, initialResponse);
                    }
                    return size;
                }

                /**
                 * Tags 10, 16 and 24 are the three fields; 16 and 24 are varints.
                 */
                @Override
                public SyncData.BboxSyncData.BboxSyncDataResponse mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                if (bbox == null) {
                                    bbox = new DataTypesProto.Bbox();
                                }
                                input.readMessage(bbox);
                                break;
                            // Tag 16 = (2 << 3) | 0.
                            case 16:
                                timestampSecUtc = input.readUInt32();
                                break;
                            // Tag 24 = (3 << 3) | 0; any non-zero varint reads as true.
                            case 24:
                                initialResponse = input.readBool();
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses the response half on its own.
                 */
                public static BboxSyncDataResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new BboxSyncDataResponse(), data);
                }

                public static SyncData.BboxSyncData.BboxSyncDataResponse parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new BboxSyncDataResponse().mergeFrom(input);
                }
            }
        }
    }

    /**
     * Extra information attached to RoadSafetyGetAlertsResponse as field 3, holding one optional
     * ScoutData.
     */
    final class AdditionalData extends ExtendableMessageNano<AdditionalData> {

        private static volatile AdditionalData[] _emptyArray;

        /**
         * Field 1, nested ScoutData.
         */
        public AdditionalData.ScoutData scoutData;

        public static AdditionalData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdditionalData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AdditionalData() {
            clear();
        }

        /**
         * Resets to no scout data and no kept unknown fields.
         */
        public AdditionalData clear() {
            scoutData = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the nested ScoutData if present.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (scoutData != null) {
                output.writeMessage(1, scoutData);
            }
            super.writeTo(output);
        }

        /**
         * Zero when scoutData is null and nothing unknown was kept.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (scoutData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, scoutData);
            }
            return size;
        }

        /**
         * Only tag 10 is recognised; everything else is kept as unknown data.
         */
        @Override
        public AdditionalData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2; the nested ScoutData is created once and merged into
                    // on repeats.
                    case 10:
                        if (scoutData == null) {
                            scoutData = new AdditionalData.ScoutData();
                        }
                        input.readMessage(scoutData);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses AdditionalData from bytes.
         */
        public static AdditionalData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdditionalData(), data);
        }

        public static AdditionalData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdditionalData().mergeFrom(input);
        }

        /**
         * Three uint32 varints, a 32-bit float and a nested ProviderScoutData, as fields 1 to 5.
         */
        public static final class ScoutData extends ExtendableMessageNano<AdditionalData.ScoutData> {

            private static volatile ScoutData[] _emptyArray;

            /**
             * Field 1, uint32 varint.
             */
            public Integer numOfScouts;
            public Integer timeframe;
            public Integer distanceMeters;
            /**
             * Field 4. Float is fixed-width: always 4 bytes after the tag, so the size of this
             * field does not depend on the value.
             */
            public Float scoutQuality;
            /**
             * Field 5, nested message.
             */
            public AdditionalData.ScoutData.ProviderScoutData providerScoutData;

            public static ScoutData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ScoutData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ScoutData() {
                clear();
            }

            /**
             * Resets all five fields and drops kept unknown data.
             */
            public AdditionalData.ScoutData clear() {
                numOfScouts = null;
                timeframe = null;
                distanceMeters = null;
                scoutQuality = null;
                providerScoutData = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes fields 1 to 5 in order, each only when non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (numOfScouts != null) {
                    output.writeUInt32(1, numOfScouts);
                }
                if (timeframe != null) {
                    output.writeUInt32(2, timeframe);
                }
                if (distanceMeters != null) {
                    output.writeUInt32(3, distanceMeters);
                }
                // writeFloat emits the raw 4-byte IEEE 754 form, little-endian as the protobuf
                // fixed32 format requires.
                if (scoutQuality != null) {
                    output.writeFloat(4, scoutQuality);
                }
                if (providerScoutData!= null) {
                    output.writeMessage(5, providerScoutData);
                }
                super.writeTo(output);
            }

            /**
             * Example: only scoutQuality set gives computeFloatSize(4, ...) = 1 tag byte + 4 = 5
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (numOfScouts != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(1, numOfScouts);
                }
                if (timeframe != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, timeframe);
                }
                if (distanceMeters != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, distanceMeters);
                }
                // Adds 5 whenever scoutQuality is present, whatever its value.
                if (scoutQuality != null) {
                    size += CodedOutputByteBufferNano.computeFloatSize(4, scoutQuality);
                }
                if (providerScoutData != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, providerScoutData);
                }
                return size;
            }

            /**
             * Tags 8, 16 and 24 are the varint fields, 37 the float and 42 the nested message.
             */
            @Override
            public AdditionalData.ScoutData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            numOfScouts = input.readUInt32();
                            break;
                        case 16:
                            timeframe = input.readUInt32();
                            break;
                        case 24:
                            distanceMeters = input.readUInt32();
                            break;
                        // Tag 37 = (4 << 3) | 5, wire type 5 being fixed 32-bit. Field 4 arriving
                        // with any other wire type would not match here and would be stored as
                        // unknown data instead.
                        case 37:
                            scoutQuality = input.readFloat();
                            break;
                        // Tag 42 = (5 << 3) | 2.
                        case 42:
                            if (providerScoutData == null) {
                                providerScoutData = new AdditionalData.ScoutData.ProviderScoutData();
                            }
                            input.readMessage(providerScoutData);
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses ScoutData from bytes.
             */
            public static ScoutData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScoutData(), data);
            }

            public static AdditionalData.ScoutData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ScoutData().mergeFrom(input);
            }

            /**
             * Carries one int provider code, field 1.
             */
            public static final class ProviderScoutData
                    extends ExtendableMessageNano<AdditionalData.ScoutData.ProviderScoutData> {

                private static volatile ProviderScoutData[] _emptyArray;

                /**
                 * mergeFrom accepts only 1 and 2. writeTo writes whatever value is set, so other
                 * values written by this class are dropped when read back by it.
                 */
                public Integer provider;

                public static ProviderScoutData[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ProviderScoutData[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public ProviderScoutData() {
                    clear();
                }

                /**
                 * Resets provider and unknown data.
                 */
                public AdditionalData.ScoutData.ProviderScoutData clear() {
                    provider = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    // int32 encoding: a negative provider would take 10 bytes, since int32 varints
                    // are sign-extended to 64 bits.
                    if (provider != null) {
                        output.writeInt32(1, provider);
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (provider != null) {
                        size += CodedOutputByteBufferNano.computeInt32Size(1, provider);
                    }
                    return size;
                }

                /**
                 * Tag 8 carries the provider code; all others go to the unknown store.
                 */
                @Override
                public AdditionalData.ScoutData.ProviderScoutData mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                // The varint is always consumed, so the input stays aligned even
                                // when the value is rejected.
                                int value = input.readInt32();
                                // Values other than 1 or 2 are dropped, leaving provider at what
                                // it held before, and unlike unrecognised tags they are not kept
                                // as unknown data. Example: a wire value of 3 leaves provider null
                                // on a fresh instance.
                                switch (value) {
                                    case 1:
                                    case 2:
                                        provider = value;
                                        break;
                                }
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses ProviderScoutData from bytes.
                 */
                public static ProviderScoutData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ProviderScoutData(), data);
                }

                public static AdditionalData.ScoutData.ProviderScoutData parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new ProviderScoutData().mergeFrom(input);
                }
            }
        }
    }

    /**
     * Result of a get-alerts query: a repeated list of RoadSafetyAlert (field 1), sync state
     * (field 2), additional data (field 3) and requestIntervalSec (field 4).
     */
    final class RoadSafetyGetAlertsResponse extends ExtendableMessageNano<RoadSafetyGetAlertsResponse> {

        private static volatile RoadSafetyGetAlertsResponse[] _emptyArray;

        /**
         * Repeated field. clear() sets the shared empty array, and parsing appends to what is
         * already held.
         */
        public RoadSafetyAlert[] roadSafetyAlerts;
        public SyncData syncData;
        public AdditionalData additionalData;
        /**
         * Field 4, uint32 varint, tag 32.
         */
        public Integer requestIntervalSec;


        public static RoadSafetyGetAlertsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyGetAlertsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyGetAlertsResponse() {
            clear();
        }

        /**
         * The alert list goes back to the shared empty array, while the other fields become null.
         */
        public RoadSafetyGetAlertsResponse clear() {
            roadSafetyAlerts = RoadSafetyAlert.emptyArray();
            syncData = null;
            additionalData = null;
            requestIntervalSec = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Alerts first, then sync state, additional data and interval, matching field numbers 1 to
         * 4.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null alert is its own tag-10 entry; null slots are skipped.
            if (roadSafetyAlerts != null && roadSafetyAlerts.length > 0) {
                for (int i = 0; i < roadSafetyAlerts.length; i++) {
                    RoadSafetyAlert element = roadSafetyAlerts[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (syncData != null) {
                output.writeMessage(2, syncData);
            }
            if (additionalData != null) {
                output.writeMessage(3, additionalData);
            }
            if (requestIntervalSec != null) {
                output.writeUInt32(4, requestIntervalSec);
            }
            super.writeTo(output);
        }

        /**
         * Sums per-alert costs exactly as writeTo emits them, then the single fields.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roadSafetyAlerts != null && roadSafetyAlerts.length > 0) {
                for (int i = 0; i < roadSafetyAlerts.length; i++) {
                    RoadSafetyAlert element = roadSafetyAlerts[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (syncData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, syncData);
            }
            if (additionalData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, additionalData);
            }
            if (requestIntervalSec != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, requestIntervalSec);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are length-delimited; tag 32 is a varint.
         */
        @Override
        public RoadSafetyGetAlertsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A run of consecutive tag-10 entries is read in one pass and appended to the
                    // list.
                    case 10:
                        // Counts the consecutive tag-10 entries, including the current one, and
                        // rewinds so they can be read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Start writing after any alerts kept from an earlier merge.
                        int i = roadSafetyAlerts == null ? 0 : roadSafetyAlerts.length;
                        RoadSafetyAlert[] newArray = new RoadSafetyAlert[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(roadSafetyAlerts, 0, newArray, 0, i);
                        }
                        // Example: 0 held and 1 entry on the wire gives an array of 1, this loop
                        // runs zero times and the single alert is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RoadSafetyAlert();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last alert is read without consuming the following tag, which
                        // belongs to the outer loop.
                        newArray[i] = new RoadSafetyAlert();
                        input.readMessage(newArray[i]);
                        // Assigned only once every alert in the run has been read.
                        roadSafetyAlerts = newArray;
                        break;
                    case 18:
                        if (syncData == null) {
                            syncData = new SyncData();
                        }
                        input.readMessage(syncData);
                        break;
                    case 26:
                        if (additionalData == null) {
                            additionalData = new AdditionalData();
                        }
                        input.readMessage(additionalData);
                        break;
                    // Tag 32 = (4 << 3) | 0; a later interval overwrites an earlier one.
                    case 32:
                        requestIntervalSec = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a get-alerts response from bytes.
         */
        public static RoadSafetyGetAlertsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyGetAlertsResponse(), data);
        }

        public static RoadSafetyGetAlertsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyGetAlertsResponse().mergeFrom(input);
        }
    }

    /**
     * Wraps a single int whose accepted values are the three constants below.
     */
    final class ExcludeType extends ExtendableMessageNano<ExcludeType> {

        private static volatile ExcludeType[] _emptyArray;

        /**
         * 0 is one of the accepted values, so a present AHEAD field is written as tag 8 followed
         * by a zero byte rather than omitted.
         */
        public static final int AHEAD = 0;
        public static final int RATINGS = 1;
        public static final int AHEAD_RATINGS = 2;

        /**
         * Field 1. Null means absent, which differs from AHEAD.
         */
        public Integer excludeType;

        public static ExcludeType[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExcludeType[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExcludeType() {
            clear();
        }

        /**
         * Sets excludeType to null, not to AHEAD.
         */
        public ExcludeType clear() {
            excludeType = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nullness, not the value, decides whether the field is written, which is why AHEAD
            // (0) still appears.
            if (excludeType != null) {
                output.writeInt32(1, excludeType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (excludeType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, excludeType);
            }
            return size;
        }

        /**
         * Tag 8 holds the exclusion value.
         */
        @Override
        public ExcludeType mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Any int outside AHEAD, RATINGS and AHEAD_RATINGS is consumed and
                        // ignored, leaving the field as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case ExcludeType.AHEAD:
                            case ExcludeType.RATINGS:
                            case ExcludeType.AHEAD_RATINGS:
                                excludeType = value;
                                break;
                        }
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses ExcludeType from bytes.
         */
        public static ExcludeType parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExcludeType(), data);
        }

        public static ExcludeType parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExcludeType().mergeFrom(input);
        }
    }

    /**
     * Top-level response envelope with one optional slot per kind of sub-response. Its field
     * numbers differ from the request envelope, where userId is field 3 and the no-user-action
     * request is field 4.
     */
    final class RoadSafetyAlertsResponse extends ExtendableMessageNano<RoadSafetyAlertsResponse> {

        private static volatile RoadSafetyAlertsResponse[] _emptyArray;

        /**
         * Field 1, the get-alerts result.
         */
        public RoadSafetyGetAlertsResponse getAlertResponse;
        /**
         * Field 2, the report status reply.
         */
        public RoadSafetyReportAlertsResponse reportAlertResponse;
        /**
         * Field 3, the no-user-action reply.
         */
        public RoadSafetyAlertsReportNoUserActionResponse reportNoUserActionResponse;

        public static RoadSafetyAlertsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyAlertsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyAlertsResponse() {
            clear();
        }

        /**
         * Nulls all three slots.
         */
        public RoadSafetyAlertsResponse clear() {
            getAlertResponse = null;
            reportAlertResponse = null;
            reportNoUserActionResponse = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each present slot is written as a nested message in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (getAlertResponse != null) {
                output.writeMessage(1, getAlertResponse);
            }
            if (reportAlertResponse != null) {
                output.writeMessage(2, reportAlertResponse);
            }
            if (reportNoUserActionResponse != null) {
                output.writeMessage(3, reportNoUserActionResponse);
            }
            super.writeTo(output);
        }

        /**
         * Adds tag, length and body for each present slot.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (getAlertResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, getAlertResponse);
            }
            if (reportAlertResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, reportAlertResponse);
            }
            if (reportNoUserActionResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, reportNoUserActionResponse);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 fill the three slots, merging into existing instances.
         */
        @Override
        public RoadSafetyAlertsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (getAlertResponse == null) {
                            getAlertResponse = new RoadSafetyGetAlertsResponse();
                        }
                        input.readMessage(getAlertResponse);
                        break;
                    case 18:
                        if (reportAlertResponse == null) {
                            reportAlertResponse = new RoadSafetyReportAlertsResponse();
                        }
                        input.readMessage(reportAlertResponse);
                        break;
                    // Tag 26 here is the no-user-action reply, while in the request envelope tag
                    // 26 is the userId string.
                    case 26:
                        if (reportNoUserActionResponse == null) {
                            reportNoUserActionResponse = new RoadSafetyAlertsReportNoUserActionResponse();
                        }
                        input.readMessage(reportNoUserActionResponse);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Entry point for decoding a whole response from bytes.
         */
        public static RoadSafetyAlertsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyAlertsResponse(), data);
        }

        public static RoadSafetyAlertsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyAlertsResponse().mergeFrom(input);
        }
    }

    /**
     * Reporter state used as field 2 of both RoadSafetyGetAlertsRequest and AlertReport: a uint32
     * timestamp, three points, two SpeedLimit messages and four sint32 values.
     */
    final class ReporterStateInfo extends ExtendableMessageNano<ReporterStateInfo> {

        private static volatile ReporterStateInfo[] _emptyArray;

        /**
         * Field 1, uint32 seconds.
         */
        public Integer timestampSecUtc;
        /**
         * Field 2, nested point; field 3 below is another point of the same type.
         */
        public DataTypesProto.ScPoint rawPosition;
        public DataTypesProto.ScPoint matchPosition;
        public SpeedLimit userSpeed;
        /**
         * Fields 5, 6, 7 and 10 use sint32 ZigZag encoding, so small negative values stay short:
         * -1 encodes as 1 and -64 as 127, one byte each.
         */
        public Integer accelerationMs2;
        /**
         * Field 6, sint32.
         */
        public Integer headingSc;
        /**
         * Field 7, sint32.
         */
        public Integer epeh;
        public DataTypesProto.ScPoint nrstIntersect;
        public SpeedLimit roadSpeedLimit;
        public Integer altitudeMeters;

        public static ReporterStateInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReporterStateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReporterStateInfo() {
            clear();
        }

        /**
         * Resets all ten fields plus unknown data.
         */
        public ReporterStateInfo clear() {
            timestampSecUtc = null;
            rawPosition = null;
            matchPosition = null;
            userSpeed = null;
            accelerationMs2 = null;
            headingSc = null;
            epeh = null;
            nrstIntersect = null;
            roadSpeedLimit = null;
            altitudeMeters = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in ascending order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestampSecUtc != null) {
                output.writeUInt32(1, timestampSecUtc);
            }
            if (rawPosition != null) {
                output.writeMessage(2, rawPosition);
            }
            if (matchPosition != null) {
                output.writeMessage(3, matchPosition);
            }
            if (userSpeed != null) {
                output.writeMessage(4, userSpeed);
            }
            // writeSInt32 applies the ZigZag mapping before writing the varint.
            if (accelerationMs2 != null) {
                output.writeSInt32(5, accelerationMs2);
            }
            if (headingSc != null) {
                output.writeSInt32(6, headingSc);
            }
            if (epeh != null) {
                output.writeSInt32(7, epeh);
            }
            if (nrstIntersect != null) {
                output.writeMessage(8, nrstIntersect);
            }
            if (roadSpeedLimit != null) {
                output.writeMessage(9, roadSpeedLimit);
            }
            if (altitudeMeters != null) {
                output.writeSInt32(10, altitudeMeters);
            }
            super.writeTo(output);
        }

        /**
         * The sint32 sizes come from computeSInt32Size, which measures the ZigZag form. Example:
         * altitudeMeters -3 maps to 5, which costs 1 byte, 2 with the tag.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestampSecUtc != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, timestampSecUtc);
            }
            if (rawPosition != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, rawPosition);
            }
            if (matchPosition != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, matchPosition);
            }
            if (userSpeed != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, userSpeed);
            }
            // Using computeInt32Size here instead would report 10 bytes for a negative value and
            // no longer match writeTo.
            if (accelerationMs2 != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(5, accelerationMs2);
            }
            if (headingSc != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(6, headingSc);
            }
            if (epeh != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(7, epeh);
            }
            if (nrstIntersect != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, nrstIntersect);
            }
            if (roadSpeedLimit != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, roadSpeedLimit);
            }
            if (altitudeMeters != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(10, altitudeMeters);
            }
            return size;
        }

        /**
         * Message fields use tags 18, 26, 34, 66 and 74; varints use 8, 40, 48, 56 and 80.
         */
        @Override
        public ReporterStateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0.
                    case 8:
                        timestampSecUtc = input.readUInt32();
                        break;
                    case 18:
                        if (rawPosition == null) {
                            rawPosition = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(rawPosition);
                        break;
                    case 26:
                        if (matchPosition == null) {
                            matchPosition = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(matchPosition);
                        break;
                    case 34:
                        if (userSpeed == null) {
                            userSpeed = new SpeedLimit();
                        }
                        input.readMessage(userSpeed);
                        break;
                    // Tags 40, 48, 56 and 80 are fields 5, 6, 7 and 10 as varints. readSInt32
                    // undoes the ZigZag mapping; reading them with readInt32 would give wrong
                    // values for negatives.
                    case 40:
                        accelerationMs2 = input.readSInt32();
                        break;
                    case 48:
                        headingSc = input.readSInt32();
                        break;
                    case 56:
                        epeh = input.readSInt32();
                        break;
                    case 66:
                        if (nrstIntersect == null) {
                            nrstIntersect = new DataTypesProto.ScPoint();
                        }
                        input.readMessage(nrstIntersect);
                        break;
                    case 74:
                        if (roadSpeedLimit == null) {
                            roadSpeedLimit = new SpeedLimit();
                        }
                        input.readMessage(roadSpeedLimit);
                        break;
                    // Tag 80 = (10 << 3) | 0. Field numbers up to 15 fit in a one-byte tag, so 10
                    // still does.
                    case 80:
                        altitudeMeters = input.readSInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses reporter state from bytes.
         */
        public static ReporterStateInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReporterStateInfo(), data);
        }

        public static ReporterStateInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReporterStateInfo().mergeFrom(input);
        }
    }

    /**
     * A speed value (uint32, field 1) and a unit code (int32, field 2). It is reused for reporter
     * speed, road limit, point alerts and zones.
     */
    final class SpeedLimit extends ExtendableMessageNano<SpeedLimit> {

        private static volatile SpeedLimit[] _emptyArray;

        /**
         * Field 1, uint32 varint.
         */
        public Integer speedValue;
        /**
         * Field 2. mergeFrom accepts only codes 1 to 5.
         */
        public Integer speedUnit;

        public static SpeedLimit[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SpeedLimit[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SpeedLimit() {
            clear();
        }

        /**
         * Resets both fields and unknown data.
         */
        public SpeedLimit clear() {
            speedValue = null;
            speedUnit = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Value first, then unit.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (speedValue != null) {
                output.writeUInt32(1, speedValue);
            }
            // The unit is written as int32, so writeTo itself does not limit it to the codes
            // mergeFrom accepts.
            if (speedUnit != null) {
                output.writeInt32(2, speedUnit);
            }
            super.writeTo(output);
        }

        /**
         * Example: value 50 and unit 1 cost 2 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (speedValue != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, speedValue);
            }
            if (speedUnit != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, speedUnit);
            }
            return size;
        }

        /**
         * Tag 8 is the value and tag 16 the unit code.
         */
        @Override
        public SpeedLimit mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        speedValue = input.readUInt32();
                        break;
                    case 16:
                        // Unit codes outside 1 to 5, including 0, are dropped while speedValue is
                        // kept, so a parsed SpeedLimit can have a value and a null unit.
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                speedUnit = value;
                                break;
                        }
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses SpeedLimit from bytes.
         */
        public static SpeedLimit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpeedLimit(), data);
        }

        public static SpeedLimit parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpeedLimit().mergeFrom(input);
        }
    }

    /**
     * Reply to a batch of alert reports, holding a single status code that mergeFrom accepts only
     * as 1 or 2.
     */
    final class RoadSafetyReportAlertsResponse extends ExtendableMessageNano<RoadSafetyReportAlertsResponse> {

        private static volatile RoadSafetyReportAlertsResponse[] _emptyArray;

        /**
         * Field 1, int32.
         */
        public Integer reportStatus;

        public static RoadSafetyReportAlertsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyReportAlertsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyReportAlertsResponse() {
            clear();
        }

        /**
         * Resets the status to null.
         */
        public RoadSafetyReportAlertsResponse clear() {
            reportStatus = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the status if set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (reportStatus != null) {
                output.writeInt32(1, reportStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (reportStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, reportStatus);
            }
            return size;
        }

        /**
         * Tag 8 carries the status.
         */
        @Override
        public RoadSafetyReportAlertsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // The varint is consumed either way; only 1 and 2 are stored.
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                                reportStatus = value;
                                break;
                        }
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses the report status reply from bytes.
         */
        public static RoadSafetyReportAlertsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyReportAlertsResponse(), data);
        }

        public static RoadSafetyReportAlertsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyReportAlertsResponse().mergeFrom(input);
        }
    }

    /**
     * One alert: id and expiration as uint32, alertType and action as restricted int codes,
     * location and provider data as nested messages, and an allowedToDelete flag. It appears
     * repeated in RoadSafetyGetAlertsResponse and singly in AlertReport.
     */
    final class RoadSafetyAlert extends ExtendableMessageNano<RoadSafetyAlert> {

        private static volatile RoadSafetyAlert[] _emptyArray;

        /**
         * Field 1, uint32 varint.
         */
        public Integer id;
        /**
         * Field 2, uint32 seconds; values above Integer.MAX_VALUE read back negative.
         */
        public Integer expirationSecUtc;
        /**
         * Field 3. mergeFrom keeps only codes 1 and 2.
         */
        public Integer alertType;
        /**
         * Field 4. mergeFrom keeps only codes 1, 2 and 3.
         */
        public Integer action;
        public RoadSafetyAlert.AlertLocationData alertData;
        public RoadSafetyAlert.ProviderAlertData providerAlertData;
        /**
         * Field 7, a bool; null means not sent.
         */
        public Boolean allowedToDelete;

        public static RoadSafetyAlert[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoadSafetyAlert[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoadSafetyAlert() {
            clear();
        }

        /**
         * Resets all seven fields and unknown data.
         */
        public RoadSafetyAlert clear() {
            id = null;
            expirationSecUtc = null;
            alertType = null;
            action = null;
            alertData = null;
            providerAlertData = null;
            allowedToDelete = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 7 in ascending order; the int32 codes are not range-checked here.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != null) {
                output.writeUInt32(1, id);
            }
            if (expirationSecUtc != null) {
                output.writeUInt32(2, expirationSecUtc);
            }
            if (alertType != null) {
                output.writeInt32(3, alertType);
            }
            if (action != null) {
                output.writeInt32(4, action);
            }
            if (alertData != null) {
                output.writeMessage(5, alertData);
            }
            if (providerAlertData != null) {
                output.writeMessage(6, providerAlertData);
            }
            if (allowedToDelete != null) {
                output.writeBool(7, allowedToDelete);
            }
            super.writeTo(output);
        }

        /**
         * Matches writeTo field by field; each present scalar adds 1 tag byte plus its varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, id);
            }
            if (expirationSecUtc != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, expirationSecUtc);
            }
            if (alertType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, alertType);
            }
            if (action != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, action);
            }
            if (alertData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, alertData);
            }
            if (providerAlertData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, providerAlertData);
            }
            if (allowedToDelete != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, allowedToDelete);
            }
            return size;
        }

        /**
         * Varints use tags 8, 16, 24, 32 and 56; nested messages use 42 and 50.
         */
        @Override
        public RoadSafetyAlert mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        id = input.readUInt32();
                        break;
                    case 16:
                        expirationSecUtc = input.readUInt32();
                        break;
                    case 24:
                        // alertType accepts only 1 and 2; anything else is discarded without being
                        // stored as unknown data.
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                                alertType = value;
                                break;
                        }
                        break;
                    case 32:
                        // A separate local name is needed because value is already declared in
                        // this switch block, and all case labels share one scope.
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 1:
                            case 2:
                            case 3:
                                action = value2;
                                break;
                        }
                        break;
                    case 42:
                        if (alertData == null) {
                            alertData = new RoadSafetyAlert.AlertLocationData();
                        }
                        input.readMessage(alertData);
                        break;
                    case 50:
                        if (providerAlertData == null) {
                            providerAlertData = new RoadSafetyAlert.ProviderAlertData();
                        }
                        input.readMessage(providerAlertData);
                        break;
                    // Tag 56 = (7 << 3) | 0.
                    case 56:
                        allowedToDelete = input.readBool();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a single RoadSafetyAlert from bytes.
         */
        public static RoadSafetyAlert parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoadSafetyAlert(), data);
        }

        public static RoadSafetyAlert parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoadSafetyAlert().mergeFrom(input);
        }

        /**
         * A provider code (only 1 or 2 accepted on read) plus an optional CoyoteAlertData block.
         */
        public static final class ProviderAlertData extends ExtendableMessageNano<RoadSafetyAlert.ProviderAlertData> {

            private static volatile ProviderAlertData[] _emptyArray;

            /**
             * Field 1, int32 code.
             */
            public Integer provider;
            /**
             * Field 2, nested message.
             */
            public RoadSafetyAlert.ProviderAlertData.CoyoteAlertData coyoteAlertData;

            public static ProviderAlertData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProviderAlertData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ProviderAlertData() {
                clear();
            }

            /**
             * Resets the code and the nested block.
             */
            public RoadSafetyAlert.ProviderAlertData clear() {
                provider = null;
                coyoteAlertData = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Code first, then the nested block.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (provider != null) {
                    output.writeInt32(1, provider);
                }
                if (coyoteAlertData != null) {
                    output.writeMessage(2, coyoteAlertData);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (provider != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, provider);
                }
                if (coyoteAlertData != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, coyoteAlertData);
                }
                return size;
            }

            /**
             * Tag 8 is the code and tag 18 the nested block.
             */
            @Override
            public RoadSafetyAlert.ProviderAlertData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            // The varint is always read; values other than 1 and 2 leave provider
                            // unchanged.
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                    provider = value;
                                    break;
                            }
                            break;
                        // Tag 18 = (2 << 3) | 2.
                        case 18:
                            if (coyoteAlertData == null) {
                                coyoteAlertData = new RoadSafetyAlert.ProviderAlertData.CoyoteAlertData();
                            }
                            input.readMessage(coyoteAlertData);
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses ProviderAlertData from bytes.
             */
            public static RoadSafetyAlert.ProviderAlertData parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RoadSafetyAlert.ProviderAlertData(), data);
            }

            public static RoadSafetyAlert.ProviderAlertData parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RoadSafetyAlert.ProviderAlertData().mergeFrom(input);
            }

            /**
             * Two uint32 fields, numUsersWhoConfirm (field 1) and timeOfLastConfirmationUtcSec
             * (field 2).
             */
            public static final class CoyoteAlertData
                    extends ExtendableMessageNano<RoadSafetyAlert.ProviderAlertData.CoyoteAlertData> {

                private static volatile CoyoteAlertData[] _emptyArray;

                /**
                 * Field 1, uint32.
                 */
                public Integer numUsersWhoConfirm;
                /**
                 * Field 2, uint32 seconds.
                 */
                public Integer timeOfLastConfirmationUtcSec;

                public static CoyoteAlertData[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new CoyoteAlertData[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public CoyoteAlertData() {
                    clear();
                }

                /**
                 * Resets both counters to null.
                 */
                public RoadSafetyAlert.ProviderAlertData.CoyoteAlertData clear() {
                    numUsersWhoConfirm = null;
                    timeOfLastConfirmationUtcSec = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Writes the two varints in field order.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (numUsersWhoConfirm != null) {
                        output.writeUInt32(1, numUsersWhoConfirm);
                    }
                    if (timeOfLastConfirmationUtcSec != null) {
                        output.writeUInt32(2, timeOfLastConfirmationUtcSec);
                    }
                    super.writeTo(output);
                }

                /**
                 * Each present field costs 1 tag byte plus 1 to 5 varint bytes.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (numUsersWhoConfirm != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(1, numUsersWhoConfirm);
                    }
                    if (timeOfLastConfirmationUtcSec != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(2, timeOfLastConfirmationUtcSec);
                    }
                    return size;
                }

                /**
                 * Tags 8 and 16 are fields 1 and 2 as varints; a repeat overwrites.
                 */
                @Override
                public RoadSafetyAlert.ProviderAlertData.CoyoteAlertData mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                numUsersWhoConfirm = input.readUInt32();
                                break;
                            case 16:
                                timeOfLastConfirmationUtcSec = input.readUInt32();
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses CoyoteAlertData from bytes.
                 */
                public static RoadSafetyAlert.ProviderAlertData.CoyoteAlertData parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new RoadSafetyAlert.ProviderAlertData.CoyoteAlertData(), data);
                }

                public static RoadSafetyAlert.ProviderAlertData.CoyoteAlertData parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new RoadSafetyAlert.ProviderAlertData.CoyoteAlertData().mergeFrom(input);
                }
            }
        }

        /**
         * Location of an alert in one of two shapes: a single point (field 1) or zone data (field
         * 2). Both may be set, because the class does not enforce a choice.
         */
        public static final class AlertLocationData extends ExtendableMessageNano<RoadSafetyAlert.AlertLocationData> {

            private static volatile AlertLocationData[] _emptyArray;

            /**
             * Field 1.
             */
            public RoadSafetyAlert.AlertLocationData.SinglePointLocationData singlePointData;
            /**
             * Field 2.
             */
            public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData coyoteData;

            public static AlertLocationData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AlertLocationData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AlertLocationData() {
                clear();
            }

            /**
             * Resets both shapes.
             */
            public RoadSafetyAlert.AlertLocationData clear() {
                singlePointData = null;
                coyoteData = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes whichever shapes are present, point first.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (singlePointData != null) {
                    output.writeMessage(1, singlePointData);
                }
                if (coyoteData != null) {
                    output.writeMessage(2, coyoteData);
                }
                super.writeTo(output);
            }

            /**
             * Sums the present shapes as nested messages.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (singlePointData != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, singlePointData);
                }
                if (coyoteData != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, coyoteData);
                }
                return size;
            }

            /**
             * Tag 10 fills the single point and tag 18 the zone data.
             */
            @Override
            public RoadSafetyAlert.AlertLocationData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            if (singlePointData == null) {
                                singlePointData = new RoadSafetyAlert.AlertLocationData.SinglePointLocationData();
                            }
                            input.readMessage(singlePointData);
                            break;
                        case 18:
                            if (coyoteData == null) {
                                coyoteData = new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData();
                            }
                            input.readMessage(coyoteData);
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses AlertLocationData from bytes.
             */
            public static RoadSafetyAlert.AlertLocationData parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RoadSafetyAlert.AlertLocationData(), data);
            }

            public static RoadSafetyAlert.AlertLocationData parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RoadSafetyAlert.AlertLocationData().mergeFrom(input);
            }

            /**
             * A point alert with position, speedLimit, headingSc (sint32), directionInfo and
             * warningDistMeters (uint32), as fields 1 to 5.
             */
            public static final class SinglePointLocationData extends
                    ExtendableMessageNano<RoadSafetyAlert.AlertLocationData.SinglePointLocationData> {

                private static volatile SinglePointLocationData[] _emptyArray;

                /**
                 * Field 1, nested point.
                 */
                public DataTypesProto.ScPoint position;
                /**
                 * Field 2, nested SpeedLimit.
                 */
                public SpeedLimit speedLimit;
                /**
                 * Field 3, sint32, so negative values stay short on the wire.
                 */
                public Integer headingSc;
                /**
                 * Field 4, nested DirectionInfo.
                 */
                public RoadSafetyAlert.AlertLocationData.DirectionInfo directionInfo;
                /**
                 * Field 5, uint32 metres.
                 */
                public Integer warningDistMeters;

                public static SinglePointLocationData[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new SinglePointLocationData[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public SinglePointLocationData() {
                    clear();
                }

                /**
                 * Resets all five fields.
                 */
                public RoadSafetyAlert.AlertLocationData.SinglePointLocationData clear() {
                    position = null;
                    speedLimit = null;
                    headingSc = null;
                    directionInfo = null;
                    warningDistMeters = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Writes fields 1 to 5 in order.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (position != null) {
                        output.writeMessage(1, position);
                    }
                    if (speedLimit != null) {
                        output.writeMessage(2, speedLimit);
                    }
                    if (headingSc != null) {
                        output.writeSInt32(3, headingSc);
                    }
                    if (directionInfo != null) {
                        output.writeMessage(4, directionInfo);
                    }
                    if (warningDistMeters != null) {
                        output.writeUInt32(5, warningDistMeters);
                    }
                    super.writeTo(output);
                }

                /**
                 * headingSc is sized with the ZigZag-aware computeSInt32Size to match writeSInt32.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (position != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, position);
                    }
                    if (speedLimit != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, speedLimit);
                    }
                    if (headingSc != null) {
                        size += CodedOutputByteBufferNano.computeSInt32Size(3, headingSc);
                    }
                    if (directionInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, directionInfo);
                    }
                    if (warningDistMeters != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(5, warningDistMeters);
                    }
                    return size;
                }

                /**
                 * Nested messages use tags 10, 18 and 34; varints use 24 and 40.
                 */
                @Override
                public RoadSafetyAlert.AlertLocationData.SinglePointLocationData mergeFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                if (position == null) {
                                    position = new DataTypesProto.ScPoint();
                                }
                                input.readMessage(position);
                                break;
                            case 18:
                                if (speedLimit == null) {
                                    speedLimit = new SpeedLimit();
                                }
                                input.readMessage(speedLimit);
                                break;
                            // Tag 24 = (3 << 3) | 0, read with the ZigZag decoder.
                            case 24:
                                headingSc = input.readSInt32();
                                break;
                            case 34:
                                if (directionInfo == null) {
                                    directionInfo = new RoadSafetyAlert.AlertLocationData.DirectionInfo();
                                }
                                input.readMessage(directionInfo);
                                break;
                            // Tag 40 = (5 << 3) | 0.
                            case 40:
                                warningDistMeters = input.readUInt32();
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses SinglePointLocationData from bytes.
                 */
                public static RoadSafetyAlert.AlertLocationData.SinglePointLocationData parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new RoadSafetyAlert.AlertLocationData.SinglePointLocationData(), data);
                }

                public static RoadSafetyAlert.AlertLocationData.SinglePointLocationData parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new RoadSafetyAlert.AlertLocationData.SinglePointLocationData().mergeFrom(input);
                }
            }

            /**
             * Zone data: one CoyoteZoneData (field 1) plus a repeated list of CoyoteZoneElement
             * (field 2).
             */
            public static final class CoyoteAfftacCameraData extends
                    ExtendableMessageNano<RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData> {

                private static volatile CoyoteAfftacCameraData[] _emptyArray;

                /**
                 * Field 1, zone data.
                 */
                public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData coyoteZoneData;
                /**
                 * Field 2, repeated. clear() installs the shared empty array.
                 */
                public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement[] coyoteZones;

                public static CoyoteAfftacCameraData[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new CoyoteAfftacCameraData[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public CoyoteAfftacCameraData() {
                    clear();
                }

                /**
                 * Resets the zone data to null and the element list to the shared empty array.
                 */
                public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData clear() {
                    coyoteZoneData = null;
                    coyoteZones = RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement.emptyArray();
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Writes zone data, then one tag-18 entry per non-null element.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (coyoteZoneData != null) {
                        output.writeMessage(1, coyoteZoneData);
                    }
                    // Null elements are skipped, so they leave no trace in the output.
                    if (coyoteZones != null && coyoteZones.length > 0) {
                        for (int i = 0; i < coyoteZones.length; i++) {
                            RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement element = coyoteZones[i];
                            if (element != null) {
                                output.writeMessage(2, element);
                            }
                        }
                    }
                    super.writeTo(output);
                }

                /**
                 * Counts the zone data and every non-null element, in writeTo's order.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (coyoteZoneData != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, coyoteZoneData);
                    }
                    if (coyoteZones != null && coyoteZones.length > 0) {
                        for (int i = 0; i < coyoteZones.length; i++) {
                            RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement element = coyoteZones[i];
                            if (element != null) {
                                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                            }
                        }
                    }
                    return size;
                }

                /**
                 * Tag 10 fills the zone data; tag 18 appends zone elements.
                 */
                @Override
                public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData mergeFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                if (coyoteZoneData == null) {
                                    coyoteZoneData = new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData();
                                }
                                input.readMessage(coyoteZoneData);
                                break;
                            case 18:
                                // Counts consecutive tag-18 entries and rewinds, sizing the grown
                                // array in one step.
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                                // Append after any elements kept from an earlier merge.
                                int i = coyoteZones == null ? 0 : coyoteZones.length;
                                RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement[] newArray = new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(coyoteZones, 0, newArray, 0, i);
                                }
                                // Between elements, readTag consumes the next tag 18. Example: 1
                                // held and 2 on the wire gives length 3, this loop reads index 1
                                // and the line after it reads index 2.
                                for (; i < newArray.length - 1; i++) {
                                    newArray[i] = new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement();
                                    input.readMessage(newArray[i]);
                                    input.readTag();
                                }
                                // The final element is read without taking the following tag,
                                // which the outer loop then reads.
                                newArray[i] = new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement();
                                input.readMessage(newArray[i]);
                                // Replaces the field only after the whole run is read.
                                coyoteZones = newArray;
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses CoyoteAfftacCameraData from bytes.
                 */
                public static RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(
                            new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData(), data);
                }

                public static RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData().mergeFrom(input);
                }

                /**
                 * One zone element: startPoint (field 1), endPoint (field 2) and its own
                 * CoyoteZoneData (field 3).
                 */
                public static final class CoyoteZoneElement extends ExtendableMessageNano<RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement> {

                    private static volatile CoyoteZoneElement[] _emptyArray;

                    /**
                     * Field 1, nested point; endPoint below is field 2.
                     */
                    public DataTypesProto.ScPoint startPoint;
                    public DataTypesProto.ScPoint endPoint;
                    /**
                     * Field 3, same type as the parent's field 1.
                     */
                    public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData coyoteZoneData;

                    public static CoyoteZoneElement[] emptyArray() {
                        if (_emptyArray == null) {
                            synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                    _emptyArray = new CoyoteZoneElement[0];
                                }
                            }
                        }
                        return _emptyArray;
                    }

                    public CoyoteZoneElement() {
                        clear();
                    }

                    /**
                     * Resets all three nested messages.
                     */
                    public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement clear() {
                        startPoint = null;
                        endPoint = null;
                        coyoteZoneData = null;
                        unknownFieldData = null;
                        cachedSize = -1;
                        return this;
                    }

                    /**
                     * Writes the three nested messages in field order.
                     */
                    @Override
                    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                        if (startPoint != null) {
                            output.writeMessage(1, startPoint);
                        }
                        if (endPoint != null) {
                            output.writeMessage(2, endPoint);
                        }
                        if (coyoteZoneData != null) {
                            output.writeMessage(3, coyoteZoneData);
                        }
                        super.writeTo(output);
                    }

                    /**
                     * Sums the three nested messages.
                     */
                    @Override
                    protected int computeSerializedSize() {
                        int size = super.computeSerializedSize();
                        if (startPoint != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, startPoint);
                        }
                        if (endPoint != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, endPoint);
                        }
                        if (coyoteZoneData != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(3, coyoteZoneData);
                        }
                        return size;
                    }

                    /**
                     * Tags 10, 18 and 26 are fields 1 to 3, all length-delimited.
                     */
                    @Override
                    public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement mergeFrom(
                            CodedInputByteBufferNano input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 10:
                                    if (startPoint == null) {
                                        startPoint = new DataTypesProto.ScPoint();
                                    }
                                    input.readMessage(startPoint);
                                    break;
                                case 18:
                                    if (endPoint == null) {
                                        endPoint = new DataTypesProto.ScPoint();
                                    }
                                    input.readMessage(endPoint);
                                    break;
                                // Tag 26 = (3 << 3) | 2.
                                case 26:
                                    if (coyoteZoneData == null) {
                                        coyoteZoneData = new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData();
                                    }
                                    input.readMessage(coyoteZoneData);
                                    break;
                                default:
                                    if (!storeUnknownField(input, tag)) {
                                        return this;
                                    }
                            }
                        }
                    }

                    /**
                     * Parses a CoyoteZoneElement from bytes.
                     */
                    public static RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement parseFrom(
                            byte[] data) throws InvalidProtocolBufferNanoException {
                        return MessageNano.mergeFrom(
                                new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement(), data);
                    }

                    public static RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement parseFrom(
                            CodedInputByteBufferNano input) throws IOException {
                        return new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneElement()
                                .mergeFrom(input);
                    }
                }

                /**
                 * Zone details: zoneWidthSc (uint32, field 1), speedLimit (field 2) and
                 * directionInfo (field 3).
                 */
                public static final class CoyoteZoneData extends ExtendableMessageNano<RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData> {

                    private static volatile CoyoteZoneData[] _emptyArray;

                    /**
                     * Field 1, uint32 varint.
                     */
                    public Integer zoneWidthSc;
                    public SpeedLimit speedLimit;
                    public RoadSafetyAlert.AlertLocationData.DirectionInfo directionInfo;

                    public static CoyoteZoneData[] emptyArray() {
                        if (_emptyArray == null) {
                            synchronized (InternalNano.LAZY_INIT_LOCK) {
                                if (_emptyArray == null) {
                                    _emptyArray = new CoyoteZoneData[0];
                                }
                            }
                        }
                        return _emptyArray;
                    }

                    public CoyoteZoneData() {
                        clear();
                    }

                    /**
                     * Resets all three fields.
                     */
                    public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData clear() {
                        zoneWidthSc = null;
                        speedLimit = null;
                        directionInfo = null;
                        unknownFieldData = null;
                        cachedSize = -1;
                        return this;
                    }

                    /**
                     * Writes width, speed limit and direction in field order.
                     */
                    @Override
                    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                        if (zoneWidthSc != null) {
                            output.writeUInt32(1, zoneWidthSc);
                        }
                        if (speedLimit != null) {
                            output.writeMessage(2, speedLimit);
                        }
                        if (directionInfo != null) {
                            output.writeMessage(3, directionInfo);
                        }
                        super.writeTo(output);
                    }

                    /**
                     * Matches writeTo field by field.
                     */
                    @Override
                    protected int computeSerializedSize() {
                        int size = super.computeSerializedSize();
                        if (zoneWidthSc != null) {
                            size += CodedOutputByteBufferNano.computeUInt32Size(1, zoneWidthSc);
                        }
                        if (speedLimit != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, speedLimit);
                        }
                        if (directionInfo != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(3, directionInfo);
                        }
                        return size;
                    }

                    /**
                     * Tag 8 is the width; tags 18 and 26 are nested messages.
                     */
                    @Override
                    public RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData mergeFrom(
                            CodedInputByteBufferNano input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                // Tag 8 = (1 << 3) | 0.
                                case 8:
                                    zoneWidthSc = input.readUInt32();
                                    break;
                                case 18:
                                    if (speedLimit == null) {
                                        speedLimit = new SpeedLimit();
                                    }
                                    input.readMessage(speedLimit);
                                    break;
                                case 26:
                                    if (directionInfo == null) {
                                        directionInfo = new RoadSafetyAlert.AlertLocationData.DirectionInfo();
                                    }
                                    input.readMessage(directionInfo);
                                    break;
                                default:
                                    if (!storeUnknownField(input, tag)) {
                                        return this;
                                    }
                            }
                        }
                    }

                    /**
                     * Parses CoyoteZoneData from bytes.
                     */
                    public static RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData parseFrom(
                            byte[] data) throws InvalidProtocolBufferNanoException {
                        return MessageNano.mergeFrom(
                                new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData(), data);
                    }

                    public static RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData parseFrom(
                            CodedInputByteBufferNano input) throws IOException {
                        return new RoadSafetyAlert.AlertLocationData.CoyoteAfftacCameraData.CoyoteZoneData()
                                .mergeFrom(input);
                    }
                }
            }

            /**
             * Direction data shared by point alerts and zone data: headingThreshold (uint32, field
             * 1) and alertDirection (int32 code, field 2).
             */
            public static final class DirectionInfo extends ExtendableMessageNano<RoadSafetyAlert.AlertLocationData.DirectionInfo> {

                private static volatile DirectionInfo[] _emptyArray;

                /**
                 * Field 1, uint32.
                 */
                public Integer headingThreshold;
                /**
                 * Field 2. mergeFrom keeps only 0, 1 and 2.
                 */
                public Integer alertDirection;

                public static DirectionInfo[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new DirectionInfo[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public DirectionInfo() {
                    clear();
                }

                /**
                 * Resets both fields to null; null differs from code 0.
                 */
                public RoadSafetyAlert.AlertLocationData.DirectionInfo clear() {
                    headingThreshold = null;
                    alertDirection = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * alertDirection 0 is still written when non-null.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (headingThreshold != null) {
                        output.writeUInt32(1, headingThreshold);
                    }
                    if (alertDirection != null) {
                        output.writeInt32(2, alertDirection);
                    }
                    super.writeTo(output);
                }

                /**
                 * Example: headingThreshold 30 and alertDirection 0 cost 2 + 2 = 4 bytes.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (headingThreshold != null) {
                        size += CodedOutputByteBufferNano.computeUInt32Size(1, headingThreshold);
                    }
                    if (alertDirection != null) {
                        size += CodedOutputByteBufferNano.computeInt32Size(2, alertDirection);
                    }
                    return size;
                }

                /**
                 * Tag 8 is the threshold; tag 16 the direction code.
                 */
                @Override
                public RoadSafetyAlert.AlertLocationData.DirectionInfo mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                headingThreshold = input.readUInt32();
                                break;
                            case 16:
                                // 0 is among the accepted codes here, as in ExcludeType, while
                                // every other restricted code in these messages rejects 0.
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        alertDirection = value;
                                        break;
                                }
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                        }
                    }
                }

                /**
                 * Parses DirectionInfo from bytes.
                 */
                public static RoadSafetyAlert.AlertLocationData.DirectionInfo parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new RoadSafetyAlert.AlertLocationData.DirectionInfo(), data);
                }

                public static RoadSafetyAlert.AlertLocationData.DirectionInfo parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new RoadSafetyAlert.AlertLocationData.DirectionInfo().mergeFrom(input);
                }
            }
        }
    }
}
