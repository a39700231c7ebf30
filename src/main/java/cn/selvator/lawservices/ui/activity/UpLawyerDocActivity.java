/*
 * Lets the user pick a PDF, DOC or DOCX file with the system picker, resolves it to a file path
 * and marks the chooser as done. Submitting requires a chosen existing file and a non-empty
 * document name. The upload then runs in two chained requests: UpFileApi sends the file, and on
 * code 200 its returned string is passed with the name and the stored lawyer_id to
 * UpLawyerCaseApi. When that also returns 200, the screen sets result code 200 and finishes.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.request.UpLawyerCaseApi;
import cn.selvator.lawservices.utils.FileFromUri;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;

import java.io.File;

public final class UpLawyerDocActivity extends MyActivity {


    /**
     * Set together with path by showFile; both are cleared again when the extension is rejected.
     */
    public File file;
    public String path;

    @Override
    public int getLayoutId() {
        return R.layout.up_lawyer_doc_activity;
    }

    @BindView(R.id.sb_choose)
    public SettingBar sbChoose;

    @BindView(R.id.tv_tips)
    public MaterialTextView tvTips;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    private void checkFile() {
        // The picker offers any openable type; the extension is checked afterwards in showFile.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Request code 1 is the one onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled pick normally returns no data, and the null checks skip it.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                EasyLog.print(uri + "");
                // If the URI cannot be resolved and path is null, new File throws, and showFile's
                // catch turns that into the file-error toast.
                path = FileFromUri.getFileAbsolutePath(this, uri);
                EasyLog.print(path + "");
                showFile(path);
            }
        }
    }

    private void showFile(String path) {
        try {
            file = new File(path);
            // A plain case-sensitive suffix test on the name, so "brief.pdf" passes and
            // "brief.PDF" is rejected.
            if (file.getName().endsWith("pdf") || file.getName().endsWith("doc") || file.getName().endsWith("docx")) {

                EasyLog.print(file.getName());
                // A missing file leaves the UI unchanged while path and file stay set; goCheck
                // then rejects it through file.exists.
                if (file.exists()) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText("当前选择得文件是: " + file.getName());
                    sbChoose.setRightText("已选择");
                    sbChoose.setRightIcon(R.drawable.file_icon);
                    // Disabling the chooser prevents picking a second file.
                    sbChoose.setEnabled(false);
                }
            } else {
                this.path = null;
                file = null;
                toast("请选择PDF,DOC或者DOCX文件");
            }
        } catch (Exception e) {
            toast("文件异常");
        }

    }


    @BindView(R.id.btn_register_commit)
    public AppCompatButton btnRegisterCommit;
    @BindView(R.id.et_work_name)
    public ClearEditText etWorkName;

    @OnClick({R.id.sb_choose, R.id.btn_register_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_commit:
                goCheck();
                break;
            case R.id.sb_choose:
                checkFile();
                break;
        }
    }

    private void goCheck() {
        // The empty-path test runs first, so file is only dereferenced after something was picked.
        if (TextUtils.isEmpty(path) || !file.exists()) {
            toast("请选择上传的文件");
            return;
        }

        if (TextUtils.isEmpty(etWorkName.getText().toString().trim())) {
            toast("请填写文件名称");
            return;
        }

        goUp();
    }

    private void goUp() {
        EasyHttp.post(this)
                .api(new UpFileApi(file, 3))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        toast("上传出错");
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only code 200 starts the second request; other codes end here without
                        // any message from this callback.
                        if (data.getCode() == 200) {
                            EasyLog.print("上传成功" + data.getMessage());
                            //成功后再次上传
                            goUp(data.getData());
                        }
                    }
                });
    }

    private void goUp(String s) {
        EasyHttp.post(this)
                .api(new UpLawyerCaseApi(etWorkName.getText().toString().trim(), s, MMKVHelper.INSTANCE.decodeString("lawyer_id")))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        toast("上传出错");
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data.getCode() == 200) {
                            // Result code 200 tells the calling screen the document was saved.
                            setResult(200);
                            finish();
                        }
                    }
                });
    }


}
