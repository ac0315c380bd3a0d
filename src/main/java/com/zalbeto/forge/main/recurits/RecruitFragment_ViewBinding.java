/*
 * Looks up the fragment's RecyclerView by id in the inflated layout when ButterKnife.bind runs in
 * onCreateView, and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.zalbeto.forge.main.recurits;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class RecruitFragment_ViewBinding implements Unbinder {
    private RecruitFragment target;

    public RecruitFragment_ViewBinding(RecruitFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_interview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecruitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
