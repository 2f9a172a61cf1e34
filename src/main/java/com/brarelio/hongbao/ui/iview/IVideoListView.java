/*
 * View contract for a video list screen that can show a toast and receive a video reward result.
 */
package com.brarelio.hongbao.ui.iview;

import com.brarelio.hongbao.base.ui.iview.IBaseListView;
import com.brarelio.hongbao.bean.RewardBean;

public interface IVideoListView extends IBaseListView {

    void showToast(String string);
    void VideoRewardSuesses(RewardBean reward_result);
}
