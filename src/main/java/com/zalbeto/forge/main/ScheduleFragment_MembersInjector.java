package com.zalbeto.forge.main;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

/**
 * Setters for ScheduleFragment fields. Each writes its argument straight into the dateUtils,
 * resourceUtils or educationPreferences field.
 */
public final class ScheduleFragment_MembersInjector {
  public static void injectDateUtils(ScheduleFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectResourceUtils(ScheduleFragment instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectRepository(ScheduleFragment instance, PreferenceStore repository) {
    instance.educationPreferences = repository;
  }
}
