package com.garmin.android.obn.client.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * This object allows for long running tasks to be executed asynchronously, and handles the necessary synchronization and
 * notification to deliver the results to listeners. A task can be started via the {@link #start()} or {@link #call()} methods.
 * {@link #start()} will run the task on the provided {@link ExecutorService} or a new single thread {@link ExecutorService}, and
 * return right away; {@link #call()} will run the task on the current thread.
 * 
 * <br><br>When the task completes, the listeners are notified on the thread of the handler's {@link Looper}.
 * 
 * @param <T> the type of the result of the task.
 */
public class AsyncTask<T> implements Callable<T>, Future<T>, Handler.Callback {
    /** Completed message. */
    private final static int MESSAGE_DONE = 1;

    
    /** Future that will execute the task. */
    protected Future<?> mFuture;
    
    /** The task to be executed. */
    protected FutureTask<T> mFutureTask;
    
    /** Listeners that will be notified of the the task completion. */
    protected ArrayList<AsyncTaskListener<? super T>> mListeners;

    /** Handler that will deliver the completion message to the listeners. */
    protected Handler mHandler;
    
    /** The inner callable that callers implement to provide the functionality. */
    protected Callable<? extends T> mCallable;
    
    /** The result of the task once the task has been executed. */
    protected T mResults;
    
    
    /**
     * Constructor.
     * 
     * @param aCallable  The inner {@link Callable} that will provide the functionality for the task.
     * @param intialValue The initial value for the results object.
     */
    public AsyncTask(final Callable<? extends T> aCallable, final T intialValue) {
        this(aCallable, intialValue, Looper.getMainLooper());
    }

    
    /**
     * Constructor.
     */
    protected AsyncTask() {
        this(null, null);
    }

    
    /**
     * Constructor.
     * @param intialValue The initial value for the results object.
     */
    protected AsyncTask(final T intialValue) {
        this(null, intialValue);
    }

    
    /**
     * Constructor.
     * 
     * @param aCallable  The inner {@link Callable} that will provide the functionality for the task.
     * @param intialValue The initial value for the results object.
     * @param looper     the {@link Looper} that the <b>handler</b> will run on.
     */
    public AsyncTask(final Callable<? extends T> aCallable, final T intialValue, final Looper looper) {
        mFutureTask = new FutureTask<T>(new InternalCallable());
        mListeners = new ArrayList<AsyncTaskListener<? super T>>();
        // This object is the handler's callback, so completion messages arrive in handleMessage
        // below, on the looper's thread.
        mHandler = new Handler(looper, this);
        mCallable = aCallable;
        mResults = intialValue;
    }
    
    
    /**
     * Adds an {@link AsyncTaskListener} to this object. If the listener is already part of this object, nothing will happen.
     * 
     * @param aListener the {@link AsyncTaskListener} to be added to this object.
     */
    public void addListener(final AsyncTaskListener<? super T> aListener) {
        // Null listeners are ignored.
        if (null != aListener) {
            synchronized (this) {
                if (!mListeners.contains(aListener)) {
                    mListeners.add(aListener);
                }
            }
        }
    }

    
    /**
     * Remove an {@link AsyncTaskListener} from this object. If the listener is not part of this object, nothing will happen.
     * 
     * @param aListener the {@link AsyncTaskListener} to be removed frmo this object.
     */
    public void removeListener(final AsyncTaskListener<? super T> aListener) {
        synchronized (this) {
            mListeners.remove(aListener);
        }
    }

    
    // -----------------------------------------------------------------------------------------
    // Callable Methods
    // -----------------------------------------------------------------------------------------

    /**
     * Executes the task on the calling thread if it has not been started yet, and waits for its result. The listeners are
     * notified through the handler.
     * 
     * @return The results of the task.
     */
    @Override
    public T call() throws Exception {
        boolean runInThread = false;
        
        synchronized (this) {
            if (mFuture == null) {
                // Setting mFuture to this task makes any later start() a no-op. The work then runs
                // exactly once, here on the calling thread and outside the lock.
                mFuture = this;
                runInThread = true;
            }
        }
        
        if (runInThread) {
            mFutureTask.run();
        }
        
        // If start() already scheduled the task, this only blocks until it finishes. Exceptions
        // from doCall arrive wrapped in ExecutionException.
        return mFutureTask.get();
    }

    
    // -----------------------------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------------------------
    
    /**
     * Starts executing this task in a separate thread and delivers the results to all listeners through the handler. This
     * method will return immediately.
     */
    public void start() {
        synchronized (this) {
            if (null == mFuture) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                mFuture = executor.submit(mFutureTask);
                // shutdown does not cancel the submitted task. It lets the single worker thread
                // end once the task finishes.
                executor.shutdown();
            }
        }
    }

    
    /**
     * Schedules this task to run on the provided {@link ExecutorService} and delivers the results to all listeners through the
     * handler. This method will return immediately.
     * 
     * @param aService the {@link ExecutorService} to schedule the task on.
     */
    public void start(final ExecutorService aService) {
        synchronized (this) {
            if (null == mFuture) {
                // The caller owns aService, and it is not shut down here.
                mFuture = aService.submit(mFutureTask);
            }
        }
    }
    
    
    /**
     * Gets an intermediate results from the task during the execution.
     * 
     * <br><br><b>Note:</b> the results object is not synchronized, nor is the call to this method. This implementation simply
     * provides a place to provide the functionality for this object. Subclasses should enhance this functionality by performing
     * the necessary synchronizations according to their use case.
     * 
     * @return The intermediate results of the task, the final result if the task is complete, or the initial value if the
     *         task has not produced a result yet.
     */
    public T getIntermediateResults() {
        // This read is unsynchronized and the field is written by the worker thread, so another
        // thread may not see the latest value.
        return mResults;
    }
    
    
    // -----------------------------------------------------------------------------------------
    // Future Methods
    // -----------------------------------------------------------------------------------------
    
    /**
     * Cancels the task, interrupting execution only if <b>mayInterruptTaskIfRunning</b> is set to <code>true</code>.
     * <br><br><b>Note:</b> this will have no affect if the task is done, is running and not set to be interrupted, or was already
     * canceled.
     * 
     * @param mayInterruptTaskIfRunning whether the task should be interrupted if it's currently running.
     */
    @Override
    public boolean cancel(boolean mayInterruptTaskIfRunning) {
        // A task cancelled before it starts never runs InternalCallable, so no completion message
        // is posted and listeners are never notified.
        return mFutureTask.cancel(mayInterruptTaskIfRunning);
    }

    
    /**
     * Gets the results of the task, waiting until the function has completed if necessary.
     * 
     * @return The result of the task.
     * @throw InterruptedException If the operation was interrupted.
     * @throw ExecutionException if the task threw an exception.
     */
    @Override
    public T get() throws InterruptedException, ExecutionException {
        return mFutureTask.get();
    }

    
    /**
     * Gets the results of the task, waiting until the function has completed if necessary or up to the maximum time provided.
     * 
     * @param timeout maximum time to wait for the function to complete.
     * @param unit unit of time for the maximum timeout.
     */
    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mFutureTask.get(timeout, unit);
    }

    
    /**
     * Gets whether the task was canceled or not.
     * 
     * @return <code>true</code> if the task was canceled before it completed normally; <code>false</code> otherwise.
     */
    @Override
    public boolean isCancelled() {
        return mFutureTask.isCancelled();
    }

    
    /**
     * Gets whether the task has finished running or not.
     * 
     * @return <code>true</code> if the task has completed normally, was canceled, or threw an exception; <code>false</code> otherwise.
     */
    @Override
    public boolean isDone() {
        return mFutureTask.isDone();
    }
    
    

    // -----------------------------------------------------------------------------------------
    // Handler.Callback Methods
    // -----------------------------------------------------------------------------------------
    
    /**
     * Handles the completion message and notifies the listeners that the task is complete. This will execute on the thread of
     * the handler's {@link Looper}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        
        switch (msg.what) {
            case MESSAGE_DONE: {
                synchronized (this) {
                    final ArrayList<AsyncTaskListener<? super T>> listeners = new ArrayList<AsyncTaskListener<? super T>>(mListeners);
                    final int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        // Listeners run while this task's lock is held, over a copy of the list,
                        // so a listener may remove itself from inside asyncTaskComplete.
                        listeners.get(i).asyncTaskComplete((AsyncTask) AsyncTask.this);
                    }
                }
                
                result = true;
                break;
            }
        }
        // Returning false for other message codes lets the Handler fall back to its own
        // handleMessage.
        return result;
    }

    
    /**
     * Helper that simply uses the internal callable to complete the task functionality. Subclasses may override it to
     * provide the task functionality.
     * 
     * @return The task's result.
     * @throws Exception if unable to execute the task.
     */
    protected T doCall() throws Exception {
        // mCallable is null when a protected constructor was used, so such subclasses must
        // override doCall. Otherwise the NullPointerException surfaces from get() as an
        // ExecutionException.
        return mCallable.call();
    }

    
    /**
     * Internal callable that simply does the work of the task.
     */
    private class InternalCallable implements Callable<T> {

        /**
         * Completes the task's funtionality.
         * 
         * @return The results of the task.
         * @throws Exception if unable to complete the task.
         */
        public T call() throws Exception {
            try {
                mResults = doCall();
            }
            finally {
                // Post the message that the task is complete.
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_DONE, mResults));
            }
            return mResults;
        }
    }
}
