/*
 * Holds the state of a positions filter sheet: a minimum wage driven by a seek bar and an order
 * path chosen with a radio group. newInstance sets the static defaultOrderPath from the location
 * permission before it constructs the sheet, so the constructor picks that value up, and the
 * target fragment set there becomes the listener in onAttach. Both values live in fields that
 * exist without a view. setOrderPath and the seek bar change them, updateViews copies them into
 * the bound views, getOrderPath and getWage expose them, and onDismiss notifies the listener.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.api.options.OrderBy;
import com.zalbeto.forge.base.BaseBottomSheetDialog;
import com.zalbeto.forge.data.wage.Wage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * Sheet dialog showing filter and ordering options for positions.
 */
public class PositionsBottomSheetDialog extends BaseBottomSheetDialog implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = PositionsBottomSheetDialog.class.getCanonicalName();
    /**
     * Each path constant is a one-element outer list wrapping one key sequence; distancePath, for
     * example, wraps store, address, coordinate and OrderBy.DISTANCE's string. The matching in
     * updateViews uses List.equals, which compares element by element, so an equal list built
     * elsewhere matches just as the constant itself does.
     */
    public static final List<List<String>> storeBrandNamePath = Collections.singletonList(Arrays.asList("store", "brand", "name"));
    public static final List<List<String>> titlePath = Collections.singletonList(Collections.singletonList("title"));
    public static final List<List<String>> distancePath = Collections.singletonList(Arrays.asList("store", "address", "coordinate", OrderBy.DISTANCE.toString()));
    /**
     * Static and mutable: newInstance overwrites it for every new sheet, and the constructor
     * copies whatever it holds at that moment. It is null if the constructor runs before any
     * newInstance call in the process.
     */
    public static List<List<String>> defaultOrderPath;
    /**
     * Reached only through the brand radio button, or through setOrderPath with an equal list.
     */
    private static final List<List<String>> brandOrderPath = Collections.singletonList(Arrays.asList("store", "brand", OrderBy.NAME.toString()));
    public static final List<List<String>> titleOrderPath = Collections.singletonList(Collections.singletonList(OrderBy.TITLE.toString()));

    @BindView(R.id.positions_bottom_sheet_order_by_radio_group)
    RadioGroup positionsOrderByRadioGroup;
    @BindView(R.id.wage_filter_view_wage_value)
    TextView wageField;
    @BindView(R.id.wage_filter_view_wage_seekbar)
    SeekBar wageSeekBar;
    @BindView(R.id.wage_filter_view_subtitle)
    TextView wageFilterSubtitle;
    /**
     * Set in onAttach from the target fragment; onDismiss dereferences it, so the sheet must be
     * attached before it is dismissed.
     */
    private PositionsSheetListener listener;
    private List<List<String>> orderPath;
    /**
     * Starts at 0 and changes only through setWage or the seek bar.
     */
    private double wage;

    public PositionsBottomSheetDialog() {
        this.wage = 0;
        // Reads the static default, so newInstance must assign defaultOrderPath first for the
        // sheet to start on the permission-based order.
        this.orderPath = defaultOrderPath;
    }

    public static PositionsBottomSheetDialog newInstance(Context context, Fragment targetFragment) {
        // order by distance only when the location permission has been granted
        defaultOrderPath = (PermissionUtils.hasSelfPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION"}) ? distancePath : titleOrderPath);

        PositionsBottomSheetDialog bottomSheetDialog = new PositionsBottomSheetDialog();
        // The request code 10 travels with the target fragment; nothing in this class reads it.
        bottomSheetDialog.setTargetFragment(targetFragment, 10);

        return bottomSheetDialog;
    }

    /**
     * Writes straight to wageField, so this needs the views bound by onCreateView; updateViews is
     * the path that tolerates missing views.
     */
    public void setWage(double wage) {
        this.wage = wage;
        wageField.setText(Wage.formatWagePerHour(this.wage));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the target fragment doesn't implement PositionsSheetListener, attaching fails with a
        // ClassCastException naming both classes.
        if (getTargetFragment() instanceof PositionsSheetListener) {
            listener = (PositionsSheetListener) getTargetFragment();
        } else {
            throw new ClassCastException(getTargetFragment().getClass().getCanonicalName() + " must implement " + PositionsSheetListener.class.getCanonicalName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.bottom_sheet_positions, container);
        // Fills the four @BindView fields through PositionsBottomSheetDialog_ViewBinding; until
        // then they are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the wage and order path held in fields, including any path passed to
        // setOrderPath before the view existed.
        updateViews();
    }

    private void updateViews() {
        // The null checks let setOrderPath run before onCreateView; the values then wait in fields
        // until onViewCreated calls this again.
        if (wageFilterSubtitle != null && wageSeekBar != null && wageField != null) {
            wageSeekBar.setOnSeekBarChangeListener(this);
            wageField.setText(Wage.formatWagePerHour(wage));
            wageFilterSubtitle.setText(R.string.positions_bottom_sheet_wage_subtitle);
        }
        // The listener is attached before check(), so checking a button fires onCheckedChanged.
        // Any path other than distance or brand checks the title button, which resets orderPath to
        // titleOrderPath.
        if (positionsOrderByRadioGroup != null) {
            // A null orderPath, as when the constructor found no default, fails both comparisons
            // and lands on the title button.
            if (distancePath.equals(orderPath)) {
                positionsOrderByRadioGroup.setOnCheckedChangeListener(this);
                positionsOrderByRadioGroup.check(R.id.positions_bottom_sheet_order_by_radio_group_distance);
            } else if (brandOrderPath.equals(orderPath)) {
                positionsOrderByRadioGroup.setOnCheckedChangeListener(this);
                positionsOrderByRadioGroup.check(R.id.positions_bottom_sheet_order_by_radio_group_brand);
            } else {
                positionsOrderByRadioGroup.setOnCheckedChangeListener(this);
                positionsOrderByRadioGroup.check(R.id.positions_bottom_sheet_order_by_radio_group_position_title);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss, and neither orderPath nor wage is reset, so
        // getOrderPath and getWage still return the last choices during the callback.
        listener.onSheetDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every id other than brand and distance falls to titleOrderPath, including -1 when the
        // group is cleared.
        switch (checkedId) {
            case R.id.positions_bottom_sheet_order_by_radio_group_brand:
                orderPath = brandOrderPath;
                break;
            case R.id.positions_bottom_sheet_order_by_radio_group_distance:
                orderPath = distancePath;
                break;
            default:
                orderPath = titleOrderPath;
                break;
        }
    }

    public List<List<String>> getOrderPath() {
        return orderPath;
    }

    public double getWage() {
        return wage;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * Stores the path and re-syncs the radio group; once the view exists, onCheckedChanged may
     * replace the stored list with the matching constant.
     */
    public void setOrderPath(List<List<String>> orderPath) {
        this.orderPath = orderPath;
        updateViews();
    }

    /**
     * Works out to progress² / 100: progress 50 gives 2500 / 10000 × 100 = 25.0, and progress 10
     * gives 1.0. The math is done in float and widened to double. fromUser is ignored, so progress
     * set from code also changes the wage.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // maps the seek bar progress quadratically onto the wage
        wage = (progress * progress) / 10000.0f * 100.0f;
        setWage(wage);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public String getLabel() {
        return "Position Filtering";
    }

    /**
     * Notified when the sheet dialog is dismissed.
     */
    public interface PositionsSheetListener {
        void onSheetDismissed();
    }
}
