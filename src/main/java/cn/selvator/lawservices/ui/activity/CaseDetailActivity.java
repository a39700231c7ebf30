/*
 * Shows a single commission order as a read-only form. initView reads the MyCaseInfo passed in the
 * "info" intent extra and shows or hides the showCn card from the stored "is_lawyer" flag.
 * setEnable then copies the order's name, content, commitment, phone, type, amount, area, pay
 * intention and valid time into the views.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.response.MyCaseInfo;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.widget.view.ClearEditText;

/**
 * 委托单详情
 */

public final class CaseDetailActivity extends MyActivity {

    @BindView(R.id.show_cn)
    public CardView showCn;
    @BindView(R.id.ll_u_name)
    public LinearLayout llUName;
    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;
    @BindView(R.id.ll_email)
    public LinearLayout llEmail;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.ll_money)
    public LinearLayout llMoney;
    @BindView(R.id.ll_pay_intent)
    public LinearLayout llPayIntent;
    @BindView(R.id.tv_u_name)
    public ClearEditText tvUName;
    @BindView(R.id.tv_u_phone)
    public ClearEditText tvUPhone;
    @BindView(R.id.tv_u_email)
    public ClearEditText tvUEmail;
    @BindView(R.id.tv_type)
    public MaterialTextView tvType;
    @BindView(R.id.tv_time)
    public MaterialTextView tvTime;
    @BindView(R.id.tv_money)
    public MaterialTextView tvMoney;
    @BindView(R.id.tv_pay_intent)
    public MaterialTextView tvPayIntent;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_name)
    public ClearEditText tvName;
    @BindView(R.id.tv_desc)
    public ClearEditText tvDesc;

    /**
     * Set from the intent in initView. It must be present, because setEnable dereferences it
     * without a null check.
     */
    public MyCaseInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.case_detail_activity;
    }

    @Override
    public void initView() {
        info= (MyCaseInfo) getIntent().getSerializableExtra("info");
        // When the stored flag is true, the card is set to GONE so it takes no space in the
        // layout; in every other case it is made VISIBLE.
        if (MMKVHelper.INSTANCE.decodeBoolean("is_lawyer")){
            showCn.setVisibility(View.GONE);
        }else {
            showCn.setVisibility(View.VISIBLE);
        }
        setEnable();

    }

    private void setEnable() {
        tvUName.setText(info.getNamed());
        tvDesc.setText(info.getContent());
        tvName.setText(info.getCommitment());
        tvUPhone.setText(info.getMobile());
        // Disabled so that the type view only displays the label chosen below and does not act as
        // an input.
        tvType.setEnabled(false);
        // Maps the numeric type 1, 2 or 3 to its label; for example, 2 shows "加急委托". Any other
        // value matches no case, so the view keeps whatever text the layout gave it.
        switch (info.getElegateType()){
            case 1:
                tvType.setText("一般委托");
                break;
            case 2:
                tvType.setText("加急委托");
                break;
            case 3:
                tvType.setText("推荐委托");
                break;
        }
        tvMoney.setText(info.getAmountPrice());
        tvAddress.setText(info.getInvolvedArea());
        tvPayIntent.setText(info.getPayIntentions());
        tvTime.setText(info.getValidTime());
    }

    @Override
    public void initData() {

    }
}
