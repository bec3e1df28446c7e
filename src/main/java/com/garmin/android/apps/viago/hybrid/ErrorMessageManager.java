/*
 * Keeps the error messages currently in effect and hands out the one with the lowest priority
 * number. Messages are added and removed by equality on type and string resource id, so the two
 * shared constants can be raised and cleared repeatedly without duplicates. getErrorMessage only
 * peeks, so a message stays current until it is removed.
 */
package com.garmin.android.apps.viago.hybrid;

import com.garmin.android.apps.viago.R;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

public class ErrorMessageManager {

    public static final ErrorMessage ROUTE_CALCULATION_ERROR_MESSAGE = new ErrorMessage(
            ErrorMessageType.ROUTE_CALC_ERROR, R.string.RR_ERROR_CALCULATE_ROUTE);

    public static final ErrorMessage CONNECTION_LOST_ERROR_MESSAGE = new ErrorMessage(
            ErrorMessageType.CONNECTION_LOST, R.string.RR_INTERNET_CONNECTION_LOST);

    private Queue<ErrorMessage> errorMessages;

    public ErrorMessageManager() {
        // Sorts by ascending priority number. With both constants queued, ROUTE_CALC_ERROR (1)
        // comes before CONNECTION_LOST (2). The initial capacity of 1 only sizes the queue, which
        // grows as needed.
        errorMessages = new PriorityQueue<ErrorMessageManager.ErrorMessage>(1, new Comparator<ErrorMessage>() {

            @Override
            public int compare(ErrorMessage lhs, ErrorMessage rhs) {
                int lhsPriority = lhs.getType().getPriority();
                int rhsPriority = rhs.getType().getPriority();
                return lhsPriority - rhsPriority;
            }
        });
    }

    public void addErrorMessage(ErrorMessage errorMessage) {
        // contains and remove use equals, not the comparator, so two messages of the same type
        // with different resource ids can both be queued.
        if (!errorMessages.contains(errorMessage)) {
            errorMessages.offer(errorMessage);
        }
    }

    public void removeErrorMessage(ErrorMessage errorMessage) {
        if (errorMessages.contains(errorMessage)) {
            // A new ErrorMessage with the same type and resource id removes the queued one.
            errorMessages.remove(errorMessage);
        }
    }

    public ErrorMessage getErrorMessage() {
        // Returns null when the queue is empty; the message stays queued.
        ErrorMessage errorMessage = errorMessages.peek();

        return errorMessage;
    }

    public boolean hasErrorMessage() {
        return !errorMessages.isEmpty();
    }

    public static class ErrorMessage {

        private ErrorMessageType type;

        private int messageResId;

        public ErrorMessage(ErrorMessageType type, int messageResId) {
            this.type = type;
            this.messageResId = messageResId;
        }

        public ErrorMessageType getType() {
            return type;
        }

        public int getMessageResId() {
            return messageResId;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal messages hash alike.
            final int prime = 31;
            int result = 1;
            result = prime * result + messageResId;
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ErrorMessage other = (ErrorMessage) obj;
            if (messageResId != other.messageResId)
                return false;
            if (type != other.type)
                return false;
            return true;
        }
    }

    public enum ErrorMessageType {
        /**
         * A lower number wins in the manager's queue.
         */
        CONNECTION_LOST(2), ROUTE_CALC_ERROR(1);

        private int priority;

        private ErrorMessageType(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }
}
