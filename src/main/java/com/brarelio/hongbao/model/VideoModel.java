/*
 * Requests the reward for a video by posting its id, with the shared header parameters, to the
 * video reward URL; the reply is parsed into a RewardBean.
 */
package com.brarelio.hongbao.model;

import android.content.Context;

import com.common.baselib.http.HttpClient;
import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.base.model.BaseModel;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.bean.RewardBean;

import java.util.HashMap;
import java.util.Map;

public class VideoModel extends BaseModel {
    /**
     * 获取视频奖励
     */
    public void getVideoReward(Context context, long videoId, GsonHttpCallback<RewardBean> callback) {
        Map map = new HashMap();
        // Concatenating with an empty string turns the long into its decimal text, so 42 becomes
        // "42".
        map.put("videoId", videoId + "");
        HttpClient.getInstance().postWithTag(context, Constants.URLConstants.VIDEO_REWARD, map, getHeadParam(), callback);
    }
}
