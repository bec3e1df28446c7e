/*
 * Puts speech-recognition search behind a one-time data-use warning. voiceSearch reads a default
 * shared preference, and while it is unset or true it asks the activity to show the warning
 * dialog, which the host builds by passing this dialog id to createDataUseWarningDialog. Only the
 * positive button clears the flag and starts recognition, so cancelling brings the warning back
 * next time. Recognition results return under VOICE_SEARCH_REQUEST, which
 * ActivityHandlers.onActivityResult matches in order to deliver the first result.
 */
package com.garmin.android.obn.client.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;

import com.garmin.android.obn.client.R;

public class VoiceSearchHelper {
    /**
     * ActivityHandlers.onActivityResult switches on this same request code, so both the launch and
     * the result handling depend on it.
     */
    public static final int VOICE_SEARCH_REQUEST = 65535;
    /**
     * ActivityHandlers.onCreateDialog builds the warning only for this id and returns null for any
     * other.
     */
    public static final int DIALOG_VOICE_DATA_WARNING = 34562345;
    private static final String FIRST_USE = "voice_search_first_use";

    public static boolean isVoiceSearchEnabled(Context context) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        // Voice search counts as available only when some activity resolves this intent as a
        // default match, and setupVoiceSearch hides the button otherwise.
        ResolveInfo ri = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return ri != null;
    }

    public static void voiceSearch(Activity activity) {
        // A missing preference reads as true, so a fresh install sees the warning first.
        final boolean firstUse = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(FIRST_USE, true);

        if (firstUse) {
            activity.showDialog(DIALOG_VOICE_DATA_WARNING);
        } else {
            doVoiceSearch(activity);
        }
    }

    public static Dialog createDataUseWarningDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.voice_search_warning);
        builder.setTitle(R.string.voice_search_warning_title);
        ClickListener listener = new ClickListener(context);
        builder.setNegativeButton(android.R.string.cancel, listener);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.setOnCancelListener(listener);
        return builder.create();
    }

    private static void doVoiceSearch(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        activity.startActivityForResult(intent, VOICE_SEARCH_REQUEST);
    }

    private static class ClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final Activity mActivity;

        public ClickListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
                prefs.putBoolean(FIRST_USE, false);
                // commit writes synchronously, so the flag is stored before recognition starts.
                prefs.commit();
                doVoiceSearch(mActivity);
            }
            // The negative button reaches only this dismissal and leaves the flag set.
            dialog.dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }

    }
}
