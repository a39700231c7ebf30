// Stand-in for Tencent's TUIKit chat UI kit: a title over the list of the IM SDK stand-in's conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationLayout extends LinearLayout {
    private final TextView titleBar;
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TextView(context);
        titleBar.setPadding(32, 24, 32, 24);
        titleBar.setText("会话");
        addView(titleBar);
        conversationList = new ConversationListLayout(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(conversationList);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lists the conversations, and keeps the list up to date until ConversationManagerKit.destroyConversation. */
    public void initDefault() {
        ConversationManagerKit.getInstance().attach(this);
        refresh();
    }

    void refresh() {
        conversationList.setDataSource(ConversationManagerKit.getInstance().loadConversation());
    }

    /**
     * Returns a plain TextView, unlike TUIKit, whose title bar is a TitleBarLayout.
     */
    public View getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(conversation);
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(conversation);
    }
}
