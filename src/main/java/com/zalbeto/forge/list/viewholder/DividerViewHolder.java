/*
 * Shows a day divider row whose one text view holds the day's starting date in full-date form,
 * formatted by the injected DateUtils.
 */
package com.zalbeto.forge.list.viewholder;

import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.list.adapter.ShiftAdapter;
import com.zalbeto.forge.util.DateUtils;

import javax.inject.Inject;

public class DividerViewHolder extends BaseViewHolder<ShiftAdapter.DayItem> {

  @BindView(R.id.divider_with_text_layout_text_value)
  TextView textView;

  @Inject
  DateUtils dateUtils;

  @Override
  public void bind(int position, ShiftAdapter.DayItem item) {
    // The text is replaced on every bind, so a recycled divider never keeps an earlier day's date.
    textView.setText(dateUtils.formatFullDate(item.provideStartingDate()));
  }

  protected DividerViewHolder() {
    super(null, null);
  }
}
