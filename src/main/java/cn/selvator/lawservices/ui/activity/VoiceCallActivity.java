/*
 * Declares an empty class with no fields or methods.
 */
package cn.selvator.lawservices.ui.activity;

public class VoiceCallActivity {
}
