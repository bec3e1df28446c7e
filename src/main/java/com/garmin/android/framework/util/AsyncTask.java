package com.garmin.android.framework.util;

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
 * Helper class to sequence a set or serial set of asynchronous gets that build
 * on top of each other. Helps manage pulling a little data
 * 
 */
public class AsyncTask<T> implements Callable<T>, Future<T>, Handler.Callback
{
   /**
    * Runs the callable at most once, either on the calling thread (call) or on an executor
    * (start), and notifies listeners on the handler's looper once it finishes.
    */
   private static final int MESSAGE_DONE = 1;

   protected Callable<? extends T> mCallable;
   protected ArrayList<AsyncTaskListener<? super T>> mListeners = new ArrayList<AsyncTaskListener<? super T>>();

   protected FutureTask<T> mFutureTask = new FutureTask<T>(new InternalCallable());
   protected T mResults;

   protected Future<?> mFuture;
   protected Handler mHandler;

   /**
    * Used for extensions that don't pass in a callable
    */
   protected AsyncTask()
   {
      // With no callable, subclasses must override doCall; otherwise doCall throws
      // NullPointerException.
      this(null, null);
   }

   /**
    * Used for extensions that have a default callable
    * 
    * @param aResults Placeholder class for results
    */
   protected AsyncTask(T aResults)
   {
      this(null, aResults);
   }

   /**
    * Default constructor, to be assigned to the main loop for message handling
    * 
    * @param aCallable; the object executed in the run method; may be null if
    *           the class is extending a callable, as in the protected empty
    *           constructor
    * @param aResults; the default results that can be read before the callable
    *           is complete
    */
   public AsyncTask(Callable<? extends T> aCallable, T aResults)
   {
      this(aCallable, aResults, Looper.getMainLooper());
   }

   /**
    * Constructor
    * 
    * @param aCallable; the object executed in the run method; may be null if
    *           the class is extending a callable, as in the protected empty
    *           constructor
    * @param aResults; the default results that can be read before the callable
    *           is complete
    * @param aLooper; the looper in which to assign messages; if the consumer of
    *           the message is part of a ui, the main thread should be used
    */
   public AsyncTask(Callable<? extends T> aCallable, T aResults, Looper aLooper)
   {
      // Listeners run on this looper, not on the thread that ran the task.
      mHandler = new Handler(aLooper, this);
      mCallable = aCallable;
      mResults = aResults;
   }

   /**
    * Add a listener to be called once the call completes
    * 
    * @param aListener
    */
   public void addListener(AsyncTaskListener<? super T> aListener)
   {
      synchronized (this)
      {
         if (!mListeners.contains(aListener))
         {
            mListeners.add(aListener);
         }
      }
   }

   /**
    * Remove a listener that has been either called or unregistered
    * 
    * @param aListener
    */
   public void removeListener(AsyncTaskListener<? super T> aListener)
   {
      synchronized (this)
      {
         mListeners.remove(aListener);
      }
   }

   /**
    * Execute the callable directly in the current thread, and return the
    * results. Listeners will be notified upon completion.
    * 
    * @see java.util.concurrent.Callable#call()
    */
   public T call() throws Exception
   {
      boolean doIt = false;

      synchronized (this)
      {
         // mFuture marks that the task was started, so only the first of call, start or
         // start(ExecutorService) runs it. A second call() waits for the first run's result.
         if (mFuture == null)
         {
            doIt = true;
            mFuture = this;
         }
      }

      if (doIt)
      {
         mFutureTask.run();
      }

      // Rethrows a failure of doCall wrapped in ExecutionException.
      return mFutureTask.get();
   }

   /**
    * Execute the task in an asynchronous thread.
    */
   public void start()
   {
      synchronized (this)
      {
         if (mFuture == null)
         {
            ExecutorService es = Executors.newSingleThreadExecutor();
            mFuture = es.submit(mFutureTask);
            // shutdown lets the submitted task finish, after which the executor's single thread
            // ends; nothing else can be submitted to it.
            es.shutdown();
         }
      }
   }

   /**
    * Execute the task in an asynchronous thread.
    * 
    * @param aService, an <code>ExecutorService</code> to use when submitting the task
    */
   public void start(ExecutorService aService)
   {
      synchronized (this)
      {
         if (mFuture == null)
         {
            // The caller's executor is not shut down; its lifetime stays with the caller.
            mFuture = aService.submit(mFutureTask);
         }
      }
   }

   /**
    * Returns the current results -- results may be volatile if this is presently running
    * 
    * @return T   Callable results (intermediate or otherwise)
    */
   public T getIntermediateResults()
   {
      // Holds the value given at construction until doCall returns, and is unchanged if doCall
      // throws.
      return mResults;
   }

   /**
    * @see java.util.concurrent.FutureTask#cancel(boolean)
    */
   public boolean cancel(boolean mayInterruptIfRunning)
   {
      // Cancelling before the task runs means InternalCallable never executes, so no MESSAGE_DONE
      // is posted and listeners are never notified.
      return mFutureTask.cancel(mayInterruptIfRunning);
   }

   /**
    * @see java.util.concurrent.FutureTask#get()
    */
   public T get() throws InterruptedException, ExecutionException
   {
      // Blocks until the task finishes; if the task is never started, it blocks indefinitely.
      return mFutureTask.get();
   }

   /**
    * @see java.util.concurrent.FutureTask#get(long, java.util.concurrent.TimeUnit)
    */
   public T get(long timeout, TimeUnit unit)
         throws InterruptedException, ExecutionException, TimeoutException
   {
      return mFutureTask.get(timeout, unit);
   }

   /**
    * @see java.util.concurrent.FutureTask#isCancelled()
    */
   public boolean isCancelled()
   {
      return mFutureTask.isCancelled();
   }

   /**
    * @see java.util.concurrent.FutureTask#isDone()
    */
   public boolean isDone()
   {
      return mFutureTask.isDone();
   }

   public boolean handleMessage(Message aMessage)
   {
      boolean done = false;

      switch (aMessage.what)
      {
         case MESSAGE_DONE:
            ArrayList<AsyncTaskListener<? super T>> listeners;
            synchronized (this)
            {
               listeners = new ArrayList<AsyncTaskListener<? super T>>(mListeners);
            }
            for (AsyncTaskListener<? super T> l : listeners)
            {
               l.asyncTaskComplete(this);
            }

            done = true;
            break;
      }

      // true only for MESSAGE_DONE; any other message is left to the Handler's default handling.
      return done;
   }

   /**
    * Internal callable that performs the callable and notifies listeners
    * 
    */
   private class InternalCallable implements Callable<T>
   {
      public T call() throws Exception
      {
         try
         {
            // If doCall throws, mResults keeps its earlier value and the exception still reaches
            // get().
            mResults = doCall();
         }
         finally
         {
            // Regardless of exceptions, notify our listeners that we're complete
            mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_DONE, mResults));
         }

         return mResults;
      }
   };

   /**
    * Does the dirty work for this task; extensions can either override doCall or
    * pass in a fixed callable.
    * 
    * @return the results of this task
    * @throws Exception
    */
   protected T doCall() throws Exception
   {
      return mCallable.call();
   }
}
