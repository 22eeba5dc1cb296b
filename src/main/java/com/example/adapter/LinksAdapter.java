/*
 * Lists link titles in a RecyclerView with one row layout. Odd positions get the bg color as their
 * background, which gives alternating row shading.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.item.ItemLinks;
import com.skorean.freekoreandrama.R;

import java.util.ArrayList;

public class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ItemLinks> dataList;
    private Context mContext;

    public LinksAdapter(Context context, ArrayList<ItemLinks> myDataset) {

        dataList = myDataset;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_links, parent, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Even rows are not reset here. They still show the layout's own background, because view
        // types keep odd and even holders apart.
        if (position % 2 != 0) {
            ((ItemRowHolder) holder).ll_links.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg));
        }
        ((ItemRowHolder) holder).tv_links.setText(dataList.get(position).getUrlTitle());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from another
        // position. This keeps an odd row's colored background from appearing on an even row.
        return position;
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView tv_links;
        LinearLayout ll_links;


        ItemRowHolder(View v) {
            super(v);
            ll_links = v.findViewById(R.id.ll_links);
            tv_links = v.findViewById(R.id.tv_links);
        }
    }

}
