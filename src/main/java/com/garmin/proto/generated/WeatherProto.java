/*
 * Defines the protobuf-nano messages for a weather query and its answer. WeatherRequest wraps one
 * ConditionsRequest, which carries a position and a language as nested DataTypesProto messages
 * plus an integer day count and temperature unit. WeatherResponse wraps one ConditionsResponse,
 * holding a single CurrentWeather and a repeated list of ForecastWeather entries. Every class
 * pairs writeTo with computeSerializedSize over the same non-null fields and reads back in
 * mergeFrom by switching on the raw tag value. Absent scalars and nested messages stay null, while
 * the forecast list is never null and starts as a shared empty array.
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
 * Holds the weather messages (envelope field 30).
 * Written in the protobuf-nano style of the files beside it (boxed optional fields, null = absent). The field
 * numbers inside these messages were chosen here; the server stand-in uses these classes, so both sides agree.
 */
public interface WeatherProto {

    /**
     * Request envelope holding only the ConditionsRequest at field 1.
     */
    public static final class WeatherRequest extends ExtendableMessageNano<WeatherRequest> {

        private static volatile WeatherRequest[] _emptyArray;

        /**
         * Lazily built shared zero-length array; the volatile field and the recheck under the
         * library's common lock ensure only one instance is ever stored.
         */
        public static WeatherRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConditionsRequest conditions;

        public WeatherRequest() {
            clear();
        }

        /**
         * Resets the nested request and the cached size so a reused envelope neither re-sends old
         * conditions nor reports a stale size.
         */
        public WeatherRequest clear() {
            conditions = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when present; computeSerializedSize skips the same case, otherwise the
            // length prefix written for this message would not match its bytes.
            if (this.conditions != null) {
                output.writeMessage(1, this.conditions);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.conditions != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.conditions);
            }
            return size;
        }

        @Override
        public WeatherRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1, wire type 2 (length-delimited).
                case 10:
                    // A second field 1 in the input merges into the existing ConditionsRequest
                    // instead of replacing it.
                    if (this.conditions == null) {
                        this.conditions = new ConditionsRequest();
                    }
                    input.readMessage(this.conditions);
                    break;
                default:
                    // Unknown fields are kept so they round-trip; false means an end-group tag
                    // closed this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a complete byte array; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static WeatherRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WeatherRequest(), data);
        }

        public static WeatherRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherRequest().mergeFrom(input);
        }
    }

    /**
     * Query parameters: fields 1 and 3 are nested messages from DataTypesProto, and fields 2 and 4
     * are plain int32 varints.
     */
    public static final class ConditionsRequest extends ExtendableMessageNano<ConditionsRequest> {

        private static volatile ConditionsRequest[] _emptyArray;

        public static ConditionsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConditionsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested message written length-delimited under field 1.
         */
        public DataTypesProto.ScPoint position;
        /**
         * Boxed so an unset count is null rather than 0; no range is checked here.
         */
        public Integer numDays;
        public DataTypesProto.Language language;
        /**
         * Carried as a bare int32; nothing in this class gives the value a meaning or limits it.
         */
        public Integer tempUnit;

        public ConditionsRequest() {
            clear();
        }

        /**
         * Resets all four fields and the cached size so a reused instance neither re-sends old
         * parameters nor reports a stale size.
         */
        public ConditionsRequest clear() {
            position = null;
            numDays = null;
            language = null;
            tempUnit = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending number order 1 to 4, the same order computeSerializedSize
            // adds them; the reader does not depend on order because it switches on each tag as it
            // arrives.
            if (this.position != null) {
                output.writeMessage(1, this.position);
            }
            if (this.numDays != null) {
                // A numDays of 5 encodes as tag byte 16 then varint 5, two bytes in all.
                output.writeInt32(2, this.numDays);
            }
            if (this.language != null) {
                output.writeMessage(3, this.language);
            }
            if (this.tempUnit != null) {
                output.writeInt32(4, this.tempUnit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of any unknown fields kept by mergeFrom, which writeTo also
            // re-emits through super.
            int size = super.computeSerializedSize();
            if (this.position != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.position);
            }
            if (this.numDays != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.numDays);
            }
            if (this.language != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.language);
            }
            if (this.tempUnit != null) {
                // A tempUnit of 1 adds 2 bytes, while a negative value would add 11, since int32
                // is sign-extended to a 10-byte varint.
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.tempUnit);
            }
            return size;
        }

        @Override
        public ConditionsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag of 0 means the input is used up and returns the message as filled so far.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reused if already present, so a repeated position field merges into it.
                    if (this.position == null) {
                        this.position = new DataTypesProto.ScPoint();
                    }
                    input.readMessage(this.position);
                    break;
                // Tag 16 = (field 2 << 3) | wire type 0.
                case 16:
                    this.numDays = input.readInt32();
                    break;
                // Tag 26 = (field 3 << 3) | wire type 2, the nested language message.
                case 26:
                    if (this.language == null) {
                        this.language = new DataTypesProto.Language();
                    }
                    input.readMessage(this.language);
                    break;
                // Tag 32 = (field 4 << 3) | wire type 0.
                case 32:
                    this.tempUnit = input.readInt32();
                    break;
                default:
                    // Any other tag is stored as unknown data and is written back after the known
                    // fields by writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ConditionsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConditionsRequest(), data);
        }

        /**
         * Reads from the stream's current position, so the caller must bound the input to this
         * message.
         */
        public static ConditionsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConditionsRequest().mergeFrom(input);
        }
    }

    /**
     * Response envelope holding only the ConditionsResponse at field 1.
     */
    public static final class WeatherResponse extends ExtendableMessageNano<WeatherResponse> {

        private static volatile WeatherResponse[] _emptyArray;

        public static WeatherResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConditionsResponse conditions;

        public WeatherResponse() {
            clear();
        }

        /**
         * Nulls the conditions, so a reused envelope carries no weather until one is set or read.
         */
        public WeatherResponse clear() {
            conditions = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.conditions != null) {
                // Same guard as in computeSerializedSize, keeping the measured size and the
                // written bytes in step.
                output.writeMessage(1, this.conditions);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.conditions != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.conditions);
            }
            return size;
        }

        @Override
        public WeatherResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1, wire type 2.
                case 10:
                    // An existing ConditionsResponse is kept and merged into rather than replaced.
                    if (this.conditions == null) {
                        this.conditions = new ConditionsResponse();
                    }
                    input.readMessage(this.conditions);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static WeatherResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WeatherResponse(), data);
        }

        public static WeatherResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeatherResponse().mergeFrom(input);
        }
    }

    /**
     * Weather answer: an optional current reading at field 1 and a repeated list of forecasts at
     * field 2, each entry sent as its own length-delimited record.
     */
    public static final class ConditionsResponse extends ExtendableMessageNano<ConditionsResponse> {

        private static volatile ConditionsResponse[] _emptyArray;

        public static ConditionsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConditionsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Current conditions as two bare int32 values; nothing here sets their units or meaning.
         */
        public static final class CurrentWeather extends ExtendableMessageNano<CurrentWeather> {

            private static volatile CurrentWeather[] _emptyArray;

            public static CurrentWeather[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CurrentWeather[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Boxed, so an unset value stays null and is left out of the output.
             */
            public Integer icon;
            public Integer temperature;

            public CurrentWeather() {
                clear();
            }

            public CurrentWeather clear() {
                icon = null;
                temperature = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.icon != null) {
                    output.writeInt32(1, this.icon);
                }
                if (this.temperature != null) {
                    // A temperature of 20 costs 2 bytes with its tag, but -5 costs 11, since a
                    // negative int32 is sign-extended to a 10-byte varint.
                    output.writeInt32(2, this.temperature);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.icon != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.icon);
                }
                if (this.temperature != null) {
                    // Must mirror writeTo exactly; computeInt32Size already counts 10 bytes for
                    // negative values.
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.temperature);
                }
                return size;
            }

            @Override
            public CurrentWeather mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = field 1 varint; tag 16 below = field 2 varint.
                    case 8:
                        this.icon = input.readInt32();
                        break;
                    case 16:
                        this.temperature = input.readInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }

            public static CurrentWeather parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CurrentWeather(), data);
            }

            public static CurrentWeather parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CurrentWeather().mergeFrom(input);
            }
        }

        /**
         * One forecast day with four int32 fields numbered 1 to 4, read under tags 8, 16, 24 and
         * 32.
         */
        public static final class ForecastWeather extends ExtendableMessageNano<ForecastWeather> {

            private static volatile ForecastWeather[] _emptyArray;

            public static ForecastWeather[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ForecastWeather[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Integer icon;
            public Integer highTemp;
            public Integer lowTemp;
            /**
             * Carried as a bare int32; no range is checked on read or write.
             */
            public Integer dayOfWeek;

            public ForecastWeather() {
                clear();
            }

            /**
             * Clears all four values so a reused entry does not keep readings from an earlier day.
             */
            public ForecastWeather clear() {
                icon = null;
                highTemp = null;
                lowTemp = null;
                dayOfWeek = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Each field is written only if set; computeSerializedSize below tests the same
                // four conditions.
                if (this.icon != null) {
                    output.writeInt32(1, this.icon);
                }
                if (this.highTemp != null) {
                    output.writeInt32(2, this.highTemp);
                }
                if (this.lowTemp != null) {
                    output.writeInt32(3, this.lowTemp);
                }
                if (this.dayOfWeek != null) {
                    output.writeInt32(4, this.dayOfWeek);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.icon != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.icon);
                }
                if (this.highTemp != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.highTemp);
                }
                if (this.lowTemp != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, this.lowTemp);
                }
                if (this.dayOfWeek != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(4, this.dayOfWeek);
                }
                return size;
            }

            @Override
            public ForecastWeather mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.icon = input.readInt32();
                        break;
                    case 16:
                        this.highTemp = input.readInt32();
                        break;
                    // Tag 24 = (field 3 << 3) | wire type 0.
                    case 24:
                        this.lowTemp = input.readInt32();
                        break;
                    case 32:
                        // A later occurrence of any scalar field overwrites the earlier one.
                        this.dayOfWeek = input.readInt32();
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
             * Parses one forecast entry on its own, outside a ConditionsResponse.
             */
            public static ForecastWeather parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ForecastWeather(), data);
            }

            public static ForecastWeather parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ForecastWeather().mergeFrom(input);
            }
        }

        /**
         * Single optional current reading; null leaves field 1 out of the output.
         */
        public ConditionsResponse.CurrentWeather current;
        /**
         * Never null after clear(): it starts as the shared empty array and mergeFrom replaces it
         * with copies, so writeTo and computeSerializedSize loop over it without a null check.
         * Setting it to null makes both throw NullPointerException.
         */
        public ConditionsResponse.ForecastWeather[] forecast;

        public ConditionsResponse() {
            clear();
        }

        public ConditionsResponse clear() {
            current = null;
            // Uses the shared zero-length array rather than null, so all cleared instances hold
            // the same empty array object; entries must be added by replacing the array, never by
            // writing into it.
            forecast = ConditionsResponse.ForecastWeather.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.current != null) {
                output.writeMessage(1, this.current);
            }
            // Each non-null entry becomes its own field-2 record; null slots are skipped here and
            // in computeSerializedSize alike, so size and bytes agree.
            for (ConditionsResponse.ForecastWeather element : this.forecast) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.current != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.current);
            }
            // Adds one length-delimited record size per non-null entry, matching the loop in
            // writeTo.
            for (ConditionsResponse.ForecastWeather element : this.forecast) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
            return size;
        }

        @Override
        public ConditionsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.current == null) {
                        this.current = new ConditionsResponse.CurrentWeather();
                    }
                    input.readMessage(this.current);
                    break;
                // Tag 18 = (field 2 << 3) | wire type 2: one forecast entry per occurrence.
                case 18: {
                    // Always a fresh element, unlike the singular field above, because each
                    // occurrence is a separate list item.
                    ConditionsResponse.ForecastWeather element = new ConditionsResponse.ForecastWeather();
                    input.readMessage(element);
                    // Grows the array by exactly one per entry: with 2 entries held, copyOf gives
                    // length 3 and the new element goes in index 2. Entries present before the
                    // merge are kept, so merging two inputs concatenates their forecasts.
                    ConditionsResponse.ForecastWeather[] newArray = java.util.Arrays.copyOf(this.forecast, this.forecast.length + 1);
                    newArray[newArray.length - 1] = element;
                    this.forecast = newArray;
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
         * A fresh instance starts with an empty forecast array, so the result holds only the
         * entries found in the data.
         */
        public static ConditionsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConditionsResponse(), data);
        }

        public static ConditionsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConditionsResponse().mergeFrom(input);
        }
    }
}
