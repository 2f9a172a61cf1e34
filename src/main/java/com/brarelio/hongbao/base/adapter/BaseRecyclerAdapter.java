/*
 * Generic RecyclerView adapter that inflates rows from a layout the subclass chooses and builds
 * holders through getHolder. It routes whole-row taps to one OnItemClickListener together with the
 * item at that position. The list is held by reference, and setData replaces it without notifying
 * RecyclerView.
 */
package com.brarelio.hongbao.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<D, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> implements IBaseRecyclerAdapter<D> {

    protected List<D> mData;
    protected Context mContext;
    protected OnItemClickListener<D> mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public BaseRecyclerAdapter(Context context, List<D> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<D> data) {
        mData = data;
    }

    public List<D> getData() {
        return mData;
    }

    /**
     * 设置布局id
     */
    public abstract int layoutItemId(int viewType);

    /**
     * get holder for vh
     */
    public abstract VH getHolder(View v, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutItemId(viewType), parent, false);
        final VH holder = getHolder(view, viewType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at creation, because one holder
                // serves many positions. A NO_POSITION tap is skipped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, getItem(position), position);
                }
            }
        });
        return holder;
    }

    /**
     * set item click listener
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener<D> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * item count
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public D getItem(int position) {
        // A missing list, or a position at or past its size, gives null instead of an exception.
        if (mData != null && mData.size() > position) {
            return mData.get(position);
        }
        return null;
    }



}
