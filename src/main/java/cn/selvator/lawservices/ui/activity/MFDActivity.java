/*
 * Shows a free-offer page inside an embedded browser view, loading one fixed web address when the
 * screen's data initialisation runs; the view setup step does nothing.
 */
package cn.selvator.lawservices.ui.activity;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.widget.BrowserView;

/**
 * 免费单
 */

public final class MFDActivity extends MyActivity {
    @BindView(R.id.web)
    public BrowserView web;

    @Override
    public int getLayoutId() {
        return R.layout.mfd_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        web.loadUrl("https://www.legalapp.example/mfd/index.html");
    }
}
