/*
 * Collects a lawyer's sign-up details and submits them as one registration request. Four photo
 * slots each open UpLoadPhotoActivity under their own request code, and onActivityResult stores
 * the returned URL in the matching field. Date, city and specialty dialogs fill in the other
 * fields, and a phone check gates the SMS code request. checkEdit validates everything in a fixed
 * order, builds a Lawyer and hands it to goRegister. A tap counter shared with the back and
 * title-bar handlers decides whether leaving asks for confirmation first.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetCodeApi;
import cn.selvator.lawservices.http.request.RegisterLawyerApi;
import cn.selvator.lawservices.http.request.SpeedConsultingApi;
import cn.selvator.lawservices.http.response.DocModel;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.dialog.AddressDialog;
import cn.selvator.lawservices.ui.dialog.DateDialog;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.dialog.SelectDialog;
import cn.selvator.lawservices.umeng.UmengLogin;
import cn.selvator.lawservices.utils.IdCodeUtils;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.utils.TimeUtils;

import com.edison.common.utils.AESUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class RegisterLawyerBeforeActivity extends MyActivity {


    @BindView(R.id.et_register_code)
    public AppCompatEditText etRegisterCode;
    @BindView(R.id.btn_register_commit)
    public AppCompatButton btnRegisterCommit;

    @Override
    @OnClick({R.id.btn_register_commit, R.id.cv_register_countdown, R.id.setting_time, R.id.setting_address, R.id.sb_upload_img, R.id.sb_upload_id_card, R.id.sb_upload_id_card2, R.id.sb_up_lsz, R.id.setting_scly})
    public void onClick(View view) {
        // Every bound click bumps the counter, whichever view it was, so onBackPressed and
        // onLeftClick can tell how much the user has interacted.
        as.getAndIncrement();
        Intent intent = new Intent(this, UpLoadPhotoActivity.class);
        switch (view.getId()) {
            case R.id.btn_register_commit:
                checkEdit();
                break;
            // Each photo slot works the same way: while its URL is empty it opens the upload
            // screen with a type extra and a request code (1 photo, 2 practice certificate, 3 ID
            // front, 4 ID back), and once filled it opens a preview instead.
            case R.id.sb_up_lsz:
                if (TextUtils.isEmpty(lszUrl)) {
                    intent.putExtra("type", "lsz");
                    startActivityForResult(intent, 2);
                } else {
                    ImagePreviewActivity.start(this, lszUrl);
                }
                break;
            case R.id.sb_upload_id_card:
                if (TextUtils.isEmpty(idUrl)) {
                    intent.putExtra("type", "id");
                    startActivityForResult(intent, 3);
                } else {
                    ImagePreviewActivity.start(this, idUrl);
                }
                break;
            case R.id.sb_upload_id_card2:
                if (TextUtils.isEmpty(idUrl2)) {
                    intent.putExtra("type", "id2");
                    startActivityForResult(intent, 4);
                } else {
                    ImagePreviewActivity.start(this, idUrl2);
                }
                break;
            case R.id.sb_upload_img:
                if (TextUtils.isEmpty(imgUrl)) {
                    intent.putExtra("type", "img");
                    startActivityForResult(intent, 1);
                } else {
                    ImagePreviewActivity.start(this, imgUrl);
                }
                break;
            case R.id.setting_address:
                showAddress();
                break;
            case R.id.cv_register_countdown:
                // The phone is trimmed and checked against regix before a code is requested, so an
                // invalid number never reaches GetCodeApi.
                String phone = etRegisterPhone.getText().toString().trim();
                if (phone.matches(regix)) {
                    getCode(phone);
                } else {
                    toast(getString(R.string.common_phone_input_error));
                }
                break;
            case R.id.setting_time:
                showTime();
                break;
            case R.id.setting_scly:
                showFL();
                break;
        }
    }

    public String imgUrl = "";
    public String lszUrl = "";
    public String idUrl = "";
    public String idUrl2 = "";
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.sb_up_lsz)
    public SettingBar sbUpLsz;
    @BindView(R.id.sb_upload_id_card)
    public SettingBar sbUpIdCard;
    @BindView(R.id.sb_upload_id_card2)
    public SettingBar sbUpIdCard2;
    @BindView(R.id.sb_upload_img)
    public SettingBar sbUploadImg;
    @BindView(R.id.cv_register_countdown)
    public CountdownView cvRegisterCountdown;
    @BindView(R.id.et_register_phone)
    public RegexEditText etRegisterPhone;
    @BindView(R.id.et_password_1)
    public PasswordEditText etPassword1;
    @BindView(R.id.et_password_2)
    public PasswordEditText etPassword2;
    @BindView(R.id.et_real_name)
    public ClearEditText etRealName;
    @BindView(R.id.et_work_name)
    public ClearEditText etWorkName;
    @BindView(R.id.et_id_number)
    public ClearEditText etIdNumber;
    @BindView(R.id.et_lsz_number)
    public ClearEditText etLszNumber;
    @BindView(R.id.cp_scly)
    public ChipGroup cpScly;
    @BindView(R.id.setting_address)
    public SettingBar settingAddress;
    @BindView(R.id.setting_scly)
    public LinearLayout settingScly;
    @BindView(R.id.setting_time)
    public SettingBar setting_time;

    /**
     * An optional leading 0, then a two-digit prefix from 13 to 19, then nine digits; for example
     * "13800000000" matches as 11 digits, and "12800000000" fails on the prefix.
     */
    public String regix = "0?(13|14|15|16|17|18|19)[0-9]{9}";
    //登录开发平台数据
    public UmengLogin.LoginData data;

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns, so only one
     * problem is reported per tap. These checks include a non-empty specialty list, which
     * getSpecialty and getCategoryId rely on to avoid a negative substring end.
     */
    private void checkEdit() {
        String phone = etRegisterPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !phone.matches(regix)) {
            toast(getString(R.string.common_phone_input_error));
            return;
        }
        if (TextUtils.isEmpty(etRealName.getText().toString())) {
            toast("请输入您的真实姓名");
            return;
        }
        if (TextUtils.isEmpty(etWorkName.getText().toString())) {
            toast("请输入您就职的律所名称");
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            toast("请输入您的城市");
            return;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            toast("请输入您的领证时间");
            return;
        }

        // The practice number must be exactly 17 characters; any other length, including empty, is
        // rejected.
        if (TextUtils.isEmpty(etLszNumber.getText().toString()) || etLszNumber.getText().toString().length() != 17) {
            toast("证件号码有误");
            return;
        }
        if (TextUtils.isEmpty(etIdNumber.getText().toString()) || !IdCodeUtils.IDCardValidate(etIdNumber.getText().toString().trim())) {
            toast("身份证号码错误");
            return;
        }
        if (sclyName.size() == 0) {
            toast("请输入您所擅长的专业领域");
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            toast("请上传您的免冠照片");
            return;
        }
        if (TextUtils.isEmpty(lszUrl)) {
            toast("请上传您的律师证");
            return;
        }
        if (TextUtils.isEmpty(idUrl)) {
            toast("请上传身份证人像面");
            return;
        }
        if (TextUtils.isEmpty(idUrl2)) {
            toast("请上传身份证国徽面");
            return;
        }
        if (etRegisterCode.getText().toString().length() != 6) {
            toast("验证码为6位");
            return;
        }
        // Only a minimum of six characters is enforced on each password field here.
        if (TextUtils.isEmpty(etPassword1.getText().toString()) || TextUtils.isEmpty(etPassword2.getText().toString()) || etPassword1.getText().toString().length() < 6 || etPassword2.getText().toString().length()<6) {
            toast("密码必须为6-12位");
            return;
        }
        if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())) {
            toast("2次密码输入不一致");
            return;
        }
        Lawyer lawyer = new Lawyer();
        lawyer.setMobile(phone);
        lawyer.setPracticeNo(etLszNumber.getText().toString());
        // The password is encrypted with AESUtils before sending and the ciphertext is trimmed.
        lawyer.setPassword(AESUtils.encrypt(etPassword1.getText().toString()).trim());
        lawyer.setName(etRealName.getText().toString());
        lawyer.setCode(etRegisterCode.getText().toString());
        lawyer.setPracticeOrganization(etWorkName.getText().toString());
        lawyer.setPracticeArea(tvAddress.getText().toString());
        lawyer.setLogo(imgUrl);
        // time holds epoch milliseconds as a string, set only in showTime; the tvTime check above
        // ensures a date was picked.
        lawyer.setPracticeDate(time);
        // The ID number is trimmed and uppercased, so a trailing "x" check character is sent as
        // "X".
        lawyer.setCardNo(etIdNumber.getText().toString().trim().toUpperCase());
        lawyer.setCardFrontUrl(idUrl);
        lawyer.setCardReverseUrl(idUrl2);
        lawyer.setPracticeImg(lszUrl);
        // The open ID is attached only when initView received a "data" extra.
        if (data != null) lawyer.setOpenId(data.getId());
        lawyer.setSpecialty(getSpecialty());
        lawyer.setCategoryId(getCategoryId());
        goRegister(lawyer);
    }

    /**
     * 选择时间
     */
    private void showTime() {
        // The dialog reports a 1-based month while Calendar.MONTH is 0-based, so a picked month of
        // 3 is stored as 2. The hour and minute come from the current time because only year,
        // month and day are overwritten.
        new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        Calendar c = Calendar.getInstance();
                        //设置日历中的年月日
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month - 1);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        time = String.valueOf(c.getTimeInMillis());
                        tvTime.setText(TimeUtils.formatDate(c.getTimeInMillis()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }

    private void getCode(String phone) {
        // The third argument comes from the "is_lawyer" flag in MMKV: true sends "1", false sends
        // "0". The countdown starts only on a 200 code; otherwise the server's data is shown as
        // text.
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone, "0", MMKVHelper.INSTANCE.decodeBoolean("is_lawyer") ? "1" : "0"))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            toast("发送成功");
                            cvRegisterCountdown.start();
                        } else {
                            toast(data.getData().toString());
                        }
                    }
                });
    }

    /**
     * On success it opens the lawyer login screen, passes BeforeLoginActivity and
     * LawyerLoginActivity to finishAllActivities, and finishes this screen. On any non-200 code it
     * stays here and toasts the returned data.
     */
    private void goRegister(Lawyer lawyer) {
        EasyHttp.post(this)
                .api(new RegisterLawyerApi(lawyer))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            startActivity(LawyerLoginActivity.class);
                            ActivityStackManager.getInstance().finishAllActivities(BeforeLoginActivity.class, LawyerLoginActivity.class);
                            toast("注册成功,");
                            finish();
                        } else {
                            toast(data.getData().toString());
                        }
                    }
                });
    }

    /**
     * 选择分类
     */
    private void showChooseType() {
        // The category list is fetched once and cached in typeSortModels, so later taps reopen the
        // dialog without a network call.
        if (typeSortModels == null) {
            EasyHttp.post(this)
                    .api(new SpeedConsultingApi())
                    .request(new HttpCallback<HttpData<List<DocModel>>>(this) {

                        @Override
                        public void onSucceed(HttpData<List<DocModel>> data) {
                            typeSortModels = data.getData();
                            showMoreChoose(data.getData());
                        }
                    });
        } else {
            showMoreChoose(typeSortModels);
        }
    }

    /**
     * The category list is cached after its first fetch.
     */
    public List<DocModel> typeSortModels;
    /**
     * sbb and sb are rebuilt on each call to getCategoryId and getSpecialty.
     */
    public StringBuffer sbb;
    public StringBuffer sb;

    /**
     * Turns a map of id strings to names into TypeSortModel entries. Each key is parsed with
     * Integer.valueOf, so a non-numeric key throws. Both branches keep the first four characters
     * of the name, so any value shorter than four characters makes substring throw.
     */
    private List<TypeSortModel> convertData(Map<String, String> map) {
        List<TypeSortModel> typeSortModels = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            TypeSortModel typeSortModel = new TypeSortModel();
            typeSortModel.setCatId(Integer.valueOf(entry.getKey()));
            String strs = entry.getValue();
            if (strs.length() > 5) {
                String shortName = strs.substring(0, 4);
                typeSortModel.setName(shortName);
            } else {
                String shortName = strs.substring(0, 4);
                typeSortModel.setName(shortName);
            }
            typeSortModels.add(typeSortModel);
        }
        return typeSortModels;
    }

    private void showMoreChoose(List<DocModel> modelList) {
        // Earlier choices are dropped when a new selection is confirmed, not when the dialog opens.
        new SelectDialog.Builder(this)
                .setTitle("请选择分类")
                .setList(modelList)
                .setMaxSelect(3)
                .setListener(new SelectDialog.OnListener<DocModel>() {

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, DocModel> data) {
                        // sclyName, sclyId and the chips are refilled together from the same
                        // entries, so the two lists always have equal length and matching order.
                        sclyName.clear();
                        sclyId.clear();
                        cpScly.removeAllViews();
                        EasyLog.print(data.toString());
                        for (Map.Entry<Integer, DocModel> entry : data.entrySet()) {
                            DocModel model = entry.getValue();
                            sclyName.add(model.getName());
                            sclyId.add(model.getCatId());
                            cpScly.addView(createChip(model.getName()));
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }

    /**
     * 选择擅长的分类
     */
    private void showFL() {
        showChooseType();
    }

    /**
     * sclyName and sclyId are parallel lists filled only in showMoreChoose; they are read by
     * checkEdit, getSpecialty and getCategoryId.
     */
    public ArrayList<String> sclyName = new ArrayList<>();
    public ArrayList<Integer> sclyId = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.register_laywer_before_activity;
    }

    @Override
    public void initView() {
        // The optional third-party login data arrives as a Serializable extra and may be null;
        // checkEdit guards for that.
        this.data = (UmengLogin.LoginData) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRightClick(View v) {
        startActivity(BeforeRegisterActivity.class);
    }

    private void showAddress() {
        new AddressDialog.Builder(this)
                .setTitle(getString(R.string.address_title))
                // 不选择县级区域
                .setIgnoreArea()
                .setListener(new AddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {
                        // The area is ignored, so the stored text is province followed directly by
                        // city with no separator.
                        tvAddress.setText(String.format("%s%s", province, city));
                    }
                })
                .show();
    }


    /**
     * With more than three recorded taps, leaving asks for confirmation; with three or fewer it
     * finishes at once. For example, four taps on any bound views make the next back press show
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        if (as.get() > 3) {
            showMessage();
        } else {
            finish();
        }
    }

    /**
     * The counter is only ever incremented and never reset, so once past three every later exit
     * asks for confirmation.
     */
    public AtomicInteger as = new AtomicInteger(0);

    /**
     * The title-bar back button follows the same threshold as the system back button.
     */
    @Override
    public void onLeftClick(View view) {
        if (as.get() > 3) {
            showMessage();
        } else {
            finish();
        }
    }

    private void showMessage() {
        new MessageDialog.Builder(getContext())
                .setTitle("退出")
                .setMessage("您还没有完成注册,确认要退出吗?")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Joins names with a trailing comma and then drops the last character, so ["A", "B"] becomes
     * "A,B," and then "A,B". An empty list would give an end index of -1, which is why checkEdit
     * rejects that case first.
     */
    public String getSpecialty() {
        sb = new StringBuffer();
        for (int i = 0; i < sclyName.size(); i++) {
            String name = sclyName.get(i);
            sb.append(name).append(",");
        }
        String str = sb.toString();
        return str.substring(0, str.length() - 1);
    }

    /**
     * Builds the comma-joined category ids the same way; for example [3, 7] becomes "3,7", in the
     * same order as the names from getSpecialty.
     */
    public String getCategoryId() {
        sbb = new StringBuffer();
        for (int i = 0; i < sclyId.size(); i++) {
            Integer catId = sclyId.get(i);
            sbb.append(catId).append(",");
        }
        String str1 = sbb.toString();
        return str1.substring(0, str1.length() - 1);
    }

    public String time;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                String img = data.getStringExtra("url");
                if (!TextUtils.isEmpty(img) && img.contains("http")) {
                    imgUrl = img;
                    sbUploadImg.setRightText("已上传,去查看");
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                String img = data.getStringExtra("url");
                if (!TextUtils.isEmpty(img) && img.contains("http")) {
                    lszUrl = img;
                    sbUpLsz.setRightText("已上传,去查看");
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                String img = data.getStringExtra("url");
                if (!TextUtils.isEmpty(img) && img.contains("http")) {
                    idUrl = img;
                    sbUpIdCard.setRightText("已上传,去查看");
                }
            }
        } else if (requestCode == 4) {
            if (data != null) {
                String img = data.getStringExtra("url");
                if (!TextUtils.isEmpty(img) && img.contains("http")) {
                    idUrl2 = img;
                    sbUpIdCard2.setRightText("已上传,去查看");
                }
            }
        }
    }

    /**
     * Builds a display-only chip for a chosen category name, using two fixed app colors and a
     * small corner radius.
     */
    private Chip createChip(String data) {
        Chip chip = new Chip(getContext());
        chip.setChipCornerRadius(2.0f);

        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.bggg)));
        chip.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.bggg1)));
        chip.setText(String.valueOf(data));
        return chip;
    }
}
