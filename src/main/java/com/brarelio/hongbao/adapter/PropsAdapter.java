/*
 * Shows rows inflated from item_props through the base adapter. The holder keeps no view
 * references and binding does nothing, so rows display their layout unchanged. The PropsBean list
 * reaches only the click callbacks, through getItem.
 */
package com.brarelio.hongbao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.adapter.BaseRecyclerAdapter;
import com.brarelio.hongbao.base.adapter.BaseViewHolder;
import com.brarelio.hongbao.bean.PropsBean;

import java.util.List;

public class PropsAdapter extends BaseRecyclerAdapter {


    public PropsAdapter(Context context, List<PropsBean> mData) {
        super(context, mData);
    }

    @Override
    public int layoutItemId(int viewType) {
        return R.layout.item_props;
    }

    @NonNull
    @Override
    public BaseViewHolder getHolder(View v, int viewType) {
        return new HongBaoHomeHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // This constant does not depend on the size of mData. For positions past the list's end,
        // getItem hands click callbacks a null item.
        return 15;
    }

    public class HongBaoHomeHolder extends BaseViewHolder {

        public HongBaoHomeHolder(View itemView) {
            super(itemView);
        }
    }
}
