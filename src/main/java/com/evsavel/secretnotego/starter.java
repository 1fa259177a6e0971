/*
 * Builds the process-wide localizer once per process and loads it from strings_en.txt in the
 * assets folder.
 */
package com.evsavel.secretnotego;

/** Process-wide helpers that every screen uses: the localizer that gives each key its text. */
public class starter {
public static com.evsavel.secretnotego.localizator _loc = null;
public static String  _process_globals() throws Exception{
_loc = new com.evsavel.secretnotego.localizator();
_loc._initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"strings_en.txt");
return "";
}
}
