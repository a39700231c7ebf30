/*
 * Lets a lawyer view and edit their own profile. It observes an application-scoped view model,
 * fills the form and specialty chips whenever the published lawyer changes, and keeps that lawyer
 * in vmlawyer as the baseline for change detection. Edits to area, practice date and specialties
 * are staged in tvAddress, timeDate and the parallel sclyName/sclyId lists, while brief and avatar
 * edits are handed to separate screens by id. Saving through the title bar validates the form,
 * compares it with the baseline, posts the changed fields, then re-fetches the profile, publishes
 * it, caches it locally and closes; leaving with unsaved differences asks for confirmation first.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ChangeLawyerInfoApi;
import cn.selvator.lawservices.http.request.GetLawyerInfoApi;
import cn.selvator.lawservices.http.request.SpeedConsultingApi;
import cn.selvator.lawservices.http.response.ChooseImgModule;
import cn.selvator.lawservices.http.response.DocModel;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.dialog.AddressDialog;
import cn.selvator.lawservices.ui.dialog.DateDialog;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.dialog.SelectDialog;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.utils.TimeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 律师个人信息页面
 */

public final class LookLawyerInfoActivity extends MyActivity {
    @BindView(R.id.et_real_name)
    public TextView etRealName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_ls_name)
    public EditText etLsName;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.setting_time)
    public SettingBar settingTime;
    @BindView(R.id.iv_person_data_avatar)
    public CircleImageView ivPersonDataAvatar;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.sb_info)
    public SettingBar sbInfo;
    @BindView(R.id.sb_avatar_user)
    public SettingBar sbAvatarUser;
    @BindView(R.id.sb_lsz)
    public SettingBar sbLsz;
    @BindView(R.id.setting_address)
    public SettingBar settingAddress;

    /**
     * Category list fetched on the first specialty click and reused afterwards; it stays null
     * until that request succeeds.
     */
    public List<DocModel> modelList;

    @BindView(R.id.setting_scly)
    public LinearLayout settingScly;
    @BindView(R.id.cp_scly)
    public ChipGroup cpGroup;

    /**
     * Obtained from application scope; its lawyer LiveData drives the form in initView and is
     * updated by getInfo after a successful save.
     */
    public AppInfoViewModel userViewModel;
    /**
     * Last lawyer received from the view model, used by checkObjectEquals and upOther as the
     * unchanged baseline; it is null until the first observation arrives.
     */
    public Lawyer vmlawyer;

    /**
     * brief, id and logo are copied from each observed lawyer and passed as extras to the brief
     * and avatar screens; id is the numeric id turned into text and parsed back to an int when
     * saving.
     */
    public String brief;
    public String id;
    public String logo;
    public String categoryId;

    /**
     * Comma-separated specialty text of the observed lawyer, split to build the chips shown on
     * load.
     */
    public String oldSpecialty;
    public String specialty;


    public HashMap<String, ChooseImgModule> upMaps = new HashMap<>();
    /**
     * Parallel lists of the names and category ids picked in the select dialog, filled in the same
     * order so index i of each belongs together; both empty means the specialties were not edited.
     */
    public ArrayList<String> sclyName = new ArrayList<>();
    public ArrayList<Integer> sclyId = new ArrayList<>();
    /**
     * Picked practice date in epoch milliseconds; 0 means no date was picked, so the baseline date
     * is used for comparison and saving.
     */
    public long timeDate;

    public LookLawyerInfoActivity() {
        categoryId = "";
        oldSpecialty = "";
        specialty = "";
        timeDate = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.look_lawyer_info_activity;
    }

    @Override
    public void initView() {
        setTitle("律师详情");
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // Runs on every change of the published lawyer while this screen is active, so a refreshed
        // profile repaints the whole form.
        userViewModel.getLawyerDatas().observe(this, new Observer<Lawyer>() {
            @Override
            public void onChanged(Lawyer lawyer) {
                brief = lawyer.getBrief();
                id = lawyer.getId() + "";
                logo = lawyer.getLogo();

                vmlawyer = lawyer;
                etRealName.setText(lawyer.getName());
                tvPhone.setText(lawyer.getMobile());
                etLsName.setText(lawyer.getPracticeOrganization());
                tvAddress.setText(lawyer.getPracticeArea());
                tvTime.setText(TimeUtils.formatDate(lawyer.getPracticeDate()));
                tvNumber.setText(lawyer.getPracticeNo());
                if (TextUtils.isEmpty(lawyer.getBrief())) {
                    sbInfo.setRightText("添加简介");
                } else {
                    sbInfo.setRightText("查看简介");
                }
                oldSpecialty = lawyer.getSpecialty();
                try {
                    // Specialty is split on commas, e.g. "a,b" gives two chips; if it is null the
                    // split throws, the exception is swallowed and the chip group is left as it
                    // was.
                    String[] split = oldSpecialty.split(",");
                    if (split.length > 0) {
                        // Existing chips are removed first so a repeated observation does not add
                        // duplicates.
                        int childCount = cpGroup.getChildCount();
                        if (childCount > 0) {
                            cpGroup.removeAllViews();
                            for (int i = 0; i < split.length; i++) {
                                Chip chip = createChip(split[i]);
                                cpGroup.addView(chip);
                            }
                        } else {
                            for (int i = 0; i < split.length; i++) {
                                Chip chip = createChip(split[i]);
                                cpGroup.addView(chip);
                            }
                        }
                    }
                } catch (Exception e) {


                }

                // Loads the avatar URL into the round image, showing the default icon if loading
                // fails.
                GlideApp.with(getActivity()).load(lawyer.getLogo()).error(R.mipmap.icon_avatar).into(ivPersonDataAvatar);

            }
        });

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.sb_avatar_user, R.id.sb_info, R.id.sb_lsz, R.id.setting_time, R.id.setting_scly, R.id.setting_address})
    @Override
    public void onClick(View view) {
        // One intent is prepared up front and only used by the branches that open another screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.sb_info:
                //查看 添加简介
                intent.setClass(this, EditInfoActivity.class);
                intent.putExtra("info", brief);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.setting_address:
                getAddress();
                break;
            case R.id.setting_time:
                showTime();
                break;
            case R.id.setting_scly:
                showChooseType();
                break;
            case R.id.sb_avatar_user:
                intent.setClass(this, UpLoadLawyerPhotoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("url", logo);
                startActivity(intent);
                //修改头像
                break;
            case R.id.sb_lsz://执业证
                // Reads the view model's current lawyer at click time; an empty certificate image
                // URL shows a toast instead of opening the preview.
                Lawyer value = userViewModel.getLawyerDatas().getValue();
                String url = value.getPracticeImg();
                if (TextUtils.isEmpty(url)) {
                    toast("链接错误,请联系管理员");
                    return;
                }
                ImagePreviewActivity.start(this, url);
                break;
            default:
                break;
        }
    }

    /**
     * Builders reused by getSpecialty and getCategoryId; each call replaces the previous one.
     */
    public StringBuffer sb, sbb;

    /**
     * Joins the picked names by appending a comma after each and then dropping the last character,
     * e.g. [a, b] gives "a,b". Callers here only use it after checking that sclyName is non-empty.
     */
    public String getSpecialty() {//擅长领域名称
        sb = new StringBuffer();
        for (int i = 0; i < sclyName.size(); i++) {
            String s = sclyName.get(i);
            sb.append(s).append(",");
        }
        String s = sb.toString();
        s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Joins the picked category ids the same way, e.g. [3, 7] gives "3,7"; callers only use it
     * after checking that sclyId is non-empty.
     */
    public String getCategoryId() {//ids
        sbb = new StringBuffer();
        for (int i = 0; i < sclyId.size(); i++) {
            Integer integer = sclyId.get(i);
            sbb.append(integer).append(",");
        }
        String SIDS = sbb.toString();
        SIDS = SIDS.substring(0, SIDS.length() - 1);
        return SIDS;
    }

    private List<TypeSortModel> convertData(Map<String, String> list) {
        ArrayList<TypeSortModel> dataList = new ArrayList<>();
        for (Map.Entry<String, String> entry : list.entrySet()) {
            TypeSortModel entity = new TypeSortModel();
            entity.setCatId(Integer.valueOf(entry.getKey()));
            String name = entry.getValue();
            if (name.length() > 5) {
                String substring = name.substring(0, 4);
                entity.setName(substring);
            } else {
                entity.setName(name.substring(0, 4));
            }
            dataList.add(entity);
        }
        return dataList;
    }

    //创建一个新的标签
    private Chip createChip(String s) {
        Chip chip = new Chip(getContext());
        chip.setChipCornerRadius(2f);
        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bggg)));
        chip.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bggg1)));
        chip.setText(String.valueOf(s));
        return chip;
    }


    //修改地址
    private void getAddress() {
        // The province is preset and the county level skipped, so the result is province and city
        // joined with no separator; this text is what checkObjectEquals and upOther read as the
        // practice area.
        new AddressDialog.Builder(this)
                // 设置标题
                .setTitle(getString(R.string.address_title))
                .setProvince("陕西省")//省份
                // 不选择县级区域
                .setIgnoreArea()
                .setListener(new AddressDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {
                        //区域
                        tvAddress.setText(province + city);
                    }
                })
                .show();
    }

    @Override
    public void onLeftClick(View v) {
        // Closes straight away when the form still matches the baseline, otherwise asks before
        // discarding.
        if (checkObjectEquals()) {
            finish();
        } else {
            showMessage();
        }
    }

    private void showMessage() {
        // Confirming discards the edits and closes the screen; cancelling only closes the dialog.
        new MessageDialog.Builder(getContext())
                .setTitle("有修改的内容未提交")
                .setMessage("确认要退出不做修改吗?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when there are unsaved differences; otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !checkObjectEquals()) {
            showMessage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否有修改过
     */
    private boolean checkObjectEquals() {
        // Fields are compared as text: the date is formatted on both sides, and a field that was
        // never edited (timeDate 0 or empty sclyName) falls back to the baseline value, so it
        // counts as unchanged.
        String s = TimeUtils.formatDate(vmlawyer.getPracticeDate());
        String ss = timeDate == 0 ? TimeUtils.formatDate(vmlawyer.getPracticeDate()) : TimeUtils.formatDate(Long.valueOf(timeDate));
        String specialty = vmlawyer.getSpecialty();
        String sp = sclyName.size() == 0 ? vmlawyer.getSpecialty() : getSpecialty();
        String practiceOrganization = vmlawyer.getPracticeOrganization();
        String name = etLsName.getText().toString().trim();
        String small = vmlawyer.getPracticeArea();
        String throught = tvAddress.getText().toString();
        // Returns true only when date, specialties, firm name and area all match; brief and avatar
        // are not compared because other screens save them.
        return s.equals(ss)
                && TextUtils.equals(specialty, sp)
                && practiceOrganization.equals(name)
                && small.equals(throught);
    }

    private void upOther() {//修改执业律所
        String practiceOrganization = etLsName.getText().toString();
        // Firm name and area must be non-empty before anything else is checked.
        if (TextUtils.isEmpty(practiceOrganization)) {
            toast("律所名称不能为空");
            return;
        }
        String small = tvAddress.getText().toString();
        if (TextUtils.isEmpty(small)) {
            toast("执业区域不能为空");
            return;
        }
        // A picked date later than now is rejected; an unpicked date (0) skips this check.
        if (timeDate != 0 && timeDate > System.currentTimeMillis()) {
            toast("拿证时间选择错误");
            return;
        }
        //判断是否有修改过
        if (checkObjectEquals()) {
            toast("没有修改的地方");
            return;
        }
        // A new Lawyer carrying only the id and the editable fields is sent; specialty and
        // category ids stay unset unless a new selection was made.
        Lawyer lawyer = new Lawyer();
        lawyer.setPracticeOrganization(etLsName.getText().toString());
        lawyer.setPracticeArea(tvAddress.getText().toString());
        lawyer.setId(Integer.parseInt(id));
        // An unchanged date is sent as the baseline value, a picked one as its millisecond count
        // in text.
        lawyer.setPracticeDate(timeDate == 0 ? vmlawyer.getPracticeDate() : String.valueOf(timeDate));
        if (sclyName.size() > 0) {
            String s = getSpecialty();
            lawyer.setSpecialty(s);
        }
        if (sclyId.size() > 0) {
            String sids = getCategoryId();
            lawyer.setCategoryId(sids);
        }
        //请求接口
        EasyHttp.post(this)
                .api(new ChangeLawyerInfoApi(lawyer))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("修改失败");
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        // Code 200 means the change was accepted; the profile is then fetched
                        // again so the view model and cache hold what the server returns.
                        if (data.getCode() == 200) {
                            getInfo();
                        } else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }


    @Override
    public void onRightClick(View titleBar) {//保存修改的内容
        upOther();
    }

    /**
     * Re-reads the profile by id. On code 200 the lawyer is published to the view model, which
     * also repaints this form through the observer, stored in the local cache under the
     * lawyerModel key, and the screen closes.
     */
    private void getInfo() {
        EasyHttp.post(this)
                .api(new GetLawyerInfoApi(id))
                .request(new HttpCallback<HttpData<Lawyer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Lawyer> data) {
                        if (data.getCode() == 200) {
                            Lawyer lawyer = data.getData();
                            userViewModel.upData(lawyer);
                            toast("修改成功");
                            MMKVHelper.INSTANCE.encode("lawyerModel", lawyer);
                            finish();
                        } else {
                            toast(data.getMessage());
                            hideDialog();
                        }
                    }
                });
    }

    //选择时间
    private void showTime() {
        new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // Only year, month and day are set, so the time of day stays at the
                        // current clock time; the dialog's month is reduced by one for Calendar's
                        // zero-based months, e.g. 3 becomes 2.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DATE, day);
                        timeDate = calendar.getTimeInMillis();
                        tvTime.setText(TimeUtils.formatDate(Long.valueOf(timeDate)));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }


    /**
     * 更多筛选
     */
    private void showMoreChoose(List<DocModel> data) {
        // The previous selection is cleared when a selection is confirmed, so each confirm replaces
        // it rather than adding to it.
        new SelectDialog.Builder(this)
                .setTitle("请选择分类")
                .setList(data)
                .setMaxSelect(3)
                .setListener(new SelectDialog.OnListener<DocModel>() {

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, DocModel> data) {
                        sclyName.clear();
                        sclyId.clear();
                        cpGroup.removeAllViews();
                        for (Map.Entry<Integer, DocModel> entry : data.entrySet()) {
                            DocModel doc = entry.getValue();
                            sclyName.add(doc.getName());
                            sclyId.add(doc.getCatId());
                            Chip chip = createChip(doc.getName());
                            cpGroup.addView(chip);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }

    private void showChooseType() {//显示
        // The category list is requested only while modelList is null; after the first successful
        // response the stored list is shown directly.
        if (modelList == null) {
            EasyHttp.post(this)
                    .api(new SpeedConsultingApi())
                    .request(new HttpCallback<HttpData<List<DocModel>>>(this) {
                        @Override
                        public void onSucceed(HttpData<List<DocModel>> data) {
                            modelList = data.getData();
                            showMoreChoose(modelList);
                        }
                    });
        } else {
            showMoreChoose(modelList);
        }
    }

}
