/*
 * Offers three document types as tappable images. Each tap opens its own file-making activity and
 * passes fixed "id" and "price" string extras.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

/**
 * 选择文件类型
 */

public final class ChooseTypeActivity extends MyActivity {

    @BindView(R.id.ll_lsh)
    public ImageView llLsh;
    @BindView(R.id.ll_lhxy)
    public ImageView llLhxy;

    @Override
    public int getLayoutId() {
        return R.layout.choose_type_activity;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.ll_lsh, R.id.ll_lhxy, R.id.ll_jkxy})
    public void onClick(View view) {
        // A single Intent is used for all three taps; only its target class and extras differ per
        // case.
        Intent intent = new Intent();
        // ll_lsh opens MakeFileActivity with id "1" and price "888". ll_lhxy opens
        // MakeFileActivity1 with id "2" and price "88". ll_jkxy opens MakeFileActivity2 with id
        // "3" and price "10". Both values are put as strings, not numbers.
        switch (view.getId()) {
            case R.id.ll_lsh:
                intent.setClass(ChooseTypeActivity.this, MakeFileActivity.class);
                intent.putExtra("id","1");
                intent.putExtra("price","888");
                startActivity(intent);
                break;
            case R.id.ll_lhxy:
                intent.setClass(ChooseTypeActivity.this, MakeFileActivity1.class);
                intent.putExtra("id","2");
                intent.putExtra("price","88");
                startActivity(intent);
                break;
            case R.id.ll_jkxy:
                intent.setClass(ChooseTypeActivity.this, MakeFileActivity2.class);
                intent.putExtra("id","3");
                intent.putExtra("price","10");
                startActivity(intent);
                break;
        }
    }
}
