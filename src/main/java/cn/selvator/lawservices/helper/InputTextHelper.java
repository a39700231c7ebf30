/*
 * Watches a set of text fields and enables one main view only while all of them hold text. The
 * builder collects both, and construction attaches the watcher and sets the starting state.
 */
package cn.selvator.lawservices.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the main view only while every added text field is filled in.
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> mViews;
    private final View mMainView;

    private InputTextHelper(List<TextView> views, View mainView) {
        mViews = views;
        mMainView = mainView;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        // Sets the state at once, so the main view starts disabled if any field is empty at build
        // time.
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void notifyChanged() {
        boolean enabled = true;
        for (TextView view : mViews) {
            // Whitespace counts as text, so a field holding only a space passes.
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        // With no fields added, the loop finds nothing empty and the main view is enabled.
        mMainView.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {
        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * setMain must be called first, because the constructor uses the main view right away.
         */
        public InputTextHelper build() {
            return new InputTextHelper(mViews, mMainView);
        }
    }
}
