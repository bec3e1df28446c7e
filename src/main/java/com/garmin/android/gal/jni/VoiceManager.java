/*
 * Wraps the voice-prompt calls of a remote service behind static methods. Each method fetches the
 * service through ServiceManager.getService(), forwards one call and rethrows any RemoteException
 * as the declared service exception. Two pieces of shared static state sit beside these calls.
 * playPhrase records the last non-empty phrase with its interrupt flag, and playCannedSpeech
 * records the last valid canned speech. replayLast reads one of the two back, choosing by asking
 * the service whether the current voice has a TTS type. Class initialization also fills a map from
 * ALT-ramp message constants to their standard-ramp counterparts, and the nested enums list
 * message, distance and ordinal constants whose declaration order fixes their ordinals.
 */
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
 * All members are static and no instance state exists, so every caller shares the same replay
 * cache and lookup map. Java still supplies a public no-argument constructor, but an instance
 * holds nothing of its own.
 */
public class VoiceManager
{
    /**
     * Interrupt flag paired with lastPhrase. It is written only in the branch that stores
     * lastPhrase, so replayLast always reuses the flag that went with the remembered text. It
     * starts false, which only matters if it were read before any non-empty phrase was played, and
     * replayLast does not do that.
     */
    private static boolean canPhraseInterrupted = false;

    /**
     * Log tag used by the debug message in isCurrentVoiceTTS. getSimpleName yields the bare class
     * name without its package.
     */
    private static final String TAG = VoiceManager.class.getSimpleName();

    /**
     * Holds the last canned speech that was non-null and passed isValid() when given to
     * playCannedSpeech. It stays null until such a call, and replayLast skips its canned branch
     * while it is null. The field keeps the reference exactly as the caller passed it.
     */
    private static CannedSpeech lastCannedSpeech;
    /**
     * Holds the last text given to playPhrase that was neither null nor empty. A null or empty
     * message never overwrites it, so a stray empty call does not erase the text that replayLast
     * would speak.
     */
    private static String lastPhrase = null;

    /**
     * Assigned once by buildTranslationTable during class initialization and never reassigned
     * anywhere else in this class. Keys and values are VpmVctMessageType constants. A get on a
     * constant with no entry, such as VPM_VCT_TURN_LEFT, returns null as LinkedHashMap does for
     * any absent key.
     */
    public static LinkedHashMap<VpmVctMessageType, VpmVctMessageType> sAlternateMessageTable;
    /**
     * Runs once, when the JVM initializes VoiceManager, which happens on the first call to any of
     * its static methods or the first access to a static field. Referring only to a nested enum
     * does not trigger it, since each nested enum is a class of its own with its own
     * initialization.
     */
    static
    {
        // Because sAlternateMessageTable is declared above without an initializer, the map
        // assigned inside this call is what the field keeps. Code that reads it after class
        // initialization therefore finds it fully populated rather than null.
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
        // The service lookup and the remote call share one try, so a RemoteException from either
        // one is converted. Any service exception raised inside the try is not caught here and
        // passes straight to the caller through the throws clause.
        try
        {
            // Whatever the service returns, including null, is handed back without any check or
            // caching.
            return ServiceManager.getService().getCurrentVoiceName();
        }
        catch (RemoteException e)
        {
            // The RemoteException is passed to the service exception's constructor. As a result,
            // no RemoteException leaves any public method of this class, because getVoices and
            // isCurrentVoiceTTS catch theirs instead of wrapping.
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
            // The Voice object is returned as the service gives it. isCurrentVoiceTTS relies on
            // this method and handles a null result itself.
            return ServiceManager.getService().getCurrentVoice();
        }
        catch (RemoteException e)
        {
            // Same conversion as the other wrappers, so isCurrentVoiceTTS only ever has to catch
            // the service exception, never RemoteException.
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
            // voiceId goes to the service with no range or existence check. What an unknown id
            // yields is decided entirely by the service.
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
        // Only constructs the task. No start call is made in this method, so running it is left to
        // the caller. The listener and Voice.class go to GalIteratorAsyncTask, which obtains its
        // data through the getIterator override below.
        return new GalIteratorAsyncTask<Voice>(callback, Voice.class)
        {
            // Supplies the iterator that the task reads. Nothing in this file calls it directly.
            @Override
            public ResultIterator getIterator()
            {
                // Both failure types end in a null return instead of an exception, so a caller of
                // getVoices never receives a service error from this path. How a null iterator
                // reaches the listener is up to GalIteratorAsyncTask.
                try
                {
                    // The multi-catch below compiles only because some call in this try declares
                    // the service exception. That case is therefore real, and it is turned into
                    // null here as well.
                    final ResultIterator itr =
                                    ServiceManager.getService().getVoices();
                    return itr;
                }
                catch (RemoteException | GarminServiceException e)
                {
                    // The caught exception is neither logged nor rethrown. The null return is the
                    // only trace of the failure.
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
        // Same wrapper shape as the other commands: one lookup, one remote call, and one
        // conversion of RemoteException.
        try
        {
            // This call returns no value, so success shows only as the absence of an exception.
            // Nothing in this class records that the instruction was played.
            ServiceManager.getService().playNextTurnInstruction();
        }
        catch (RemoteException e)
        {
            // A failure here does not touch lastPhrase or lastCannedSpeech, so replayLast behaves
            // the same afterwards.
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
        // The cache update sits inside the try only because it precedes the remote call. The
        // assignments themselves cannot throw a RemoteException.
        try
        {
            // TextUtils.isEmpty treats null and the empty string alike, so neither one replaces
            // the cached phrase, yet both are still sent to the service below. For example,
            // playPhrase("Exit now", true) followed by playPhrase("", false) leaves lastPhrase as
            // "Exit now" and canPhraseInterrupted as true.
            if (!TextUtils.isEmpty(message))
            {
                // The text is cached before the remote call, so it is kept for replay even when
                // the call below throws.
                lastPhrase = message;
                // The flag is updated only together with lastPhrase, so the pair read by
                // replayLast always belongs to the same call.
                canPhraseInterrupted = canInterrupt;
            }

            // Forwards the message unconditionally, including null or empty text, with the
            // caller's own flag rather than the cached one.
            ServiceManager.getService().playPhrase(message, canInterrupt);

        }
        catch (RemoteException e)
        {
            // By this point the cache may already hold the new phrase, even though the service
            // never accepted it.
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
            // Null is tested first, so isValid() is never called on a null reference. Invalid
            // speech is still forwarded below but is not remembered, so replayLast keeps the
            // previous valid one.
            if (cannedSpeech != null && cannedSpeech.isValid())
            {
                // Stored before playback for the same reason as in playPhrase: speech whose call
                // fails still stays available for replay.
                lastCannedSpeech = cannedSpeech;
            }

            // Null and invalid speech reach the service too. Whether it rejects them is the
            // service's decision.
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
            // The preview goes straight to the service. It changes neither the selected voice nor
            // the replay cache held by this class.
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
        // The branch depends on the voice selected now, not on which kind of message was played
        // last. For example, after playPhrase("A", false) and playCannedSpeech(c), this replays
        // "A" when the current voice is VPM_TTS or VPM_TTS2, and replays c otherwise.
        // isCurrentVoiceTTS returns false when the service fails, so that failure falls into the
        // canned branch.
        if (isCurrentVoiceTTS())
        {
            // While no phrase has been recorded, the call ends as a silent no-op rather than
            // throwing.
            if (!TextUtils.isEmpty(lastPhrase))
            {
                // Going through playPhrase writes the same text and flag back into the cache, so
                // repeated replays leave the state unchanged. A remote failure here still reaches
                // the caller as the service exception.
                VoiceManager.playPhrase(lastPhrase, canPhraseInterrupted);
            }
        }
        else
        {
            // This branch is a silent no-op too, while no valid canned speech has been played.
            if (lastCannedSpeech != null)
            {
                // playCannedSpeech runs isValid() again on this object. If the check no longer
                // holds, the speech is still forwarded, and the cache keeps this same object
                // because nothing replaces it.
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
            // The service's boolean is returned as it stands. This wrapper gives true or false no
            // meaning of its own.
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
            // The replay cache is left alone, so replayLast may still use a phrase or canned
            // speech that was recorded while the deleted voice was active.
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
            // Changing the voice can change which branch replayLast takes. isCurrentVoiceTTS asks
            // the service on every call and never caches the voice type.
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
            // This overload calls a differently named service method. Overload choice happens at
            // compile time from the argument type, so setCurrentVoice(null) resolves here, because
            // null cannot be an int.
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
            // Stopping playback leaves lastPhrase and lastCannedSpeech intact, so a stopped
            // message can still be replayed.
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
            // No mute state is cached here, so getMute asks the service every time instead of
            // echoing this argument.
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
            // The answer comes from the service on every call, so it reflects mute changes made
            // outside this class.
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
        // This is the answer returned when the service fails or reports no current voice.
        boolean isTTS = false;
        try
        {
            // The call goes through the public wrapper, so a RemoteException arrives here already
            // converted and is caught below. No exception escapes this method.
            Voice currentVoice = VoiceManager.getCurrentVoice();
            // A null voice counts as not TTS.
            if (currentVoice != null)
            {
                // Only these two VoiceType values yield true, and every other type yields false.
                // getVoiceType() is read twice on the same Voice object without fetching the voice
                // again.
                if (Voice.VoiceType.VPM_TTS == currentVoice.getVoiceType() ||
                        Voice.VoiceType.VPM_TTS2 == currentVoice.getVoiceType())
                {
                    isTTS = true;
                }
            }
        }
        catch (GarminServiceException e)
        {
            // The exception is logged at debug level with a null message and then swallowed.
            // Callers such as replayLast therefore cannot tell a service failure from a voice that
            // is simply not TTS.
            Log.d(TAG, null, e);
        }
        return isTTS;
    }

	/**
	 * Used to build a data structure whose purpose is to translate VCT messages that use alternate 
	 * ramp cues into VCT messages that use standard ramp cues.
	 * <p>
	 * WARNING: this method must be changed any time the enumeration VpmVctMessageType changes.
	 */
	private static void buildTranslationTable() {
		// A fresh map replaces any previous one, and LinkedHashMap keeps the put order below as
		// its iteration order. Each key names a ramp cue with ALT, and its value is the same name
		// with every ALT_ removed. No value contains ALT, so one get always gives the final
		// message. For example, VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT maps in one
		// step to VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT.
		sAlternateMessageTable = new LinkedHashMap<VpmVctMessageType, VpmVctMessageType>();
		//CONTINUE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD);
		// A mapping never changes the direction of a cue; it only drops the ALT part. For example,
		// VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT, ordinal 556, becomes
		// VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT, ordinal 28.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT);
		//ARRIVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD);
		// These keys use the ARRIVE_AT_VIA_POINT_THEN_ prefix. The ARRIVING constants at the top
		// of that enum group carry no ramp cue and have no entry, so a get on them returns null.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT);
		//LEAVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD);
		// Ferry and roundabout leave cues get three entries each. BOARD_FERRY and ENTER_ROUNDABOUT
		// have no ALT forms in the enum and never appear as keys.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_RIGHT);
		//EXIT
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD);
		// Six entries, three for each exit side. The exit side is kept and only the trailing ramp
		// cue changes. VPM_VCT_BASEMAP_EXIT has no entry.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//KEEP
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD);
		// Keep-left and keep-right each get three entries, in the same ahead, left, right order as
		// the other lead manoeuvres.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//MAKE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD);
		// These keys keep the WHEN_POSSIBLE_ prefix of the non-distance enum group. The distance
		// part further down maps IN_DIST_UNITS_MAKE_A_U_TURN keys, which have no WHEN_POSSIBLE_.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT);
		//NAVIGATE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD);
		// Only NAVIGATE_ON_ROAD has ALT forms. NAVIGATE_OFF_ROAD constants appear neither as keys
		// nor as values.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT);
		//TAKE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD);
		// This series of 22 entries starts with the bare VPM_VCT_TAKE_ALT_RAMP_AHEAD, ordinal 585,
		// mapped just above to VPM_VCT_TAKE_RAMP_AHEAD, ordinal 189. It covers three ALT
		// placements: on the first cue only, on the second cue only, and on both.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD);
		// From here three keys share each value. ALT on the first cue, on the second cue, or on
		// both all land on the same standard message. The map is therefore many-to-one and cannot
		// be inverted without losing keys.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		// In this key only the second cue is ALT. The leading TAKE_RAMP_AHEAD is already standard
		// and stays as it is.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		// Both cues are ALT here. One get replaces both at once, because the value is written with
		// no ALT left in it.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		// The two turn suffixes end the ahead series. Turns have no ALT form, so only the leading
		// ramp cue changes.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT);

		// The left-ramp series mirrors the ahead series entry for entry, with 22 puts.
		// VPM_VCT_TAKE_ALT_RAMP_LEFT, ordinal 607, maps to VPM_VCT_TAKE_RAMP_LEFT, ordinal 205: a
		// gap of 402, against 396 for the ahead pair. No fixed offset links an ALT constant to its
		// target.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_RIGHT);

		// The right-ramp series follows the same pattern. VPM_VCT_TAKE_ALT_RAMP_RIGHT, ordinal
		// 629, maps to VPM_VCT_TAKE_RAMP_RIGHT, ordinal 221, a gap of 408.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT);
		//TURN
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_AHEAD);
		// Six entries in which a turn comes before an ALT ramp cue. The turn direction is copied
		// unchanged.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//IN DISTANCE
		//CONTINUE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD);
		// From here both keys and values keep the IN_DIST_UNITS_ prefix, so a message with a
		// distance never maps to one without it. The first of these keys has ordinal 657.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT);
		//ARRIVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD);
		// These mirror the non-distance arrival entries with the IN_DIST_UNITS_ prefix added on
		// both sides.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT);
		//LEAVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD);
		// Unlike the non-distance part, no IN_DIST_UNITS_LEAVE_ROUNDABOUT entries follow, because
		// the enum declares no ALT form for that constant.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT);
		//TAKE ORDINAL
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_AHEAD);
		// The TAKE_ORD_EXIT keys carry no IN_DIST_UNITS_ prefix, yet they sit under the distance
		// heading. This matches their position among the enum's distance constants.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_RIGHT);
		//EXIT
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD);
		// Six entries, three for each exit side, with the prefix kept on both key and value.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//KEEP
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD);
		// Keep-left and keep-right again get three entries each, now with the distance prefix.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//MAKE A U TURN
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD);
		// The U-turn keys here lack the WHEN_POSSIBLE_ part, matching the names declared in the
		// enum's distance group.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT);
		//NAVIGATE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD);
		// As in the non-distance part, only the on-road form has ALT entries.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT);
		//TAKE A

		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD);
		// This series opens with the bare IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD entry just above,
		// ordinal 687, which maps to IN_DIST_UNITS_TAKE_RAMP_AHEAD, ordinal 464. The rest follows
		// the same 22-entry layout as the non-distance ahead series.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT);

		// The distance left-ramp series: IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT, ordinal 709, maps to
		// IN_DIST_UNITS_TAKE_RAMP_LEFT, ordinal 480.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_RIGHT);

		// The distance right-ramp series: IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT, ordinal 731, maps to
		// IN_DIST_UNITS_TAKE_RAMP_RIGHT, ordinal 496.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT);
		//TURN
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_AHEAD);
		// These last six puts bring the total to 204, all with distinct keys, equal to the count
		// of ALT constants in the enum. An ALT constant added to the enum without a matching put
		// here returns null from get.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT);
	}

    /**
     * Holds constants only, with no fields or methods, so name() and ordinal() are all that a
     * constant carries. Ordinals follow declaration order straight across the blank-line groups.
     * Inserting a constant anywhere shifts the ordinal of every later one. buildTranslationTable
     * names constants directly, so such a shift leaves it working unless a name it uses is renamed
     * or removed.
     */
    public enum VpmVctMessageType {
        /**
         * The first group has 16 constants, ordinals 0 to 15. None of them has a ramp cue, so none
         * appears in sAlternateMessageTable.
         */
        VPM_VCT_VOICE_NAME,    
        VPM_VCT_CALCULATING,
        VPM_VCT_OFF_ROUTE,
        VPM_VCT_OFF_ROUTE_RECALCULATE,
        VPM_VCT_RECALCULATING,
        VPM_VCT_TRAFFIC_AHEAD,
        VPM_VCT_SEVERE_TRAFFIC_AHEAD_RECALCULATING,
        VPM_VCT_ROAD_CLOSED_AHEAD_RECALCULATING,
        VPM_VCT_READY_TO_NAVIGATE,
        VPM_VCT_SEARCHING_FOR_SATELLITES,
        VPM_VCT_GPS_IS_OFF,
        VPM_VCT_LOST_SAT_RCPT,
        VPM_VCT_BAT_PWR_LOW,
        VPM_VCT_EXT_PWR_LOST,
        VPM_VCT_POWER_ON,
        VPM_VCT_POWER_OFF,
        

        /**
         * Sets the pattern most later groups follow: a base constant, then 15 variants with
         * suffixes from _THEN_ARRIVE_AT_DESTINATION to _THEN_TURN_RIGHT in a fixed order, 16
         * constants in all. Here the ordinals are 16 to 31. The three _THEN_TAKE_RAMP_ variants,
         * ordinals 27 to 29, are the targets of the first three map entries.
         */
        VPM_VCT_CONTINUE_ON_ROUTE,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_BOARD_FERRY,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_EXIT_LEFT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_EXIT_RIGHT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_KEEP_LEFT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_KEEP_RIGHT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_MAKE_A_U_TURN,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TURN_LEFT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TURN_RIGHT,
        

        /**
         * This group has 21 constants, ordinals 32 to 52. Six ARRIVING forms without a THEN suffix
         * come first. The 15-suffix series then hangs on ARRIVE_AT_VIA_POINT, which has no bare
         * constant of its own.
         */
        VPM_VCT_ARRIVING_AT_DESTINATION,
        VPM_VCT_ARRIVING_AT_DESTINATION_ON_LEFT,
        VPM_VCT_ARRIVING_AT_DESTINATION_ON_RIGHT,
        VPM_VCT_ARRIVING_AT_VIA_POINT,
        VPM_VCT_ARRIVING_AT_VIA_POINT_ON_LEFT,
        VPM_VCT_ARRIVING_AT_VIA_POINT_ON_RIGHT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_BOARD_FERRY,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_EXIT_LEFT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_EXIT_RIGHT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_KEEP_LEFT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_KEEP_RIGHT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_MAKE_A_U_TURN,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TURN_LEFT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TURN_RIGHT,
        

        /**
         * This group has 17 constants, ordinals 53 to 69: two base constants, then 15 THEN
         * variants on LEAVE_FERRY only, since BOARD_FERRY has none.
         */
        VPM_VCT_BOARD_FERRY,
        VPM_VCT_LEAVE_FERRY,
        VPM_VCT_LEAVE_FERRY_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_LEAVE_FERRY_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_LEAVE_FERRY_THEN_BOARD_FERRY,
        VPM_VCT_LEAVE_FERRY_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_LEAVE_FERRY_THEN_EXIT_LEFT,
        VPM_VCT_LEAVE_FERRY_THEN_EXIT_RIGHT,
        VPM_VCT_LEAVE_FERRY_THEN_KEEP_LEFT,
        VPM_VCT_LEAVE_FERRY_THEN_KEEP_RIGHT,
        VPM_VCT_LEAVE_FERRY_THEN_MAKE_A_U_TURN,
        VPM_VCT_LEAVE_FERRY_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_LEAVE_FERRY_THEN_TURN_LEFT,
        VPM_VCT_LEAVE_FERRY_THEN_TURN_RIGHT,
        

        /**
         * This group has 19 constants, ordinals 70 to 88. Three roundabout constants without a
         * suffix come before LEAVE_ROUNDABOUT and its 15 variants.
         */
        VPM_VCT_ENTER_ROUNDABOUT,
        VPM_VCT_AT_ROUNDABOUT_ARRIVE_AT_DESTINATION,
        VPM_VCT_AT_ROUNDABOUT_ARRIVE_AT_VIA_POINT,
        VPM_VCT_LEAVE_ROUNDABOUT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_BOARD_FERRY,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_EXIT_LEFT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_EXIT_RIGHT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_KEEP_LEFT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_KEEP_RIGHT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_MAKE_A_U_TURN,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TURN_LEFT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TURN_RIGHT,
        

        /**
         * Ordinals 89 to 105. VPM_VCT_BASEMAP_EXIT stands alone before the 16-constant EXIT_LEFT
         * series.
         */
        VPM_VCT_BASEMAP_EXIT,
        VPM_VCT_EXIT_LEFT,
        VPM_VCT_EXIT_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_EXIT_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_EXIT_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_EXIT_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_EXIT_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_EXIT_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_EXIT_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_EXIT_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_EXIT_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_EXIT_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_EXIT_LEFT_THEN_TURN_LEFT,
        VPM_VCT_EXIT_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The EXIT_RIGHT series, ordinals 106 to 121, uses the same suffix order as EXIT_LEFT.
         */
        VPM_VCT_EXIT_RIGHT,
        VPM_VCT_EXIT_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_EXIT_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_EXIT_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_EXIT_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_EXIT_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_EXIT_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_EXIT_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_EXIT_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_EXIT_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_EXIT_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_EXIT_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_EXIT_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * The KEEP_LEFT series, ordinals 122 to 137. Its three _THEN_TAKE_RAMP_ members are map
         * targets.
         */
        VPM_VCT_KEEP_LEFT,
        VPM_VCT_KEEP_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_KEEP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_KEEP_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_KEEP_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_KEEP_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_KEEP_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_KEEP_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_KEEP_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_KEEP_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_KEEP_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_KEEP_LEFT_THEN_TURN_LEFT,
        VPM_VCT_KEEP_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The KEEP_RIGHT series, ordinals 138 to 153, is laid out exactly like KEEP_LEFT.
         */
        VPM_VCT_KEEP_RIGHT,
        VPM_VCT_KEEP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_KEEP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_KEEP_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_KEEP_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_KEEP_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_KEEP_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_KEEP_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_KEEP_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_KEEP_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_KEEP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_KEEP_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_KEEP_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * The U-turn series, ordinals 154 to 169. Its ALT keys in the map keep the WHEN_POSSIBLE_
         * prefix used here.
         */
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_BOARD_FERRY,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_EXIT_LEFT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_EXIT_RIGHT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_KEEP_LEFT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_KEEP_RIGHT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_MAKE_A_U_TURN,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TURN_LEFT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TURN_RIGHT,
        

        /**
         * Only three constants, ordinals 170 to 172. NAVIGATE_OFF_ROAD has just the two arrival
         * suffixes, not the full 15.
         */
        VPM_VCT_NAVIGATE_OFF_ROAD,
        VPM_VCT_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_VIA_POINT,
        

        /**
         * The NAVIGATE_ON_ROAD series, ordinals 173 to 188, with the full 15 suffixes.
         */
        VPM_VCT_NAVIGATE_ON_ROAD,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_BOARD_FERRY,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_EXIT_LEFT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_EXIT_RIGHT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_KEEP_LEFT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_KEEP_RIGHT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_MAKE_A_U_TURN,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TURN_LEFT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TURN_RIGHT,
        

        /**
         * The TAKE_RAMP_AHEAD series, ordinals 189 to 204. Every constant here is a map value.
         * VPM_VCT_TAKE_ALT_RAMP_AHEAD, ordinal 585, maps to VPM_VCT_TAKE_RAMP_AHEAD, ordinal 189,
         * because all ALT constants sit far away in the tail block.
         */
        VPM_VCT_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_LEFT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT,
        

        /**
         * The TAKE_RAMP_LEFT series, ordinals 205 to 220. Every member is also the target of at
         * least one map entry.
         */
        VPM_VCT_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_LEFT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The TAKE_RAMP_RIGHT series, ordinals 221 to 236, the last of the three ramp-led series.
         */
        VPM_VCT_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * Ordinals 237 to 253. VPM_VCT_BASEMAP_TURN stands alone before the TURN_LEFT series, just
         * as BASEMAP_EXIT does before EXIT_LEFT.
         */
        VPM_VCT_BASEMAP_TURN,
        VPM_VCT_TURN_LEFT,
        VPM_VCT_TURN_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TURN_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TURN_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_TURN_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TURN_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_TURN_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_TURN_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_TURN_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_TURN_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TURN_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TURN_LEFT_THEN_TURN_LEFT,
        VPM_VCT_TURN_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The TURN_RIGHT series, ordinals 254 to 269.
         */
        VPM_VCT_TURN_RIGHT,
        VPM_VCT_TURN_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TURN_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TURN_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_TURN_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TURN_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_TURN_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_TURN_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_TURN_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_TURN_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TURN_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TURN_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_TURN_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * A single constant at ordinal 270, with no THEN variants.
         */
        VPM_VCT_DRIVE_TO_HIGHLIGHTED_ROUTE,
        

        /**
         * Twenty constants, ordinals 271 to 290. Their numeric suffixes belong only to the names:
         * VPM_VCT_VOLUME_50 has ordinal 285, so neither number can stand in for the other.
         */
        VPM_VCT_VOLUME_0,
        VPM_VCT_VOLUME_1,
        VPM_VCT_VOLUME_2,
        VPM_VCT_VOLUME_3,
        VPM_VCT_VOLUME_4,
        VPM_VCT_VOLUME_5,
        VPM_VCT_VOLUME_6,
        VPM_VCT_VOLUME_7,
        VPM_VCT_VOLUME_8,
        VPM_VCT_VOLUME_9,
        VPM_VCT_VOLUME_10,
        VPM_VCT_VOLUME_20,
        VPM_VCT_VOLUME_30,
        VPM_VCT_VOLUME_40,
        VPM_VCT_VOLUME_50,
        VPM_VCT_VOLUME_60,
        VPM_VCT_VOLUME_70,
        VPM_VCT_VOLUME_80,
        VPM_VCT_VOLUME_90,
        VPM_VCT_VOLUME_100,
        

        /**
         * This group has 37 constants, ordinals 291 to 327. It holds the 16-constant IN_DIST_UNITS
         * continue series, six DIST_UNITS_TO_ constants, and then 15
         * IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN variants.
         */
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TURN_RIGHT,
        /**
         * These six break the IN_DIST_UNITS_ naming of the group, so a name-prefix test for
         * IN_DIST_UNITS_ would miss them.
         */
        VPM_VCT_DIST_UNITS_TO_DESTINATION,
        VPM_VCT_DIST_UNITS_TO_DESTINATION_ON_LEFT,
        VPM_VCT_DIST_UNITS_TO_DESTINATION_ON_RIGHT,
        VPM_VCT_DIST_UNITS_TO_VIA_POINT,
        VPM_VCT_DIST_UNITS_TO_VIA_POINT_ON_LEFT,
        VPM_VCT_DIST_UNITS_TO_VIA_POINT_ON_RIGHT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TURN_RIGHT,
        

        /**
         * This group has 17 constants, ordinals 328 to 344, laid out like the non-distance ferry
         * group.
         */
        VPM_VCT_IN_DIST_UNITS_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TURN_RIGHT,
        

        /**
         * This group has 19 constants, ordinals 345 to 363. Its THEN variants hang off
         * TAKE_ORD_EXIT, which has no IN_DIST_UNITS_ prefix, and IN_DIST_UNITS_LEAVE_ROUNDABOUT
         * closes the group with no variants.
         */
        VPM_VCT_AT_ROUNDABOUT_TAKE_ORD_EXIT,
        VPM_VCT_IN_DIST_UNITS_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_ORD_EXIT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_ORD_EXIT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_ORD_EXIT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_ORD_EXIT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TURN_LEFT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TURN_RIGHT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_ROUNDABOUT,
        

        /**
         * Ordinals 364 to 380. BASEMAP_EXIT again comes before the EXIT_LEFT series, now with the
         * distance prefix.
         */
        VPM_VCT_IN_DIST_UNITS_BASEMAP_EXIT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The distance EXIT_RIGHT series, ordinals 381 to 396.
         */
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * The distance KEEP_LEFT series, ordinals 397 to 412.
         */
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The distance KEEP_RIGHT series, ordinals 413 to 428.
         */
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * The distance U-turn series, ordinals 429 to 444. Unlike the non-distance group, these
         * names have no WHEN_POSSIBLE_.
         */
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TURN_RIGHT,
        

        /**
         * Three constants, ordinals 445 to 447, matching the short non-distance off-road group.
         */
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_VIA_POINT,
        

        /**
         * The distance NAVIGATE_ON_ROAD series, ordinals 448 to 463.
         */
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TURN_RIGHT,
        

        /**
         * The distance TAKE_RAMP_AHEAD series, ordinals 464 to 479.
         * IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD, ordinal 687, maps to its first constant.
         */
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT,
        

        /**
         * The distance TAKE_RAMP_LEFT series, ordinals 480 to 495.
         */
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The distance TAKE_RAMP_RIGHT series, ordinals 496 to 511.
         */
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * Ordinals 512 to 528. BASEMAP_TURN comes before the distance TURN_LEFT series.
         */
        VPM_VCT_IN_DIST_UNITS_BASEMAP_TURN,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TURN_RIGHT,
        

        /**
         * The distance TURN_RIGHT series, ordinals 529 to 544, the last group without ALT before
         * the phrase constants.
         */
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TURN_RIGHT,
        

        /**
         * Ten constants, ordinals 545 to 554, with no ramp cue and no map entry.
         */
        VPM_VCT_RDM_PHRASE_0,
        VPM_VCT_RDM_PHRASE_1,
        VPM_VCT_RDM_PHRASE_2,
        VPM_VCT_RDM_PHRASE_3,
        VPM_VCT_RDM_PHRASE_4,
        VPM_VCT_RDM_PHRASE_5,
        VPM_VCT_RDM_PHRASE_6,
        VPM_VCT_RDM_PHRASE_7,
        VPM_VCT_RDM_PHRASE_8,
        VPM_VCT_RDM_PHRASE_9,

        
        /**
         * This block has 204 constants, ordinals 555 to 758, and every enum name containing ALT
         * lives in it. Each one is the key of exactly one put in buildTranslationTable, in the
         * same order as the puts, so the map iterates in this block's order. None of them is ever
         * a map value.
         */
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT,
        /**
         * The 66 TAKE-led ALT constants, 22 each for ahead, left and right, include forms where
         * only the second cue is ALT. An example is
         * VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD, which still maps to the name with both
         * cues standard.
         */
        VPM_VCT_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT,
        /**
         * The left-ramp ALT series starts at ordinal 607 and follows the same 22-name layout as
         * the ahead series.
         */
        VPM_VCT_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT,
        /**
         * The right-ramp ALT series starts at ordinal 629 and ends the non-distance ALT constants
         * at ordinal 650.
         */
        VPM_VCT_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT,
        /**
         * Six turn-led ALT constants, ordinals 645 to 650. Only the trailing ramp cue is ALT.
         */
        VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        /**
         * The distance ALT constants start here at ordinal 657 and keep the same order as the
         * non-distance ones above.
         */
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT,
        /**
         * Three TAKE_ORD_EXIT ALT forms, ordinals 666 to 668, placed among the distance constants
         * just as their map entries are.
         */
        VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT,
        /**
         * The distance ahead ALT series, ordinals 687 to 708. Each one maps into the series that
         * starts at ordinal 464.
         */
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT,
        /**
         * The distance left ALT series, ordinals 709 to 730. Each one maps into the series that
         * starts at ordinal 480.
         */
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT,
        /**
         * The distance right ALT series, ordinals 731 to 752. Each one maps into the series that
         * starts at ordinal 496.
         */
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT,
        VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT,
        /**
         * The final six ALT constants, ordinals 753 to 758, match the last six puts in
         * buildTranslationTable.
         */
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
        VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
        
        /**
         * Declared last, so its ordinal of 759 equals the number of constants before it, and
         * values().length is 760. It has no map entry. Keeping it last preserves that equality.
         */
        VPM_VCT_LAST_MSG,
    }

    /**
     * Spoken distances, in the order of VCT's distance-unit switch table; the last value marks "no distance".
     */
    public enum VpmVctDistanceUnits {
        /**
         * The 57 distance constants take ordinals 0 to 56, grouped as 9 FEET, 4 YARDS, 9 METERS,
         * 20 MILES and 15 KILOMETERS, in that order.
         */
        VPM_VCT_100_FEET,
        VPM_VCT_200_FEET,
        VPM_VCT_300_FEET,
        VPM_VCT_400_FEET,
        VPM_VCT_500_FEET,
        VPM_VCT_600_FEET,
        VPM_VCT_700_FEET,
        VPM_VCT_800_FEET,
        VPM_VCT_900_FEET,
        /**
         * The YARDS constants start at ordinal 9.
         */
        VPM_VCT_100_YARDS,
        VPM_VCT_200_YARDS,
        VPM_VCT_300_YARDS,
        VPM_VCT_400_YARDS,
        /**
         * The METERS constants start at ordinal 13.
         */
        VPM_VCT_100_METERS,
        VPM_VCT_200_METERS,
        VPM_VCT_300_METERS,
        VPM_VCT_400_METERS,
        VPM_VCT_500_METERS,
        VPM_VCT_600_METERS,
        VPM_VCT_700_METERS,
        VPM_VCT_800_METERS,
        VPM_VCT_900_METERS,
        /**
         * The MILES constants start at ordinal 22.
         */
        VPM_VCT_0d25_MILES,
        VPM_VCT_0d5_MILES,
        VPM_VCT_0d75_MILES,
        VPM_VCT_1_MILES,
        VPM_VCT_1d25_MILES,
        VPM_VCT_1d5_MILES,
        VPM_VCT_1d75_MILES,
        VPM_VCT_2_MILES,
        VPM_VCT_2d25_MILES,
        VPM_VCT_2d5_MILES,
        VPM_VCT_2d75_MILES,
        VPM_VCT_3_MILES,
        VPM_VCT_3d25_MILES,
        VPM_VCT_3d5_MILES,
        VPM_VCT_3d75_MILES,
        VPM_VCT_4_MILES,
        VPM_VCT_4d25_MILES,
        VPM_VCT_4d5_MILES,
        VPM_VCT_4d75_MILES,
        VPM_VCT_5_MILES,
        /**
         * The KILOMETERS constants start at ordinal 42 and run to ordinal 56.
         */
        VPM_VCT_1_KILOMETERS,
        VPM_VCT_1d5_KILOMETERS,
        VPM_VCT_2_KILOMETERS,
        VPM_VCT_2d5_KILOMETERS,
        VPM_VCT_3_KILOMETERS,
        VPM_VCT_3d5_KILOMETERS,
        VPM_VCT_4_KILOMETERS,
        VPM_VCT_4d5_KILOMETERS,
        VPM_VCT_5_KILOMETERS,
        VPM_VCT_5d5_KILOMETERS,
        VPM_VCT_6_KILOMETERS,
        VPM_VCT_6d5_KILOMETERS,
        VPM_VCT_7_KILOMETERS,
        VPM_VCT_7d5_KILOMETERS,
        VPM_VCT_8_KILOMETERS,
        /**
         * Its ordinal of 57 equals the count of distance constants before it, so values().length
         * is 58.
         */
        VPM_VCT_LAST_DIST_UNITS,
    }

    /**
     * Spoken ordinals, in the order of VCT's ordinal switch table; the last value marks "no ordinal".
     */
    public enum VpmVctOrdinal {
        /**
         * The nine ordinal constants take ordinals 0 to 8 in declaration order.
         */
        VPM_VCT_1ST,
        VPM_VCT_2ND,
        VPM_VCT_3RD,
        VPM_VCT_4TH,
        VPM_VCT_5TH,
        VPM_VCT_6TH,
        VPM_VCT_7TH,
        VPM_VCT_8TH,
        VPM_VCT_9TH,
        /**
         * Its ordinal is 9, one past the last real entry, so values().length is 10.
         */
        VPM_VCT_LAST_ORD,
    }
}
