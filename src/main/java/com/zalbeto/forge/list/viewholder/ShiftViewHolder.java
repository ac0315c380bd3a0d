/*
 * Binds a Shift into a card with its time range, its position title with brand name, and a status
 * view. Each step from shift to position, store and brand tolerates null, and a line is written
 * only when the data for it is present, while the status view always receives the shift, even a
 * null one. Helpers are injected in the constructor after the base holder binds the views.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.view.ShiftStatusView;

import javax.inject.Inject;

public class ShiftViewHolder extends BaseViewHolder<Shift> {
    public final String tag4 = ShiftViewHolder.class.getCanonicalName();

    @BindView(R.id.shift_card_layout_line_one)
    TextView lineOne;

    @BindView(R.id.shift_card_layout_line_two)
    TextView lineTwo;

    @BindView(R.id.shift_card_layout_status)
    ShiftStatusView statusView;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    DateUtils dateUtils;

    @Inject
    PreferenceStore userSession;

    @Inject
    ResourceUtils resourceUtils;

    public ShiftViewHolder(ClickListenerProvider listener, View itemView) {
        super(listener, itemView);
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void bind(int position, Shift shift) {
        Position shiftPosition = shift == null ? null : shift.getPosition();
        Store store = shiftPosition == null ? null : shiftPosition.getStore();
        Brand brand = store == null ? null : store.getBrand();

        if (shift != null) {
            lineOne.setText(dateUtils.formatTimeRange(itemView.getResources(), shift.getStartsAt(), shift.getEndsAt()));
        }

        // The template takes the position title first and the brand name second.
        String template = itemView.getResources().getString(R.string.shift_card_layout_position_company_format);

        // Both title and brand must be known; with either one missing, lineTwo is not written.
        if (shiftPosition != null && brand != null) {
            lineTwo.setText(String.format(template, shiftPosition.getTitle(), brand.getName()));
        }

        statusView.setShift(shift);
    }
}
