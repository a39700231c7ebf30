// Stand-in for the AndroidProject widget module (com.hjq.widget).
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input field; its allowed characters come from the layout (android:inputType, android:digits). */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
