package com.b4a.manamsoftware.PersianDate;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

/** Stand-in for the ManamPersianDate library: Gregorian to Persian dates with Android's ICU. */
public class ManamPersianDate {
    /** month is 1-based; returns yyyy/mm/dd in the Persian calendar. */
    public String GregorianToPersian(int year, int month, int day) {
        java.util.GregorianCalendar g = new java.util.GregorianCalendar(year, month - 1, day, 12, 0);
        Calendar p = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        p.setTimeInMillis(g.getTimeInMillis());
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", p.get(Calendar.YEAR), p.get(Calendar.MONTH) + 1,
                p.get(Calendar.DAY_OF_MONTH));
    }
}
