/*
 * RecyclerView adapter that lists recommended movies by name, one row per RecDataBean. A tapped
 * row is reported to the listener with its bean and position. setList replaces the whole list and
 * redraws every row.
 */
package com.welvotor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotor.common.interfaces.OnItemClickListener;
import com.welvotor.main.R;
import com.welvotor.main.bean.MoviesDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MoviesMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private List<MoviesDetailBean.RecDataBean> mList = new ArrayList<>();
    private OnItemClickListener<MoviesDetailBean.RecDataBean> mOnItemClickListener;

    public MoviesMoreAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<MoviesDetailBean.RecDataBean> list) {
        // The list is held as given, not copied, so later changes to it need another setList to be
        // redrawn.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<MoviesDetailBean.RecDataBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts the row's root view to TextView, so item_movies_more must have a
        // TextView at its root; the anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_movies_more, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MoviesDetailBean.RecDataBean bean = mList.get(position);
        ((TextView) vh.itemView).setText(bean.getName());
        // setOnItemClickListener must be called before rows are tapped; the position is the one
        // captured at bind time.
        vh.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(bean, position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
