/*
 * Holds a list of Shift results along with the Order they were requested in, so a receiver can
 * call isAscending to learn the sort direction.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.api.options.Order;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

public class LoadShiftsEvent extends PagedApiEvent<List<Shift>> {

    /**
     * Set once by the constructor and read only by isAscending; the constructor does not reject
     * null.
     */
    private Order order;

    public LoadShiftsEvent(Order order, List<Shift> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
        this.order = order;
    }

    /**
     * Indicates the sort direction passed
     *
     * @return <code>true</code> if shifts are in ascending order else <code>false</code>
     */
    public boolean isAscending() {
        // Delegates to the stored Order, so a null order throws NullPointerException here rather
        // than at construction.
        return order.isAscending();
    }
}
