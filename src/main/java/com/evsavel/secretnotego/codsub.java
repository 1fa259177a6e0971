/*
 * Two independent helpers: one formats the current time as text, and one gives a view a background
 * tint that depends on focus.
 */
package com.evsavel.secretnotego;

import android.content.res.ColorStateList;

import anywheresoftware.b4a.BA;

/** Small helpers that several screens share. */
public class codsub {
/** Now, as sortable text: yyyy-MM-dd HH:mm:ss. */
public static String  _getnowdatetime(BA _ba) throws Exception{
return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", BA.cul).format(new java.util.Date());
}
/** Tints the view's background (an edit box's underline) with one colour while focused and another otherwise. */
public static String  _setbackgroundtintlist(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _normal,int _focused) throws Exception{
// The first state set that matches wins, so the focused set must come before the empty set, which
// matches every state.
int[][] states = new int[][] {new int[] {android.R.attr.state_focused}, new int[] {}};
_view.getObject().setBackgroundTintList(new ColorStateList(states, new int[] {_focused, _normal}));
return "";
}
}
