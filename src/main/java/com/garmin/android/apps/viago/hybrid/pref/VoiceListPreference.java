/*
 * Lets the user pick a navigation voice from a list dialog, plays a preview as each voice is
 * tapped, and applies the choice on OK. setBundle turns voice types into icon ids, and the
 * dialog's VoiceListAdapter reads them from that same list object. The last entry is a link that
 * closes the dialog and hands control to the download listener. If applying a voice changes the
 * locale, a restart dialog appears, and the restart flag is kept in saved state so the dialog
 * returns after recreation.
 */
package com.garmin.android.apps.viago.hybrid.pref;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.utils.VoiceUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Voice;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Custom voice preference provides a voice icon next to each voice item based on type.
 */
public class VoiceListPreference extends ListPreference {

    /**
     * Image resources as a integer array list
     */
    public static String IMAGE_LIST_RESOURCES = "image.list";

    /**
     * Filled by setBundle; each adapter built in onPrepareDialogBuilder holds this same list
     * object.
     */
    private ArrayList<Integer> resourceIds = new ArrayList<>();
    private ArrayList<Integer> mVoiceType = new ArrayList<>();
    private TypedArray typedArray;

    /**
     * The row picked in the open dialog; it is -1 after Cancel, and onDialogClosed applies it only
     * when it is 0 or more.
     */
    private int mClickedDialogEntryIndex = -1;
    /**
     * Created along with the preference, so it handles messages on the looper of the thread that
     * built it.
     */
    private VoicePreviewHandler mVoicePreviewHandler = new VoicePreviewHandler();

    private OnTriggerDownloadListener mListener;

    private boolean restart = false;

    public VoiceListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceListPreference);
        typedArray.recycle();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        // Each opening starts from the saved value, so a row tapped and then cancelled does not
        // carry over.
        mClickedDialogEntryIndex = findIndexOfValue(getValue());
        CharSequence[] sequence = this.getEntries();

        // Null entries become an empty array so the adapter can still be built.
        if (sequence == null){
            sequence = new String[0];
        }

        final VoiceListAdapter listAdapter = new VoiceListAdapter(getContext(), R.layout.listitem,
                sequence, resourceIds, mClickedDialogEntryIndex);

        listAdapter.notifyDataSetChanged();

        // The entries hold the link label as their last item, which lines up with the adapter's
        // link position when the id list holds one id per voice.
        builder.setSingleChoiceItems(listAdapter, mClickedDialogEntryIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                /*
                 * Check if click is for the link or a voice
                 */
                if (which != (getEntries().length - 1)) {
                    mClickedDialogEntryIndex = which;
                    listAdapter.setIndex(mClickedDialogEntryIndex);

                    // The tapped index goes in arg1 as the voice to preview; the handler first
                    // cancels any preview still running.
                    Message msg = mVoicePreviewHandler.obtainMessage(VoicePreviewHandler.ID_PLAY_PREVIEW);
                    msg.arg1 = which;
                    msg.sendToTarget();
                } else {
                    // Dismiss this dialog
                    VoiceListPreference.this.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    // Reporting a negative click first means the dialog closes with a non-positive
                    // result, so no value is applied before the download listener runs.
                    dialog.dismiss();

                    // Let someone else handle the action
                    if (mListener != null)
                        mListener.onTriggerDownload();
                }
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Stops any preview before the value is applied; arg1 here carries the button id,
                // which the stop case ignores.
                Message msg = mVoicePreviewHandler.obtainMessage(VoicePreviewHandler.ID_PLAY_STOP);
                msg.arg1 = which;
                msg.sendToTarget();

                // Marks the click as positive, so onDialogClosed receives true and applies
                // mClickedDialogEntryIndex.
                VoiceListPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(getClass().getSimpleName(), "AAA onClick: dismiss dialog; set -1");
                // Setting -1 keeps onDialogClosed from applying a row; the value is then reset to
                // the current voice's short file name, and a service error leaves it unchanged.
                mClickedDialogEntryIndex = -1;
                dialog.dismiss();

                try {
                    Voice currentVoice = VoiceManager.getCurrentVoice();
                    if (currentVoice != null) {
                        setValue(currentVoice.getShortFilename());
                    }
                } catch (GarminServiceException e) {
                    // Ignore
                }
            }
        });
    }

    @Override
    protected void onDialogClosed(boolean positiveResult){
        // Passing false keeps the base class from applying its own record of the clicked row; this
        // method applies the value from its own index instead.
        super.onDialogClosed(false);

        // For example, OK after tapping row 2 reads the third entry value, offers it to the change
        // listener, and saves it only if the listener accepts.
        if (positiveResult && mClickedDialogEntryIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[mClickedDialogEntryIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);

                try {
                    Voice currentVoice = VoiceManager.getCurrentVoice();
                    if (currentVoice != null) {
                        Locale newLocale = VoiceUtils.changeVoiceLocale(getContext(), currentVoice.getLangId());

                        // A non-null locale is taken as a locale change, and the restart dialog is
                        // shown.
                        if (newLocale != null) {
                            Log.d(VoiceListPreference.class.getSimpleName(), "Locale set at voice selection preference to " + newLocale);

                            // User needs to restart application
                            restart = true;
                            showRestartApplicationDialog();
                        }
                    }
                } catch (GarminServiceException e) {
                    Log.e(VoiceListPreference.class.getSimpleName(), "Locale set at voice selection preference to " + Locale.ENGLISH, e);
                }
            }
        }
    }

    /**
     * The bundle must not be null, and an empty one leaves the icons as they were. Each voice type
     * maps to one drawable looked up by name: recorded voices get the tape icon, invalid ones the
     * crossing icon, and all others the microphone icon, which the adapter ties to the TTS note.
     */
    public void setBundle(Bundle bundle) {
        if (!bundle.isEmpty()) {
            resourceIds.clear();
            /*
             * Retrieve image id
             */
            mVoiceType = bundle.getIntegerArrayList(IMAGE_LIST_RESOURCES);
            if (mVoiceType != null) {
                for (int i = 0; i < mVoiceType.size(); i++) {
                    // Types are compared by enum ordinal, so the bundle must hold Voice.VoiceType
                    // ordinals.
                    if (mVoiceType.get(i).equals(Voice.VoiceType.VPM_RECORDED.ordinal())) {
                        int drawableId = getContext().getResources().getIdentifier("tape_icon", "drawable", getContext().getPackageName());
                        resourceIds.add(drawableId);
                    } else if (mVoiceType.get(i).equals(Voice.VoiceType.VPM_INVALID.ordinal())) {
                        int drawableId = getContext().getResources().getIdentifier("d_wpt_crossng", "drawable", getContext().getPackageName());
                        resourceIds.add(drawableId);
                    } else {
                        int drawableId = getContext().getResources().getIdentifier("microphone_icon", "drawable", getContext().getPackageName());
                        resourceIds.add(drawableId);
                    }
                }
            }
        }
    }

    public int getClickedDialogEntryIndex() {
        return mClickedDialogEntryIndex;
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which triggers the restart.
     */
    private void showRestartApplicationDialog() {
        // Pop-up the dialog
        AlertDialog restartDialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.RR_RESTART_APP_MSG)
                .setPositiveButton(R.string.RR_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartApplication();
                    }
                }).setCancelable(false).create();
        restartDialog.show();
    }

    private void restartApplication() {
        // Schedule shutdown and restart of the application
        Context context = getContext();
        // The restart is requested by starting the map activity with a force-close action string.
        Intent mapExitIntent = ActivityLauncherUtils.getMapActivityIntent(context, null, "com.garmin.android.apps.viago.Actions.CLOSE_FORCE_ACTION");
        context.startActivity(mapExitIntent);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        final Parcelable superState = super.onSaveInstanceState();
        final SavedState myState = new SavedState(superState);
        myState.restart = restart;

        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());

        restart = myState.restart;

        // Shows the restart dialog again if a restart was pending when the state was saved.
        if (restart) {
            showRestartApplicationDialog();
        }
    }

    public void addOnTriggerDownloadListener(OnTriggerDownloadListener listener) {
        mListener = listener;
    }

    public void removeOnTriggerDownloadListener() {
        mListener = null;
    }

    public interface OnTriggerDownloadListener {
        void onTriggerDownload();
    }

    /**
     * Static, so it holds no reference to the preference; it tracks at most one preview task.
     */
    private static class VoicePreviewHandler extends Handler {
        static final int ID_PLAY_PREVIEW = 0;
        static final int ID_PLAY_STOP = 1;

        private AsyncTask<Integer, Void, Void> playVoiceTask;

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == ID_PLAY_PREVIEW || msg.what == ID_PLAY_STOP) {

                // Check previous instance and stop it
                if (playVoiceTask != null) {
                    AsyncTask.Status status = playVoiceTask.getStatus();
                    // Cancelling with true may interrupt a preview that is playing; finished tasks
                    // are left alone.
                    if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING){
                        playVoiceTask.cancel(true);
                    }
                }

                // A stop message only cancels; a preview message also starts a new task, because
                // an AsyncTask can be executed only once.
                if (msg.what == ID_PLAY_PREVIEW) {
                    // Start new instance
                    playVoiceTask = getPlayVoiceTask();
                    playVoiceTask.execute(msg.arg1);
                }
            }
        }

        private AsyncTask<Integer, Void, Void> getPlayVoiceTask() {
            return new AsyncTask<Integer, Void, Void>() {
                @Override
                protected Void doInBackground(Integer... params) {

                    // Start playing
                    try {
                        // Runs off the main thread; a service error is printed and the task simply
                        // ends.
                        VoiceManager.playVoicePreview(params[0]);
                    } catch (GarminServiceException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };
        }
    }


    public static class SavedState extends Preference.BaseSavedState {

        boolean restart;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The base fields are read first, then the flag as 1 or 0, in the same order
            // writeToParcel wrote them.
            restart = in.readInt() > 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(restart ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
