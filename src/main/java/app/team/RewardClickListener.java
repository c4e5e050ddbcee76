/*
 * Opens RewardMemberActivity for one member row, passing the member's id, name and icon as extras.
 * The fragment, not its activity, starts it, so the result comes back to
 * TeamFragment.onActivityResult.
 */
package app.team;

import android.content.Intent;
import android.view.View;

import com.velmerio.team.RewardMemberActivity;

import app.net.AppConfig;

public class RewardClickListener implements View.OnClickListener {
    public final  TeamFragment.MemberAdapter adapter;
    public final int position;

    public RewardClickListener( TeamFragment.MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(AppConfig.appContext, RewardMemberActivity.class);
        // The item is looked up by position when the click happens, so it reflects the list at
        // that moment, not at bind time.
        intent.putExtra("member_id",adapter.items.get(position).memberId);
        intent.putExtra("name",adapter.items.get(position).name);
        intent.putExtra("icon",adapter.items.get(position).headImage);
        // Request code 1001 is the one TeamFragment.onActivityResult checks to show its success
        // toast.
        adapter.fragment.startActivityForResult(intent, 1001);
    }
}
