/*
 * Fills an empty-day row with a find-work prompt when the FIND_WORK feature is on for the injected
 * session; otherwise bind leaves the views as the layout or an earlier bind left them. When the
 * feature is on, bind picks the subtitle and button wording, shows the subtitle and button, hides
 * the plain prompt text and icon, and sends button taps to the click listener.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.list.adapter.ShiftAdapter;
import com.zalbeto.forge.persistence.PreferenceStore;

import javax.inject.Inject;

public class FindWorkPromptViewHolder extends BaseViewHolder<ShiftAdapter.EmptyDayItem> {

  @BindView(R.id.no_shift_layout_subtitle_textview)
  TextView subtitle;

  @BindView(R.id.no_shift_layout_find_work_button)
  Button findWorkButton;

  @BindView(R.id.no_shift_layout_prompt_textview)
  TextView prompt;

  @BindView(R.id.no_shift_layout_prompt_icon)
  ImageView promptIcon;

  @Inject
  PreferenceStore userSession;
  private int promptState;

  @Override
  public void bind(int position, ShiftAdapter.EmptyDayItem item) {
    if (FeatureFlags.Feature.FIND_WORK.isEnabled(userSession)) {
      // A promptState of 3 selects the no-shifts wording; any other value selects the
      // missing-shifts wording.
      if (promptState == 3) {
        subtitle.setText(R.string.no_shift_layout_subtitle_no_shifts);
        findWorkButton.setText(R.string.no_shift_layout_button_text_no_shifts);
      } else {
        subtitle.setText(R.string.no_shift_layout_subtitle_missing_shifts);
        findWorkButton.setText(R.string.no_shift_layout_button_text_missing_shifts);
      }

      subtitle.setVisibility(View.VISIBLE);
      findWorkButton.setVisibility(View.VISIBLE);
      findWorkButton.setOnClickListener(v -> onFindWorkClicked(v));
      prompt.setVisibility(View.GONE);
      promptIcon.setVisibility(View.GONE);
    }
  }

  private void onFindWorkClicked(View v) {
    // Reports with a null view and the row's layout position, unlike a whole-row click, which
    // passes the row view.
    listener.getClickListener().onItemClick(null, getLayoutPosition());
  }

  protected FindWorkPromptViewHolder() {
    super(null, null);
  }
}
