package com.zalbeto.forge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalbeto.forge.R;

/**
 * Placeholder row for a day without shifts, built only in code. It shows the same layout as the
 * empty-day rows of the shift list, as inflated.
 */
public class EmptyShiftView extends LinearLayout {

    public static final String TAG = EmptyShiftView.class.getCanonicalName();

    public EmptyShiftView(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.no_shifts_view_holder, this);
    }
}
