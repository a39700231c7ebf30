/*
 * A JzvdStd with no added behaviour, offering the constructors for creation in code and from XML.
 */
package cn.selvator.lawservices.ui.view.JzPlayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 课程视频播放器
 */
public final class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
