/*
 * Turns a message date into a short label. A null date gives a placeholder string, today gives the
 * time of day, yesterday gives a fixed word, and any other date gives the full date.
 */
package com.zalbeto.forge.chat.ui;

import android.content.Context;

import com.zalbeto.forge.R;
import com.zalbeto.forge.util.DateUtils;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.Date;

public class ChatDateFormatter implements DateFormatter.Formatter {

  private Context context;

  private DateUtils dateUtils;

  public ChatDateFormatter(Context context, DateUtils dateUtils) {
    this.context = context;
    this.dateUtils = dateUtils;
  }

  @Override
  public String format(Date date) {
    // The null check must come first, because the isToday and isYesterday helpers receive the date
    // directly.
    if (date == null) {
      return context.getString(R.string.chat_date_unknown);
    } else if (DateFormatter.isToday(date)) {
      return dateUtils.formatTime(dateUtils.toCalendar(date));
    } else if (DateFormatter.isYesterday(date)) {
      return context.getString(R.string.chat_date_header_yesterday);
    } else {
      return dateUtils.formatFullDate(dateUtils.toCalendar(date));
    }
  }
}
