/*
 * Static helpers that turn Unix timestamps and Date objects into formatted strings, Chinese
 * relative-time labels and ages in whole years. The long and String overloads of TimeDiff and
 * BirthdayToAge convert their input to a Date and pass it to the Date overload, which holds the
 * logic. Each call makes its own SimpleDateFormat, which uses the default locale and time zone.
 */
package com.ixtano.minshengjingwu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static boolean isBeforeNow(String time) {

        boolean flag = false;

        if (time == null || "".equals(time)) {
            return flag;
        }

        Date nowDate = new Date();

        long l = 0;

        // Only a 10-digit string is read as seconds. Any other length leaves l at 0, the epoch,
        // which is before now, so the result is true.
        if (time.length() == 10) {
            l = Long.parseLong(time) * 1000;
        }
        Date d = new Date(l);

        if (d.before(nowDate)) {
            flag = true;
        }

        return flag;
    }

    public static String dateFormat(Date date, String format) {
        String result = null;
        if (date != null && format != null) {
            SimpleDateFormat s = new SimpleDateFormat(format);
            result = s.format(date);
        }
        return result;
    }

    public static String dateFormat(String date) {
        if (date == null)
            return null;

        // The length picks the unit: 10 digits are seconds and are scaled by 1000, and 13 digits
        // are milliseconds. Any other string is returned unchanged.
        if (date.length() == 10) {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = s.format(new Date(Long.parseLong(date) * 1000));
        } else if (date.length() == 13) {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = s.format(new Date(Long.parseLong(date)));
        }

        return date;
    }

    public static String TimeDiff(long date) {
        Date date2 = new Date(date * 1000);
        return TimeDiff(date2);
    }

    public static String TimeDiff(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = null;
        try {
            // If parsing fails, date2 stays null and the Date overload returns an empty string.
            date2 = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return TimeDiff(date2);
    }

    public static String TimeDiff(Date date) {
        String result = "";
        if (date == null)
            return result;

        Date now = new Date();
        // A time in the future yields an empty string instead of a negative difference.
        if (now.before(date))
            return result;

        long l = now.getTime() - date.getTime();

        // Each unit subtracts the larger ones, so l = 90,061,000 ms gives day 1, hour 1, min 1 and
        // s 1, and the result is "1天前".
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // A year counts as 365 days, so 800 days gives "2年前". Less than a minute gives "刚刚".
        if (day / 365 > 0) {
            result = day / 365 + "年前";
        } else if (day > 0) {
            result = day + "天前";
        } else if (hour > 0) {
            result = hour + "小时前";
        } else if (min > 0) {
            result = min + "分钟前";
        } else {
            result = "刚刚";
        }

        return result;
    }

    public static String BirthdayToAge(String birthDay) {
        return BirthdayToAge(new Date(birthDay));
    }

    public static String BirthdayToAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        String result = "";
        if (cal.getTime().before(birthDay)) { // 出生日期晚于当前时间，无法计算
            return result;
        }
        int yearNow = cal.get(Calendar.YEAR); // 当前年份
        int monthNow = cal.get(Calendar.MONTH) + 1; // 当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); // 当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth; // 计算整岁数
        // For example, birth month 5 day 20 against today's month 5 day 10 subtracts one year. If
        // today is in month 6, the count is kept.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;// 当前日期在生日之前，年龄减一
                }
            } else {
                // monthNow<monthBirth
                age--; // 当前月份在生日之前，年龄减一
            }
        }
        result = age + "";
        return result;
    }

    public static String StringToDate(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(date));
    }

}
