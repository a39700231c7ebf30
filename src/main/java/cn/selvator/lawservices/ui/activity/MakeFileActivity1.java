/*
 * Collects a form about a plaintiff, a defendant, a court, a loan and its amounts, and submits it
 * to the server to generate a document. Radio-group callbacks and the picker dialogs write choices
 * straight into the shared lvshihanVO. Text fields are copied into it only when the submit button
 * runs checkInput. checkInput validates in a fixed order and stops at the first gap with a toast.
 * Only a full pass reaches goUp, which posts the object through MakeFileApi and opens the returned
 * file in DocDetailActivity2, while the id and price extras read in initView are carried to each
 * follow-up screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MakeFileApi;
import cn.selvator.lawservices.http.request.SendMailApi;
import cn.selvator.lawservices.http.response.LvshihanVO;
import cn.selvator.lawservices.http.response.MakeFileModel;
import cn.selvator.lawservices.ui.dialog.AddressDialog;
import cn.selvator.lawservices.ui.dialog.BottomFeeTypeDialog;
import cn.selvator.lawservices.ui.dialog.DateDialog;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.utils.NationalityEnum;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.view.ClearEditText;

import java.util.Arrays;

/**
 * The activity is itself the radio-group listener, so one onCheckedChanged serves all four groups
 * registered in initView.
 */
public final class MakeFileActivity1 extends MyActivity implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.web)
    public BrowserView web;

    /**
     * Submit button; onClick routes it to checkInput.
     */
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    @BindView(R.id.et_cj_name)  //起诉人
    public ClearEditText etCjName;

    @BindView(R.id.yg_sex)
    public RadioGroup ygSex;

    @BindView(R.id.tv_yg_mz) //民族
    public TextView tvYgMz;

    @BindView(R.id.tv_birthday) //出生日期
    public TextView tvBirthday;

    @BindView(R.id.tv_bg_mz) //被告民族
    public TextView tvBgMz;

    @BindView(R.id.yg_bg_sex)
    public RadioGroup ygBgSex;

    @BindView(R.id.tv_bg_birthday) //出生日期
    public TextView tvBgBirthday;

    /**
     * Filled by showAddress(1) rather than typed; checkInput puts it in front of the detail
     * address to build key7.
     */
    @BindView(R.id.et_yg_address)
    public TextView etYgAddress;

    @BindView(R.id.et_yg_detail_address)
    public ClearEditText etYgDetailAddress;

    @BindView(R.id.et_yg_phone)
    public ClearEditText etYgPhone;

    @BindView(R.id.et_bg_address)
    public TextView etBgAddress;

    @BindView(R.id.et_bg_detail_address)
    public ClearEditText etBgDetailAddress;

    @BindView(R.id.et_fy_name)
    public ClearEditText etFyName;

    @BindView(R.id.et_rease)
    public ClearEditText etRease;

    @BindView(R.id.et_price)
    public ClearEditText etPrice;

    @BindView(R.id.et_price_1)
    public ClearEditText etPrice1;

    @BindView(R.id.et_price_2)
    public ClearEditText etPrice2;

    @BindView(R.id.et_price_totle)
    public ClearEditText etPriceTotle;

    @BindView(R.id.et_bg_name)
    public ClearEditText etBgName;

    @BindView(R.id.et_bg_phone)
    public ClearEditText etBgPhone;

    @BindView(R.id.tv_jk_date)
    public TextView tvJkDate;

    @BindView(R.id.yg_jk_type)
    public RadioGroup ygJkType;

    @BindView(R.id.yg_gx)
    public RadioGroup ygGx;

    @BindView(R.id.iv_lsh)
    public ImageView ivLsh;

    /**
     * Form state shared by every handler. Each key is filled by a radio callback, a picker dialog
     * or checkInput, and the whole object is sent in goUp.
     */
    public LvshihanVO lvshihanVO;
    /**
     * Read from the launching intent and forwarded unchanged to the order and file screens;
     * getStringExtra gives null if the extra is absent.
     */
    public String price;
    /**
     * Intent identifier used both as the MakeFileApi argument and as an extra for the follow-up
     * screens.
     */
    public String id;
    public AppInfoViewModel appInfoViewModel;


    @Override
    public void initView() {
        // Created before the listeners below are attached, so radio callbacks always have an
        // object to write into; running initView again discards earlier choices.
        lvshihanVO = new LvshihanVO();
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // The same image address is opened full-screen when ivLsh is tapped in onClick, so the two
        // must stay in step.
        GlideApp.with(this).load("https://assets.example/makefile/%E8%B5%B7%E8%AF%89%E7%8A%B6.jpg").into(ivLsh);
        // Sharing one listener works only because the button ids rb1 to rb11 are distinct across
        // the four groups.
        ygSex.setOnCheckedChangeListener(this);
        ygBgSex.setOnCheckedChangeListener(this);
        ygGx.setOnCheckedChangeListener(this);
        ygJkType.setOnCheckedChangeListener(this);
        initWeb();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dispatch is on the button id alone, not the group. Example: rb4 in the defendant gender
        // group sets key30, rb1/rb2 set plaintiff gender key2, rb5 to rb7 set relationship key19
        // and rb8 to rb11 set payment method key25. An id with no case, such as -1 when a group is
        // cleared, leaves the object unchanged but is still logged.
        switch (checkedId) {
            case R.id.rb1:
                lvshihanVO.setKey2("男");
                break;
            case R.id.rb2:
                lvshihanVO.setKey2("女");
                break;
            case R.id.rb3:
                lvshihanVO.setKey30("男");
                break;
            case R.id.rb4:
                lvshihanVO.setKey30("女");
                break;

            case R.id.rb5:
                lvshihanVO.setKey19("朋友");
                break;

            case R.id.rb6:
                lvshihanVO.setKey19("亲属");
                break;

            case R.id.rb7:
                lvshihanVO.setKey19("生意");
                break;

            case R.id.rb8:
                lvshihanVO.setKey25("现金");
                break;

            case R.id.rb9:
                lvshihanVO.setKey25("银行卡转账");
                break;

            case R.id.rb10:
                lvshihanVO.setKey25("支付宝转账");
                break;

            case R.id.rb11:
                lvshihanVO.setKey25("微信转账");
                break;
        }

        EasyLog.print("" + checkedId);
    }


    /**
     * Returns at the first failed check with a toast, so the user sees one problem at a time.
     * Passing text fields are copied into lvshihanVO along the way, so a failed attempt leaves
     * earlier keys set until the next attempt overwrites them.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(etCjName.getText().toString().trim())) {
            toast("请填写原告姓名");
            return;
        }
        lvshihanVO.setKey1(etCjName.getText().toString().trim());
        // Gender, ethnicity and birth date exist only in lvshihanVO, set by the radio callback and
        // the picker dialogs, so they are checked there rather than on a view.
        if (TextUtils.isEmpty(lvshihanVO.getKey2())) {
            toast("请选择原告性别");
            return;
        }
        if (TextUtils.isEmpty(lvshihanVO.getKey3())) {
            toast("请选择民族");
            return;
        }
        // key4 holds only the year, but showTime sets year, month and day together, so a non-empty
        // year means all three were picked.
        if (TextUtils.isEmpty(lvshihanVO.getKey4())) {
            toast("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(etBgAddress.getText().toString().trim())) {
            toast("请填写地址");
            return;
        }
        if (TextUtils.isEmpty(etYgAddress.getText().toString().trim())) {
            toast("请填写地址");
            return;
        }
        if (TextUtils.isEmpty(etYgDetailAddress.getText().toString().trim())) {
            toast("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(etBgDetailAddress.getText().toString().trim())) {
            toast("请填写详细地址");
            return;
        }

        // The region text from the address dialog is joined to the trimmed detail with no
        // separator; region "XY" and detail "Z" give "XYZ".
        lvshihanVO.setKey7(etYgAddress.getText().toString() + etYgDetailAddress.getText().toString().trim());
        lvshihanVO.setKey14(etBgAddress.getText().toString() + etBgDetailAddress.getText().toString().trim());


        // Both numbers must match: an optional leading 0, then 1, then a digit from 3 to 9, then
        // nine digits. "13812345678" passes, "013812345678" passes, and "12812345678" fails on the
        // second digit. Either number failing gives the same toast.
        if (!etYgPhone.getText().toString().trim().matches("0?(13|14|15|16|17|18|19)[0-9]{9}")||!etBgPhone.getText().toString().trim().matches("0?(13|14|15|16|17|18|19)[0-9]{9}")) {
            toast("请填写正确的电话号码");
            return;
        }

        lvshihanVO.setKey8(etYgPhone.getText().toString().trim());
        lvshihanVO.setKey15(etBgPhone.getText().toString().trim());

        // Rejects a defendant name shorter than two characters after trimming.
        if (TextUtils.isEmpty(etBgName.getText().toString().trim())||etBgName.getText().toString().trim().length()<2) {
            toast("请填写被告方姓名");
            return;
        }

        lvshihanVO.setKey9(etBgName.getText().toString().trim());


        if (TextUtils.isEmpty(lvshihanVO.getKey30())) {
            toast("请选择被告性别");
            return;
        }

        if (TextUtils.isEmpty(lvshihanVO.getKey10())) {
            toast("请选择民族");
            return;
        }

        if (TextUtils.isEmpty(etFyName.getText().toString().trim())) {
            toast("请填写提交的法院名称");
            return;
        }
        lvshihanVO.setKey27(etFyName.getText().toString().trim());
        if (TextUtils.isEmpty(etRease.getText().toString().trim())) {
            toast("请填写借款原由");
            return;
        }
        lvshihanVO.setKey23(etRease.getText().toString().trim());
        // The amounts are only tested for being non-empty. No number format is enforced, and the
        // total is taken as typed rather than computed from the three parts.
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            toast("请填写未还金额");
            return;
        }

        if (TextUtils.isEmpty(etPrice1.getText().toString().trim())) {
            toast("请填写利息金额");
            return;
        }

        if (TextUtils.isEmpty(etPrice2.getText().toString().trim())) {
            toast("请填写违约金金额");
            return;
        }

        if (TextUtils.isEmpty(etPriceTotle.getText().toString().trim())) {
            toast("请填写总金额");
            return;
        }

        // The amount keys are written only after all four fields pass; key16 and key26 both
        // receive the unpaid amount.
        lvshihanVO.setKey24(etPriceTotle.getText().toString().trim());

        lvshihanVO.setKey16(etPrice.getText().toString().trim());
        lvshihanVO.setKey26(etPrice.getText().toString().trim());
        lvshihanVO.setKey17(etPrice1.getText().toString().trim());
        lvshihanVO.setKey18(etPrice2.getText().toString().trim());

        // These views are filled only by showTime, so an empty view means no date was picked.
        if (TextUtils.isEmpty(tvBgBirthday.getText().toString().trim())) {
            toast("请选择被告生日");
            return;
        }
        if (TextUtils.isEmpty(tvBirthday.getText().toString().trim())) {
            toast("请选择原告生日");
            return;
        }

        if (TextUtils.isEmpty(tvJkDate.getText().toString().trim())) {
            toast("请选择借款日期");
            return;
        }

        // Reached only when every check above has passed.
        goUp();
    }


    /**
     * Opens the order screen with fixed type 7 and a fixed display name, passing the generated
     * file's address and id with the intent id and price.
     */
    private void goCreateOrder(String url, int fileId) {
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 7);
        intent.putExtra("price", price);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("fileId", fileId);
        intent.putExtra("name", "律师函-民事起诉状");
        startActivity(intent);
    }

    /**
     * Opens the generated document; goUp's success callback supplies the server's file path and
     * id.
     */
    private void goFile(String url, int fileId) {
        Intent intent = new Intent(getContext(), DocDetailActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("fileId", fileId);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    /**
     * Posts the mail address and file address through SendMailApi. On success it shows a toast and
     * finishes this activity, returning the user to the previous screen.
     */
    private void goSendMail(String mail, String url) {
        PostRequest post = EasyHttp.post(this);
        post.api(new SendMailApi(mail).setUrl(url)).
                request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("发送成功,请注意查收!!");
                        finish();
                    }
                });
    }

    @Override
    @OnClick({R.id.btn_login, R.id.et_yg_address,R.id.iv_lsh,R.id.et_bg_address, R.id.tv_yg_mz,R.id.tv_bg_mz,R.id.tv_birthday,R.id.tv_bg_birthday,R.id.tv_jk_date})
    public void onClick(View view) {
        // Tappable text views open pickers instead of taking typed input. The argument picks the
        // target: 1 is the plaintiff, 2 the defendant, and 3 the loan date in showTime.
        switch (view.getId()) {
            case R.id.btn_login:
                checkInput();
                break;
            case R.id.et_yg_address:
                showAddress(1);
                break;
            case R.id.et_bg_address:
                showAddress(2);
                break;
            case R.id.tv_yg_mz:
                showMz(1);
                break;
            case R.id.tv_bg_mz:
                showMz(2);
                break;
            case R.id.tv_birthday:
                showTime(1);
                break;
            case R.id.tv_bg_birthday:
                showTime(2);
                break;
            case R.id.tv_jk_date:
                showTime(3);
                break;
            case R.id.iv_lsh:
                ImagePreviewActivity.start(this, "https://assets.example/makefile/%E8%B5%B7%E8%AF%89%E7%8A%B6.jpg");
                break;
        }
    }


    /**
     * Sends the filled lvshihanVO under the intent id. Only success is handled here: it shows a
     * toast and moves to the document screen with the returned path and id.
     */
    private void goUp() {
        PostRequest post = EasyHttp.post(this);

        MakeFileApi apiV1 = new MakeFileApi(id);
        apiV1.setV1(lvshihanVO);
        post.api(apiV1)
                .request(new HttpCallback<HttpData<MakeFileModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MakeFileModel> data) {
                        toast("文档创建成功");
                        goFile(data.getData().getFilePath(), data.getData().getFileId());
                    }
                });
    }

    /**
     * The empty overrides replace the base client's page start, finish and error handling for this
     * page, since none of them calls super.
     */
    public class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        private MyBrowserViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * The empty progress and title overrides likewise skip the base chrome client's handling of
     * these events.
     */
    public class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    /**
     * Type 1 fills the plaintiff region view and type 2 the defendant one; any other value drops
     * the selection. Province, city and area are joined with no separator, and only the view is
     * updated, because checkInput later reads it into key7 or key14.
     */
    private void showAddress(int type) {
        new AddressDialog.Builder(this)
                .setTitle(getString(R.string.address_title))
                .setListener(new AddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {

                        if (type == 1) {
                            etYgAddress.setText(String.format("%s%s%s", province, city, area));
                        } else if (type == 2) {
                            etBgAddress.setText(String.format("%s%s%s", province, city, area));
                        }

                    }
                })
                .show();
    }


    /**
     * 民族选择列表
     */
    private void showMz(int type) {
        // Every NationalityEnum value is offered, in declaration order.
        NationalityEnum[] lists = NationalityEnum.values();
        new BottomFeeTypeDialog.Builder(this)
                .setDate(Arrays.asList(lists))
                .setListener(new BottomFeeTypeDialog.OnListener<NationalityEnum>() {
                    @Override
                    public void onSelected(BaseDialog dialog, NationalityEnum nationalityEnum) {
                        // Type 1 targets the plaintiff's key3; any other value targets the
                        // defendant's key10. The label and the stored key get the same
                        // description.
                        if (type == 1) {
                            tvYgMz.setText(nationalityEnum.getDesc());
                            lvshihanVO.setKey3(nationalityEnum.getDesc());
                        } else {
                            tvBgMz.setText(nationalityEnum.getDesc());
                            lvshihanVO.setKey10(nationalityEnum.getDesc());
                        }

                        // The dialog is closed here after each pick.
                        dialog.dismiss();

                    }
                }).show();
    }


    /**
     * Type 1 is the plaintiff birth date, 2 the defendant birth date and 3 the loan date; any
     * other value ignores the pick.
     */
    private void showTime(int type) {
        DateDialog.Builder builder = new DateDialog.Builder(this);
        builder.setTitle(getString(R.string.date_title));
        builder.setConfirm(getString(R.string.common_confirm));
        builder.setCancel(getString(R.string.common_cancel));
        builder.setListener(new DateDialog.OnListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
                toast("取消了");
            }

            @Override
            public void onSelected(BaseDialog dialog, int year, int month, int day) {

                EasyLog.print("time" + year + "-" + month + "-" + day);
                // Year, month and day are stored as separate unpadded strings and shown joined
                // with dashes. Picking 2020, 3, 5 gives the keys "2020", "3" and "5" and the text
                // "2020-3-5". Type 1 fills keys 4 to 6, type 2 keys 11 to 13 and type 3 keys 20 to
                // 22.
                if (type == 1) {
                    lvshihanVO.setKey4("" + year);
                    lvshihanVO.setKey5("" + month);
                    lvshihanVO.setKey6("" + day);
                    tvBirthday.setText(year + "-" + month + "-" + day);
                } else if (type == 2) {
                    lvshihanVO.setKey11("" + year);
                    lvshihanVO.setKey12("" + month);
                    lvshihanVO.setKey13("" + day);
                    tvBgBirthday.setText(year + "-" + month + "-" + day);
                } else if (type == 3) {
                    lvshihanVO.setKey20("" + year);
                    lvshihanVO.setKey21("" + month);
                    lvshihanVO.setKey22("" + day);
                    tvJkDate.setText(year + "-" + month + "-" + day);
                }
            }
        });
        builder.show();
    }

    /**
     * Launches SendMailActivity with the file address as its only extra.
     */
    private void sendEmail(String url) {
        Intent intent = new Intent();
        intent.setClass(this, SendMailActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.make_file_activity1;
    }

    @Override
    public void initData() {
    }


    /**
     * Passes true to needZoom, installs the empty clients above and replaces the long-press
     * behaviour.
     */
    private void initWeb() {
        web.needZoom(true);
        web.setBrowserViewClient(new MyBrowserViewClient());
        web.setBrowserChromeClient(new MyBrowserChromeClient(web));
        web.setLongClickable(true);
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as starting text selection, does not run.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

    }
}
