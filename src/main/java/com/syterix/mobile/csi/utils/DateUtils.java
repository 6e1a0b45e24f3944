/*
 * Converts between date text, Date objects and epoch milliseconds, mostly through the shared
 * Locale.CHINA SimpleDateFormat instances declared below. Most text-to-text helpers parse with one
 * shared pattern and format with another, and return an empty string when anything fails. Others
 * fall back to the current time, 0, -1 or null, and several let exceptions reach the caller. A
 * second group compares yyyy-MM-dd strings with today's date from currentDate to test validity
 * windows, and a third derives year, month, day, hour and week counts from epoch milliseconds.
 * Formatting uses the device's default time zone everywhere except the GMT helpers.
 */
package com.syterix.mobile.csi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateUtils {

    /**
     * Each shared pattern is created once and reused by every helper that names it, so editing a
     * pattern string changes all of their outputs. isoDateFormat and dashDateFormat both hold
     * yyyy-MM-dd, and compactDateFormat and compactDayFormat both hold yyyyMMdd. These instances
     * parse leniently by default, so an out-of-range field such as month 13 rolls into the next
     * year instead of failing.
     */
    public static final SimpleDateFormat yearMonthSlashFormat = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * The Chinese year, month and day characters in this and the other Chinese patterns are
     * literal text: they are written on format and required on parse.
     */
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat chineseDayHourMinuteFormat = new SimpleDateFormat("dd日HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateHourMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat monthDaySlashFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
    public static final SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Input pattern for the ...FromCompact helpers: year through minute with no separators, twelve
     * digits in all. Text that does not fit fails to parse, and those helpers then return an empty
     * string.
     */
    public static final SimpleDateFormat compactDateMinuteFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
    public static final SimpleDateFormat compactDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    public static final SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss", Locale.CHINA);
    public static final SimpleDateFormat dottedDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    public static final SimpleDateFormat chineseMonthFormat = new SimpleDateFormat("MM月", Locale.CHINA);

    /**
     * The dotted pattern yields year.month.day followed by hours, minutes and seconds; the catch
     * turns any formatting failure into an empty string.
     */
    public static final String currentDateTimeText() {
        try {
            return dottedDateTimeFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception exception) {
            return "";
        }
    }

    public static final String currentDateText() {
        try {
            return isoDateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Parsing is done by the legacy Date(String) constructor, which throws
     * IllegalArgumentException for text it cannot read; the catch turns that into an empty string
     * here and in the next helper.
     */
    public static final String toChineseMonthDay(String value) {
        try {
            return chineseMonthDayFormat.format(new Date(value));
        } catch (Exception exception) {
            return "";
        }
    }

    public static final String toMonthDayTime(String value) {
        try {
            return monthDayTimeFormat.format(new Date(value));
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Takes epoch milliseconds rather than text, so only a formatting failure can reach the catch.
     */
    public static final String formatMonthDayTimeMillis(long value) {
        try {
            return monthDayTimeFormat.format(new Date(value));
        } catch (Exception exception) {
            return "";
        }
    }

    public static final String toDateTimeText(String value) {
        try {
            return DateUtils.dateTimeFormat.format(new Date(value));
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Reads full yyyy-MM-dd HH:mm:ss text and writes it back without the date dashes, so the space
     * and the time colons stay. Any exception, including one caused by null input, falls through
     * to the empty string.
     */
    public static String convertDateTimeToCompact(String dateTime) {
        try {
            Date date = DateUtils.dateTimeFormat.parse(dateTime);
            return DateUtils.compactDateTimeFormat.format(date);
        } catch (Exception ignored) { }
        return "";
    }

    public static String convertDateTimeToDate(String dateTime) {
        try {
            Date date = DateUtils.dateTimeFormat.parse(dateTime);
            return DateUtils.isoDateFormat.format(date);
        } catch (Exception ignored) { }
        return "";
    }

    /**
     * Reads the twelve-digit compact form and keeps only hours and minutes, discarding the date.
     */
    public static final String toHourMinuteFromCompact(String value) {
        try {
            Date parsed = DateUtils.compactDateMinuteFormat.parse(value);
            return DateUtils.hourMinuteFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Keeps the day of month, the literal day character and HH:mm, and drops the year and month.
     */
    public static final String toDayHourMinuteFromCompact(String value) {
        try {
            Date parsed = DateUtils.compactDateMinuteFormat.parse(value);
            return DateUtils.chineseDayHourMinuteFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Drops the seconds: 08:30:45 parses against timeFormat and formats as 08:30.
     */
    public static final String toHourMinuteFromTime(String value) {
        try {
            Date parsed = DateUtils.timeFormat.parse(value);
            return DateUtils.hourMinuteFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    public static final String toDateFromCompactDay(String value) {
        try {
            Date parsed = DateUtils.compactDayFormat.parse(value);
            return DateUtils.dashDateFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    public static final String toDateHourMinuteFromCompact(String value) {
        try {
            Date parsed = DateUtils.compactDateMinuteFormat.parse(value);
            return DateUtils.dateHourMinuteFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * On failure this returns the current moment rather than null, so a caller cannot tell bad
     * input from the present time.
     */
    public static final Date parseCompactDate(String value) {
        try {
            return DateUtils.compactDayFormat.parse(value);
        } catch (Exception exception) {
            return new Date();
        }
    }

    /**
     * Only the hour and minute fields are compared, so the dates themselves are ignored. A value
     * whose time is 23:50, checked at 00:10, gives (0*60+10) - (23*60+50) = -1420. Unparseable
     * text is not caught, and the IllegalArgumentException from Date(String) reaches the caller.
     */
    public static final long getMinuteDiffFromNow(String value) {
        Date date = new Date(value);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.setTime(new Date(currentTimeMillis()));
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = calendar.get(Calendar.MINUTE);
        return (endHour * 60 + endMinute) - (hour * 60 + minute);
    }

    /**
     * Neither this method nor formatDateString catches anything, so parse errors from Date(String)
     * propagate.
     */
    public static final String toTimeOnly(String value) {
        return DateUtils.timeFormat.format(new Date(value));
    }

    public static final String formatDateString(String value, SimpleDateFormat format) {
        return format.format(new Date(value));
    }

    /**
     * Null returns -1 before any parsing. Otherwise commas are removed before the legacy
     * Date(String) parse, and an unreadable value throws rather than returning -1.
     */
    public static final Long parseDateToMillis(String value) {
        if (value == null) {
            return -1L;
        }
        String normalized = value.replace(",", "");
        return new Date(normalized).getTime();
    }

    /**
     * This method and the two below it behave the same way: they turn full date-time text into
     * epoch milliseconds and give 0 on any failure. 0 is also the epoch instant itself.
     */
    public static final long parseDateTimeOrZero(String value) {
        try {
            return DateUtils.dateTimeFormat.parse(value).getTime();
        } catch (Exception exception) {
            return 0L;
        }
    }

    public static final String toTimeFromDateTime(String value) {
        try {
            Date parsed = DateUtils.dateTimeFormat.parse(value);
            return DateUtils.timeFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    public static final Date parseTimeOfDay(String value) {
        try {
            return DateUtils.timeFormat.parse(value);
        } catch (Exception exception) {
            return new Date();
        }
    }

    public static final long parseDateTimeMillis(String value) {
        try {
            return DateUtils.dateTimeFormat.parse(value).getTime();
        } catch (Exception exception) {
            return 0L;
        }
    }

    public static final long parseDateTimeToMillis(String value) {
        try {
            Date parsed = DateUtils.dateTimeFormat.parse(value);
            return parsed.getTime();
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * Going through Calendar gives the same instant as new Date(value); the text shows the
     * calendar day in the default time zone.
     */
    public static final String formatIsoDateFromMillis(long value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        return isoDateFormat.format(calendar.getTime());
    }

    /**
     * Both inputs are cut to local midnight by formatting them to yyyy-MM-dd and parsing that
     * back, so the times of day are ignored. The result is negative when bdate is earlier. The
     * declared ParseException can only come from this round trip.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // 1000 * 3600 * 24 is 86,400,000, which fits in int. The long difference is divided by it
        // with truncation toward zero, so 172,800,000 ms gives 2.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        // Parsing the string back turns a day count outside int range into a
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Counts month boundaries from the year and month fields alone and ignores the day of month.
     * The absolute value makes argument order irrelevant: month index 11 of one year against month
     * index 1 of the next gives (1 * 12) + (1 - 11) = 2.
     */
    public static int monthsBetween(Date lesserDate, Date biggerDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(lesserDate);
        c2.setTime(biggerDate);
        int months = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        int returnInt = ((c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12) + months;
        return Math.abs(returnInt);
    }

    public static final String toDateHourMinuteFromDate(Date date) {
        return DateUtils.dateHourMinuteFormat.format(date);
    }

    public static final String toMonthDayFromCompact(String value) {
        try {
            Date parsed = DateUtils.compactDayFormat.parse(value);
            return DateUtils.monthDaySlashFormat.format(parsed);
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * The cast to long before multiplying keeps large day counts from overflowing int. A daysAgo
     * of 3 subtracts 259,200,000 ms, and a negative daysAgo moves forward.
     */
    public static final String formatDateDaysAgo(long origin, int daysAgo) {
        Date date = new Date(origin - (long) daysAgo * 24 * 60 * 60 * 1000);
        return monthDaySlashFormat.format(date);
    }


    /**
     * Returns the calendar year of time in the default time zone minus 1970. This is a difference
     * of year numbers, not a count of elapsed full years.
     */
    public static long yearsSinceEpoch(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) - 1970;
    }

    public static long getYearFromMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Combines yearsSinceEpoch with the zero-based MONTH field: an instant in the third month of
     * the year after 1970 gives 1 * 12 + 2 = 14.
     */
    public static long monthsSinceEpoch(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return yearsSinceEpoch(time) * 12 + calendar.get(Calendar.MONTH);
    }


    /**
     * Counts weeks from the epoch, not from the start of a calendar year. Long division gives
     * whole weeks, and one more is added when the leftover days plus 4 exceed 6, that is, when 3
     * or more days remain. Day 10 gives week 1 with 3 days left, so the result is 2; day 8 leaves
     * 1 day and stays at 1.
     */
    public static long weekOfYear(long time) {
        long daysSinceEpoch = DateUtils.daysSinceEpoch(time);
        long week = (long) Math.ceil(DateUtils.daysSinceEpoch(time) / 7);
        return week + (((daysSinceEpoch - 7 * week + 4) > 6) ? 1 : 0);
    }

    /**
     * The division is done in long arithmetic before Math.ceil sees it, so the result is truncated
     * toward zero: 90,000,000 ms gives 1. The hour, minute and second counters below work the same
     * way.
     */
    public static long daysSinceEpoch(long time) {
        return (long) Math.ceil(time / (24 * 60 * 60 * 1000));
    }

    public static long hoursSinceEpoch(long time) {
        return (long) Math.ceil(time / (60 * 60 * 1000));
    }

    public static long minutesSinceEpoch(long time) {
        return (long) Math.ceil(time / (60 * 1000));
    }

    public static long secondsSinceEpoch(long time) {
        return (long) Math.ceil(time / (1000));
    }

    /**
     * Equivalent to daysSinceEpoch(System.currentTimeMillis()), so it counts whole UTC days, not
     * local ones.
     */
    public static long currentDaysSinceEpoch() {
        return (long) Math.ceil(System.currentTimeMillis() / (24 * 60 * 60 * 1000));
    }

    public static String formatIsoDate(Date date) {
        return isoDateFormat.format(date);
    }


    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String currentDate() {
        return formatMillis(currentTimeMillis(), DateUtils.isoDateFormat);
    }

    public static String formatMillisAsDate(long time) {
        return formatMillis(time, DateUtils.isoDateFormat);
    }

    /**
     * 获取上一天的值
     *
     * @param day 时间
     */
    public static String previousDayOf(String day) {
        // Returns an empty string, before any parsing, when EditTextFilters.isEmptyText reports
        // the input empty.
        if (EditTextFilters.isEmptyText(day)) return "";
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // The two-digit year pattern still accepts four-digit years, because SimpleDateFormat
            // reads a year of more than two digits literally. Only a true two-digit year is mapped
            // into the century window around now.
            date = new SimpleDateFormat("yy-MM-dd").parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        calendar.setTime(date);
        int day1 = calendar.get(Calendar.DATE);
        // Setting DATE to the day minus one relies on lenient Calendar. On the first of a month
        // the field becomes 0, which resolves to the last day of the previous month.
        calendar.set(Calendar.DATE, day1 - 1);
        // The output always has a four-digit year, however the input was written.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        return time;

    }
    public static String currentDateTime() {
        return formatMillis(currentTimeMillis(), DateUtils.dateTimeFormat);
    }

    /**
     * The eight-digit yyyyMMdd text is well inside int range, so Integer.valueOf cannot overflow;
     * the value is unboxed on return.
     */
    public static int currentCompactDateInt() {
        String value = formatMillis(currentTimeMillis(), DateUtils.compactDateFormat);
        return Integer.valueOf(value);
    }


    /**
     * This and the following Date(String) helpers each create a fresh formatter in the default
     * locale and catch nothing, so unparseable text throws IllegalArgumentException to the caller.
     */
    public static String toDateTimeSecondsText(String value) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(value));
    }


    public static String toIsoDateText(String value) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(value));
    }

    public static String toIsoDateTextFromMillis(long value) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(value));
    }


    /**
     * Formats only year, month and day with the Chinese literals; no time of day appears.
     */
    public static String toChineseDateTimeFromMillis(long value) {
        return DateUtils.chineseDateFormat.format(new Date(value));
    }

    public static String toChineseDateTimeText(String value) {
        return DateUtils.chineseDateFormat.format(new Date(value));
    }

    /**
     * This pattern ends at dd with no trailing day character, unlike chineseDateFormat.
     */
    public static String toChineseDateFromDateTime(String value) {
        try {
            Date date = DateUtils.dateTimeFormat.parse(value);
            return new SimpleDateFormat("yyyy年MM月dd").format(date);
        } catch (Exception ignored) { }
        return "";
    }

    public static String toCompactDateText(String value) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(value));
    }

    public static String toSlashDateText(String value) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(value));
    }

    public static String toSlashDateTimeText(String value) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(value));
    }

    public static String toChineseMonthDayText(String value) {
        return new SimpleDateFormat("MM月dd日").format(new Date(value));
    }

    /**
     * A failed parse leaves millis at 0, so the epoch instant is formatted in the default time
     * zone instead of returning an empty string. SimpleDateFormat.format accepts the long as a
     * Number.
     */
    public static String toChineseMonthDayFromDateTime(String value) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        long millis = 0;
        try {
            millis = DateUtils.dateTimeFormat.parse(value).getTime();
        } catch (Exception ignored) {
        }
        return sdf.format(millis);

    }

    /**
     * Same fallback as the helper above: a failed parse formats the epoch instant, here with date
     * and seconds.
     */
    public static String toChineseDateTimeSecondsFromDateTime(String value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        long millis = 0;
        try {
            millis = DateUtils.dateTimeFormat.parse(value).getTime();
        } catch (Exception ignored) {
        }
        return sdf.format(millis);

    }

    /**
     * Steps back one month, then forward one day. Calendar.add clamps the day of month: on the
     * 31st, when the previous month has 30 days, it lands on the 30th and then moves to the 1st of
     * the current month.
     */
    public static String lastMonthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        String lastDate = isoDateFormat.format(date);

        return lastDate;
    }

    /**
     * Returns null when parsing fails; parseDateTime below does the same with the full date-time
     * pattern.
     */
    public static Date parseIsoDate(String date) {
        Date result = null;
        try {
            result = DateUtils.isoDateFormat.parse(date);
        } catch (Exception ignored) { }
        return result;

    }

    public static Date parseDateTime(String date) {
        Date result = null;
        try {
            result = DateUtils.dateTimeFormat.parse(date);
        } catch (Exception ignored) { }
        return result;

    }

    /**
     * Uses the legacy Date(String) parser, so it accepts different text layouts than
     * dateTimeFormat; only a failure gives -1.
     */
    public static long parseDateTimeMillisOrMinusOne(String value) {
        try {
            Date createDate = new Date(value);
            return createDate.getTime();
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Gives the same result as parseDateTimeMillis, but a failure also prints its stack trace.
     */
    public static long parseDateTimeMillisLogged(String value) {

        try {
            Date parsed = DateUtils.dateTimeFormat.parse(value);
            return parsed.getTime();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Negative days move backward; Calendar.add carries across month and year boundaries.
     */
    public static String dateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DATE, days);
        return isoDateFormat.format(calendar.getTime());
    }

    /**
     * The comparison is strict, so equal dates give false. A ParseException from either string
     * propagates.
     */
    public static boolean isBefore(String before, String after) throws ParseException {
        Date dateBefore = isoDateFormat.parse(before);
        Date dateAfter = isoDateFormat.parse(after);
        return dateBefore.before(dateAfter);
    }

    /**
     * time is treated as minutes since the epoch: it is multiplied by 60,000 to get milliseconds
     * and one day of 86,400,000 ms is added. The result is true only when that moment is strictly
     * earlier than now, so a stamp 1,441 minutes old returns true and one exactly 1,440 minutes
     * old returns false.
     */
    public static boolean isOlderThanOneDay(long time) {
        long l = System.currentTimeMillis();
        Date date = new Date(time * 60 * 1000 + 86400000);
        Date dat2 = new Date(l);
        if (date.before(dat2)) {
            return true;
        }
        return false;
    }

    public static boolean isToday(String dateTime) {

        // Empty input returns false before any parsing.
        if (EditTextFilters.isEmptyText(dateTime)) return false;
        try {
            Date date = DateUtils.dateTimeFormat.parse(dateTime);
            String time = isoDateFormat.format(date);
            long l = System.currentTimeMillis();
            Date date1 = new Date(l);
            // Both strings come from the same yyyy-MM-dd pattern, so the containment test matches
            // when the parsed day equals today's local date.
            if (isoDateFormat.format(date1).indexOf(time) >= 0) {
                return true;
            }
            return false;
        } catch (ParseException e) {
            // Only ParseException is caught; it is printed, and the method falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isOnOrBefore(String before, String after) throws ParseException {

        // Identical strings short-circuit to true without parsing. Otherwise the check is a strict
        // before, so differently written text for the same day gives false.
        if (before.equals(after)) return true;
        Date dateBefore = isoDateFormat.parse(before);
        Date dateAfter = isoDateFormat.parse(after);
        return dateBefore.before(dateAfter);
    }

    /**
     * Expects a yyyy-MM-dd date so the result matches dateTimeFormat; the input is not checked.
     * endOfDay does the same with the last second of the day.
     */
    public static String startOfDay(String date) {
        return date + " 00:00:00";
    }

    public static String endOfDay(String date) {
        return date + " 23:59:59";
    }

    /**
     * Only start is examined and end is ignored. The result is true when start is today or
     * earlier, and false when either string fails to parse.
     */
    public static boolean isBeforeToday(String start, String end) {
        String now = DateUtils.currentDate();
        boolean before = false;
        try {
            before = DateUtils.isOnOrBefore(start, now);
            if (before) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * An end of exactly 长期有效 skips every end check once start is today or earlier. Otherwise start
     * must be on or before today, today strictly before end, and start strictly before end. The
     * trailing equals checks turn the inclusive isOnOrBefore calls into strict ones.
     */
    public static boolean isLongTermValid(String start, String end) {
        String now = DateUtils.currentDate();
        try {
            if (DateUtils.isOnOrBefore(start, now) && "长期有效".equals(end)) {
                return true;
            }
            return DateUtils.isOnOrBefore(start, now) &&
                    DateUtils.isOnOrBefore(now, end) &&
                    DateUtils.isOnOrBefore(start, end) &&
                    !start.equals(end) &&
                    !now.equals(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Applies the same window as the second branch of isLongTermValid, without the marker: start ≤
     * today < end and start < end.
     */
    public static boolean isBetweenNowAndDates(String start, String end) {
        String now = DateUtils.currentDate();
        try {
            return DateUtils.isOnOrBefore(start, now) &&
                    DateUtils.isOnOrBefore(now, end) &&
                    DateUtils.isOnOrBefore(start, end) &&
                    !start.equals(end) &&
                    !now.equals(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Equal start and end return true without looking at today. Otherwise start must be on or
     * before both today and end. Catching Exception also turns a null start into false.
     */
    public static boolean isValidRange(String start, String end) {
        String now = DateUtils.currentDate();
        try {
            if (start.equals(end)) {
                return true;
            }
            return DateUtils.isOnOrBefore(start, now) &&
                    DateUtils.isOnOrBefore(start, end) &&
                    DateUtils.isOnOrBefore(start, end);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Produces the same output shape as toDayHourMinuteFromCompact, but reads full date-time text
     * and prints the stack trace on failure.
     */
    public static String toHourMinuteText(String value) {
        try {
            Date date = DateUtils.dateTimeFormat.parse(value);
            return DateUtils.chineseDayHourMinuteFormat.format(date);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public static String toDateFromDateTime(String value) {
        try {
            Date date = DateUtils.dateTimeFormat.parse(value);
            return DateUtils.dashDateFormat.format(date);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Adds weeks as fixed 604,800,000 ms blocks and formats the sum in the default time zone.
     * Because weeks is a long, the product stays in long arithmetic.
     */
    public static String addWeeks(String date, long weeks) {
        try {
            Date source = DateUtils.dashDateFormat.parse(date);
            long millis = source.getTime() + weeks * 7 * 24 * 60 * 60 * 1000;
            return DateUtils.dashDateFormat.format(new Date(millis));

        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Same arithmetic with a day of 86,400,000 ms: days of 2 adds 172,800,000 ms, and negative
     * days go back.
     */
    public static String addDays(String date, long days) {
        try {
            Date source = DateUtils.dashDateFormat.parse(date);
            long millis = source.getTime() + days * 24 * 60 * 60 * 1000;
            return DateUtils.dashDateFormat.format(new Date(millis));

        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * An unparseable date is returned unchanged here, whereas previousDayOf returns an empty
     * string.
     */
    public static String previousDay(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date newDate = DateUtils.isoDateFormat.parse(date);
            calendar.setTime(newDate);
            calendar.add(Calendar.DATE, -1);
            return DateUtils.isoDateFormat.format(calendar.getTime());
        } catch (ParseException ignored) {
        }
        return date;

    }

    public static long currentMillis() {
        return new Date().getTime();
    }

    /**
     * The input must match dateTimeFormat; the caller's format controls only the output. The two
     * helpers below read yyyy-MM-dd input instead and behave identically to each other.
     */
    public static String formatParsedDateTime(SimpleDateFormat format, String date) {
        try {
            Date parsed = DateUtils.dateTimeFormat.parse(date);
            return format.format(parsed);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";

    }

    public static String formatParsedDate(SimpleDateFormat format, String date) {
        try {
            Date parsed = DateUtils.isoDateFormat.parse(date);
            return format.format(parsed);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";

    }

    public static String formatParsedIsoDate(SimpleDateFormat format, String date) {
        try {
            Date parsed = DateUtils.isoDateFormat.parse(date);
            return format.format(parsed);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";

    }

    /**
     * The text is read as local wall time and rendered in GMT, so the clock shifts by the device's
     * offset: in a UTC+8 zone, 08:00:00 local becomes 00:00:00 GMT.
     */
    public static String toGmtDate(String date) {
        try {
            Date date2 = DateUtils.dateTimeFormat.parse(date);
            return formatGmt(date2);
        } catch (ParseException e) {
            return "";
        }

    }

    public static String toGmtDateFromMillis(long date) {
        try {
            Date date2 = new Date(date);
            return formatGmt(date2);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * A new formatter for each call keeps setTimeZone from changing any shared instance. Locale.UK
     * gives English day and month abbreviations, and the z field names the GMT zone.
     */
    private static String formatGmt(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.UK);
        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return sdf.format(date);
    }

    /**
     * The input is parsed with a fresh yyyy-MM-dd formatter. Calendar.add clamps the day when the
     * target month is shorter, so the 31st plus one month into a 30-day month gives the 30th. Any
     * failure returns an empty string.
     */
    public static String formatAddedMonths(SimpleDateFormat pattern, String date, int amount) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(newDate);
            calendar.add(Calendar.MONTH, amount);
            return pattern.format(calendar.getTime());
        } catch (Exception exception) {
            return "";
        }

    }

}
