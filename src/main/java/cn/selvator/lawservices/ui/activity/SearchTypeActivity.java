/*
 * Search entry screen: the user picks a category (lawyer, course, document or Q&A) and types a
 * keyword. Each keyword goes into a stored set of past searches, which is shown as tappable tags.
 * The category comes from the "type" extra and can be changed through a popup anchored under the
 * search bar; the popup keeps the list's chosen flags and type in step. The keyboard search action
 * and tag taps both go through goSearch. goSearch records the key, redraws the tags, saves the set
 * under "search_key" and opens the result screen for the current type with the key as extra.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.KeyboardUtils;
import cn.selvator.lawservices.http.response.SearchModel;
import cn.selvator.lawservices.ui.popup.SearchTypePOP;
import cn.selvator.lawservices.ui.view.FlowLayout;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.widget.view.ClearEditText;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Set;

public final class SearchTypeActivity extends MyActivity {
    @BindView(R.id.tv_search_type)
    public MaterialTextView tvSearchType;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.tv_delete)
    public MaterialTextView tvDelete;
    @BindView(R.id.flow)
    public FlowLayout flow;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    public ArrayList<SearchModel> list = new ArrayList<>();
    public SearchTypePOP popupView;
    /**
     * Current category: 1 lawyer, 2 course, 3 document, 4 Q&A. goSearch uses it to pick the result
     * screen.
     */
    public int type = 1;
    /**
     * History of search keys. Because it is a set, searching the same key again adds no second
     * tag.
     */
    public ArraySet<String> arraySet;

    @Override
    public int getLayoutId() {
        return R.layout.search_type_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Becomes -1 when the extra is missing. Then no label is set and initList marks no entry
        // as chosen.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 1:
                tvSearchType.setText("律师");
                break;
            case 2:
                tvSearchType.setText("课程");
                break;
            case 3:
                tvSearchType.setText("文书");
                break;
            case 4:
                tvSearchType.setText("问答");
                break;
        }
        // Must run after type is read, because each entry's chosen flag is computed from it.
        initList();
        Set<String> stringSet = MMKVHelper.INSTANCE.decodeStringSet("search_key");
        // goSearch and refrashData change this ArraySet and then write it back under the same key.
        arraySet = new ArraySet<>(stringSet);
        flow.setData(arraySet);
        flow.setmListener(new FlowLayout.Onclick() {
            @Override
            public void getTexts(String str) {
                goSearch(str);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input only shows a toast and hides the keyboard.
                    // The trimmed text is what gets searched and stored.
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        toast("没有需要发表得内容");
                        etSearch.clearFocus();
                        KeyboardUtils.hideKeyboard(etSearch);
                    } else {
                        goSearch(v.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initList() {
        list.add(new SearchModel("律师", 1, type == 1));
        list.add(new SearchModel("课程", 2, type == 2));
        list.add(new SearchModel("文书", 3, type == 3));
        list.add(new SearchModel("问答", 4, type == 4));
    }

    @OnClick({R.id.tv_search_type, R.id.tv_delete, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_type:
                showPartShadow(llSearch);
                break;
            case R.id.tv_delete:
                refrashData();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    private void refrashData() {
        // The in-memory set, the view and the stored "search_key" set are all cleared here.
        arraySet.clear();
        flow.clearView();
        flow.setData(arraySet);
        MMKVHelper.INSTANCE.encode("search_key", arraySet);
    }

    private void showPartShadow(View view) {
        // The popup is built once and reused. Later openings pass list again, so the popup shows
        // the current chosen flags.
        if (popupView == null) {
            popupView = (SearchTypePOP) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SearchTypePOP(getContext(), list, new SearchTypePOP.OnListener() {
                        @Override
                        public void onItemClick(int position, SearchModel model) {
                            // Leaves exactly one entry chosen: the tapped position.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setChoose(i == position);
                            }
                            tvSearchType.setText(model.getName());
                            type = model.getType();
                            popupView.dismiss();
                        }
                    }));
        } else {
            popupView.setList(list);
        }
        popupView.show();
    }

    private void goSearch(String key) {
        arraySet.add(key);
        // The tag view is cleared before setData, so it is rebuilt from the whole set rather than
        // added to.
        flow.clearView();
        flow.setData(arraySet);
        // History is saved before the result screen opens.
        MMKVHelper.INSTANCE.encode("search_key", arraySet);
        Intent intent = new Intent();
        switch (type) {
            case 1:
                intent.setClass(SearchTypeActivity.this, SearchLawyerActivity.class);
                break;
            case 2:
                intent.setClass(SearchTypeActivity.this, SearchCourseActivity.class);
                break;
            case 3:
                intent.setClass(SearchTypeActivity.this, SearchDocActivity.class);
                break;
            case 4:
                intent.setClass(SearchTypeActivity.this, SearchQAActivity.class);
                break;
        }
        intent.putExtra("key", key);
        startActivity(intent);
    }

}
