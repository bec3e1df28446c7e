/*
 * Looks up activities of installed packages through the PackageManager and builds intents to start
 * them. Activity lookups fetch the package's activity list and take the first activity whose class
 * name ends with the given suffix; getMainActivity and getDownloadActivity only fix that suffix
 * for getActivity. The intent builders instead query every activity on the device that answers
 * ACTION_MAIN in a given category and keep the first one from the requested package. No state is
 * kept between calls, and an unknown package yields null or false rather than an exception.
 */
package com.garmin.android.framework.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class PackageUtil {

  /**
   * Key names for entries in an activity's meta-data Bundle, such as the one getActivityMetaData
   * returns.
   */
  static public final String META_CONTENTID = "contentid";
  static public final String META_CONTENTTYPE = "contenttype";
  static public final String META_DOWNLOAD_SIZE = "downloadsize";
  static public final String META_TITLE = "title";
  static public final String META_MIME_TYPE = "mimetype";

  /**
   * Needs two PackageManager queries: the GET_ACTIVITIES list only supplies names, so each match
   * is fetched again with GET_META_DATA to get its meta-data Bundle. Returns null for an unknown
   * package, a package with no activities, or no matching activity that has meta-data.
   */
  static public Bundle getActivityMetaData(final Context context, final String packageName, final String activityName) {
    try {
      final PackageManager packageManager = context.getPackageManager();
      final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      if (packageInfo.activities == null) {
        return null;
      }
      for (final ActivityInfo activityInfo : packageInfo.activities) {
        // Suffix match: "MainActivity" also matches a class named "com.a.OtherMainActivity", so
        // the first match in the package's list order wins.
        if (activityInfo.name.endsWith(activityName)) {
          final ComponentName componentName = new ComponentName(packageInfo.packageName, activityInfo.name);
          final ActivityInfo info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
          // A match without meta-data does not end the search; later activities with the same
          // suffix are still tried.
          if (null != info.metaData) {
            return info.metaData;
          }
        }
      }
    } catch (final PackageManager.NameNotFoundException e) {
      Log.i("PackageUtil", "No package found with name " + packageName, e);
    }
    return null;
  }

  /**
   * A missing package surfaces as NameNotFoundException, which becomes false rather than
   * propagating.
   */
  static public boolean isPackageInstalled(final Context context, final String packageName) {
    try {
      final PackageManager packageManager = context.getPackageManager();
      final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return packageInfo != null;
    } catch (final PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Returns the ComponentName of the first activity whose name ends with the suffix, or null when
   * the package is unknown, has no activities, or has no such activity.
   */
  static public ComponentName getActivity(final Context context, final String packageName, final String activity) {
    ComponentName mainActivity = null;
    try {
      final PackageManager packageManager = context.getPackageManager();
      final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      if (packageInfo != null && packageInfo.activities != null) {
        for (final ActivityInfo activityInfo : packageInfo.activities) {
          if (activityInfo.name.endsWith(activity)) {
            mainActivity = new ComponentName(packageName, activityInfo.name);
            break;
          }
        }
      }
    } catch (final PackageManager.NameNotFoundException e) {}
    return mainActivity;
  }

  static public ComponentName getMainActivity(final Context context, final String packageName) {
    return PackageUtil.getActivity(context, packageName, "MainActivity");
  }

  static public ComponentName getDownloadActivity(final Context context, final String packageName) {
    return PackageUtil.getActivity(context, packageName, "DownloadActivity");
  }

  /**
   * Unlike getActivity, this goes by intent filters: it lists every ACTION_MAIN/CATEGORY_LAUNCHER
   * activity on the device and keeps the first one whose package name equals packageName exactly.
   * Returns null if the package has no launcher activity or is not installed.
   */
  static public Intent getLauncherIntent(final Context context, final String packageName) {
    Intent result = null;
    final PackageManager pm = context.getPackageManager();
    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
    for (int i = 0; i < apps.size(); i++) {
      final ResolveInfo ri = apps.get(i);
      final String packageNameInfo = ri.activityInfo.packageName;
      if (packageNameInfo.equals(packageName)) {
        final Intent newIntent = new Intent(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity Context.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        newIntent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        result = newIntent;
        break;
      }
    }
    return result;
  }

  /**
   * Same search as getLauncherIntent but over CATEGORY_INFO activities, so a package with only a
   * launcher entry gives null here.
   */
  static public Intent getMainIntent(final Context context, final String packageName) {
    Intent result = null;
    final PackageManager pm = context.getPackageManager();
    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_INFO);
    final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
    for (int i = 0; i < apps.size(); i++) {
      final ResolveInfo ri = apps.get(i);

      final String packageNameInfo = ri.activityInfo.packageName;

      if (packageNameInfo.equals(packageName)) {
        final Intent newIntent = new Intent(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_INFO);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        newIntent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        result = newIntent;
        break;
      }
    }
    return result;
  }

  /**
   * The returned ActivityInfo comes from a GET_ACTIVITIES query only, so unlike
   * getActivityMetaData its meta-data was not requested.
   */
  static public ActivityInfo getActivityInfo(final Context context, final String packageName, final String activityName) {

    try {
      final PackageManager manager = context.getPackageManager();
      final PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      if (info == null || info.activities == null) {
        return null;
      }
      for (final ActivityInfo activityInfo : info.activities) {
        if (activityInfo.name.endsWith(activityName)) {
          return activityInfo;
        }
      }

    } catch (final PackageManager.NameNotFoundException e) {/* ignored */
    }
    return null;
  }

}
