/*
 * Shows a dialog that slides in from the bottom, holding a horizontally scrolling list of four
 * fixed price plans and a buy text view. The builder inflates the layout, finds its views, fills
 * the list from a hard-coded plan list and registers the buy view with the base builder's click
 * handling. Taps on a plan row's ll_item view go through the adapter to onItemChildClick, which
 * passes the dialog and a fixed string to the OnListener set through setListener.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *    desc   : 底部会员价格弹窗
 */
public final class ShowVipPriceDialog {

    public static final class Builder
            extends BaseDialog.Builder<ShowVipPriceDialog.Builder>
            implements
            OnItemChildClickListener {
        public final TextView tvBuy;
        public final TextView tvPrice;
        public final RecyclerView rec;
        public OnListener mListener;

        /**
         * Order matters here: the content view must be set before the findViewById lookups, and
         * rec must be assigned before initAdapter uses it.
         */
        public Builder(Context context) {
            super(context);

            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setContentView(R.layout.show_vip_type_dialog);
            setGravity(Gravity.BOTTOM);

            tvBuy = findViewById(R.id.tv_buy);
            tvPrice = findViewById(R.id.tv_price);
            rec = findViewById(R.id.rec);

            initAdapter();
            setOnClickListener(tvBuy);
        }

        /**
         * Builds a new list on every call with four plans in display order; each is given price
         * first, then the period label, both as plain display strings.
         */
        private List<PriceType> getEntnty() {
            List<PriceType> data = new ArrayList<>();
            data.add(new PriceType("88", "三天"));
            data.add(new PriceType("188", "3个月"));
            data.add(new PriceType("588", "一年"));
            data.add(new PriceType("3650", "渠道推荐"));
            return data;
        }

        /**
         * Only ll_item is registered as a child click id, so taps elsewhere in a row do not reach
         * onItemChildClick.
         */
        private void initAdapter() {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rec.setLayoutManager(manager);
            VipTypePriceAdapter adapter = new VipTypePriceAdapter(getEntnty());
            rec.setAdapter(adapter);
            adapter.addChildClickViewIds(R.id.ll_item);
            adapter.setOnItemChildClickListener(this);
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // Adapter and position are ignored, so every plan produces the same call; setListener
            // must be called before any row is tapped, since mListener is used without a null
            // check.
            mListener.onYS(getDialog(), "hahaha");
        }

        public ShowVipPriceDialog.Builder setListener(ShowVipPriceDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        public static class VipTypePriceAdapter
                extends BaseQuickAdapter<PriceType, BaseViewHolder> {

            public VipTypePriceAdapter(List<PriceType> data) {
                super(R.layout.vip_price_type, data);
            }

            @Override
            public void convert(@NotNull BaseViewHolder holder, PriceType item) {
                // Fills one row of vip_price_type, with the period in tv_time and the price in
                // tv_price.
                holder.setText(R.id.tv_time, item.getDayTime())
                      .setText(R.id.tv_price, item.getPrice());
            }


        }

        public class PriceType {
            public String price;
            public String dayTime;

            public PriceType(String price, String dayTime) {
                this.price = price;
                this.dayTime = dayTime;
            }

            public String getDayTime() {
                return dayTime;
            }

            public String getPrice() {
                return price;
            }

            public void setDayTime(String dayTime) {
                this.dayTime = dayTime;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    public interface OnListener {
        void onYS(BaseDialog dialog, String text);
    }

}
