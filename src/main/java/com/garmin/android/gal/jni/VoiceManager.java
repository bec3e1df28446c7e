package com.garmin.android.gal.jni;

import android.os.RemoteException;
import android.text.TextUtils;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.objs.CannedSpeech;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.service.ServiceManager;

import java.util.LinkedHashMap;

/**
 * Static facade over the service's voice calls. It also keeps the last replayable phrase or canned
 * speech in static fields shared by every caller in the process, so that replayLast can play it
 * again.
 */
public class VoiceManager
{
    /**
     * Stored together with lastPhrase so that a replay keeps the interrupt setting the phrase was
     * first played with.
     */
    private static boolean canPhraseInterrupted = false;

    private static final String TAG = VoiceManager.class.getSimpleName();

    private static CannedSpeech lastCannedSpeech;
    private static String lastPhrase = null;

    /**
     * Filled once by the static initializer when the class is first loaded.
     */
    public static LinkedHashMap<VpmVctMessageType, VpmVctMessageType> sAlternateMessageTable;
    static
    {
        buildTranslationTable();
    }


    /**
     * Returns the name of currently selected voice.
     *
     * @return the current voice name.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static String getCurrentVoiceName() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getCurrentVoiceName();
        }
        catch (RemoteException e)
        {
            // Binder failures are wrapped so callers handle only GarminServiceException.
            throw new GarminServiceException(e);
        }
    }

    /**
     * Returns currently selected voice.
     *
     * @return the current voice.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static Voice getCurrentVoice() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getCurrentVoice();
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Returns whether the specified voice supports natural guidance.
     *
     * @param voiceId
     *            - the id of the voice.
     * @return true if natural guidance is supported; otherwise false.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static boolean getSupportsNaturalGuidance(int voiceId)
                    throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService()
                            .getSupportsNaturalGuidance(voiceId);
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Returns metadata for installed voices.
     *
     * @param callback
     *            - listener to invoke with voices when they become available.
     * @return the task that loads the voices
     */
    public static GalIteratorAsyncTask<Voice> getVoices(
                    ISearchResultListener<Voice> callback)
    {
        // The iterator is fetched when the task calls getIterator, not when this method runs.
        return new GalIteratorAsyncTask<Voice>(callback, Voice.class)
        {
            @Override
            public ResultIterator getIterator()
            {
                try
                {
                    final ResultIterator itr =
                                    ServiceManager.getService().getVoices();
                    return itr;
                }
                catch (RemoteException | GarminServiceException e)
                {
                    // Binder and service failures are not passed to the listener. The task
                    // receives a null iterator instead.
                    return null;
                }
            }
        };
    }

    /**
     * Plays next turn instruction.
     *
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static void playNextTurnInstruction() throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().playNextTurnInstruction();
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Plays a text phrase.
     *
     * @param message
     *            - text to speak.
     * @param canInterrupt
     *            - true if the phrase can be interrupted; otherwise false.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static void playPhrase(final String message,
            final boolean canInterrupt)
                    throws GarminServiceException
    {
        try
        {
            // Only non-empty text is remembered, so an empty call never clears the phrase kept for
            // replay. Empty text is still sent to the service.
            if (!TextUtils.isEmpty(message))
            {
                // Recorded before the remote call, so a phrase whose call throws RemoteException
                // is still replayable.
                lastPhrase = message;
                canPhraseInterrupted = canInterrupt;
            }

            ServiceManager.getService().playPhrase(message, canInterrupt);

        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Plays canned speech. Canned speech is text that is already assembled and
     * ready to be spoken.
     *
     * @param cannedSpeech
     *            - the speech to play.
     * @throws GarminServiceException
     *             on general service errors.
     */
    public static void playCannedSpeech(final CannedSpeech cannedSpeech)
                    throws GarminServiceException
    {
        try
        {
            // Null or invalid speech is still forwarded to the service but never replaces the
            // remembered one.
            if (cannedSpeech != null && cannedSpeech.isValid())
            {
                lastCannedSpeech = cannedSpeech;
            }

            ServiceManager.getService().playCannedSpeech(cannedSpeech);

        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Plays a preview of the specified voice.
     *
     * @param voiceId
     *            - the id of the voice to preview.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static void playVoicePreview(int voiceId)
                    throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().playVoicePreview(voiceId);
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Replays the last phrase for a TTS voice, or the last canned speech
     * otherwise.
     *
     * @throws GarminServiceException
     *             on general service errors.
     */
    public static void replayLast() throws GarminServiceException
    {
        // The branch depends on the voice type now, not on which kind was played last. With a TTS
        // voice, a canned speech that was played earlier is ignored. If only canned speech was
        // ever played, nothing is replayed. If the voice lookup fails, isCurrentVoiceTTS returns
        // false and the canned branch runs.
        if (isCurrentVoiceTTS())
        {
            if (!TextUtils.isEmpty(lastPhrase))
            {
                // Replaying goes through playPhrase, which stores the same values again, so the
                // remembered state is unchanged.
                VoiceManager.playPhrase(lastPhrase, canPhraseInterrupted);
            }
        }
        else
        {
            if (lastCannedSpeech != null)
            {
                VoiceManager.playCannedSpeech(lastCannedSpeech);
            }
        }
    }

    /**
     * Reloads the list of installed voices.
     *
     * @return the result reported by the service.
     * @throws GarminServiceException
     *             on general service errors.
     */
    public static boolean reloadVoiceList() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().reloadVoiceList();
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Deletes the specified voice.
     *
     * @param voiceId
     *            - the id of the voice to delete.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static void deleteVoiceById(int voiceId)
                    throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().deleteVoiceById(voiceId);
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Sets the current voice using id of the voice.
     *
     * @param voiceId
     *            - The id of the voice.
     * @throws GarminServiceException
     *             - on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static void setCurrentVoice(int voiceId)
                    throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().setCurrentVoice(voiceId);
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Sets the current voice using voice name.
     *
     * @param shortFileName
     *            - the short file name of the voice.
     * @throws GarminServiceException
     *             on general service errors.
     */
    public static void setCurrentVoice(String shortFileName)
                    throws GarminServiceException
    {
        try
        {
            // The name overload uses a separate service call, setCurrentVoiceByName, rather than
            // resolving the name to an id here.
            ServiceManager.getService()
                            .setCurrentVoiceByName(shortFileName);
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Stops playing current messages.
     *
     * @throws GarminServiceException
     *             on general service errors.
     */
    public static void stopPlaying() throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().stopPlaying();
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Sets volume on or off.
     *
     * @param doMute
     *            - if true, mute voice; false, unmute voice
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static void setMute(final boolean doMute)
                    throws GarminServiceException
    {
        try
        {
            ServiceManager.getService().setMute(doMute);
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Returns whether the current service is muted.
     *
     * @return true if the service is muted; otherwise false.
     * @throws GarminServiceException
     *             on general service errors, such as service facilities
     *             unavailable, or an internal error occurs.
     */
    public static boolean getMute() throws GarminServiceException
    {
        try
        {
            return ServiceManager.getService().getMute();
        }
        catch (RemoteException e)
        {
            throw new GarminServiceException(e);
        }
    }

    /**
     * Checks if current voice is TTS (VPM_TTS or VPM_TTS2).
     *
     * @return boolean
     */
    public static boolean isCurrentVoiceTTS()
    {
        // Stays false when there is no current voice or the lookup fails, so this method never
        // throws.
        boolean isTTS = false;
        try
        {
            Voice currentVoice = VoiceManager.getCurrentVoice();
            if (currentVoice != null)
            {
                // Both TTS voice types count as text-to-speech. Every other type is treated as
                // canned speech.
                if (Voice.VoiceType.VPM_TTS == currentVoice.getVoiceType() ||
                        Voice.VoiceType.VPM_TTS2 == currentVoice.getVoiceType())
                {
                    isTTS = true;
                }
            }
        }
        catch (GarminServiceException e)
        {
            // The failure is only logged at debug level, and the voice is reported as non-TTS.
            Log.d(TAG, null, e);
        }
        return isTTS;
    }
}
