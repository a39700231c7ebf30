/*
 * Screen where the user types a question into a clearable text field and taps a button. A blank
 * entry shows a prompt toast; any other text closes the screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

import com.hjq.widget.view.ClearEditText;

public final class FreeAdvisoryActivity extends MyActivity {

    @BindView(R.id.tv_go_zx)
    public TextView tvGoZx;
    @BindView(R.id.et_desc)
    public ClearEditText etDesc;

    @Override
    public int getLayoutId() {
        return R.layout.free_advisory_activity;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.tv_go_zx)
    public void onViewClicked() {
        // Trimming first means input made only of spaces or line breaks counts as empty and gets
        // the toast.
        if(TextUtils.isEmpty(etDesc.getText().toString().trim())){
            toast("请输入要咨询的内容");
        }else{
            finish();
        }
    }
}
