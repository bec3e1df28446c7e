package com.garmin.android.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects results under a lock and notifies listeners on the main looper. Each notification
 * carries only the batch just added, not everything stored so far.
 */
public class AsyncResults<T>
{
   private static final int MESSAGE_NEW_RESULTS = 1;

   private ArrayList<T> mResults;
   private ArrayList<AsyncResultsListener<T>> mListeners;
   private Class<T> mClazz;

   /**
    * Bound to the main looper, so listeners are always called on the main thread, whichever thread
    * adds the results.
    */
   private Handler mHandler = new ResultHandler();

   public AsyncResults(Class<T> clazz)
   {
      mClazz = clazz;
      mResults = new ArrayList<T>();
      mListeners = new ArrayList<AsyncResultsListener<T>>();
   }

   public void addResult(T aResult)
   {
      Log.v("GAL", "ResultContainer.addResult(" + aResult + ")");

      // Copy into an array of a single object
      @SuppressWarnings("unchecked")
      T[] temp = (T[]) Array.newInstance(mClazz, 1);
      temp[0] = aResult;

      //
      // Store the object locally
      //

      synchronized (this)
      {
         // Stored before posting, so size() and get() already include the result when a listener
         // runs.
         mResults.add(aResult);
      }

      //
      // Post to the handler; when processed, new results will be dispatched
      // to each listener.
      //

      mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_NEW_RESULTS, temp));
   }

   public void addResults(T[] aResults)
   {
      Log.v("GAL", "ResultContainer.addResults( " + aResults + ")");

      //
      // Store the objects locally
      //

      synchronized (this)
      {
         for (T result : aResults)
         {
            mResults.add(result);
         }
      }

      //
      // Post to the handler; when processed, new results will be dispatched
      // to each listener.
      //

      mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_NEW_RESULTS, aResults));
   }

   @SuppressWarnings("unchecked")
   public void addResults(Collection<? extends T> aResults)
   {
      Log.v("GAL", "ResultContainer.addResults(" + aResults + ")");

      //
      // Store the objects locally
      //

      synchronized (this)
      {
         mResults.addAll(aResults);
      }

      //
      // Copy into an array
      //

      T[] temp = (T[]) Array.newInstance(mClazz, aResults.size());
      aResults.toArray(temp);

      //
      // Post to the handler; when processed, new results will be dispatched
      // to each listener.
      //

      mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_NEW_RESULTS, temp));
   }

   public void addListener(AsyncResultsListener<T> aListener)
   {
      synchronized (this)
      {
         // Duplicates, compared with equals, are ignored, so a listener is notified only once per
         // batch.
         if (!mListeners.contains(aListener))
         {
            mListeners.add(aListener);
         }
      }
   }

   public void removeListener(AsyncResultsListener<T> aListener)
   {
      synchronized (this)
      {
         mListeners.remove(aListener);
      }
   }

   public int size()
   {
      synchronized (this)
      {
         return mResults.size();
      }
   }

   public T get(int aIndex)
   {
      synchronized (this)
      {
         return mResults.get(aIndex);
      }
   }

   /**
    * Returns a copy, so callers may iterate it while other threads keep adding results.
    */
   public ArrayList<T> getArray()
   {
      synchronized (this)
      {
         return new ArrayList<T>(mResults);
      }
   }

   @SuppressWarnings("unchecked")
   private class ResultHandler extends Handler
   {
      public ResultHandler()
      {
         super(Looper.getMainLooper());
      }

      // We can synchronize here, since no UI code is going to follow (it
      // happens in the listeners...

      @Override
      synchronized public void handleMessage(Message aMsg)
      {
         switch (aMsg.what)
         {

            //
            // New results have been added to the container, so notify each
            // listener of the new objects.
            //

            case MESSAGE_NEW_RESULTS:
               T[] results = (T[]) aMsg.obj;

               ArrayList<AsyncResultsListener<T>> listeners;
               synchronized (AsyncResults.this)
               {
                  listeners = new ArrayList<AsyncResultsListener<T>>(mListeners);
               }

               for (AsyncResultsListener<T> l : listeners)
               {
                  // A batch that arrives before a listener is added is never delivered to that
                  // listener; only getArray or get can return it.
                  l.notifyNewResults(results);
               }

               break;
         }

         super.handleMessage(aMsg);
      }
   }
}
