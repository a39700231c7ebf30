/*
 * Builds the chat screen in code. A ChatLayout created on the inflater's context is bound to the
 * conversation passed in the arguments and becomes the fragment's whole view.
 */
package cn.selvator.lawservices.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Shows the chat of the ChatInfo given under "chatInfo" in the arguments.
 */
public class ChatFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatLayout chatLayout = new ChatLayout(inflater.getContext());
        // requireArguments throws when the fragment was created without an arguments bundle.
        ChatInfo chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        chatLayout.setChatInfo(chatInfo);
        return chatLayout;
    }
}
