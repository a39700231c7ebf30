/*
 * Shows a centered dialog that lists LawyerServiceType entries in a vertical RecyclerView and
 * reports the tapped entry to a listener the caller supplies. The Builder inflates the layout and
 * wires the adapter. It registers itself both as the adapter's child-click listener and as the
 * click handler for the finish view. Callers fill the list with setDate and must call setListener
 * before any row is tapped, because each selection goes straight to that listener.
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
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.ui.adapter.LawyerServiceTypeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.List;

public final class AdvsoryDialog {
    public interface OnListener {
        /**
         * Gets the dialog along with the tapped item, so the callback decides whether to close it;
         * the Builder does not dismiss on selection.
         */
        void onSelected(BaseDialog dialog, LawyerServiceType data);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements OnItemChildClickListener {

        public final TextView textView;
        public final RecyclerView rec;
        public final LawyerServiceTypeAdapter adapter;
        public OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.advsory_dialog);
            setAnimStyle(AnimAction.ANIM_IOS);
            setGravity(Gravity.CENTER);
            rec = findViewById(R.id.rec);
            textView = findViewById(R.id.tv_finish);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter = new LawyerServiceTypeAdapter();
            rec.setLayoutManager(layoutManager);
            rec.setAdapter(adapter);
            // Only clicks on a row's ll_item view reach onItemChildClick; a tap elsewhere in a row
            // is not reported.
            adapter.addChildClickViewIds(R.id.ll_item);
            adapter.setOnItemChildClickListener(this);
            setOnClickListener(textView);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The finish view is the only view given to setOnClickListener, so every click that
            // arrives here closes the dialog.
            dismiss();
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // The position indexes the adapter's current data, which is the list that setDate last
            // installed.
            LawyerServiceType leaveLeaveDataBean = (LawyerServiceType) adapter.getData().get(position);
            mListener.onSelected(getDialog(), leaveLeaveDataBean);
        }

        public Builder setDate(List<LawyerServiceType> list) {
            // An empty list is ignored, which leaves the adapter's earlier contents in place
            // instead of clearing them.
            if (list.size() > 0) adapter.setList(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

    }


}
