/*
 * Collects the user's real name and ID-card number, prefilled from the application-wide user data,
 * checks them locally and posts them to the server. On a 200 code it updates the shared user
 * model, posts an AddInfoEvent with the pair for any subscriber, and closes the screen. Any other
 * code only shows the server's message and keeps the screen open so the user can retry.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.AddInfoEvent;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.UpUserInfoApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.utils.IdCodeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写实名信息：姓名和身份证号
 */
public final class AddMyInfoActivity extends MyActivity {

    @BindView(R.id.et_add_info_name)
    public EditText etName;
    @BindView(R.id.et_add_info_card)
    public EditText etCard;

    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.add_my_info_activity;
    }

    @Override
    public void initView() {
        // The application-scope view model is the shared user data; initData reads it and the
        // success callback writes it back.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
    }

    @Override
    public void initData() {
        UserModel user = appInfoViewModel.getDatas().getValue();
        if (user != null) {
            etName.setText(user.getRealName());
            etCard.setText(user.getCardNo());
        }
    }

    @OnClick(R.id.tv_add_info_submit)
    public void onViewClicked(View view) {
        String name = etName.getText().toString().trim();
        // The card number is trimmed and upper-cased before validation, so the same normalized
        // string is both checked and sent.
        String cardNo = etCard.getText().toString().trim().toUpperCase();
        // The name is checked first; the card number is only validated once a name is present.
        if (name.isEmpty()) {
            toast("请输入真实姓名");
            return;
        }
        if (!IdCodeUtils.IDCardValidate(cardNo)) {
            toast("身份证号码错误");
            return;
        }
        EasyHttp.post(this)
                .api(new UpUserInfoApi(name, cardNo))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        // A request can reach onSucceed yet carry a non-200 code; that case only
                        // shows the message, and nothing local changes.
                        if (data.getCode() != 200) {
                            toast(data.getMessage());
                            return;
                        }
                        // 更新共享的用户信息，之后的实名检查即可通过
                        UserModel user = appInfoViewModel.getDatas().getValue();
                        // When no user model is loaded, only the event below carries the new
                        // values to other screens.
                        if (user != null) {
                            user.setRealName(name);
                            user.setCardNo(cardNo);
                            appInfoViewModel.upData(user);
                        }
                        EventBus.getDefault().post(new AddInfoEvent(name, cardNo));
                        toast("提交成功");
                        finish();
                    }
                });
    }
}
