/*
 * Presenter for the video list. It gives BaseListPresenter the video list URL and a page count of
 * 5. It also requests a video's reward through VideoModel and hands the RewardBean or the error
 * message to the attached view.
 */
package com.brarelio.hongbao.presenter;

import android.content.Context;

import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.base.presenter.BaseListPresenter;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.bean.RewardBean;
import com.brarelio.hongbao.model.VideoModel;
import com.brarelio.hongbao.ui.iview.IVideoListView;

import java.util.Map;

public class VideoListPresenter extends BaseListPresenter<IVideoListView> {
    private Context mContext;
    private VideoModel videoModel;

    public VideoListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void createModel() {
        super.createModel();
        // videoModel stays null until this runs, so getVideoReward depends on createModel having
        // been called first.
        videoModel = new VideoModel();
    }

    @Override
    protected void addParam(Map<String, String> map) {

    }

    @Override
    protected String getUrl() {
        return Constants.URLConstants.GET_VIDEO_LIST;
    }

    @Override
    protected int getPageCount() {
        return 5;
    }

    public void getVideoReward(long videoId) {
        videoModel.getVideoReward(mContext, videoId, new GsonHttpCallback<RewardBean>() {
            @Override
            protected void response(ResultBean<RewardBean> bean) {
                // The reply arrives asynchronously, so the view may have detached by then; in that
                // case the result is dropped rather than delivered to a missing view.
                if (isViewAttached()) {
                    getView().VideoRewardSuesses(bean.data);
                }
            }

            @Override
            protected void error(String message) {
                if (isViewAttached()) {
                    getView().showToast(message);
                }
            }
        });
    }
}
