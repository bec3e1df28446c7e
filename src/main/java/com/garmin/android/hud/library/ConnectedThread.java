/*
 * Reads bytes from a Bluetooth socket on its own thread and hands them to a Listener, while
 * write() sends bytes on the caller's thread and cancel() closes the socket from any thread. The
 * waitingToShutdown flag, guarded by sync, has two roles: it is set as a busy mark for the span of
 * each dataAvailable callback, and it is set for good by whichever side starts the shutdown first,
 * either the read loop ending or cancel(). The side that sets it for good owns closing the
 * streams. connectionLost(true) is sent only when the read loop ends before cancel() has marked
 * the shutdown. The thread must be started before any data is delivered.
 */
package com.garmin.android.hud.library;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * This thread runs while a connection is in progress.
 * It handles all incoming and outgoing transmissions.
 */
class ConnectedThread extends Thread {
    private static final String TAG = "ConnectedThread";

    /**
     * May be null; every use is guarded by a null check, so the thread runs without logging.
     */
    private IEngineLogger log = null;
    /** Do we expect to lose the connection? */
    private boolean waitingToShutdown = false; // No need to trigger connectionLost events if we're the one closing the connection
    /**
     * Lock for waitingToShutdown and cancelWasCalled, shared by the reading thread and whatever
     * thread calls cancel().
     */
    private Object sync = new Object();

    /**
     * Holds received bytes that the listener has not consumed yet, together with each new read.
     * When kept bytes fill all 30 slots, the next read has no room, and the loop ends as a lost
     * connection.
     */
    private final int RECEIVING_BUFFER_LENGTH = 30;
    /**
     * Both callbacks run on this thread. dataAvailable gets the buffer flipped for reading, and
     * any bytes it leaves unread are kept for the next pass.
     */
    public interface Listener {
        public void dataAvailable(ByteBuffer readBuffer);

        public void connectionLost(boolean unexpected);
    }

    private final BluetoothSocket btSocket;
    private final InputStream inStream;
    private final OutputStream outStream;
    private Listener listener;
    /**
     * Set by cancel() and reset to false at the start of each callback, so it records whether
     * cancel() ran during the latest callback.
     */
    private boolean cancelWasCalled = false;

    /**
     * If the streams cannot be obtained, the error is logged and the stream fields stay null; the
     * constructor does not throw.
     */
    public ConnectedThread(BluetoothSocket socket, Listener listener, IEngineLogger log) {
        if (null != log) {
            log.logI(TAG, "created ConnectedThread");
        }
        this.log = log;
        btSocket = socket;
        this.listener = listener;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the BluetoothSocket input and output streams
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            if (null != log) {
                log.logE(TAG,
                        "ConnectedThread(): Failed to create output socket. Exception: " + e.getMessage());
            }
        }

        inStream = tmpIn;
        outStream = tmpOut;
    }

    @Override
    public void run() {
        this.setName("ConnectedThread");
        setWaitingToShutdown(false);

        if (null != log) {
            log.logI(TAG, ".run(): BEGIN ConnectedThread");
        }
        // Allocated once and reused on every pass. Between passes it is in write mode: position is
        // just past the kept bytes, and limit is the capacity.
        ByteBuffer incommingBuffer = ByteBuffer.allocate(RECEIVING_BUFFER_LENGTH);
        // Keep listening to the InputStream while connected
        while (true) {
            // Read from the InputStream
            int bytesRead;
            try {
                do {
                    // The read fills the backing array directly, appending after any bytes kept
                    // from the last pass. It retries while a read gives 0 bytes and room is left;
                    // end of stream (-1) or a full buffer ends the thread as a lost connection.
                    bytesRead = inStream.read(incommingBuffer.array(), incommingBuffer.position(), incommingBuffer.remaining());
                } while (bytesRead == 0 && incommingBuffer.hasRemaining());
            } catch (IOException e) {
                // cancel() closing the socket makes a blocked read throw, so the error is logged
                // as info when shutdown is expected and as an error otherwise; either way the loop
                // ends.
                if (isWaitingToShutdown() == true) {
                    if (null != log) {
                        log.logI(TAG, ".run(): READ stream disconnected; Exception: " + e.getMessage());
                    }
                } else {
                    if (null != log) {
                        log.logE(TAG, ".run(): READ stream disconnected; Exception: " + e.getMessage());
                    }
                }
                break;
            }
            // Covers end of stream (-1) and the full-buffer case, where the read loop exits with
            // 0.
            if (bytesRead <= 0) {
                break;
            }

            // Hand the received bytes to the listener
            try {
                // The read wrote into the backing array directly, so position is moved by hand
                // before flip. For example, 5 kept bytes plus 7 new bytes give position 12, and
                // flip then exposes bytes 0..11 with limit 12.
                incommingBuffer.position(incommingBuffer.position() + bytesRead);
                incommingBuffer.flip();
                if (null != log) {
                    log.logI(TAG, ".run(): Received, size:["
                            + incommingBuffer.limit() + "]");
                }
                {
                    // If the flag is already set, cancel() has begun the shutdown, so the loop
                    // stops without a callback. Otherwise the flag is taken as the busy mark, and
                    // cancelWasCalled is cleared so that a cancel() during the callback can be
                    // detected.
                    synchronized (sync) {
                        if (isWaitingToShutdown() == true) {
                            break;
                        }
                        setWaitingToShutdown(true);
                        cancelWasCalled = false;
                    }
                    listener.dataAvailable(incommingBuffer);
                    // If cancel() ran during the callback, the flag stays set. The end of run()
                    // then sees that cancel() owns the shutdown and reports nothing.
                    if (cancelledDuringCallback()) {
                        break;
                    }
                }

                // Checked again so that a cancel() arriving just after the busy mark was cleared
                // still stops the loop before the next read.
                if (cancelWasCalled) {
                    break;
                }

                // Moves the unconsumed bytes to the front and puts the buffer back in write mode
                // for the next read.
                incommingBuffer.compact();
                incommingBuffer.limit(incommingBuffer.capacity());
            } catch (Throwable e) {
                if (null != log) {
                    log.logI(TAG, ".run(): Failed while consumming the buffer: " + e.getMessage());
                }
                if (cancelledDuringCallback()) {
                    break;
                }
                incommingBuffer.clear();
            }
        }
        // Takes ownership of the shutdown under the lock. If cancel() already holds it, cancel()
        // does the closing and no loss is reported.
        boolean wasWaitingToShutdown = false;
        synchronized (sync) {
            wasWaitingToShutdown = isWaitingToShutdown();
            if (wasWaitingToShutdown == false) {
                setWaitingToShutdown(true);
            }
        }

        if (wasWaitingToShutdown == false) {
            // The listener is told about the loss before the streams and socket are closed.
            listener.connectionLost(true);
            try {
                if (inStream != null) {
                    inStream.close();
                }
                outStream.close();
                btSocket.close();

            } catch (IOException e) {
                if (null != log) {
                    log.logW(TAG, ".run(): Failed to close connected socket");
                }
            }
        }
    }

    /**
     * Runs on the caller's thread without taking sync. A failed write is logged and then rethrown
     * to the caller.
     */
    public void write(byte[] buffer) throws IOException {
        if (null != log) {
            log.logI(TAG, ".write(" + buffer.length + " bytes)");
        }
        try
        {
            outStream.write(buffer);
        } catch (IOException e) {
            if (null != log) {
                log.logE(TAG, ".write(...): Write failed ....");
            }
            throw e;
        }
    }

    /**
     * Interrupts the thread, then under the lock records the cancel, takes the shutdown flag if it
     * is free, and closes the streams and socket, which unblocks a pending read. It waits for
     * run() to end only if it set the flag itself. If the flag was already set, either by the loop
     * ending or by a callback in progress, it returns without joining; this is what lets cancel()
     * be called from inside dataAvailable. Every exception is logged and none is thrown.
     */
    public void cancel() {
        if (null != log) {
            log.logI(TAG, ".cancel()");
        }

        try {
            if (null != log) {
                log.logI(TAG, ".cancel(): interrupting thread");
            }
            this.interrupt();
            boolean wasWaitingToShutdown = false;
            synchronized (sync) {
                cancelWasCalled = true;
                wasWaitingToShutdown = isWaitingToShutdown();
                if (wasWaitingToShutdown == false) {
                    setWaitingToShutdown(true);
                }
                if (btSocket != null) {
                    if (null != log) {
                        log.logI(TAG, ".cancel(): closing streams and socket");
                    }
                    inStream.close();
                    outStream.close();
                    btSocket.close();
                }
            }
            if (wasWaitingToShutdown) {
                if (null != log) {
                    log.logI(TAG, "cancel(): Thread is already dying, don't wait for it");
                }
            } else {
                if (null != log) {
                    log.logI(TAG, ".cancel(): waiting thread to die");
                }
                this.join();
            }
        } catch (InterruptedException e) {
            if (null != log) {
                log.logI(TAG, ".cancel(): Interrupted exception: " + e.getMessage());
            }
        } catch (IOException e) {
            if (null != log) {
                log.logW(TAG, ".cancel(): IO Exception. Failed to close connected socket: " + e.getMessage());
            }
        } catch (Exception e) {
            if (null != log) {
                log.logE(TAG, ".cancel(): Runtime exception while closing the socket: " + e.getMessage());
            }
        }
    }

    /**
     * Ends the callback's busy mark. Returns true when cancel() ran during the callback; the mark
     * then stays, as cancel() owns the shutdown.
     */
    private boolean cancelledDuringCallback() {
        synchronized (sync) {
            if (cancelWasCalled) {
                return true;
            }
            setWaitingToShutdown(false);
            return false;
        }
    }

    private boolean isWaitingToShutdown() {
        synchronized (sync) {
            return waitingToShutdown;
        }
    }

    private void setWaitingToShutdown(boolean isWaitingToShutdown) {
        synchronized (sync) {
            this.waitingToShutdown = isWaitingToShutdown;
        }
    }
}
