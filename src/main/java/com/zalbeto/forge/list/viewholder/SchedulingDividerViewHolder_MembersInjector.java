/*
 * Sets the holder's package-private DateUtils field from outside the class, hence the shared
 * package.
 */
package com.zalbeto.forge.list.viewholder;

import com.zalbeto.forge.util.DateUtils;

public final class SchedulingDividerViewHolder_MembersInjector {

  public static void injectDateUtils(SchedulingDividerViewHolder instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
