/*
 * Shows a partial-shadow popup with a three-span grid of TypeSortModel entries, where each entry
 * sets how many of the three columns it covers. Taps on an entry's tv_type view reach OnListener
 * only for entries whose type is -1; other entries produce no callback. Everything is built in
 * onCreate once type_popup is inflated. Unlike MarkerPop, there is no setList, so the
 * constructor's list is the only data the grid shows.
 */
package cn.selvator.lawservices.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.TypeLawyer4344Adapter;
import cn.selvator.lawservices.ui.view.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class SortTypePop1 extends PartShadowPopupView implements OnItemChildClickListener {

    public RecyclerView rec;
    public TypeLawyer4344Adapter typeSortAdapter;
    public List<TypeSortModel> list;
    public OnListener mListener;

    public SortTypePop1(@NonNull Context context, List<TypeSortModel> typeSortModelList, OnListener listener) {
        super(context);
        this.list = typeSortModelList;
        this.mListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rec = findViewById(R.id.rec);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);


        // Adds a spacing decoration whose second argument matches the layout manager's span count
        // of 3.
        rec.addItemDecoration(new GridSpaceItemDecoration(6, 3));

        typeSortAdapter = new TypeLawyer4344Adapter();
        typeSortAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int spanCount, int viewPosition) {
                // The span comes from the list field at the same position. For example, spans 3,
                // 1, 1, 1 give one full-width row followed by a row of three cells.
                return list.get(viewPosition).getSpan_size();
            }
        });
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
        TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
        // Entries with any other type are shown but produce no callback when tapped.
        if (typeSortModel.getType() == -1) {
            mListener.onItemClick(position, typeSortModel);
        }
    }



    public interface OnListener {
        void onItemClick(int typePosition, TypeSortModel typeSortModel);
    }
}
