/*
 * Renders the voice choices in a list dialog. Voice rows show the voice name with a check mark and
 * an optional text-to-speech note, and one extra row after the voices is a link. The caller passes
 * a list of icon ids in step with the entries: its length decides which position is the link, and
 * the id at each position decides whether the note appears. Feature unlock state is read once in
 * the constructor, and setIndex moves the check mark.
 */
package com.garmin.android.apps.viago.hybrid.pref;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;

import java.util.ArrayList;

public class VoiceListAdapter extends ArrayAdapter<CharSequence> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LINK = 1;

    /**
     * Holds one drawable id per voice row, in entry order; the link row has no entry here.
     */
    private ArrayList<Integer> resourceIds = new ArrayList<>();

    /**
     * Index of the selected item
     */
    private int index = 0;
    /**
     * Read once at construction, so a feature unlocked later only shows up in a new adapter.
     */
    private boolean hasTTSFeature;
    private boolean hasRealDirectionsFeature;

    public VoiceListAdapter(Context context, int textViewResourceId, CharSequence[] objects, ArrayList<Integer> ids, int selectedIndex) {
        super(context, textViewResourceId, objects);
        index = selectedIndex;
        resourceIds = ids;

        // Don't show TTS info if TTS feature is not unlocked
        FeatureUnlockManager featureUnlockManager = ViagoSingleton.getInstance().getFeatureUnlockManager();
        hasTTSFeature = featureUnlockManager.hasFeature(Feature.TTS);
        hasRealDirectionsFeature = featureUnlockManager.hasFeature(Feature.REAL_DIRECTIONS);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Item (voices)
                ViewHolder holder;
                if (convertView == null) {
                    // The context must be an Activity, because it is cast to one to get the
                    // inflater.
                    LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
                    convertView = inflater.inflate(R.layout.listitem, parent, false);

                    holder = new ViewHolder();
                    holder.checkedTextView = (CheckedTextView) convertView.findViewById(R.id.check);
                    holder.ttsInfo = (TextView) convertView.findViewById(R.id.tts_info);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.checkedTextView.setText(getItem(position));
                // Positions past the end of the id list skip this block, so their note keeps
                // whatever visibility the recycled view had.
                if (resourceIds.size() > position) {
                    Integer imageRes = resourceIds.get(position);
                    // The note appears only for rows whose icon is the microphone drawable, and
                    // only when the TTS feature is unlocked; when both features are present, the
                    // real-directions text is used instead of the street-names text.
                    if (imageRes == R.drawable.microphone_icon && hasTTSFeature) {
                        holder.ttsInfo.setVisibility(View.VISIBLE);

                        if (hasRealDirectionsFeature) {
                            holder.ttsInfo.setText(R.string.RR_SPEAKS_GARMIN_REAL_DIRECTIONS);
                        } else {
                            holder.ttsInfo.setText(R.string.RR_SPEAKS_STREET_NAMES);
                        }

                    } else {
                        holder.ttsInfo.setVisibility(View.GONE);
                    }
                }

                // Recycled views keep their old check state, so every row is set explicitly: the
                // row at index is checked and every other row is cleared.
                if (position == index) {
                    // be sure this row is checked
                    holder.checkedTextView.setChecked(true);
                } else {
                    if (holder.checkedTextView.isChecked()) {
                        // be sure this row is not checked
                        holder.checkedTextView.setChecked(false);
                    }
                }
                break;
                
            case TYPE_LINK:
                // Link
                TextView textView = null;
                // The link text is set only when a new view is inflated; a recycled link view
                // already has it.
                if (convertView == null) {
                    LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
                    convertView = inflater.inflate(R.layout.text_link, parent, false);
                    textView = ((TextView)convertView.findViewById(R.id.label));
                }

                if (textView != null) {
                    // Put the appropriate text for the link
                    textView.setText(R.string.RR_MORE_LANGUAGES_AND_VOICES);
                }

                break;

            default:
                break;
        }

        return convertView;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle voice rows and the link row separately, so a
        // convertView handed back always matches the row's layout.
        return 2;
    }

    /**
     * With three ids, positions 0 to 2 are voice rows and position 3 is the link.
     */
    @Override
    public int getItemViewType(int position) {
        // Last position is the link row
        return (position == resourceIds.size()) ? TYPE_LINK : TYPE_ITEM;
    }

    private static class ViewHolder {
        CheckedTextView checkedTextView;
        TextView ttsInfo;
    }
}
