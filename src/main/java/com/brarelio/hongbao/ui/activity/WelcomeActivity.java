/*
 * Splash screen that shows a welcome image and asks for read access to external storage if it is
 * not yet granted, then opens MainActivity after a fixed delay. Whether the permission is already
 * held, granted or denied, the same toActivity path runs, so the app moves on in each case. The
 * permission only changes whether the system dialog appears first.
 */
package com.brarelio.hongbao.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.baselib.file.SPUtils;
import com.common.baselib.imageloader.GlideApp;
import com.brarelio.hongbao.Constants;
import com.brarelio.hongbao.MainActivity;
import com.brarelio.hongbao.R;
import com.brarelio.hongbao.base.ui.activity.BaseActivity;
import com.brarelio.hongbao.presenter.WelcomePresenter;
import com.brarelio.hongbao.ui.iview.IWelcomeView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements EasyPermissions.PermissionCallbacks, IWelcomeView {
    private ImageView iv_welcome_bg;
    private TextView tv_welcome_msg;
    /**
     * Request code passed to EasyPermissions; the callbacks below receive it but do not check it.
     */
    private final int requestCode = 123;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initLayoutView(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    private void init() {
        iv_welcome_bg = findViewById(R.id.iv_welcome_bg);
        tv_welcome_msg = findViewById(R.id.tv_welcome_msg);

        String url = SPUtils.getInstance().getString(Constants.SpConstants.RRG_WELCOME_IMG);
        // onlyRetrieveFromCache means the stored URL is shown only if Glide already has it cached.
        // Otherwise the error drawable is shown, so the splash never waits on the network.
        GlideApp.with(this).load(url)
                .onlyRetrieveFromCache(true)
                .error(R.drawable.ic_welcome_bg)
                .into(iv_welcome_bg);

        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            toActivity();
        } else {
            //方法参数(上下文；权限的请求理由描述；请求码；所请求的权限数组参数)
            EasyPermissions.requestPermissions(this, "需要存储权限以正常运行", requestCode, PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        toActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        toActivity();
    }

    private void toActivity() {
        // A Handler created here binds to this thread's looper, so the runnable runs on that
        // thread 2500 ms later. Finishing afterwards means Back does not return to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }, 2500);
    }
}
