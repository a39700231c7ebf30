/*
 * Shows the signed-in user's "me" screen: a header with avatar and name, a four-column grid of
 * order-status shortcuts and a five-column grid of personal tools, and each tap opens the matching
 * activity. initView gets the application-scoped AppInfoViewModel, builds both item lists and then
 * wires the two grids. initData observes the view model's user LiveData and fills the name and
 * avatar whenever it changes. The login label does double duty: it holds the login prompt until
 * user data arrives, and the click handler checks its text to decide whether to open the login
 * screen.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MineItem;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.activity.CollectActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawDocActivity;
import cn.selvator.lawservices.ui.activity.LoginActivity;
import cn.selvator.lawservices.ui.activity.MyAdvisoryActivity;
import cn.selvator.lawservices.ui.activity.MyCourseActivity;
import cn.selvator.lawservices.ui.activity.MyPromoteActivity;
import cn.selvator.lawservices.ui.activity.MyQaActivity;
import cn.selvator.lawservices.ui.activity.OpenMemberActivity;
import cn.selvator.lawservices.ui.activity.OrderActivity;
import cn.selvator.lawservices.ui.activity.SettingActivity;
import cn.selvator.lawservices.ui.adapter.MeItemAdapter;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public final class MeFragment extends MyFragment<HomeActivity> {

    @BindView(R.id.iv_setting)
    public AppCompatImageView ivSetting;
    @BindView(R.id.iv_message)
    public AppCompatImageView ivMessage;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_login)
    public MaterialTextView tvLogin;
    @BindView(R.id.iv_lv_adv)
    public AppCompatImageView ivLvAdv;
    @BindView(R.id.ll_answers)
    public LinearLayout llAnswers;
    @BindView(R.id.ll_order)
    public LinearLayout llOrder;
    @BindView(R.id.ll_advisory)
    public LinearLayout llAdvisory;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView1;
    /**
     * Both lists are built by initNowData and handed to the adapters in initRec, so they must be
     * filled before initRec runs.
     */
    public ArrayList<MineItem> orderList;
    public ArrayList<MineItem> myTypeList;


    /**
     * Application-scoped, so the same instance and its user data are shared with other screens
     * that request it the same way.
     */
    public AppInfoViewModel appInfoViewModel;

    /**
     * The order entries carry ids 0 to 3, which are forwarded as the "type" extra to
     * OrderActivity. The tool entries have no id and are told apart only by their display name.
     */
    private void initNowData() {
        orderList = new ArrayList<>();
        orderList.add(new MineItem(R.mipmap.icon_all, "全部", 0));
        orderList.add(new MineItem(R.mipmap.icon_pending_payment, "待付款", 1));
        orderList.add(new MineItem(R.mipmap.icon_to_be_completed, "待完成", 2));
        orderList.add(new MineItem(R.mipmap.icon_evaluation, "待评价", 3));
        myTypeList = new ArrayList<>();
        myTypeList.add(new MineItem(R.mipmap.icon_my_course, "我的课程"));
        myTypeList.add(new MineItem(R.mipmap.icon_legal_documents, "法律文书"));
        myTypeList.add(new MineItem(R.mipmap.icon_my_favorites, "我的收藏"));
        myTypeList.add(new MineItem(R.mipmap.icon_my_integral, "我的积分"));
        myTypeList.add(new MineItem(R.mipmap.icon_legal_tools, "法律工具"));

    }

    private void initRec() {
        // Four columns put the four order-status entries in a single row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        MeItemAdapter adapter = new MeItemAdapter(orderList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Only child views registered here trigger the child click listener, so without this call
        // taps on an item's ll_item would not be delivered.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Looks up the tapped item in the adapter passed to the callback, which is the
                // same adapter built over orderList.
                MineItem mineItem = (MineItem) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), OrderActivity.class);
                // For example, tapping the second entry, "待付款", sends type 1.
                intent.putExtra("type", mineItem.getId());
                startActivity(intent);
            }
        });
        // Five columns match the five tool entries in myTypeList.
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 5);
        MeItemAdapter adapter1 = new MeItemAdapter(myTypeList);
        recyclerView1.setLayoutManager(manager1);
        recyclerView1.setAdapter(adapter1);
        adapter1.addChildClickViewIds(R.id.ll_item);
        adapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MineItem mineItem = (MineItem) adapter.getData().get(position);
                // Dispatch is by the label text, so a label changed in initNowData must also be
                // changed in the matching case here, or tapping that item does nothing.
                switch (mineItem.getName()) {
                    case "我的课程":
                        startActivity(MyCourseActivity.class);
                        break;
                    case "法律文书":
                        startActivity(LawDocActivity.class);
                        break;
                    case "我的收藏":
                        startActivity(CollectActivity.class);

                        break;
                    case "我的积分":
                        // The points and legal-tools entries only show a "not yet available"
                        // toast.
                        toast("功能暂未开放");
                        break;
                    case "法律工具":
                        toast("功能暂未开放");
                        break;
                }
            }
        });
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;

    }


    @Override
    public void initData() {
        // The fragment is the lifecycle owner, so callbacks arrive only while it is started and
        // stop when it is destroyed. appInfoViewModel must already be assigned by initView.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                // Replacing the login prompt with the member name also turns off the login launch
                // in onViewClicked, as long as the name does not contain "登录".
                tvLogin.setText(userModel.getMemberName());
                // If the logo fails to load, the default avatar icon is shown instead.
                GlideApp.with(getActivity())
                        .load(userModel.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivAvatar);

            }
        });
    }

    @Override
    public void initView() {
        // Must happen before initData, because the observer there reads this field.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        initNowData();
        initRec();
    }

    /**
     * A single handler for all bound header and row views, chosen by view id. Ids without a case
     * here do nothing.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_lv_adv, R.id.ll_answers, R.id.ll_advisory, R.id.iv_setting, R.id.tv_login, R.id.ll_order, R.id.iv_message, R.id.iv_team, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_lv_adv:
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.ll_answers:
                startActivity(MyQaActivity.class);
                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_advisory:
                startActivity(MyAdvisoryActivity.class);
                break;
            case R.id.iv_team:
                startActivity(MyPromoteActivity.class);
                break;
            case R.id.tv_login:
                // Opens login only while the label still shows the prompt, before onChanged has
                // replaced it with a member name.
                if (tvLogin.getText().toString().contains("登录")) {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }


}
