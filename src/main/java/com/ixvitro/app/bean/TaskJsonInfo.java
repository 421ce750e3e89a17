/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.ixvitro.app.bean;

public class TaskJsonInfo {

}
