/*
 * Handles a tap on one music list row. It opens MusicPlayActivity with the row's title, subtitle,
 * audio url and time as extras. The item is read from the adapter's list when the tap happens, by
 * the index fixed at construction.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.velmerio.home.MoreMusicActivity;
import com.velmerio.home.MusicPlayActivity;

public class MusicItemClickListener implements View.OnClickListener {

    public final MoreMusicActivity.MusicAdapter adapter;
    public final int position;

    public MusicItemClickListener(final MoreMusicActivity.MusicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        // The adapter's outer activity is both the Intent's context and the caller of
        // startActivity.
        intent.setClass(this.adapter.outer, MusicPlayActivity.class);
        intent.putExtra("title", this.adapter.items.get(this.position).title);
        intent.putExtra("subtitle", this.adapter.items.get(this.position).subtitle);
        intent.putExtra("url", this.adapter.items.get(this.position).audioUrl);
        intent.putExtra("time", this.adapter.items.get(this.position).time);
        this.adapter.outer.startActivity(intent);
    }
}
