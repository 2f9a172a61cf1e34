/*
 * Hosts three pages in a ViewPager that a bottom TabLayout drives: a video page, a manor page and
 * a web page. Tab selection acts as a gate, because choosing tab 1 or 2 while not logged in starts
 * LoginActivity instead of moving the pager. A page change in the pager selects the matching tab
 * and recolors the custom view of every tab. Calls arriving through IH5InvokeAndroid are forwarded
 * to the web page fragment, and two back presses within two seconds end the process.
 */
package com.brarelio.hongbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.common.baselib.log.LogUtils;
import com.common.baselib.mvp.MvpBasePresenter;
import com.brarelio.hongbao.base.ui.activity.BaseActivity;
import com.brarelio.hongbao.h5.IH5InvokeAndroid;
import com.brarelio.hongbao.manager.AccountManager;
import com.brarelio.hongbao.manager.H5JSManager;
import com.brarelio.hongbao.ui.activity.LoginActivity;
import com.brarelio.hongbao.ui.fragment.ManorFragment;
import com.brarelio.hongbao.ui.fragment.VideoFragment;
import com.brarelio.hongbao.ui.fragment.WebFragment;
import com.brarelio.hongbao.widget.MainBottomTabView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IH5InvokeAndroid {

    /**
     * The page order must match mainTabs, because the tab position is used directly as the pager
     * index.
     */
    private List<Fragment> mPages;
    private ViewPager mVpContain;
    private TabLayout mTabs;
    /**
     * Kept as a field so the IH5InvokeAndroid callbacks reach the same instance that sits in
     * mPages.
     */
    private WebFragment webFragment;
    private String[] mainTabs = new String[]{"视频", "红包庄园", "我的"};


    @Override
    protected MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initLayoutView(Bundle savedInstanceState) {
        mVpContain = findViewById(R.id.vp_contain);
        mTabs = findViewById(R.id.tab_main_layout);

        mPages = new ArrayList<>();
        mPages.add(new VideoFragment());
        mPages.add(new ManorFragment());

        webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.h5.PASS_URL, "https://web.app.example/dist/#/mine");
        // The web page gets a fixed start URL and the script from H5JSManager.getTokenJs(), both
        // stored under the Constants.h5 keys.
        bundle.putString(Constants.h5.PASS_JS, H5JSManager.getTokenJs());
        webFragment.setArguments(bundle);
        mPages.add(webFragment);

        // The listener is attached before any tab exists, so the first addTab, which selects the
        // first tab, already runs onTabSelected for position 0.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.i("onTabSelected=" + tab.getText());
                int position = tab.getPosition();
                // Positions 1 and 2 need a login, and without one the pager is not moved. For
                // example, tapping the manor tab while logged out starts LoginActivity and page 0
                // stays showing.
                if (position == 1 || position == 2) {
                    if (!AccountManager.isLogin(MainActivity.this)) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
                mVpContain.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.i("onTabUnselected=" + tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.i("onTabReselected=" + tab.getText());
                int position = tab.getPosition();
                // Reselection repeats the same gate, so tapping the tab again after a refused
                // switch checks the login again and can then move the pager.
                if (position == 1 || position == 2) {
                    if (!AccountManager.isLogin(MainActivity.this)) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
                mVpContain.setCurrentItem(tab.getPosition(), true);
            }
        });
        for (String tabName : mainTabs) {
            // The custom view is read back and cast in onPageSelected, and the plain text is set
            // as well so that tab.getText() has a value for the log lines.
            mTabs.addTab(mTabs.newTab().setCustomView(new MainBottomTabView(this).setText(tabName)).setText(tabName));
        }

        // A limit equal to the page count keeps all three fragments alive, so swiping never
        // destroys the web page's state.
        mVpContain.setOffscreenPageLimit(mPages.size());
        mVpContain.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the prebuilt instances rather than new ones, so webFragment stays the
                // same object that the pager shows.
                return mPages.get(i);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });

        mVpContain.addOnPageChangeListener(new SimplePageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0, the video page, gets a transparent tab bar, and every other page gets
                // the solid color.
                if (position == 0) {
                    mTabs.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mTabs.setBackgroundColor(getResources().getColor(R.color.write));
                }
                // Selecting the tab keeps the bar in step after a swipe. It also fires
                // onTabSelected, so swiping to page 1 or 2 while logged out starts LoginActivity.
                TabLayout.Tab tab = mTabs.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
                // Every tab, not only the selected one, switches to the first color and line set
                // on page 0 and to the second set on any other page.
                for (int i = 0; i < mainTabs.length; i++) {
                    TabLayout.Tab tabAt = mTabs.getTabAt(i);
                    if (tabAt != null) {
                        MainBottomTabView customView = (MainBottomTabView) tabAt.getCustomView();
                        if (customView != null) {
                            if (position == 0) {
                                customView.setTextColor(R.color.tabbar_selected_text_bg_1);
                                customView.setBottomLine(R.drawable.selectore_tab_line_1);
                            } else {
                                customView.setTextColor(R.color.tabbar_selected_text_bg_2);
                                customView.setBottomLine(R.drawable.selectore_tab_line_2);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    //--------------------------------页面调用交给我的页----------------------------------
    @Override
    public void closePage() {
        // webFragment is created in initLayoutView, so these forwarded calls rely on that method
        // having run first.
        webFragment.closePage();
    }

    @Override
    public void sharePage(String shareStr) {
        webFragment.sharePage(shareStr);
    }

    @Override
    public void enlist(String groupId) {
        webFragment.enlist(groupId);
    }

    @Override
    public void backToLogin() {
        webFragment.backToLogin();
    }

    //--------------------------------监听返回键----------------------------------------
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeat events from a held key are excluded, so holding back cannot count as the
        // second press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // mExitTime starts at 0, so the first press always shows the toast. Presses at t=0 and
            // t=1500 ms exit, while presses at t=0 and t=2500 ms show the toast twice.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the key, so the default back handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 主要是为了将ViewPager的  ViewPager.OnPageChangeListener 进行精细化拆分，主要是为了使用方便
     */
    private static abstract class SimplePageSelectListener implements ViewPager.OnPageChangeListener {

        /**
         * The empty scroll callbacks leave each subclass to implement only onPageSelected.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
