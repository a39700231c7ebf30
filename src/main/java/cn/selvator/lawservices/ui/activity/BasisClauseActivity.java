/*
 * Shows a fee-standard text in a web view, choosing the text from the intent's code and titling
 * the page with the intent's name.
 */
package cn.selvator.lawservices.ui.activity;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.utils.CityCode;

public final class BasisClauseActivity extends MyActivity {
    @BindView(R.id.web)
    public BrowserView web;
    public String name;
    public int code;



    @Override
    public int getLayoutId() {
        return R.layout.basis_clause_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        code = getIntent().getIntExtra("code", -1);
        web.needZoom(false);
        // Code 10086 shows the fixed R.string.zcf text. Any other code, including the -1 default,
        // is mapped to a string resource id by CityCode.City.findByString.
        if (code != 10086) {
            setTitle(name + "律师费计算标准");
            int find = CityCode.City.findByString(code);
            web.loadData(getString(find));
        } else {
            setTitle("仲裁委员会仲裁收费办法");
            web.loadData(getString(R.string.zcf));
        }
    }
}
