package com.garmin.android.framework.garminonline.query.proto;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.DefaultQueryParams;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;

/**
 * An abstract implementation of <code>ProtoBufDelegate</code>
 */
public abstract class AbstractProtoBufDelegate<T> implements ProtoBufDelegate<T>
{
   /**
    * Built once in the constructor; the final location getters below always read from it.
    */
   private final DefaultQueryParams mQueryParams;
   protected Context mContext;

   /**
    * No reference location: isReferenceLocationProvided reports what DefaultQueryParams decides
    * for this case.
    */
   public AbstractProtoBufDelegate(Context context)
   {
      this.mQueryParams = new DefaultQueryParams(context);
      this.mContext = context;
   }

   public AbstractProtoBufDelegate(Context context, Place referenceLocation)
   {
      this.mQueryParams = new DefaultQueryParams(context, referenceLocation);
      this.mContext = context;
   }

   /**
    * Coordinates are passed through unchanged as ints, in whatever unit DefaultQueryParams
    * expects.
    */
   public AbstractProtoBufDelegate(Context context, int referenceLatitude, int referenceLongitude)
   {
      this.mQueryParams = new DefaultQueryParams(context, referenceLatitude, referenceLongitude);
      this.mContext = context;
   }

   /**
    * Final, so subclasses cannot make the location reported to the query differ from the one given
    * at construction.
    */
   @Override
   public final int getLastKnownLatitude()
   {
      return mQueryParams.getLastKnownLatitude();
   }

   @Override
   public final int getLastKnownLongitude()
   {
      return mQueryParams.getLastKnownLongitude();
   }

   @Override
   public final int getReferenceLatitude()
   {
      return mQueryParams.getReferenceLatitude();
   }

   @Override
   public final int getReferenceLongitude()
   {
      return mQueryParams.getReferenceLongitude();
   }

   /**
    * Not final, unlike the getters; a subclass may change whether the reference location counts as
    * provided.
    */
   @Override
   public boolean isReferenceLocationProvided()
   {
      return mQueryParams.isReferenceLocationProvided();
   }

   /**
    * this method is just a placeholder for an implementation to avoid having to create an empty implementation any time
    * we don't need to implement it. There is no reason to call the super on this method.
    */
   @Override
   public void performQuery() throws QueryException
   {

   }
}
