/*
 * Gathers legal tools behind one screen, where each tapped entry either opens a web page in
 * BrowserActivity, starts another in-app activity, launches an installed calculator app or shows a
 * notice. A single ButterKnife click handler picks the action from the tapped view's id. The
 * calculator path searches the installed packages by name before asking the package manager for
 * that app's launch intent. Only the first six entries are also bound to fields, while twelve ids
 * route clicks.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

import com.google.android.material.textview.MaterialTextView;

/**
 *    desc   : 律师工具
 */
public final class LawyerToolsActivity extends MyActivity {

    @BindView(R.id.tv_1)
    public MaterialTextView tv1;
    @BindView(R.id.tv_2)
    public MaterialTextView tv2;
    @BindView(R.id.tv_3)
    public MaterialTextView tv3;
    @BindView(R.id.tv_4)
    public MaterialTextView tv4;
    @BindView(R.id.tv_5)
    public MaterialTextView tv5;
    @BindView(R.id.tv_6)
    public MaterialTextView tv6;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_tools_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }


    /**
     * Scans every installed package in list order and returns the first whose package name
     * contains either substring, or null when none match; two spellings are passed because the
     * match is case-sensitive.
     */
    private PackageInfo getAllApps(String str1, String str2) {
        PackageManager pak = getPackageManager();
        List<PackageInfo> packageInfo = pak.getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            PackageInfo pi = packageInfo.get(i);
            if (pi.packageName.contains(str1) || pi.packageName.contains(str2)) {
                return pi;
            }
        }
        return null;
    }

    private void gotoMFD() {
        startActivity(MFDActivity.class);
    }

    /**
     * Launches the first installed package whose name contains "Calculator" or "calculator", with
     * a "not found" toast when none exists.
     */
    private void openJS() {
        PackageInfo packageInfo = getAllApps("Calculator", "calculator");
        if (packageInfo != null) {
            Intent intent = new Intent();
            // Any exception thrown while resolving or starting the launch intent is caught here
            // and turned into an "open failed" toast rather than crashing the screen.
            try {
                intent = getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
                startActivity(intent);
            } catch (Exception e) {
                toast("打开失败");
            }
        } else {
            Toast.makeText(this, "未找到计算器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler serves all twelve entries; an id outside these cases matches no branch and does
     * nothing.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,
            R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10,
            R.id.tv_11, R.id.tv_12})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                BrowserActivity.start(this, "http://zxgk.court.gov.cn/zhzxgk/");
                break;
            case R.id.tv_2:
                gotoMFD();
                break;
            case R.id.tv_3:
                BrowserActivity.start(this, "http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type=2&i_type=2&timestamp-1582254740805=1582254740805");
                break;
            case R.id.tv_4:
                openJS();
                break;
            case R.id.tv_5:
                BrowserActivity.start(this, "http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type&i_type=3&timestamp-1582254753698=1582254753698");
                break;
            case R.id.tv_6:
                startActivity(LawyerFeeActivity.class);
                break;
            case R.id.tv_7:
                BrowserActivity.start(this, "https://rmfygg.court.gov.cn/web/rmfyportal/noticeinfo");
                break;
            case R.id.tv_8:
                BrowserActivity.start(this, "https://flk.npc.gov.cn/index.html");
                break;
            case R.id.tv_9:
                startActivity(DateCalculationActivity.class);
                break;
            // This entry only shows a "being connected" toast and opens nothing.
            case R.id.tv_10:
                toast("正在接入中");
                break;
            case R.id.tv_11:
                startActivity(LiquidatedDamagesActivity.class);
                break;
            case R.id.tv_12:
                startActivity(ArbitrationFeeActivity.class);
                break;
        }
    }
}
