/*
 * Fills a list of nearby entries with rows from item_nearby_manor. The holder looks up its three
 * views once, when it is created. Binding writes only the count text and leaves name and
 * goStealing as the layout sets them.
 */
package com.brarelio.hongbao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.adapter.BaseRecyclerAdapter;
import com.brarelio.hongbao.base.adapter.BaseViewHolder;
import com.brarelio.hongbao.bean.NearbyManorBean;

import java.util.List;

public class NearbyManorAdapter extends BaseRecyclerAdapter<NearbyManorBean, NearbyManorAdapter.NearbyManorHolder> {

    public NearbyManorAdapter(Context context, List<NearbyManorBean> mData) {
        super(context, mData);
    }

    @Override
    public int layoutItemId(int viewType) {
        return R.layout.item_nearby_manor;
    }

    @NonNull
    @Override
    public NearbyManorHolder getHolder(View v, int viewType) {
        return new NearbyManorHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyManorHolder holder, int position) {
        // The string resource is a format pattern that contains HTML. String.format puts 50 into
        // it, and Html.fromHtml turns the markup into styled text, so every row shows the same
        // count.
        String num = mContext.getResources().getString(R.string.nearby_manor_num);

        holder.num.setText(Html.fromHtml(String.format(num, 50)));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 20 rows, whatever the list holds.
        return 20;
    }

    public class NearbyManorHolder extends BaseViewHolder {
        private TextView num;

        private TextView name;

        private ImageView goStealing;

        public NearbyManorHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, so a recycled row reuses these references instead
            // of searching the view tree again on each bind.
            num = itemView.findViewById(R.id.tvNearbyManorNum);
            name = itemView.findViewById(R.id.name);
            goStealing = itemView.findViewById(R.id.goStealing);
        }
    }
}
