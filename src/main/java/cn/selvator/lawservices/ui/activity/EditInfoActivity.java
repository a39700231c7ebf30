/*
 * Edits a lawyer's profile text as rich HTML in a RichEditor and submits it to the server. The
 * "info" and "id" extras give the starting HTML and the lawyer id; the bottom formatting bar and
 * the "提交" title action stay hidden until there is new text to submit. The editor's decoration
 * callbacks keep the formatting-button icons in step with the styles at the cursor, and the
 * buttons apply styles through the same editor. Submitting chains two requests:
 * ChangeLawyerInfoApi saves the HTML, then GetLawyerInfoApi reloads the lawyer, caches it in the
 * app-scope view model and in MMKV, and closes the screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.KeyboardUtils;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ChangeLawyerInfoApi;
import cn.selvator.lawservices.http.request.GetLawyerInfoApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.RichEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑文本
 */
public final class EditInfoActivity extends MyActivity {
    @BindView(R.id.rich_Editor)
    public RichEditor richEditor;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    @BindView(R.id.button_rich_undo)
    public ImageView buttonRichUndo;
    @BindView(R.id.button_rich_do)
    public ImageView buttonRichDo;
    @BindView(R.id.button_bold)
    public ImageView buttonBold;
    @BindView(R.id.button_underline)
    public ImageView buttonUnderline;
    @BindView(R.id.button_list_ol)
    public ImageView buttonListOl;
    @BindView(R.id.button_list_ul)
    public ImageView buttonListUl;

    /**
     * Starting HTML from the intent; the text-change listener compares against it, so the submit
     * controls only appear once the content differs.
     */
    public String info;
    /**
     * Lawyer id as a string; goUpDate parses it with Integer.parseInt, so it must hold a decimal
     * integer or parseInt throws NumberFormatException.
     */
    public String id;
    /**
     * App-scoped view model, so the refreshed Lawyer set in getInfo stays visible after this
     * activity finishes.
     */
    public AppInfoViewModel userViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.edit_info_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        info = getIntent().getStringExtra("info");
        id = getIntent().getStringExtra("id");
        // With no starting text, the user can write and submit at once; with existing text, the
        // editor is filled and the submit controls wait for the first real change.
        if (TextUtils.isEmpty(info)) {
            setRightTitle("提交");
            llBottom.setVisibility(View.VISIBLE);
        } else {
            richEditor.setHtml(info);
            llBottom.setVisibility(View.GONE);
        }
        initEditor();
    }

    /**
     * 初始化富文本
     */
    private void initEditor() {
        richEditor.setEditorFontSize(18);
        richEditor.setEditorFontColor(getResources().getColor(R.color.black10));
        richEditor.setEditorBackgroundColor(Color.WHITE);
        richEditor.setPadding(10, 10, 10, 10);
        richEditor.setPlaceholder("请编辑您的个人简历");
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Empty text, or text equal to the original, leaves the controls as they are; once
                // shown they are never hidden again here.
                if (!TextUtils.isEmpty(text) && !text.equals(info)) {
                    setRightTitle("提交");
                    llBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        //文本状态改变监听
        richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {

                // The style types are turned into their enum names so one contains() check per
                // style can be used.
                ArrayList<String> list = new ArrayList<>();
                //转换一下 以便于比较
                for (int i = 0; i < types.size(); i++) {
                    list.add(types.get(i).name());
                }

                //加粗
                if (list.contains("BOLD")) {
                    // The underscore-suffixed icon is shown while the style is reported; for
                    // example, types [BOLD, ORDEREDLIST] give bold_ and list_ol_, with underline
                    // and list_ul in their plain form.
                    buttonBold.setImageResource(R.mipmap.bold_);
                } else {
                    buttonBold.setImageResource(R.mipmap.bold);
                }
                //下划线
                if (list.contains("UNDERLINE")) {
                    buttonUnderline.setImageResource(R.mipmap.underline_);
                } else {
                    buttonUnderline.setImageResource(R.mipmap.underline);
                }
                //有序列表
                if (list.contains("ORDEREDLIST")) {
                    buttonListUl.setImageResource(R.mipmap.list_ul);
                    buttonListOl.setImageResource(R.mipmap.list_ol_);
                } else {
                    buttonListOl.setImageResource(R.mipmap.list_ol);
                }
                //无序列表
                if (list.contains("UNORDEREDLIST")) {
                    buttonListOl.setImageResource(R.mipmap.list_ol);
                    buttonListUl.setImageResource(R.mipmap.list_ul_);
                } else {
                    buttonListUl.setImageResource(R.mipmap.list_ul);
                }
            }
        });
    }

    @OnClick({R.id.button_rich_undo, R.id.button_rich_do, R.id.button_bold, R.id.button_underline, R.id.button_list_ol, R.id.button_list_ul})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_rich_undo:// 回退
                richEditor.undo();
                break;
            case R.id.button_rich_do:// 复原
                richEditor.redo();
                break;
            case R.id.button_bold://加粗
                // Formatting commands are preceded by againEdit so the style lands at the editor's
                // caret and the keyboard stays open; undo and redo skip this step.
                againEdit();
                richEditor.setBold();
                break;
            case R.id.button_underline://下划线
                againEdit();
                richEditor.setUnderline();
                break;
            case R.id.button_list_ol://有序列表
                againEdit();
                richEditor.setNumbers();
                break;
            case R.id.button_list_ul://无序列表
                againEdit();
                richEditor.setBullets();
                break;
            default:
                break;
        }
    }

    /**
     * //重新获焦
     */
    private void againEdit() {
        // Gives the editor focus and opens the soft keyboard on it.
        richEditor.focusEditor();
        KeyboardUtils.showKeyboard(richEditor);
    }

    @Override
    public void onRightClick(View view) {
        // An empty editor is rejected with a toast and no request is sent.
        String html = richEditor.getHtml();
        if (TextUtils.isEmpty(html)) {
            toast("提交的简历不能为空");
            return;
        }
        //提交修改结果
        goUpDate(html);
    }

    /**
     * 提交修改
     */
    private void goUpDate(String html) {
        // The request carries the whole HTML as the brief together with the numeric lawyer id.
        ChangeLawyerInfoApi lawyerInfoApi = new ChangeLawyerInfoApi()
                .setBrief(html)
                .setLawyerId(Integer.parseInt(id));
        EasyHttp.post(this)
                .api(lawyerInfoApi)
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("修改失败");
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        // A transport success is not enough; only a body code of 200 counts, other
                        // codes show the server's message.
                        if (data.getCode() == 200) {
                            toast("修改成功");
                            // After saving, the lawyer is fetched again so the cached copy matches
                            // what the server now stores.
                            getInfo();
                        } else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }

    private void getInfo() {
        // Runs only after a successful save; on code 200 the activity finishes, otherwise it stays
        // open with a toast.
        EasyHttp.post(this)
                .api(new GetLawyerInfoApi(id))
                .request(new HttpCallback<HttpData<Lawyer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Lawyer> data) {
                        if (data.getCode() == 200) {
                            Lawyer lawyerModel = data.getData();
                            // The fresh Lawyer is pushed to the shared view model and written to
                            // MMKV under "lawyerModel" before finish(), so later screens read the
                            // updated profile.
                            userViewModel.upData(lawyerModel);
                            MMKVHelper.INSTANCE.encode("lawyerModel", lawyerModel);
                            finish();
                        } else {
                            toast(data.getMessage());
                            // On an error code the dialog is dismissed and the screen stays open
                            // for another attempt.
                            hideDialog();
                        }
                    }
                });
    }
}
