/*
 * Declares a class with no fields, methods or superclass.
 */
package cn.selvator.lawservices.ui.activity;

public class VideoCallActivity {
}
