package com.evsavel.secretnotego;

/** A module that the screens name only as a field type. */
public class atvmyprofile {
}
