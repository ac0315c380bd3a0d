/*
 * Labelled text field that wraps a material TextInputLayout and its TextInputEditText, inflated
 * from forge_edit_text. Constructors inflate the layout and read XML attributes into fields.
 * initViews then binds the two inner views and applies those values; it runs from onFinishInflate
 * for XML inflation, or from the Context-only constructor. Text, hint, error, listeners and clicks
 * are forwarded to the inner views. The inner views' instance state is saved into a private
 * SavedState instead of the shared view-state container.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.zalbeto.forge.R;

public class ForgeEditText extends LinearLayout {
    public static final String TAG = ForgeEditText.class.getCanonicalName();

    private String initialText;
    private String hintText;
    private int inputType;
    private int textAppearanceRes;
    /**
     * Defaults to true. When false, the key listener is removed, so typing has no effect.
     */
    private boolean editable;
    private int imeOptions;
    private int nextFocusUpId;
    private int nextFocusDownId;
    private int nextFocusLeftId;
    private int nextFocusRightId;
    private int nextFocusForwardId;

    @BindView(R.id.text_input_layout) TextInputLayout textInputLayout;
    @BindView(R.id.text_input_edit_text) com.google.android.material.textfield.TextInputEditText textInputEditText;

    public ForgeEditText(Context context) {
        // The two-argument constructor inflates the layout and reads defaults from a null
        // attribute set. initViews runs here because a view created in code gets no
        // onFinishInflate.
        this(context, null);
        initViews();
    }

    public ForgeEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context);
        readAttributes(context, attributeSet);
    }

    public ForgeEditText(Context context, AttributeSet attibuteSet, int defStyleAttr) {
        super(context, attibuteSet, defStyleAttr);
        inflateLayout(context);
        readAttributes(context, attibuteSet);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.forge_edit_text, this);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ForgeEditText,  0,  0);

        try {
            // Indices follow R.styleable.ForgeEditText. Defaults: 0 means no input type, text
            // appearance or IME options; -1 means no focus target; editable defaults to true.
            initialText = attributes.getString(9);
            hintText = attributes.getString(8);
            inputType = attributes.getInt(5, 0);
            textAppearanceRes = attributes.getResourceId(0, 0);
            editable = attributes.getBoolean(10, true);
            imeOptions = attributes.getInt(6, 0);
            nextFocusUpId = attributes.getResourceId(3, -1);
            nextFocusDownId = attributes.getResourceId(4, -1);
            nextFocusLeftId = attributes.getResourceId(1, -1);
            nextFocusRightId = attributes.getResourceId(2, -1);
            nextFocusForwardId = attributes.getResourceId(7, -1);
        } finally {
            attributes.recycle();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Hint animation is turned off while the text and hint are applied and turned back on at
        // the end, so setting an initial value does not play the floating-hint animation.
        textInputLayout.setHintAnimationEnabled(false);

        if (initialText != null) {
            textInputEditText.setText(initialText);
        }

        if (hintText != null) {
            textInputLayout.setHint(hintText);
        }

        if (!editable) {
            disableKeyListener();
        }

        if(textAppearanceRes != 0) {
            // API 23 added setTextAppearance(int); older releases need the overload that takes a
            // Context.
            if(Build.VERSION.SDK_INT >= 23) {
                textInputEditText.setTextAppearance(textAppearanceRes);
            } else {
                textInputEditText.setTextAppearance(getContext(), textAppearanceRes);
            }
        }

        if (inputType != 0) {
            textInputEditText.setInputType(inputType);
            // Phone formatting is added only when the input type equals TYPE_CLASS_PHONE exactly,
            // so a phone type combined with other flags gets none. It is also skipped in the
            // layout editor.
            if (inputType == InputType.TYPE_CLASS_PHONE && !isInEditMode()) {
                textInputEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            }
        }

        // Focus targets are set on the edit text, which is the view that takes focus. A value of
        // -1 sets no explicit target.
        textInputEditText.setNextFocusUpId(nextFocusUpId);
        textInputEditText.setNextFocusDownId(nextFocusDownId);
        textInputEditText.setNextFocusLeftId(nextFocusLeftId);
        textInputEditText.setNextFocusRightId(nextFocusRightId);
        textInputEditText.setNextFocusForwardId(nextFocusForwardId);

        if (imeOptions != 0) {
            textInputEditText.setImeOptions(imeOptions);
        }

        textInputLayout.setHintAnimationEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public String getText() {
        // Returns the text with leading and trailing whitespace removed, so all-space input reads
        // as an empty string.
        return textInputEditText.getText().toString().trim();
    }

    public void setText(String text) {
        textInputEditText.setText(text);
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setError(String err) {
        textInputLayout.setError(err);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        textInputEditText.addTextChangedListener(watcher);
    }

    /**
     * A null key listener stops key input to the field.
     */
    public void disableKeyListener() {
        textInputEditText.setKeyListener(null);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        textInputEditText.setOnFocusChangeListener(l);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        textInputEditText.setOnClickListener(l);
    }

    @Override
    public boolean performClick() {
        // super.performClick does the wrapper's own click handling. The value returned is the
        // inner edit text's result.
        super.performClick();
        return textInputEditText.performClick();
    }

    /**
     * Each inner view keeps a fixed id from forge_edit_text, so two instances in one screen would
     * write to the same keys in the shared container. Saving the children into this view's own
     * SparseArray keeps them apart.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);

        state.hierarchyState = new SparseArray();

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).saveHierarchyState(state.hierarchyState);
        }

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState; any other Parcelable fails the
        // cast.
        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        for (int i = 0; i < getChildCount(); i++) {
            if (savedState.hierarchyState != null) {
                getChildAt(i).restoreHierarchyState(savedState.hierarchyState);
            }
        }
    }

    // Children's state is kept in SavedState, so only this view's own state is dispatched
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Pairs with dispatchSaveInstanceState, so the framework restores only this view's own state.
     * The children are restored from SavedState in onRestoreInstanceState.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Wraps the superclass state together with the inner views' states and writes both to a
     * Parcel.
     */
    private static class SavedState extends View.BaseSavedState {
        SparseArray hierarchyState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in, ClassLoader classLoader) {
            super(in);
            this.hierarchyState = in.readSparseArray(classLoader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(this.hierarchyState);
        }

        /**
         * ClassLoaderCreator lets the restoring side pass a class loader for the nested states.
         * The one-argument form passes null.
         */
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {

            public ForgeEditText.SavedState createFromParcel(Parcel in, ClassLoader classLoader) {
                return new ForgeEditText.SavedState(in, classLoader);
            }

            public ForgeEditText.SavedState createFromParcel(Parcel in) {
                return this.createFromParcel(in, null);
            }

            public ForgeEditText.SavedState[] newArray(int size) {
                return new ForgeEditText.SavedState[size];
            }
        };
    }
}
