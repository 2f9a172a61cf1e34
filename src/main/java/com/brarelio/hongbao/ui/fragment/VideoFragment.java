/*
 * Plays a vertically paged feed of looping videos, one per page, and runs a repeating progress
 * ring that can earn a reward for the selected video. The presenter fills the shared mData list,
 * and refreshData then redraws the adapter. Pull-to-refresh reloads the feed, and load-more asks
 * for further items. The paging layout manager reports init, page release and page selection, and
 * each of these starts or stops the VideoView of an attached child. The ring is driven by a
 * Handler that reposts one countdown runnable every 150 ms between onStart and onStop while the
 * user is logged in.
 */
package com.brarelio.hongbao.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.common.baselib.log.LogUtils;
import com.common.baselib.ui.ToastUtil;
import com.brarelio.hongbao.MyApplication;
import com.brarelio.hongbao.R;
import com.brarelio.hongbao.adapter.VideoAdapter;
import com.brarelio.hongbao.base.adapter.IBaseRecyclerAdapter;
import com.brarelio.hongbao.base.ui.fragment.BaseFragment;
import com.brarelio.hongbao.bean.RewardBean;
import com.brarelio.hongbao.bean.VideoListBean;
import com.brarelio.hongbao.manager.AccountManager;
import com.brarelio.hongbao.manager.ShareManager;
import com.brarelio.hongbao.presenter.VideoListPresenter;
import com.brarelio.hongbao.ui.iview.IVideoListView;
import com.brarelio.hongbao.utils.CornerUtils;
import com.brarelio.hongbao.utils.StatusBarUtils;
import com.brarelio.hongbao.viewpager.OnViewPagerListener;
import com.brarelio.hongbao.viewpager.ViewPagerLayoutManager;
import com.brarelio.hongbao.widget.CircleProgressView;
import com.brarelio.hongbao.widget.UIHandler;
import com.brarelio.hongbao.widget.VitalityCountdownThread;
import com.brarelio.hongbao.widget.refresh.MyLoadMoreLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment<VideoListPresenter> implements IVideoListView, OnViewPagerListener, View.OnClickListener, OnRefreshLoadMoreListener {

    private ViewPagerLayoutManager mLayoutManager;
    private VideoAdapter mAdapter;
    private VideoView videoView;
    private ImageView imgPlay, mIvVitality;
    private CircleProgressView circleProgressView;
    private MyLoadMoreLayout view_loadmore_layout;
    private TextView mTvVitalityValueHint;
    private TextView mTvVitalityValueDescription;
    private static final String TAG = "VideoFragment";
    private boolean isPlaying = true;
    private RecyclerView mRecyclerView;
    /**
     * Delay in milliseconds between ring ticks. At 100 steps per cycle, going from 0 to 100 takes
     * about 15 seconds.
     */
    private final int TIME_PROGRESS = 150;
    /**
     * Ring progress from 0 to 100. Reaching 100 triggers a reward request on that tick, and the
     * next tick wraps it back to 0.
     */
    private int curProgress = 0;
    /**
     * Adapter position of the selected page. It picks which bean a reward request is made for.
     */
    private int currentPosition;

    private List<VideoListBean> mData = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. It carries the countdown
     * ticks.
     */
    private Handler handler = new Handler();
    VitalityCountdownThread vitalityCountdownThread;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.with(getActivity()).init();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page pauses the current video, but becoming visible again does not resume it.
        if (!isVisibleToUser) {
            pauseVideo();
        }
    }


    @Override
    protected void initData() {
        // First load. It passes the same true flag as onRefresh, while onLoadMore passes false.
        presenter.loadData(getActivity(), mData, VideoListBean.class, true, false);
    }

    @Override
    protected void initView(View view) {


        mRecyclerView = view.findViewById(R.id.recycler);
        mIvVitality = view.findViewById(R.id.ivVitality);
        mTvVitalityValueHint = view.findViewById(R.id.tvVitalityValueHint);
        mTvVitalityValueHint.setBackground(CornerUtils.corner(R.dimen.y31, getResources().getColor(R.color.color_51_000000)));
        mTvVitalityValueDescription = view.findViewById(R.id.tvVitalityValueDescription);
        mTvVitalityValueDescription.setBackground(CornerUtils.corner(R.dimen.y45, getResources().getColor(R.color.color_51_000000)));
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mAdapter = new VideoAdapter(getActivity(), mData);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        circleProgressView = view.findViewById(R.id.circle_progress_view);
        view_loadmore_layout = view.findViewById(R.id.view_loadmore_layout);
        // The same runnable instance is posted again and again, so removeCallbacks in onStop can
        // cancel the pending tick.
        vitalityCountdownThread = new VitalityCountdownThread();

        initListener();
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(this);
        mIvVitality.setOnClickListener(this);
        view_loadmore_layout.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener<VideoListBean>() {
            @Override
            public void onItemClick(View view, VideoListBean data, int pos) {
            }
        });
        mAdapter.setListener(new VideoAdapter.IVideoListClickListener() {
            @Override
            public void onCommentClick() {
                new CommentBottomSheetDialogFragment().show(getChildFragmentManager(), "");
            }

            @Override
            public void onLikeClick() {
            }

            @Override
            public void onShareClick() {
                ShareManager.showShare(getActivity());
            }

            @Override
            public void onUnLikeClick() {

            }
        });

        // Trace: ticks move curProgress 0, 1, …, 99, 100. At 100 a reward is requested if the
        // selected bean allows it, and the next tick wraps to 0. When the ring view is null, the
        // counter is left unchanged.
        vitalityCountdownThread.setListener(new VitalityCountdownThread.IVitalityCountdownListener() {
            @Override
            public void run() {
                if (circleProgressView != null) {
                    if (curProgress < 100) {
                        curProgress += 1;
                    }
                    else {
                        curProgress = 0;
                    }
                    circleProgressView.setProgress(curProgress);
                }
                if (curProgress >= 100) {
                    // Skips the reward when the selected position lies past the loaded list, e.g.
                    // before the first load has filled mData.
                    if (currentPosition < mData.size()) {
                        VideoListBean bean = mData.get(currentPosition);
                        // Only beans whose flag equals 1 request a reward.
                        if (bean.getCanReward() == 1) {
                            presenter.getVideoReward(bean.getId());
                        }
                    }
                }
                // Reposts itself, so the loop runs on until onStop removes it or startProgress
                // finds the user logged out.
                startProgress();
            }
        });

    }

    private void playVideo(int position) {
        // The first attached child of the RecyclerView is taken as the page to play. Its views are
        // kept in fields for pauseVideo and the play button.
        View itemView = mRecyclerView.getChildAt(0);
        videoView = itemView.findViewById(R.id.video_view);
        imgPlay = itemView.findViewById(R.id.img_play);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        // A one-element array lets the anonymous listener store the player, because captured
        // locals must be effectively final.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // On an info event the player is set to loop and the thumbnail fades out over 200
                // ms to reveal the video. Returning false leaves the event unhandled.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The play icon toggles: pausing shows it, and resuming fades it out.
                if (videoView.isPlaying()) {
                    pauseVideo();
                }
                else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);

        // With no child at that index there is no video to stop.
        if (itemView == null) {
            return;
        }
        VideoView video_view = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView img_play = itemView.findViewById(R.id.img_play);
        // Stops the player, restores the thumbnail and hides the play icon, so the page shows its
        // still image again.
        video_view.stopPlayback();
        imgThumb.animate().alpha(1).start();
        img_play.animate().alpha(0).start();

    }

    private void pauseVideo() {
        // Does nothing until playVideo has set both views, or while nothing is playing.
        if (videoView != null && imgPlay != null && videoView.isPlaying()) {
            imgPlay.animate().alpha(1).start();
            videoView.pause();
            isPlaying = false;
        }
    }

    @Override
    public void onInitComplete() {
        Log.e(TAG, "onInitComplete");
        playVideo(0);
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
        int index = 0;
        // Moving to the next page releases child 0, and moving back releases child 1. E.g. swiping
        // forward from page 3 to page 4 stops the video in the first attached child.
        if (isNext) {
            index = 0;
        }
        else {
            index = 1;
        }
        releaseVideo(index);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
        // Stored before playing, so the next full ring rewards this page's bean.
        currentPosition = position;
        playVideo(0);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivVitality) {
            mTvVitalityValueDescription.setVisibility(View.VISIBLE);
            // The description shows for 2 seconds and then turns invisible. Another tap in that
            // time schedules a second hide without cancelling the first.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvVitalityValueDescription.setVisibility(View.INVISIBLE);

                }
            }, 2000);


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(getActivity());
    }

    @Override
    public void loadingDataComplete() {

    }

    @Override
    public void showLoadingData() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showEmpty(String result) {

    }

    @Override
    public void showReload() {

    }

    @Override
    public void refreshComplete() {
        // Both are finished because this one callback serves refresh and load-more alike.
        view_loadmore_layout.finishRefresh();
        view_loadmore_layout.finishLoadMore();
    }

    @Override
    public void hasMoreData(boolean hasMore, boolean isRefresh) {
        // Load-more is switched off once the presenter reports that no more data exists.
        view_loadmore_layout.setEnableLoadMore(hasMore);
    }

    @Override
    public void refreshData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        LogUtils.i("onLoadMore");
        // False here, against true in onRefresh and initData, is the only difference between these
        // calls.
        presenter.loadData(getActivity(), mData, VideoListBean.class, false, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        LogUtils.i("onRefresh");
        presenter.loadData(getActivity(), mData, VideoListBean.class, true, false);

    }

    @Override
    public void onStart() {
        super.onStart();
        startProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(vitalityCountdownThread);
    }

    private void startProgress() {
        // Ticks are scheduled only for a logged-in user, so logging out ends the loop at its next
        // tick.
        if (AccountManager.isLogin(MyApplication.getContextObject())) {
            handler.postDelayed(vitalityCountdownThread, TIME_PROGRESS);
        }
    }

    @Override
    public void VideoRewardSuesses(RewardBean bean) {
        // Only a positive reward amount is shown. It is formatted into the hint as HTML and hidden
        // again after 2 seconds.
        if (bean != null && bean.getRewardAmt() > 0) {
            mTvVitalityValueHint.setVisibility(View.VISIBLE);
            mTvVitalityValueHint.setText(Html.fromHtml(String.format(getString(R.string.huolizhi_hint), bean.getRewardAmt())));
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvVitalityValueHint.setVisibility(View.INVISIBLE);
                }
            }, 2000);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastShort(getActivity(),msg);
    }
}
