/*
 * Binds DividerWithTextView.textView from a source view, throwing when the id is missing or the
 * view is not a TextView, and nulls it on unbind. Clearing target first makes a second unbind
 * throw.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class DividerWithTextView_ViewBinding implements Unbinder
{
    private DividerWithTextView target;

    public DividerWithTextView_ViewBinding(DividerWithTextView target, View source)
    {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.divider_with_text_layout_text_value, "field 'textView'", TextView.class);
    }

    public void unbind()
    {
        DividerWithTextView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.textView = null;
    }
}
