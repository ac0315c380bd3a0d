/*
 * Looks up the four views of the empty-day prompt layout by id into the holder's fields, and
 * clears them all on unbind so the holder stops referencing the row's views.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class FindWorkPromptViewHolder_ViewBinding implements Unbinder {
  private FindWorkPromptViewHolder target;

  public FindWorkPromptViewHolder_ViewBinding(FindWorkPromptViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name goes into that message.
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.no_shift_layout_subtitle_textview, "field 'subtitle'", TextView.class);
    target.findWorkButton = Utils.findRequiredViewAsType(source, R.id.no_shift_layout_find_work_button, "field 'findWorkButton'", Button.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.no_shift_layout_prompt_textview, "field 'prompt'", TextView.class);
    target.promptIcon = Utils.findRequiredViewAsType(source, R.id.no_shift_layout_prompt_icon, "field 'promptIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindWorkPromptViewHolder target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
    target.findWorkButton = null;
    target.prompt = null;
    target.promptIcon = null;
  }
}
