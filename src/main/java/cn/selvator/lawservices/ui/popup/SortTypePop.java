/*
 * Shows a partial-shadow popup with a single vertical list of TypeSortModel entries from the
 * constructor. A tap on an entry's tv_type view is passed to OnListener with its position and
 * item. The list view and adapter are built in onCreate once type_popup is inflated. setList later
 * replaces the entries and requires onCreate to have run first. The popup itself is the adapter's
 * child-click listener.
 */
package cn.selvator.lawservices.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.TypeSortAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class SortTypePop extends PartShadowPopupView implements OnItemChildClickListener {

    public RecyclerView rec;
    public TypeSortAdapter typeSortAdapter;
    public List<TypeSortModel> list;
    public OnListener mListener;

    public SortTypePop(@NonNull Context context, List<TypeSortModel> typeSortModelList, OnListener listener) {
        super(context);
        this.list = typeSortModelList;
        this.mListener = listener;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        rec = findViewById(R.id.rec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        typeSortAdapter = new TypeSortAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(typeSortAdapter);
        typeSortAdapter.addChildClickViewIds(R.id.tv_type);
        typeSortAdapter.setOnItemChildClickListener(this);
        typeSortAdapter.setList(list);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.type_popup;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Position indexes the adapter's current data, so after setList it refers to the new
        // entries, not to the list field.
        TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
        mListener.onItemClick(position, typeSortModel);
    }

    public void setList(List<TypeSortModel> list) {
        // The list field is left unchanged by this call.
        typeSortAdapter.setList(list);
    }


    public interface OnListener {
        void onItemClick(int typePosition, TypeSortModel typeSortModel);
    }
}
