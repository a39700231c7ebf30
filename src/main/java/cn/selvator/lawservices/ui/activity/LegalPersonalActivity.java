package cn.selvator.lawservices.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.dialog.ShowVipPriceDialog;

import com.hjq.base.BaseDialog;

/**
 * Shows the personal legal service screen, where tapping the choose label opens a VIP price dialog
 * whose onYS callback receives the selected price string and shows it as a toast.
 */
public final class LegalPersonalActivity extends MyActivity {

    @BindView(R.id.tv_choose)
    public TextView tvChoose;
    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @Override
    public int getLayoutId() {
        return R.layout.legal_personal_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.tv_choose)
    public void onClick() {
        showPriceDialog();
    }

    /**
     * Nothing is stored from the dialog; tvPrice is not updated here, only the toast is shown.
     */
    private void showPriceDialog() {
        new ShowVipPriceDialog.Builder(this)
                .setListener(new ShowVipPriceDialog.OnListener() {
                    @Override
                    public void onYS(BaseDialog dialog, String price) {
                        toast(price);
                    }
                })
                .show();
    }
}
