/*
 * Holds an Address result with its error flag and error container, each stored as passed; this
 * constructor leaves the resource id at -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class AddressUpdateEvent extends PagelessApiEvent<Address>{
    public AddressUpdateEvent(Address data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
