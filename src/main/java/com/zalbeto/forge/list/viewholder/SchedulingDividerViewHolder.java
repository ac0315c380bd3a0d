/*
 * Shows a scheduling day divider with the weekday and day on the left and a pluralised shift count
 * on the right; DateUtils, which does the date formatting, is injected in the constructor.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.adapter.ShiftAdapter;
import com.zalbeto.forge.util.DateUtils;

import javax.inject.Inject;

public class SchedulingDividerViewHolder extends BaseViewHolder<ShiftAdapter.DayItem> {
    public final String tag3 = SchedulingDividerViewHolder.class.getCanonicalName();

    @BindView(R.id.divider_scheduling_day)
    TextView leftText;

    @BindView(R.id.divider_scheduling_count)
    TextView rightText;

    @Inject
    DateUtils dateUtils;

    public SchedulingDividerViewHolder(ClickListenerProvider listener, View itemView) {
        super(listener, itemView);
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void bind(int position, ShiftAdapter.DayItem item) {
        leftText.setText(dateUtils.formatWeekdayDay(item.provideStartingDate()));

        int count = item.getCount();
        // The plural form is chosen by count for the device locale, e.g. in English 1 takes the
        // one form and 3 the other form; the count is then put into that pattern.
        String format = itemView.getResources().getQuantityString(R.plurals.divider_scheduling_shift_count_format_plurals, count);

        rightText.setText(String.format(format, item.getCount()));
    }
}
