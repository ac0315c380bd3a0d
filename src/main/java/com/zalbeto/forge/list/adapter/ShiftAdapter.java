/*
 * Builds a dated list from the shifts themselves plus, for each day from startDate onward, a
 * DayItem header with that day's shift count and an EmptyDayItem placeholder when the count is
 * zero. setShifts and addShifts dedupe shifts in a TreeSet ordered by shiftOrder, store them in
 * the shifts field read by countShiftsOn, build the rows, sort them with itemOrder and diff them
 * against the current rows. getItemViewType maps each row's class to a code that createHolder
 * turns into a layout and holder.
 */
package com.zalbeto.forge.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.DiffUtilCompatibleModel;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.list.viewholder.PlaceholderViewHolder;
import com.zalbeto.forge.list.viewholder.SchedulingDividerViewHolder;
import com.zalbeto.forge.list.viewholder.ShiftViewHolder;
import com.zalbeto.forge.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ShiftAdapter extends BaseListAdapter<ShiftAdapter.ShiftListItem> implements ClickListenerProvider {
    public static final String TAG = "com.zalbeto.forge.list.adapter.ShiftAdapter";

    private List<Shift> shifts = new ArrayList<>();

    private DateUtils dateUtils;
    private Comparator<Shift> shiftOrder;
    private Comparator<ShiftListItem> itemOrder;

    private Calendar startDate;
    private Calendar endDate;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);

    }

    public ShiftAdapter(Comparator<Shift> shiftOrder, Comparator<ShiftListItem> itemOrder, DateUtils dateUtils,
                        OnItemClickListener clickListener) {
        super(clickListener);


        this.dateUtils = dateUtils;
        this.shiftOrder = shiftOrder;
        this.itemOrder = itemOrder;
    }

    public void setShifts(Calendar startDate, Calendar endDate, List<Shift> shiftList) {
        this.endDate = endDate;
        this.startDate = startDate;


        // TreeSet drops any shift that shiftOrder compares as 0 to one already present, so two
        // distinct shifts with equal ordering keys keep only the first.
        Set<Shift> shiftSet = new TreeSet<>(shiftOrder);
        shiftSet.addAll(shiftList);
        // Stored before buildItems because countShiftsOn reads this field.
        shifts = new ArrayList<>(shiftSet);

        // The sorted shifts start the row list and buildItems appends the day rows after them.
        List<ShiftListItem> next = buildItems(new ArrayList<>(shiftSet));
        // Day rows are appended after every shift, so only this sort with itemOrder puts them in
        // place.
        Collections.sort(next, itemOrder);


        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, next));
        this.items.clear();
        this.items.addAll(next);

        diffResult.dispatchUpdatesTo(this);

    }

    /**
     * startDate is kept from the last setShifts call, so that call must come first; only the end
     * of the range moves.
     */
    public void addShifts(Calendar endDate, List<Shift> shiftList) {
        shifts.addAll(shiftList);
        this.endDate = endDate;


        Set<Shift> shiftSet = new TreeSet<>(shiftOrder);
        shiftSet.addAll(shifts);
        shiftSet.addAll(shiftList);
        shifts = new ArrayList<>(shiftSet);

        List<ShiftListItem> next = buildItems(new ArrayList<>(shiftSet));
        Collections.sort(next, itemOrder);


        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, next));
        this.items.clear();
        this.items.addAll(next);
        diffResult.dispatchUpdatesTo(this);

    }


    private List<ShiftListItem> buildItems(List<ShiftListItem> list) {

        // The loop covers i from 0 to totalDays - 1; e.g. a result of 3 builds rows for startDate
        // and the two following days.
        int totalDays = dateUtils.getDaysBetween(startDate, endDate);

        Calendar buildDate;
        int sCount;
        for (int i = 0; i < totalDays; i++) {

            // Each day starts from a fresh copy so add() never moves startDate itself.
            buildDate = dateUtils.copyCalendar(startDate);
            buildDate.add(Calendar.DATE, i);

            sCount = countShiftsOn(buildDate);
            list.add(new DayItem(buildDate, sCount));

            // Only days with zero shifts get a placeholder, so each day has either its shifts or
            // one EmptyDayItem.
            if(sCount == 0)
                list.add(new EmptyDayItem(buildDate));
        }

        return list;
    }

    /**
     * Scans every shift for each day, costing days × shifts checks; only the start time decides
     * the day, so a shift running past midnight is counted once, on its starting day.
     */
    private int countShiftsOn(Calendar date) {
        int count = 0;

        for (Shift shift:  shifts) {
            if(dateUtils.isSameDay(date, shift.getStartsAt()))
                count++;
        }

        return count;
    }

    /**
     * Returns the position of the first row, in current order, whose representsDate accepts date,
     * or -1 when none does; the scan stops at that first match.
     */
    public int indexOfDate(final Calendar date) {

        int idx = -1;
        int i = 0;
        while (idx == -1 && i<this.items.size())
            try {
                if(this.items.get(i).representsDate(date))
                    idx = i;
                i++;

            } catch (IndexOutOfBoundsException e) {
                i++;
            }

        return idx;
    }

    @Override
    public int getItemViewType(final int position) {

        // -1, like a position past the end, falls back to code 2.
        if (position == -1)
            return 2;

        int viewType = 2;
        try {
            // Codes: 0 shift, 1 day header, 3 empty-day placeholder; createHolder switches on the
            // same numbers.
            if (items.get(position) instanceof Shift)
                viewType = 0;
            else if (items.get(position) instanceof DayItem)
                viewType = 1;
            else if (items.get(position) instanceof EmptyDayItem)
                viewType = 3;
        } catch (IndexOutOfBoundsException e) {
            
        }
        return viewType;
    }

    public BaseViewHolder<ShiftListItem> createHolder(ViewGroup parent, final int viewType) {
        BaseViewHolder<ShiftListItem> viewHolder = null;
        LayoutInflater inflater;
        View itemView;

        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.shift_card_layout, parent, false);
                viewHolder = (BaseViewHolder)new ShiftViewHolder(this, itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.divider_scheduling, parent, false);
                viewHolder = (BaseViewHolder)new SchedulingDividerViewHolder(this, itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.no_shifts_view_holder, parent, false);
                viewHolder = (BaseViewHolder)new PlaceholderViewHolder(this, itemView, 3);
                break;

        }

        return viewHolder;
    }

    /**
     * Common row type that lets shifts and day rows share one list, one comparator and one diff.
     */
    public interface ShiftListItem extends DiffUtilCompatibleModel {
        Calendar provideStartingDate();
        boolean representsDate(Calendar date);
    }

    /**
     * Inner (non-static) so its subclasses can use the adapter's dateUtils; both day rows set
     * start and end to the same start-of-day time.
     */
    abstract class ShiftListItemImplementation implements ShiftListItem {
        public final String TAG = ShiftListItemImplementation.class.getCanonicalName();

        Calendar startingDate;
        Calendar endingDate;

        @Override
        public Calendar provideStartingDate() {
            return startingDate;
        }

        public Calendar provideEndingDate() {
            return endingDate;
        }
    }

    /**
     * Placeholder row shown for a day with no shifts.
     */
    public class EmptyDayItem extends ShiftListItemImplementation {
        public final String className = EmptyDayItem.class.getCanonicalName();

        EmptyDayItem(Calendar datetime) {

            this.endingDate = dateUtils.getStartOfDay(datetime);
            this.startingDate = dateUtils.getStartOfDay(datetime);
        }

        @Override
        public boolean representsDate(Calendar date) {
            return dateUtils.isBetweenDates(startingDate, endingDate, date);
        }

        @Override
        public boolean equals(Object obj) {

            // Equal to another placeholder, or to a Shift, when both start and end times match.
            if (obj instanceof EmptyDayItem) {
                EmptyDayItem compareItem = (EmptyDayItem)obj;

                if ( !startingDate.equals(compareItem.startingDate) || !endingDate.equals(compareItem.endingDate)) return false;
                return true;

            } else if (obj instanceof Shift) {
                Shift compareShift = (Shift)obj;

                if (!startingDate.equals(compareShift.getStartsAt()) || !endingDate.equals(compareShift.getEndsAt())) return false;
                return true;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Equal dates give equal sums, so the hash agrees with equals between placeholders.
            return (startingDate != null && endingDate != null) ?
                    startingDate.hashCode() + endingDate.hashCode() :
                    super.hashCode();
        }

        @Override
        public boolean areContentsTheSame(DiffUtilCompatibleModel newItem) {
            // For a placeholder, identity and contents are the same test, so a matched placeholder
            // is never rebound.
            return this.equals(newItem);
        }

    }

    /**
     * Header row for one day, carrying the number of shifts that start on it.
     */
    public class DayItem extends ShiftListItemImplementation {
        public final String className = DayItem.class.getCanonicalName();

        private int count;

        DayItem(Calendar datetime, int count) {

            this.count = count;
            this.endingDate = dateUtils.getStartOfDay(datetime);
            this.startingDate = dateUtils.getStartOfDay(datetime);
        }

        public int getCount() { return count; }

        @Override
        public boolean representsDate(Calendar date) {
            // isSameDay matches any time on that day, not just the stored start-of-day time.
            return dateUtils.isSameDay(startingDate, date);
        }

        @Override
        public boolean equals(Object obj) {

            if (obj instanceof DayItem) {
                DayItem compareItem = (DayItem)obj;

                // Equality ignores count, so DiffUtil keeps the same header when shifts change;
                // areContentsTheSame then compares count, e.g. 2 to 3, and rebinds it.
                return startingDate.equals(compareItem.startingDate) && endingDate.equals(compareItem.endingDate);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return (startingDate != null && endingDate != null) ?
                    startingDate.hashCode() + endingDate.hashCode() :
                    super.hashCode();
        }

        @Override
        public boolean areContentsTheSame(DiffUtilCompatibleModel newItem) {
            // The cast is reached only after equals succeeded, which requires a DayItem.
            return this.equals(newItem) && count == ((DayItem) newItem).count;
        }
    }
}
