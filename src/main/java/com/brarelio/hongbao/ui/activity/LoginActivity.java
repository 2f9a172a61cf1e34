/*
 * Login screen with a back button and a WeChat button. Tapping WeChat starts an authorization
 * through ShareManager. On completion, the platform's stored user data is exported, parsed into
 * LoginResultData, and its nickname, openid, icon and unionid are sent to the app server via
 * AccountManager. A successful server reply is saved as the login state and the screen closes; a
 * failed one shows the error message as a toast.
 */
package com.brarelio.hongbao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.common.baselib.log.LogUtils;
import com.common.baselib.mvp.MvpBasePresenter;
import com.common.baselib.string.GsonUtil;
import com.common.baselib.ui.ToastUtil;
import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.network.GsonHttpCallback;
import com.brarelio.hongbao.base.ui.activity.BaseActivity;
import com.brarelio.hongbao.bean.LoginBean;
import com.brarelio.hongbao.bean.LoginResultData;
import com.brarelio.hongbao.bean.ResultBean;
import com.brarelio.hongbao.manager.AccountManager;
import com.brarelio.hongbao.manager.ShareManager;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivFanhui;
    private ImageView ivWxIcon;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayoutView(Bundle savedInstanceState) {
        ivFanhui = findViewById(R.id.ivFanhui);
        ivWxIcon = findViewById(R.id.ivWxIcon);
        ivFanhui.setOnClickListener(this);
        ivWxIcon.setOnClickListener(this);
    }

    @Override
    protected MvpBasePresenter createPresenter() {
        // No presenter is created; the login flow calls AccountManager directly.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivFanhui:
                finish();
                break;
            case R.id.ivWxIcon:
                ShareManager.shareAuthorizedLogin(Wechat.NAME, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // exportData gives the authorized account record as a string, which is
                        // parsed as JSON below.
                        String data=platform.getDb().exportData();
                        try {
                            // A parse failure, or a null result from empty data, throws inside
                            // this try and is only logged, so no server login happens in that
                            // case.
                            LoginResultData resultData=GsonUtil.getGson().fromJson(data,LoginResultData.class);
                            // Only nickname, openid, icon and unionid come from the platform data;
                            // sex, privilege, province, city and country are sent as empty
                            // strings.
                            loginForApp("","",resultData.getNickname(),resultData.getOpenid(),""
                                    ,"","",resultData.getIcon(),resultData.getUnionid());
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("网络数据gson解析异常："+e.toString());
                        }
                        LogUtils.i(data);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // Authorization errors are only printed; the user gets no message and
                        // stays on this screen.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
                break;

        }
    }

    /**
     *
     * @param sex 微信：性别 QQ：性别
     * @param privilege 微信：权限 QQ：无
     * @param nickname 昵称
     * @param openid openid
     * @param province 微信：省份 QQ：无
     * @param city 微信：城市 QQ：无
     * @param headimgurl 资料图片
     * @param unionid 微信：唯一性ID QQ：无
     */
    private void loginForApp(String sex, String privilege, String nickname
            , String openid, String province, String city, String country, String headimgurl, String unionid) {
        AccountManager.loginForApp(this, sex, privilege, nickname, openid
                , province, city, country, headimgurl, unionid, new GsonHttpCallback<String>() {
            @Override
            protected void response(ResultBean<String> data) {
                // The server's data string is wrapped in a LoginBean before being stored as the
                // login state.
                LoginBean loginBean = new LoginBean();
                loginBean.setData(data.data);
                AccountManager.setLogin(LoginActivity.this, loginBean);
                // finish only schedules the close, so the activity is still usable as the toast's
                // context on the next line.
                finish();
                ToastUtil.showToastShort(LoginActivity.this, "登录成功");
            }

            @Override
            protected void error(String msg) {
                ToastUtil.showToastShort(LoginActivity.this, msg);
            }
        });
    }
}
