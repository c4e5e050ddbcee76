/*
 * Handles the audio list result for the home screen. Each returned entry becomes a SongItem
 * appended to the fragment's song list. Then message 1001 is sent to the fragment's handler so its
 * adapter redraws. Failures are ignored and leave the list as it was.
 */
package app.home;

import com.velmerio.sdk.AudioResponse;
import com.velmerio.sdk.bean.UserStatus;

import java.util.List;

import app.net.ResultCallback;

/**
 * 音频列表加载回调
 */
public class AudioLoadCallback implements ResultCallback {
    public final HomeFragment fragment;

    public AudioLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        AudioResponse response = (AudioResponse) data;
        List<AudioResponse.AudioList> audioLists = response.data.lists;
        for (int i = 0; i < audioLists.size(); i++) {

            AudioResponse.AudioList object = audioLists.get(i);
            fragment.songs.add(fragment.new SongItem(object.img_url, object.name, object.duration, object.audio_url, object.desc));
        }
        fragment.handler.sendEmptyMessage(1001);

    }

    @Override
    public void onFail(int code, String msg) {
    }
}
