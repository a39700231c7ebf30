/*
 * Shows a partial-shadow popup with a vertical list of SearchModel options from the constructor's
 * list. A tap on an option's tv_type view is reported to OnListener with its position and model.
 * The popup inflates type_popup, the same layout the TypeSortModel popups use. It builds its
 * adapter in onCreate, so setList only works after that.
 */
package cn.selvator.lawservices.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.SearchModel;
import cn.selvator.lawservices.ui.adapter.SearchTypeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class SearchTypePOP extends PartShadowPopupView implements OnItemChildClickListener{

    public RecyclerView rec;

    public SearchTypeAdapter adapter;

    public List<SearchModel> list;

    public OnListener mListener;

    public SearchTypePOP(@NonNull Context context, List<SearchModel> list1,OnListener listener) {
        super(context);
        this.list = list1;
        this.mListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.type_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        rec = findViewById(R.id.rec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The first data goes in through the adapter's constructor here, unlike the TypeSortModel
        // popups, which call setList.
        adapter = new SearchTypeAdapter(list);
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_type);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        SearchModel searchModel = (SearchModel)adapter.getData().get(position);
        mListener.onItemClick(position,searchModel);
    }

    public void setList(List<SearchModel> list1){
        // Only the adapter's data changes; the list field keeps the constructor's list.
        adapter.setList(list1);
    }

    public interface OnListener {
        void onItemClick(int typePosition, SearchModel searchModel);
    }
}
