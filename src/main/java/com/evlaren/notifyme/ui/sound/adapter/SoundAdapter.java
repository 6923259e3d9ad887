/*
 * Lists AudioModel entries and lets the user pick one, with a check mark on the selected row. The
 * selection index is read from the "NotifyMe" SharedPreferences at construction, and a click plays
 * a preview through the inner AudioPlayer, which owns a single MediaPlayer. Each click reports the
 * chosen channel id to the listener, and the host can persist the index with saveSelectedPosition
 * and stop playback with stopAudio.
 */
package com.evlaren.notifyme.ui.sound.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlaren.notifyme.R;
import com.evlaren.notifyme.models.response.AudioModel;

import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.ViewHolder> {


    private List<AudioModel> audioList;
    private Context context;
    /**
     * Index of the selected row; -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    private OnAudioSelectedListener mListener;
    SharedPreferences preferences;

    private AudioPlayer audioPlayer = new AudioPlayer();


    public SoundAdapter(Context context, List<AudioModel> audioList, OnAudioSelectedListener listener) {
        this.context = context;
        this.audioList = audioList;
        preferences = context.getSharedPreferences("NotifyMe", Context.MODE_PRIVATE);
        // Restores the index saved by saveSelectedPosition, defaulting to -1 when no value has
        // been stored.
        selectedPosition = preferences.getInt("SelectedPosition", -1);
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioModel audio = audioList.get(position);
        holder.audioName.setText(audio.getAudioName());
        holder.image.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        // With no selection, each bind stores the first entry's channel id under
        // "SelectedAudioName" as the default choice.
        if (selectedPosition == -1) {
            saveSelectedAudioName(audioList.get(0).getAudiochannelId());
        }

        holder.itemView.setOnClickListener(v -> {
            Log.d("SoundAdapter", "Clicked on audio: " + audio.getAudioName());
            // The listener is called before the index changes, so clicking the selected row
            // reports "" (cleared) and any other row reports its channel id.
            mListener.onAudioSelected(selectedPosition == position ? "" : audio.getAudiochannelId());

            // Releases any current playback before a new one can start.
            if (selectedPosition != -1) {
                audioPlayer.stopAudio();
            }

            // A preview plays only when a different row is chosen; deselecting stays silent.
            if (selectedPosition != position) {
                audioPlayer.playAudio(context, audio.getAudioName());
            }
            // Clicking the selected entry again clears the selection
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // A full refresh is needed because the check mark moves between two rows, old and new,
            // not just the clicked one.
            notifyDataSetChanged();
        });
    }

    private void saveSelectedAudioName(String audioName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SelectedAudioName", audioName);
        editor.apply();
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView audioName;
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            audioName = view.findViewById(R.id.txt_club);
            image = view.findViewById(R.id.check_mark);
        }
    }

    /**
     * Persists the index under the same "SelectedPosition" key that the constructor reads.
     */
    public void saveSelectedPosition(int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SelectedPosition", position);
        editor.apply();
    }

    public void stopAudio() {
        audioPlayer.stopAudio();
    }


    public interface OnAudioSelectedListener {
        void onAudioSelected(String audioChannelId);
    }


    /**
     * Holds at most one MediaPlayer, replacing it on each play.
     */
    public class AudioPlayer {
        private MediaPlayer mMediaPlayer = new MediaPlayer();

        /**
         * Releases the player and nulls the field, so repeated calls do nothing and the next play
         * creates a fresh player.
         */
        private void stopAudio() {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void playAudio(Context mContext, String fileName) {
            Log.e("AudioPlayer","fileName = "+fileName);
            try {
                // Stops any earlier playback first so two previews never overlap.
                stopAudio();

                // Sound files are bundled as raw resources named after the audio
                int resID = mContext.getResources().getIdentifier(fileName, "raw", mContext.getPackageName());
                mMediaPlayer = MediaPlayer.create(mContext, resID);
                // Releases the player once playback finishes, freeing it without waiting for
                // another click.
                mMediaPlayer.setOnCompletionListener(mp -> stopAudio());
                mMediaPlayer.start();
            } catch (Exception ex) {
                Log.e("AudioPlayer","exception AudioPlayer = "+ex);
            }
        }
    }

}
