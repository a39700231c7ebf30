/*
 * Shows a centered list of AskingLawyerModule items and passes the tapped one to a listener the
 * caller supplies. It uses the same advsory_dialog layout, with its own adapter. The Builder sets
 * up the RecyclerView, routes row child clicks to itself and makes the finish view close the
 * dialog. Data arrives through setDate, and setListener has to be called first, because each tap
 * calls the stored listener directly.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;
import cn.selvator.lawservices.http.request.AskingLawyerModule;
import cn.selvator.lawservices.ui.adapter.AskingLawyerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.List;

public final class AskingLawyerDialog {
    public interface OnListener {
        /**
         * The dialog is passed so the callback can dismiss it; a selection by itself leaves the
         * dialog open.
         */
        void onSelected(BaseDialog dialog, AskingLawyerModule data);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements OnItemChildClickListener {

        public final TextView textView;
        public final RecyclerView rec;
        public final AskingLawyerAdapter adapter;
        public OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.advsory_dialog);
            setAnimStyle(AnimAction.ANIM_IOS);
            setGravity(Gravity.CENTER);
            rec = findViewById(R.id.rec);
            textView = findViewById(R.id.tv_finish);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter = new AskingLawyerAdapter();
            rec.setLayoutManager(layoutManager);
            rec.setAdapter(adapter);
            // Registering ll_item means only that view inside each row triggers onItemChildClick.
            adapter.addChildClickViewIds(R.id.ll_item);
            adapter.setOnItemChildClickListener(this);
            setOnClickListener(textView);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Only the finish view was registered for clicks, so this handler just dismisses.
            dismiss();
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // The cast holds because this adapter is built only from AskingLawyerModule lists
            // given to setDate.
            AskingLawyerModule leaveLeaveDataBean = (AskingLawyerModule) adapter.getData().get(position);
            mListener.onSelected(getDialog(), leaveLeaveDataBean);
        }

        public Builder setDate(List<AskingLawyerModule> list) {
            // An empty list is skipped, so any items set earlier stay visible.
            if (list.size() > 0) adapter.setList(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

    }
}
