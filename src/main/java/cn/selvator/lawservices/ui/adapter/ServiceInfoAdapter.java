/*
 * Lists service entries by name, each with its usage count.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.ServiceDescInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ServiceInfoAdapter extends BaseQuickAdapter<ServiceDescInfo, BaseViewHolder> {

    public ServiceInfoAdapter() {
        super(R.layout.service_info_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ServiceDescInfo serviceInfo) {
        // A count of 0 shows empty text instead of a zero count. For example, a count of 3 renders
        // as 3 followed by the times suffix.
        holder.setText(R.id.tv_name, serviceInfo.getName())
              .setText(R.id.tv_times, serviceInfo.getCount() == 0 ? "" : serviceInfo.getCount() + "次");
    }
}
