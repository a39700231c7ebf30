/*
 * Shows a partial-shadow popup with a three-column grid of TypeSortModel entries. A tap on an
 * entry's tv_type view is passed to OnListener with its position and item. The grid and adapter
 * are created in onCreate after type_popup is inflated. setList replaces the entries and needs the
 * adapter to exist first. The class itself is the adapter's child-click listener.
 */
package cn.selvator.lawservices.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.TypeSortAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class MarkerPop extends PartShadowPopupView implements OnItemChildClickListener {
    public RecyclerView rec;
    public TypeSortAdapter typeSortAdapter;
    /**
     * Nothing in this class assigns this field. Whatever it holds when onCreate runs, whether set
     * by a caller or still null, becomes the grid's first data.
     */
    public List<TypeSortModel> list;
    public OnListener mListener;

    public MarkerPop(@NonNull Context context, OnListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rec = findViewById(R.id.rec);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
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
        // Position indexes the adapter's current data, so it matches whatever setList last
        // supplied.
        TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
        mListener.onItemClick(position, typeSortModel);
    }

    public void setList(List<TypeSortModel> list) {
        typeSortAdapter.setList(list);
    }

    public interface OnListener {
        void onItemClick(int typePosition, TypeSortModel typeSortModel);
    }

}
