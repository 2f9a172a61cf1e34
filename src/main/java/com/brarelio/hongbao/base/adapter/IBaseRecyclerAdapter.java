/*
 * Contract for adapters with a row-click callback that receives the clicked view, its data item
 * and its adapter position.
 */
package com.brarelio.hongbao.base.adapter;

import android.support.annotation.Nullable;
import android.view.View;

public interface IBaseRecyclerAdapter<D> {

    void setOnItemClickListener(@Nullable OnItemClickListener<D> onItemClickListener);

    interface OnItemClickListener<T> {
        void onItemClick(View v, T data, int position);
    }
}
