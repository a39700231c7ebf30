// Stand-in for the RichEditor view of the AndroidProject widget module (com.hjq.widget).
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich text field edited as HTML: bold and underline on the selection, bullet or numbered lines,
 * undo and redo.
 */
public class RichEditor extends AppCompatEditText {

    /**
     * Only four decorations exist here; the library's editor also reports italic, strikethrough,
     * headings, alignment and more in this enum.
     */
    public enum Type {
        BOLD, UNDERLINE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    private static final String BULLET = "• ";

    private OnTextChangeListener mTextListener;
    private OnDecorationStateListener mDecorationListener;
    private final List<CharSequence> mHistory = new ArrayList<>();
    private int mHistoryIndex = -1;
    private boolean mRestoring;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textChanged();
            }
        });
        textChanged();
    }

    public void setEditorFontSize(int size) {
        // setTextSize treats the number as sp, while the library's editor applies it as a CSS px
        // font size inside its web page.
        setTextSize(size);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }

    public String getHtml() {
        return getText() == null || getText().length() == 0 ? "" : Html.toHtml(getText());
    }

    public void focusEditor() {
        requestFocus();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationListener = listener;
    }

    public void undo() {
        if (mHistoryIndex > 0) restore(mHistory.get(--mHistoryIndex));
    }

    public void redo() {
        if (mHistoryIndex < mHistory.size() - 1) restore(mHistory.get(++mHistoryIndex));
    }

    private void restore(CharSequence text) {
        mRestoring = true;
        setText(text);
        setSelection(text.length());
        mRestoring = false;
    }

    public void setBold() {
        toggleSpan(StyleSpan.class);
    }

    public void setUnderline() {
        toggleSpan(UnderlineSpan.class);
    }

    private void toggleSpan(Class<?> kind) {
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (text == null || start >= end) return;
        Object[] spans = text.getSpans(start, end, kind);
        boolean found = false;
        for (Object span : spans) {
            if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() != Typeface.BOLD) continue;
            text.removeSpan(span);
            found = true;
        }
        if (!found) {
            Object span = kind == StyleSpan.class ? new StyleSpan(Typeface.BOLD) : new UnderlineSpan();
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textChanged();
        onSelectionChanged(start, end);
    }

    /**
     * Bullets and numbers are plain characters written into the text, so getHtml gives them as
     * text; the library's editor makes real HTML list elements.
     */
    public void setBullets() {
        toggleLinePrefix(false);
    }

    public void setNumbers() {
        toggleLinePrefix(true);
    }

    /** Adds or removes "• " or "1. ", "2. " ... before each line of the selection. */
    private void toggleLinePrefix(boolean numbers) {
        Editable text = getText();
        if (text == null) return;
        int start = lineStart(text, getSelectionStart());
        int end = TextUtils.indexOf(text, '\n', getSelectionEnd());
        if (end < 0) end = text.length();
        boolean remove = lineType(text, start) == (numbers ? Type.ORDEREDLIST : Type.UNORDEREDLIST);
        int number = 1;
        for (int line = start; line <= end && line <= text.length(); ) {
            int old = prefixLength(text, line);
            String prefix = remove ? "" : numbers ? number++ + ". " : BULLET;
            text.replace(line, line + old, prefix);
            end += prefix.length() - old;
            int next = TextUtils.indexOf(text, '\n', line);
            if (next < 0 || next >= end) break;
            line = next + 1;
        }
        setSelection(Math.min(end, text.length()));
    }

    private static int lineStart(CharSequence text, int position) {
        return position <= 0 ? 0 : TextUtils.lastIndexOf(text, '\n', position - 1) + 1;
    }

    private static int prefixLength(CharSequence text, int line) {
        if (lineType(text, line) == Type.UNORDEREDLIST) return BULLET.length();
        if (lineType(text, line) != Type.ORDEREDLIST) return 0;
        return TextUtils.indexOf(text, ". ", line) - line + 2;
    }

    private static Type lineType(CharSequence text, int line) {
        if (text.toString().startsWith(BULLET, line)) return Type.UNORDEREDLIST;
        int i = line;
        while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
        return i > line && text.toString().startsWith(". ", i) ? Type.ORDEREDLIST : null;
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        if (mDecorationListener == null || getText() == null) return;
        Spannable text = getText();
        List<Type> types = new ArrayList<>();
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD && !types.contains(Type.BOLD)) types.add(Type.BOLD);
        }
        if (text.getSpans(start, end, UnderlineSpan.class).length > 0) types.add(Type.UNDERLINE);
        Type line = lineType(text, lineStart(text, start));
        if (line != null) types.add(line);
        mDecorationListener.onStateChangeListener(TextUtils.join(",", types), types);
    }

    private void textChanged() {
        if (!mRestoring) {
            while (mHistory.size() > mHistoryIndex + 1) mHistory.remove(mHistory.size() - 1);
            mHistory.add(new SpannableStringBuilder(getText() == null ? "" : getText()));
            mHistoryIndex = mHistory.size() - 1;
        }
        if (mTextListener != null) mTextListener.onTextChange(getHtml());
    }
}
