/*
 * Binds each lawyer entry of an AskingLawyerModule list into the asking_lawyer_item row layout.
 * For every row, convert tints the card by row position, loads the lawyer's logo as a cropped,
 * rounded image and shows the lawyer's name.
 */
package cn.selvator.lawservices.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.request.AskingLawyerModule;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class AskingLawyerAdapter extends BaseQuickAdapter<AskingLawyerModule, BaseViewHolder> {

    public AskingLawyerAdapter() {
        super(R.layout.asking_lawyer_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AskingLawyerModule item) {
        CardView cardView = holder.getView(R.id.ll_item);
        // Rows alternate between two background colours by adapter position: position 0 takes the
        // first colour, 1 the second, 2 the first again, and so on.
        cardView.setCardBackgroundColor(Color.parseColor(holder.getAdapterPosition()%2==0?"#D9DEFC":"#DDF0FE"));
        // The logo is center-cropped first and then given 20-pixel rounded corners, because
        // MultiTransformation applies its transformations in the order given.
        GlideApp.with(getContext()).load(item.getLawyer().getLogo()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20))).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name,item.getLawyer().getName());
    }
}
