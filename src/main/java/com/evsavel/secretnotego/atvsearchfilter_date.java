/*
 * Keeps one piece of filter text as process-wide state, which is set back to empty once per
 * process by _process_globals.
 */
package com.evsavel.secretnotego;

/** The date part of Home's filter, appended after the category part, or "". */
public class atvsearchfilter_date {
public static String _filterdate = "";
public static String  _process_globals() throws Exception{
_filterdate = "";
return "";
}
}
