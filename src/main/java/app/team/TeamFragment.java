/*
 * Shows the user's team. Views are looked up in initView; each time the fragment becomes visible
 * it runs MemberListTask on a work thread with a MemberListCallback, at most once every ten
 * seconds. MemberListUpdater then fills the header views and the members list on the UI thread.
 * MemberAdapter renders that same list, and RewardClickListener opens a reward screen whose result
 * returns to onActivityResult.
 */
package app.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.team.ChangeTeamNameActivity;
import com.velmerio.team.InviteFriendActivity;
import com.minutekh.androidcts.R;

import app.base.BaseLazyFragment;
import app.net.AppConfig;
import app.net.MemberListTask;
import app.ad.core.AdInitHelper;
import app.util.StrBuilder;
import app.http.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseLazyFragment {
    public RecyclerView memberList;
    public View inviteFriendView;
    public MemberAdapter memberAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * The one list shared with MemberAdapter (passed by reference at construction) and refilled in
     * place by MemberListUpdater. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    public List<MemberItem> members = new ArrayList<>();
    public View inviteView;
    public View currentCoinsView;
    public TextView memberTitle;
    public TextView todayMoney;
    public TextView allMoney;
    public ImageView userIcon;
    public TextView teamName;
    public ImageView teamIcon;
    public TextView changeNameView;
    public TeamFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.team_fragment;
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        memberList = view.findViewById(R.id.member_list);
        inviteFriendView = view.findViewById(R.id.invite_friend);
        memberTitle = view.findViewById(R.id.member_title);
        todayMoney = view.findViewById(R.id.today_money);
        allMoney = view.findViewById(R.id.all_money);
        userIcon = view.findViewById(R.id.user_icon);
        teamIcon = view.findViewById(R.id.team_icon);
        teamName = view.findViewById(R.id.team_name);
        changeNameView = view.findViewById(R.id.change_name);
        currentCoinsView = view.findViewById(R.id.current_coins_view);
        inviteView = view.findViewById(R.id.invite_view);

        layoutManager = new LinearLayoutManager(getActivity());
        memberList.setLayoutManager(layoutManager);
        memberList.setItemAnimator(new DefaultItemAnimator());
        memberAdapter = new MemberAdapter(members);
        memberList.setAdapter(memberAdapter);
        // The RecyclerView stops dispatching nested-scroll events to a scrolling parent.
        memberList.setNestedScrollingEnabled(false);
        inviteFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the activity, so the 1002 result goes to the activity's
                // onActivityResult, not this fragment's.
                ComponentActivity activity = getActivity();
                Intent intent = new Intent();
                intent.setClass(activity, InviteFriendActivity.class);
                intent.putExtra("from", 2);
                activity.startActivityForResult(intent, 1002);
            }
        });
        changeNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChangeTeamNameActivity.class);
                // Started from the fragment, so its result reaches onActivityResult below, which
                // acts only on 1001.
                startActivityForResult(intent, 1003);
            }
        });

        currentCoinsView.setVisibility(View.GONE);
        inviteView.setVisibility(View.GONE);
    }

    /**
     * Starts at 0, so the first onVisible always loads: now minus 0 is far above ten seconds.
     */
    public long lastRefreshTime = 0l;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onVisible() {

        // reload the member list at most once every ten seconds
        boolean throttled = false;
        // The check and the timestamp update happen together under the fragment's lock, so two
        // overlapping calls cannot both pass the throttle.
        synchronized(this){
            long now = System.currentTimeMillis();
            // Example: with lastRefreshTime 1,000,000, a call at 1,009,000 (9,000 ms later) is
            // skipped. One at 1,010,000 loads and records 1,010,000.
            if (now - lastRefreshTime < 1000*10) {
                throttled = true;
            }else {
                lastRefreshTime = now;
            }
        }
        if (throttled){
            return;
        }
        // The request runs off the main thread, and MemberListCallback posts the UI changes back
        // to the activity's UI thread.
        AdReporter.runOnWorkThread(new MemberListTask(AdInitHelper.obtainDeviceToken(), 0, 1, new MemberListCallback(this)));
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reward screen's request code with result code 1 shows the toast; other results
        // are ignored.
        if (requestCode == 1001 && resultCode == 1) {
            Toast.makeText(AppConfig.appContext, "打赏成功", Toast.LENGTH_LONG).show();
        }
    }

    public class MemberAdapter extends RecyclerView.Adapter {
        /**
         * Exposed so RewardClickListener can start the reward activity from the fragment rather
         * than its activity.
         */
        public final TeamFragment fragment = TeamFragment.this;
        public List<MemberItem> items;

        public MemberAdapter(List<MemberItem> items) {
            this.items = items;
        }

        public class MemberViewHolder extends RecyclerView.ViewHolder {
            public ImageView headIcon;
            public TextView nameText;
            public TextView todayMoneyText;
            public TextView liveDaysText;
            public TextView giveMoneyText;
            public View baseItem;

            public MemberViewHolder(@NonNull View itemView) {
                super(itemView);
                headIcon = itemView.findViewById(R.id.head_icon);
                nameText = itemView.findViewById(R.id.name_id);
                todayMoneyText = itemView.findViewById(R.id.today_money);
                liveDaysText = itemView.findViewById(R.id.live_days);
                giveMoneyText = itemView.findViewById(R.id.give_money);
                baseItem = itemView.findViewById(R.id.base_item);
            }
        }

        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemRootView = null;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated against the parent for layout params but not attached; the RecyclerView
            // adds the row itself.
            itemRootView = inflater.inflate(R.layout.member_item, viewGroup, false);
            return new MemberViewHolder(itemRootView);
        }

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            MemberViewHolder commonViewHolder = (MemberViewHolder) viewHolder;
            // A member with a null or empty head image hides its row content while keeping the
            // row's space, because INVISIBLE, unlike GONE, still takes layout room.
            if (TextUtils.isEmpty(items.get(position).headImage)) {
                commonViewHolder.baseItem.setVisibility(View.INVISIBLE);
            } else {
                commonViewHolder.baseItem.setVisibility(View.VISIBLE);
                // A Glide failure is caught and printed so the text fields below are still bound.
                try {
                    com.bumptech.glide.Glide.with(AppConfig.appContext).load(items.get(position).headImage).into(commonViewHolder.headIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commonViewHolder.nameText.setText(items.get(position).name);
                // For example, todayBonus 12 shows as "今日贡献:12"; activeDays 3 below shows as
                // "连续签到:3天".
                commonViewHolder.todayMoneyText.setText(StrBuilder.newBuilderWith("今日贡献:").append(items.get(position).todayBonus).toString());
                commonViewHolder.liveDaysText.setText(StrBuilder.newBuilderWith("连续签到:").append(items.get(position).activeDays).append("天").toString());
                // The listener stores the position at bind time and reads the item only when
                // clicked.
                commonViewHolder.giveMoneyText.setOnClickListener(new RewardClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just row positions, so a member's id changes if its place in the list
            // changes.
            return position;
        }
    }

    /**
     * One row's display data. memberId is kept as text, built from the server's numeric id in
     * MemberListUpdater.
     */
    public class MemberItem {
        public String headImage;
        public String name;
        public String memberId;
        public int todayBonus;
        public int activeDays;

        public MemberItem(String headImage, String name, int todayBonus, int activeDays, final String memberId) {
            this.headImage = headImage;
            this.name = name;
            this.todayBonus = todayBonus;
            this.activeDays = activeDays;
            this.memberId = memberId;
        }
    }

}
