/*
 * Fills AddItemView.label from a source view on construction and clears it on unbind.
 * findRequiredViewAsType throws when the id is missing or the view is not a TextView.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class AddItemView_ViewBinding implements Unbinder
{
    private AddItemView target;

    public AddItemView_ViewBinding(AddItemView target, View source)
    {
        this.target = target;

        target.label = Utils.findRequiredViewAsType(source, R.id.add_item_view_label, "field 'label'", TextView.class);
    }

    public void unbind()
    {
        AddItemView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the field is nulled, so a second unbind throws.
        this.target = null;

        target.label = null;
    }
}
