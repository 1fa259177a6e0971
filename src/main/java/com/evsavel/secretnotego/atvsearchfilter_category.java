/*
 * Keeps one piece of filter text as process-wide state, which is set to empty when the process
 * globals run.
 */
package com.evsavel.secretnotego;

/** The category part of Home's filter: a WHERE clause for mydata, or "". */
public class atvsearchfilter_category {
public static String _filtercategory = "";
public static String  _process_globals() throws Exception{
_filtercategory = "";
return "";
}
}
