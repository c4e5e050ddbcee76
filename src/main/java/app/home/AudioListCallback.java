/*
 * Turns an audio list response into music items for the more-music activity. onSuccess casts the
 * result to AudioResponse, appends one MusicItem per list entry to the activity's musicList, then
 * sends message 1001 to the activity's uiHandler. Failures are ignored.
 */
package app.home;

import com.velmerio.home.MoreMusicActivity;
import com.velmerio.sdk.AudioResponse;
import com.velmerio.sdk.bean.UserStatus;

import app.net.ResultCallback;

public class AudioListCallback implements ResultCallback {
    public final MoreMusicActivity activity;

    public AudioListCallback(MoreMusicActivity activity) {
        this.activity = activity;
    }

    @Override // app.net.ResultCallback
    public void onSuccess(Object data, UserStatus status) {
        AudioResponse response = (AudioResponse) data;
        for (AudioResponse.AudioList list : response.data.lists) {
            this.activity.musicList.add(this.activity.new MusicItem(list.img_url, list.name, list.duration, list.audio_url, list.desc));
        }
        // Sent only after every entry is added, so the handler sees the complete list; musicList
        // is not cleared first, so a second success appends to it.
        this.activity.uiHandler.sendEmptyMessage(1001);
    }

    @Override // app.net.ResultCallback
    public void onFail(int code, String info) {
    }
}
