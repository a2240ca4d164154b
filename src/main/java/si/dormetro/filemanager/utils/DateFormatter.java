package si.dormetro.filemanager.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/** Modified dates of documents as shown in the grid and the search results. */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** Relative day with the time, for example "Today 10:20" or "Mar 3 10:20". */
    public static CharSequence formatRelative(Date date, Context context) {
        return formatRelative(date, context, true);
    }

    /** Relative day ("Today", "Yesterday", or the date), followed by the time when withTime is set. */
    public static CharSequence formatRelative(Date date, Context context, boolean withTime) {
        if (date == null) {
            return "";
        }
        CharSequence day = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS);
        return withTime ? day + " " + DateFormat.getTimeFormat(context).format(date) : day;
    }
}
