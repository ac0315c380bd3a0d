/*
 * Sets the two injected dependencies of an EmploymentViewHolder. Each method writes one
 * package-visible field directly and does no checking.
 */
package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

public final class EmploymentViewHolder_MembersInjector {
  public static void injectResourceUtils(EmploymentViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectDateUtils(EmploymentViewHolder instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
