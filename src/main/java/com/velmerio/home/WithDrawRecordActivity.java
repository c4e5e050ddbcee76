/*
 * Lists the user's withdrawal records and reloads them when a screen started with request code
 * 2001 returns. onCreate wires up the list and runs WithdrawListTask on a worker thread, passing
 * it a WithDrawListCallback that holds this activity. handler accepts a WithDrawListResponse as a
 * message whose what is 0. It replaces records with the response's entries and notifies
 * RecordAdapter, which styles each row by its status string.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.sdk.WithDrawListResponse;
import com.minutekh.androidcts.R;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.home.WithDrawListCallback;
import app.home.WithDrawRecordClickListener;
import app.home.WithDrawRecordDismissListener;
import app.net.WithdrawListTask;

import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordActivity extends Activity {
    public View backButton;
    /**
     * The same list object as RecordAdapter.records, so clearing and refilling it here is what the
     * adapter shows after a notify.
     */
    public List<RecordItem> records = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecordAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_record_activity);
        recyclerView = findViewById(R.id.with_draw_recycle);
        backButton = findViewById(R.id.back_press);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecordAdapter(records);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request uses the device token and runs off the main thread. Results come back
        // through listCallback.
        String deviceToken = AdInitHelper.obtainDeviceToken();
        WithDrawListCallback listCallback = new WithDrawListCallback(this);
        AdReporter.runOnWorkThread(new WithdrawListTask(deviceToken,1, listCallback));
    }

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the activity, which for an Activity is the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 0){
                // Old rows are cleared first, so a reload replaces the list rather than appending
                // to it.
                records.clear();
                WithDrawListResponse listResponse = (WithDrawListResponse)msg.obj;
                // Entries keep the response's order; an empty list leaves the screen empty.
                List<WithDrawListResponse.WithDrawList> lists =  listResponse.data.lists;
                for(WithDrawListResponse.WithDrawList withDrawList: lists){
                    RecordItem recordItem = new RecordItem(withDrawList.moneyTxt,
                            withDrawList.createtime, withDrawList.statusTxt, withDrawList.stat, withDrawList.resonTxt, withDrawList.id);
                    records.add(recordItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2001 triggers a new fetch, whatever the resultCode; the new list
        // arrives through handler.
        if(requestCode == 2001){
            String deviceToken = AdInitHelper.obtainDeviceToken();
            WithDrawListCallback listCallback = new WithDrawListCallback(this);
            AdReporter.runOnWorkThread(new WithdrawListTask(deviceToken,1, listCallback));
        }

    }

    /**
     * Non-static, so onBindViewHolder can call the activity's getResources.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public class RecordViewHolder extends RecyclerView.ViewHolder{
            public TextView titleText;
            public TextView statusText;
            public TextView boosterButton;
            public ImageView statusIcon;
            public TextView failReason;
            public RecordViewHolder(View itemView) {
                super(itemView);
                statusIcon = itemView.findViewById(R.id.stat_icon);
                statusText = itemView.findViewById(R.id.stat_tv);
                failReason = itemView.findViewById(R.id.fail_reason);
                titleText = itemView.findViewById(R.id.title);
                boosterButton = itemView.findViewById(R.id.wd_booster);
            }
        }


        public List<RecordItem> records;
        public RecordAdapter(List<RecordItem> records){
            super();
            this.records = records;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.wd_record_item, parent, false);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecordViewHolder recordViewHolder = (RecordViewHolder)holder;
            // Money, reason and status text are set on every row before the status branch runs.
            recordViewHolder.titleText.setText(records.get(position).money);
            recordViewHolder.failReason.setText(records.get(position).reason);
            recordViewHolder.statusText.setText(records.get(position).statusTxt);
            /*--成功--*/
            if("3".equals(records.get(position).status)){
                recordViewHolder.boosterButton.setVisibility(View.GONE);
                recordViewHolder.failReason.setVisibility(View.GONE);
                recordViewHolder.statusIcon.setImageResource(R.drawable.wd_success);
                recordViewHolder.statusText.setTextColor(getResources().getColor(R.color.wd_record_success));
            }else if("2".equals(records.get(position).status)){
                recordViewHolder.boosterButton.setVisibility(View.GONE);
                recordViewHolder.statusIcon.setImageResource(R.drawable.wd_success);
                recordViewHolder.statusText.setTextColor(getResources().getColor(R.color.wd_record_success));
                recordViewHolder.failReason.setVisibility(View.GONE);
            }else if("5".equals(records.get(position).status)){
                /*--重新提现--*/
                recordViewHolder.statusIcon.setImageResource(R.drawable.wd_failed);
                recordViewHolder.statusText.setTextColor(getResources().getColor(R.color.wd_record_failed));
                recordViewHolder.failReason.setVisibility(View.VISIBLE);
                recordViewHolder.failReason.setText(records.get(position).reason);
                recordViewHolder.boosterButton.setVisibility(View.VISIBLE);
                recordViewHolder.boosterButton.setText("重新提现");
                // Retry taps go to a WithDrawRecordClickListener that holds the adapter.
                recordViewHolder.boosterButton.setOnClickListener(new WithDrawRecordClickListener(this));
            }else if("1".equals(records.get(position).status) || "7".equals(records.get(position).status)
                    || "8".equals(records.get(position).status)){
                /*--加速提现: a recycled row drops the styling of the row it showed before--*/
                recordViewHolder.statusIcon.setImageDrawable(null);
                // An opaque gray given as a literal color rather than a resource.
                recordViewHolder.statusText.setTextColor(0xFF757575);
                recordViewHolder.failReason.setVisibility(View.GONE);
                recordViewHolder.boosterButton.setVisibility(View.VISIBLE);
                recordViewHolder.boosterButton.setText("加速提现");
                // Booster taps go to WithDrawRecordDismissListener rather than the retry listener.
                recordViewHolder.boosterButton.setOnClickListener(new WithDrawRecordDismissListener(this));
            }
        }



        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }
    }

    public class RecordItem{
        public String money;
        public String status;
        public String statusTxt;
        public String reason;
        /**
         * Only four fields are kept: createTime and id are not stored.
         */
        public RecordItem(String moneyTxt, String createTime, String statusTxt, String status, String reasonTxt, String id){
            money = moneyTxt;
            this.status = status;
            this.statusTxt = statusTxt;
            reason = reasonTxt;
        }
    }

}
