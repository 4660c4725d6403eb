// Stand-in for the TokenAutoComplete library's TokenCompleteTextView.
// An auto-complete field whose completed items become tokens (each drawn from a view the subclass makes) ahead of the
// text being typed.
package com.tokenautocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import java.util.ArrayList;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends AppCompatAutoCompleteTextView {
    /**
     * The library also has a SelectDeselect style, which this stub lacks.
     */
    public enum TokenClickStyle { None, Delete, Select }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    /**
     * Each token is this fixed text under its span; typing a comma or other split character never
     * turns typed text into a token here, as it does in the library, so tokens come only from
     * addObject and drop-down completion.
     */
    private static final String TOKEN_TEXT = ", ";
    private final List<TokenSpan> tokens = new ArrayList<>();
    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private Object pendingCompletion;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** The view that shows a token. */
    protected abstract View getViewForObject(T object);

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable text) {
                for (TokenSpan token : new ArrayList<>(tokens)) {
                    int start = text.getSpanStart(token);
                    int end = text.getSpanEnd(token);
                    if (start >= 0 && end - start == TOKEN_TEXT.length()) continue;
                    // A token partly deleted by the keyboard goes entirely.
                    if (start >= 0) {
                        text.removeSpan(token);
                        text.delete(start, end);
                    }
                    tokens.remove(token);
                    if (listener != null) listener.onTokenRemoved(token.object);
                }
            }
        });
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        tokenClickStyle = style;
    }

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getObjects() {
        List<T> objects = new ArrayList<>();
        for (TokenSpan token : tokens) objects.add(token.object);
        return objects;
    }

    /** Adds a token after the existing ones. */
    public void addObject(T object) {
        if (object == null) return;
        TokenSpan token = new TokenSpan(object, getViewForObject(object));
        Editable text = getText();
        int at = tokensEnd();
        text.insert(at, TOKEN_TEXT);
        text.setSpan(token, at, at + TOKEN_TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tokens.add(token);
        if (listener != null) listener.onTokenAdded(object);
    }

    public void removeObject(T object) {
        for (TokenSpan token : new ArrayList<>(tokens)) {
            if (token.object.equals(object)) {
                Editable text = getText();
                text.delete(text.getSpanStart(token), text.getSpanEnd(token));
            }
        }
    }

    private int tokensEnd() {
        int end = 0;
        for (TokenSpan token : tokens) end = Math.max(end, getText().getSpanEnd(token));
        return end;
    }

    /** The text typed after the tokens, which the drop-down completes. */
    private CharSequence typedText() {
        return getText().subSequence(tokensEnd(), getText().length());
    }

    @Override
    public boolean enoughToFilter() {
        return typedText().toString().trim().length() >= getThreshold();
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(typedText().toString().trim(), keyCode);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        pendingCompletion = selectedItem;
        return "";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void replaceText(CharSequence ignored) {
        Editable text = getText();
        text.delete(tokensEnd(), text.length());
        Object completed = pendingCompletion;
        pendingCompletion = null;
        addObject((T) completed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tokenClickStyle != TokenClickStyle.None && getLayout() != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            for (TokenSpan token : new ArrayList<>(tokens)) {
                int start = getText().getSpanStart(token);
                if (offset >= start && offset < getText().getSpanEnd(token)) {
                    if (tokenClickStyle == TokenClickStyle.Delete || token.view.isSelected()) {
                        removeObject(token.object);
                    } else {
                        for (TokenSpan other : tokens) other.view.setSelected(false);
                        token.view.setSelected(true);
                        invalidate();
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /** Draws a token's view in place of its text. */
    private class TokenSpan extends ReplacementSpan {
        final T object;
        final View view;

        TokenSpan(T object, View view) {
            this.object = object;
            this.view = view;
        }

        private void layoutView() {
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0),
                    getWidth() > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            layoutView();
            if (fm != null) {
                int extra = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (extra > 0) {
                    fm.ascent -= extra / 2;
                    fm.descent += extra - extra / 2;
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }
            }
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            layoutView();
            canvas.save();
            canvas.translate(x, top + (bottom - top - view.getMeasuredHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
