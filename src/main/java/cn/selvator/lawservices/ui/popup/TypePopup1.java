/*
 * Creates a popup holding a three-column grid of TypeSortModel items and passes the tapped item
 * back to the caller. The constructor wires a TypeSortAdapter into the rec RecyclerView of the
 * type_popup layout and makes the builder the handler for clicks on each cell's tv_type view.
 * Callers fill the grid with setData and set the callback with setListener before showing it.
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
import com.hjq.base.BasePopupWindow;

import java.util.List;

public final class TypePopup1 {
    /**
     * Called with the adapter position of the tapped cell and the model found there.
     */
    public interface OnListener {
       void onItemClick(int pos, TypeSortModel typeSortModel);

    }
    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements
                    OnItemChildClickListener {
        public final RecyclerView rec;
        public final TypeSortAdapter typeSortAdapter;
        public OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.type_popup);
            rec = findViewById(R.id.rec);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
           typeSortAdapter = new TypeSortAdapter();
            rec.setLayoutManager(gridLayoutManager);
            rec.setAdapter(typeSortAdapter);

            // Clicks are reported only for the tv_type child of each cell.
            typeSortAdapter.addChildClickViewIds(R.id.tv_type);
            typeSortAdapter.setOnItemChildClickListener(this);
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            TypeSortModel typeSortModel = (TypeSortModel)adapter.getData().get(position);
            // mListener is dereferenced directly, so setListener must run before any tap can
            // arrive.
            mListener.onItemClick(position,typeSortModel);
        }
        //显示数据
        public Builder setData(List<TypeSortModel> data){
            // setList discards the previous contents and shows only the new list.
            typeSortAdapter.setList(data);
            return this;
        }

        public Builder setListener(OnListener onListener){
            mListener = onListener;
            return this;
        }
    }
}
