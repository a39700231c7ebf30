/*
 * Presents a partial-shadow XPopup with two side-by-side vertical lists of TypeSortModel entries,
 * seeded from list1 and list2, and passes taps to OnListener. Both RecyclerViews and their
 * adapters come into being in onCreate, after type_popup_2 is inflated, so setLeftList and
 * setRightList may only be called after creation. A left tap sends the position plus the left
 * adapter's entire current data list. A right tap sends the position plus the single tapped item.
 * The popup never repopulates one side from the other; the caller does that through the setters.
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
public class IncrementServiceTypePop extends PartShadowPopupView {
    public RecyclerView rec, rec2;
    public LeftSortTypeAdapter leftAdapter;
    public RightSortAdapter rightSortAdapter;
    public List<TypeSortModel> list1;
    public final List<TypeSortModel> list2;
    /**
     * Each tap calls this without a null check, so a listener must be supplied.
     */
    public OnListener mListener;

    public IncrementServiceTypePop(@NonNull Context context, List<TypeSortModel> list1,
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
        // Clicks register only on a row's tv_type child view, not on the row as a whole.
        leftAdapter.addChildClickViewIds(R.id.tv_type);
        leftAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter's live data is sent, so after setLeftList the listener receives the
                // new list rather than list1.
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
        leftAdapter.setList(list1);
    }

    public void setRightList(List<TypeSortModel> list2) {
        // Only the right adapter's contents are replaced; the list2 field stays the list given to
        // the constructor.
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
