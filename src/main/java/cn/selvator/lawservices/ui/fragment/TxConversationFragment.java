/*
 * Hosts the IM kit's conversation list, hiding the kit's own title bar, opening a chat screen on
 * tap and a small action menu on long-press. initView wires the list listeners and fills
 * mConversationPopActions with two actions, pin and delete, which showItemPopMenu renders in a
 * PopupWindow placed over mBaseView. Each popup is closed either by choosing an action or by a
 * delayed runnable posted on mBaseView; the pending runnable is tracked so a newer popup or view
 * teardown can cancel it. The kit's conversation manager singleton is torn down when the fragment
 * is destroyed.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.action.ToastAction;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.TxChatActivity;

import com.edison.common.utils.AppGlobals;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public final class TxConversationFragment extends MyFragment<CopyActivity> implements ToastAction {


    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public ConversationLayout mConversationLayout;
    public View mBaseView;
    public ListView mConversationPopList;
    public PopupWindow mConversationPopWindow;
    public PopDialogAdapter mConversationPopAdapter;
    /**
     * Menu actions reused across every popup; their labels are rewritten in place each time a menu
     * is shown.
     */
    public List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    public Menu mMenu;
    /**
     * Pending auto-dismiss task for the current popup, kept so it can be cancelled.
     */
    private Runnable mPopDismissRunnable;

    @Override
    public void initData() {

    }

    public static TxConversationFragment newInstance() {
        return new TxConversationFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.tx_coversation_activity;
    }

    @Override
    public void initView() {

        mBaseView = findViewById(R.id.root);
        mConversationLayout = findViewById(R.id.conversation_layout);
        // If the layout is missing, a toast asks the user to log in again and none of the
        // listeners or menu actions are set up.
        if (mConversationLayout == null) {
            toast("请重新登录,或者联系管理员");
            return;
        }
        mConversationLayout.initDefault();

        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                startPopShow(view, position, conversationInfo);
            }
        });
        initPopMenuAction();
    }

    private void initPopMenuAction() {
        List<PopMenuAction> menuActions = new ArrayList<>();
        final PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // Hands the row position and conversation to the layout's pin handler; the label
                // shown for this action is swapped to the unpin text by showItemPopMenu when the
                // row is already pinned.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        menuActions.add(action);

        final PopMenuAction inputAction = new PopMenuAction();
        inputAction.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        inputAction.setActionName(getResources().getString(R.string.chat_delete));
        menuActions.add(inputAction);
        // Replaces rather than appends, so calling initView again does not duplicate the menu
        // entries.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(menuActions);
    }

    @Override
    public void onDestroy() {
        // Releases the kit's conversation state before the fragment itself is torn down.
        ConversationManagerKit.getInstance().destroyConversation();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending auto-dismiss so it cannot run against a popup after the view is gone.
        if (mBaseView != null && mPopDismissRunnable != null) {
            mBaseView.removeCallbacks(mPopDismissRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    private void showItemPopMenu(final int position, final ConversationInfo conversationInfo, float x, float y) {
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        getLayoutInflater();
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);

        mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);
        // position and conversationInfo are captured from this call, so each popup acts on the row
        // that opened it; pos only picks the action.
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });
        for (int i = 0; i < mConversationPopActions.size(); ++i) {
            PopMenuAction action = mConversationPopActions.get(i);
            // Label sync for the shared action objects: a pinned row shows the unpin text, an
            // unpinned row gets the pin text back. Both directions are needed because the previous
            // popup may have renamed the action.
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // x and y are the long-pressed row's coordinates, used to place the popup over mBaseView.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) x, (int) y);
        // Drops the timer of any earlier popup; otherwise it could close this new one early.
        if (mPopDismissRunnable != null) {
            mBaseView.removeCallbacks(mPopDismissRunnable);
        }
        mPopDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // 10s后自动消失
                mConversationPopWindow.dismiss();
            }
        };
        mBaseView.postDelayed(mPopDismissRunnable, 10 * 1000);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // 2: 群聊, 1: 单聊
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // The chat screen is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is added; Android requires it when starting an activity outside
        // an activity context.
        Intent intent = new Intent(AppGlobals.INSTANCE.get(), TxChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppGlobals.INSTANCE.get().startActivity(intent);
    }


    private void startPopShow(View view, int postion, ConversationInfo data) {
        // Places the menu at the row's left edge and vertical middle; for a row at y 300 with
        // height 120 that is y 360.
        showItemPopMenu(postion, data, view.getX(), view.getY() + view.getHeight() / 2);
    }
}
