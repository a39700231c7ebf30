/*
 * Shows a partial-shadow XPopup with two vertical lists, filled first from list1 and list2, and
 * reports taps through OnListener. The views and both adapters are built in onCreate after the
 * popup inflates type_popup_2, so setLeftList and setRightList only work once the popup has been
 * created. A tap on a left item reports its position together with the left adapter's whole
 * current list. A tap on a right item reports only that item. The popup does not link the two
 * lists itself; the right side changes only when a caller uses setRightList.
 */
package cn.selvator.lawservices.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.LeftSortTypeAdapter;
import cn.selvator.lawservices.ui.adapter.RightSortAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

@SuppressLint("ViewConstructor")
public class DoubleSortTypePop extends PartShadowPopupView {

    public RecyclerView rec, rec2;
    public LeftSortTypeAdapter leftAdapter;
    public RightSortAdapter rightSortAdapter;
    public List<TypeSortModel> list1;
    public final List<TypeSortModel> list2;
    /**
     * The click handlers use this without a null check, so it must be non-null before any item is
     * tapped.
     */
    public OnListener mListener;

    public DoubleSortTypePop(@NonNull Context context, List<TypeSortModel> list1,
                             List<TypeSortModel> list2, OnListener listener) {
        super(context);
        this.list1 = list1;
        this.list2 = list2;
        this.mListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rec = findViewById(R.id.rec1);
        rec2 = findViewById(R.id.rec2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        leftAdapter = new LeftSortTypeAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(leftAdapter);
        // Only the tv_type child of a row triggers the listener below, not the whole row; the
        // right list is set up the same way.
        leftAdapter.addChildClickViewIds(R.id.tv_type);
        leftAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // This reads the adapter's current data, which reflects any later setLeftList call
                // rather than the list1 field.
                List<TypeSortModel> data = adapter.getData();
                mListener.onLeftClick(position, data);
            }
        });
        leftAdapter.setList(list1);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        rightSortAdapter = new RightSortAdapter();
        rec2.setLayoutManager(layoutManager1);
        rec2.setAdapter(rightSortAdapter);
        rightSortAdapter.addChildClickViewIds(R.id.tv_type);
        rightSortAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
                mListener.onRightClick(position, typeSortModel);
            }
        });
        rightSortAdapter.setList(list2);

    }

    public void setLeftList(List<TypeSortModel> list1) {
        // This does not update the list1 field, which keeps only the list given to the
        // constructor.
        leftAdapter.setList(list1);
    }

    public void setRightList(List<TypeSortModel> list2) {
        rightSortAdapter.setList(list2);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.type_popup_2;
    }

    public interface OnListener {
        void onLeftClick(int position, List<TypeSortModel> list);

        void onRightClick(int position, TypeSortModel typeSortModel);
    }
}
