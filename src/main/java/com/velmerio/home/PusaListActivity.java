/*
 * Lists the entries of AppState.INSTANCE.items in a grid and lets the user pick one. Tapping a
 * cell opens PusaListDetailActivity for request 1001, with the entry's code, title, summary and
 * image id as extras. When that screen answers 1, this activity answers 1 to its own caller and
 * closes, passing the confirmation up the chain. The items list belongs to the activity and is
 * read directly by the inner adapter.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.AdReporter;
import app.storage.AppState;
import app.storage.AppState.AppStateItem;

import com.minutekh.androidcts.R;

import java.util.ArrayList;

public class PusaListActivity extends Activity implements View.OnClickListener {
    public GridView gridView;

    /**
     * Backs the grid and is filled once in onCreate, so each index here matches a grid position.
     */
    public ArrayList<PusaItem> items = new ArrayList<>();
    public PusaGridAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pusa_list_activity);
        gridView = findViewById(R.id.gview);
        adapter = new PusaGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Handle item click
                Intent intent = new Intent();
                intent.setClass(PusaListActivity.this, PusaListDetailActivity.class);
                // Indexing items by the clicked position holds because getCount reports
                // items.size().
                intent.putExtra("index", items.get(position).index);
                intent.putExtra("name", items.get(position).name);
                intent.putExtra("detail", items.get(position).detail);
                intent.putExtra("drawable", items.get(position).drawable);

                // onActivityResult matches on 1001; a different request code here would leave the
                // confirmation unanswered.
                startActivityForResult(intent, 1001);
            }
        });
        // Rows appear in the iteration order of AppState.items.values(). Items are added after
        // setAdapter, so the refresh below is required. The picture is the one the altar shows as
        // the figure (level, the fx_*_w drawable); score is the altar's backdrop behind it.
        for (AppStateItem item : AppState.INSTANCE.items.values()) {
            items.add(new PusaItem(item.imageId, item.backgroundId, item.code, item.title, item.summary));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Any other result keeps the grid open for another pick, including RESULT_CANCELED
            // when the user presses Back on the detail screen.
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the enclosing activity's items list and keeps nothing from its constructor, so it
     * inflates views through PusaListActivity.this.
     */
    public class PusaGridAdapter extends BaseAdapter {

        public PusaGridAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates pusa_item only for new cells and reuses a recycled one otherwise; text and
            // image are set on every call, so a recycled cell shows no stale entry.
            if (convertView == null) {
                convertView = LayoutInflater.from(PusaListActivity.this).inflate(R.layout.pusa_item, null);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(items.get(position).name);
            // drawable holds the AppStateItem imageId and is passed to AdReporter.loadImage as an
            // int.
            AdReporter.loadImage(PusaListActivity.this, convertView.findViewById(R.id.image), items.get(position).drawable);

            return convertView;
        }

    }

    /**
     * Holds a snapshot of one AppStateItem: index is its code, name its title, detail its summary
     * and drawable its imageId.
     */
    public class PusaItem {
        public int drawable;
        public int index;
        public String name;
        public String detail;

        /**
         * The backgroundId argument is accepted but not stored.
         */
        public PusaItem(int drawable, int backgroundId, int index, String name, String detail) {
            this.drawable = drawable;
            this.index = index;
            this.name = name;
            this.detail = detail;
        }
    }
}
