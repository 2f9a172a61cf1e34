/*
 * Supplies the home-screen list with rows inflated from item_hongbao_home and relies on the base
 * adapter for inflation and row clicks. Nothing is bound per row, so each row shows its layout as
 * inflated.
 */
package com.brarelio.hongbao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.adapter.BaseRecyclerAdapter;
import com.brarelio.hongbao.base.adapter.BaseViewHolder;
import com.brarelio.hongbao.bean.HongBaoHomeBean;

import java.util.List;

public class HongBarHomeAdapter extends BaseRecyclerAdapter {


    public HongBarHomeAdapter(Context context, List<HongBaoHomeBean> mData) {
        super(context, mData);
    }

    @Override
    public int layoutItemId(int viewType) {
        return R.layout.item_hongbao_home;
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
        // The count is fixed at 9 whatever list is passed in, so the base adapter's size-based
        // count is not used. Row clicks at positions at or past the list's size get a null item
        // from getItem.
        return 9;
    }

    public class HongBaoHomeHolder extends BaseViewHolder {

        public HongBaoHomeHolder(View itemView) {
            super(itemView);
        }
    }
}
