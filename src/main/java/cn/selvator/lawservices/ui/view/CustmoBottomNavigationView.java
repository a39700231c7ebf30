/*
 * Extends the bottom navigation bar with a hidden badge view inside every menu item and lets
 * callers show or hide one item's badge by index. The attribute constructor takes the menu view
 * and calls addBadgeView, which tags each inflated badge with its item index. showTips and
 * hideTips fetch the item through findItem and toggle only the children whose tag equals that
 * index.
 */
package cn.selvator.lawservices.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvator.lawservices.R;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CustmoBottomNavigationView extends BottomNavigationView {
    public BottomNavigationMenuView menuView;
    /**
     * This constructor skips init, so menuView stays null and findItem, showTips and hideTips need
     * an instance built through the attribute constructor.
     */
    public CustmoBottomNavigationView(@NonNull Context context) {
        super(context);
    }

    public CustmoBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The bar's first child is the menu view that holds one item view per menu entry.
        menuView = (BottomNavigationMenuView) getChildAt(0);
        addBadgeView();
    }

    public void addBadgeView(){
        //取出显示菜单布局
        int childCount = menuView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //遍历获取每个item布局
            FrameLayout childAt = (FrameLayout) ((BottomNavigationItemView) menuView.getChildAt(i));
            //为每个item添加隐藏的角标布局
            View child = LayoutInflater.from(getContext())
                    .inflate(R.layout.badge_view_layout,menuView,false);
            // This Integer tag is what showTips and hideTips match against. The item's own
            // children carry no tag and are skipped there.
            child.setTag(i);

            childAt.addView(child);
            // Each call adds one more badge per item.
            child.setVisibility(GONE);
        }
    }
    public BottomNavigationItemView findItem(int pos){
        View view = menuView.getChildAt(pos);
        // This tags the item view itself, not its badge, so it does not affect the child loops
        // below.
        view.setTag(pos);
        BottomNavigationItemView child = (BottomNavigationItemView)view;
        return child;
    }
    public void hideTips(int pos){
        FrameLayout layout = (FrameLayout) findItem(pos);
        for (int i = 0;i < layout.getChildCount();i++){
            View child = layout.getChildAt(i);
            if (child.getTag() == null) continue;
            int index = (int)child.getTag();
            // For example, hideTips(2) walks item 2, finds the badge tagged 2 and hides it,
            // leaving untagged children alone.
            if (pos == index) child.setVisibility(GONE);
        }
    }
    public void showTips(int pos){
        FrameLayout layout = (FrameLayout)findItem(pos);
        for (int i =0; i < layout.getChildCount();i++){
            View child = layout.getChildAt(i);
            if (child.getTag() == null) continue;
            int index =(int)child.getTag();
            if (pos == index) child.setVisibility(VISIBLE);
        }
    }
}
