/*
 * Declares GroupDetailsActivity as an empty class with no superclass and no members.
 */
package cn.selvator.lawservices.ui.activity;

public class GroupDetailsActivity {
}
