/*
 * Runs on the UI thread and copies a MemberListData result into TeamFragment. It fills the header
 * texts and icons, takes the money totals from UserStatusCache rather than from this result, then
 * rebuilds the fragment's shared members list and tells the adapter to redraw.
 */
package app.team;

import com.velmerio.sdk.bean.l.Lists;
import com.velmerio.sdk.bean.l.MemberListData;

import user.status.UserStatusCache;
import app.util.StrBuilder;
import app.http.AdReporter;

public class MemberListUpdater implements Runnable{
    public final MemberListCallback owner;
    public final MemberListData data;

    public MemberListUpdater(MemberListCallback owner, MemberListData data) {
        this.owner = owner;
        this.data = data;
    }
    @Override
    public void run() {
        // For example, team_members of 5 shows as "我的团队(5)".
        owner.fragment.memberTitle.setText(StrBuilder.newBuilderWith("我的团队(").append(data.getInfo().getTeam_members()).append(")").toString());
        // Appending an empty string turns the numeric value into text for setText.
        owner.fragment.todayMoney.setText(UserStatusCache.instance.getUserStatus().getDaily().getToday_bonus_val() + "");
        owner.fragment.allMoney.setText(UserStatusCache.instance.getUserStatus().getAll_bonus() + "");
        AdReporter.loadImage(owner.fragment.getActivity(), owner.fragment.teamIcon,data.getInfo().getTeam_icon());
        AdReporter.loadImage(owner.fragment.getActivity(), owner.fragment.userIcon,data.getInfo().getHeadimage());
        // The team name is wrapped in quotes with a suffix, e.g. "Alpha" shows as "'Alpha'的团".
        owner.fragment.teamName.setText(StrBuilder.newBuilderWith("'").append(data.getInfo().getTeam_name()).append("'的团").toString());
        // The list is cleared first, so each load replaces the rows instead of appending
        // duplicates. The same list object is kept because the adapter holds a reference to it.
        owner.fragment.members.clear();
        for (Lists item : data.getLists()) {
            // MemberItem is an inner class of TeamFragment, so it is created through the fragment
            // instance.
            owner.fragment.members.add(owner.fragment.new MemberItem(
                    item.getHeadimage(),
                    item.getName(),
                    item.getToday_bonus(),
                    item.getActive_days(),
                    StrBuilder.newBuilderWith("").append(item.getMember_id()).toString()
            ));
        }
        // Called only after the whole list is rebuilt, so the RecyclerView redraws once with the
        // new rows.
        owner.fragment.memberAdapter.notifyDataSetChanged();
    }
}
