/*
 * Binds each VideoListBean to a row from item_view_pager. The cover image, the like, comment and
 * share counts and the video URI are set from the bean. The like, comment and share controls
 * forward to the one IVideoListClickListener the adapter holds. That field is read at click time,
 * so setListener works whether it is called before or after rows are bound, and with no listener
 * the controls do nothing.
 */
package com.brarelio.hongbao.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.adapter.BaseRecyclerAdapter;
import com.brarelio.hongbao.base.adapter.BaseViewHolder;
import com.brarelio.hongbao.bean.VideoListBean;
import com.brarelio.hongbao.imageloader.ImageLoaderUtils;
import com.brarelio.hongbao.utils.Util;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<VideoListBean, VideoAdapter.ListViewHolder> {

    private IVideoListClickListener listener;

    public VideoAdapter(Context context, List<VideoListBean> mData) {
        super(context, mData);
    }

    @Override
    public int layoutItemId(int viewType) {
        return R.layout.item_view_pager;
    }

    @Override
    public ListViewHolder getHolder(View v, int viewType) {
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, which equals mData.size(), so this
        // get stays in range.
        VideoListBean data = mData.get(position);
        ImageLoaderUtils.loadImage(mContext, data.getVideoImg(), holder.img_thumb);
        // Each number is joined to an empty string to make it text before Util.getConversionNum
        // receives it.
        holder.mTvLikeValue.setText(Util.getConversionNum("" + data.getLikeNum()));
        holder.mTvCommentValue.setText(Util.getConversionNum("" + data.getCommentNum()));
        holder.mTvShareValue.setText(Util.getConversionNum("" + data.getShareNum()));
        // Only the URI is set here; nothing in this method starts playback.
        holder.videoView.setVideoURI(Uri.parse(data.getVideoUrl()));
        // Listeners are set again on every bind. The callbacks carry no position or bean, so the
        // receiver learns only which action happened, not on which row.
        holder.mLikeIcon.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (null != listener) {
                    listener.onLikeClick();
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (null != listener) {
                    listener.onUnLikeClick();
                }
            }
        });
        holder.mCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCommentClick();
                }
            }
        });
        holder.mShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onShareClick();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, the same as the base count.
        return null == mData ? 0 : mData.size();
    }

    public class ListViewHolder extends BaseViewHolder {

        private ImageView img_thumb; // 封面
        private VideoView videoView; // 播放器
        private ImageView img_play;  // 播放按钮

        private LikeButton mLikeIcon; // 点赞
        private ImageView mCommentIcon; // 评论
        private ImageView mShareIcon; // 分享

        private TextView mTvLikeValue; // 点赞数
        private TextView mTvShareValue; // 分享
        private TextView mTvCommentValue; // 评论

        public ListViewHolder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            videoView = itemView.findViewById(R.id.video_view);
            img_play = itemView.findViewById(R.id.img_play);

            mLikeIcon = itemView.findViewById(R.id.likeIcon);
            mCommentIcon = itemView.findViewById(R.id.commentIcon);
            mShareIcon = itemView.findViewById(R.id.shareIcon);

            mTvLikeValue = itemView.findViewById(R.id.tvLikeValue);
            mTvShareValue = itemView.findViewById(R.id.tvShareValue);
            mTvCommentValue = itemView.findViewById(R.id.tvCommentValue);
        }
    }

    /**
     * This can be called at any time, because the controls read the field when they are tapped.
     * Passing null silences them.
     */
    public void setListener(IVideoListClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives row actions: the like button's liked and unliked states, and taps on the comment
     * and share icons.
     */
    public interface IVideoListClickListener {
        void onLikeClick();

        void onUnLikeClick();

        void onCommentClick();

        void onShareClick();
    }
}
