/*
 * Withdrawal form: it shows the balance passed in the "count" extra, checks the typed amount
 * against that balance as it changes, and on confirm validates the inputs before posting them. The
 * name, bank name and card number must be non-empty, and the amount must be a multiple of 100. A
 * successful TxApi call shows a toast and closes the screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.TxApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.RegexEditText;

public final class TxActivity extends MyActivity {

    @BindView(R.id.et_bank_name)
    public ClearEditText etBankName;
    @BindView(R.id.et_bank_no)
    public ClearEditText etBankNo;
    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.et_no)
    public RegexEditText etNo;
    @BindView(R.id.btn_sure)
    public AppCompatButton btnSure;
    public String name;
    @BindView(R.id.tv_count)
    public TextView tvCount;


    @Override
    public int getLayoutId() {
        return R.layout.tx_activity;
    }

    @Override
    public void initView() {
        // The caller must pass the balance as a numeric string; the watcher below parses it on
        // every edit.
        String count = getIntent().getStringExtra("count");
        tvCount.setText("账户余额" + count + "元");
        etNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Example: balance "250" and input "300" clears the field; the clearing
                    // re-enters this method with empty text, which the isEmpty check skips.
                    if (Double.parseDouble(count) < Double.parseDouble(s.toString())) {
                        toast("余额不足");
                        etNo.setText("");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        checkEdit();

    }

    private void checkEdit() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(etBankName.getText().toString())) {
            toast("银行名不能为空");
            return;
        }
        if (TextUtils.isEmpty(etBankNo.getText().toString())) {
            toast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(etNo.getText().toString())) {
            toast("提取金额不能为空");
            return;
        }

        // The remainder is taken on the parsed double: 300 passes, while 250 (remainder 50) or
        // 300.5 is rejected and the field cleared.
        if (Double.parseDouble(etNo.getText().toString()) % 100 != 0) {
            toast("提取数须为100的整数");
            etNo.setText("");
            return;
        }
        goTx();
    }

    private void goTx() {
        // Bank number, bank name and holder name are trimmed, but the amount is sent exactly as
        // typed.
        EasyHttp.post(this).api(new TxApi(etBankNo.getText().toString().trim(), etBankName.getText().toString().trim(),
                etName.getText().toString().trim(), etNo.getText().toString())).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                toast("提交成功");
                finish();
            }
        });
    }
}
