/*
 * Base row holder with a generic findView, whose return type is inferred from the assignment, and
 * access to the row view's Context.
 */
package com.brarelio.hongbao.base.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected <M extends View> M findView(@IdRes int id){
        return itemView.findViewById(id);
    }

    protected  Context getContext(){
        return itemView.getContext();
    }
}
