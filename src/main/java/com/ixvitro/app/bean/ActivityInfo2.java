/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvitro.app.bean;

public class ActivityInfo2 {
}
