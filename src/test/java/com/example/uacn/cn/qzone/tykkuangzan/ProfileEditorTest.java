/*
 * Opens UaCnChat while the seeded default name is set, which shows the profile editor dialog, and
 * walks through its checks. Cancelling, or saving the default name, is refused. The name must be
 * 1-10 characters and the age 1-99, a 21-character signature is refused and the number must have
 * 5-11 digits. A valid save closes the dialog, updates Users and writes row 1, which a new
 * MainActivity reads back.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {
	private AlertDialog editor;

	/**
	 * Fills all four fields, presses OK and returns the latest toast, so each call checks exactly
	 * one rule.
	 */
	private String save(String name, String age, String mylog, String qq) {
		((EditText) editor.findViewById(R.id.dialog_myedit_name_editText)).setText(name);
		((EditText) editor.findViewById(R.id.dialog_myedit_age_editText)).setText(age);
		((EditText) editor.findViewById(R.id.dialog_myedit_mylog_editText)).setText(mylog);
		((EditText) editor.findViewById(R.id.dialog_myedit_qq_editText)).setText(qq);
		editor.findViewById(R.id.dialog_myedit_post_ok_button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theDefaultNameOpensTheEditorWhichChecksLengthsAndSavesToTheDatabase() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildActivity(UaCnChat.class).setup();
		editor = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(editor.isShowing());
		// The cancel button does not close the dialog while the name is still the default.
		editor.findViewById(R.id.dialog_myedit_post_no_button).performClick();
		assertEquals("请修改昵称！", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isShowing());

		assertEquals("请修改昵称！", save("云雀会员", "16", "", "12345678"));
		// Boundaries for the name: an empty name and an 11-character name are both refused.
		assertEquals("请输入1-10字的昵称", save("", "16", "", "12345678"));
		assertEquals("请输入1-10字的昵称", save("12345678901", "16", "", "12345678"));
		// The quote in the name is carried through the database save and the read-back below.
		assertEquals("年龄1-99岁", save("O'Neil", "", "", "12345678"));
		assertEquals("年龄1-99岁", save("O'Neil", "100", "", "12345678"));
		assertEquals("请输入小于20字的个性签名！", save("O'Neil", "16", "123456789012345678901", "12345678"));
		assertEquals("请输入5-11位的qq号码", save("O'Neil", "16", "", "1234"));
		assertEquals("请输入5-11位的qq号码", save("O'Neil", "16", "", "123456789012"));
		assertTrue(editor.isShowing());

		((Spinner) editor.findViewById(R.id.dialog_myedit_sex_spinner)).setSelection(1);
		assertEquals("资料修改成功！", save("O'Neil", "20", "今天很好", "123456"));
		assertFalse(editor.isShowing());
		assertEquals("O'Neil", Users.getName());

		// Clearing the static fields first shows that the values below come from the database and
		// not from memory.
		Users.setName("");
		Users.setSex("");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("O'Neil", Users.getName());
		assertEquals("女", Users.getSex());
		assertEquals("20", Users.getAge());
		assertEquals("今天很好", Users.getMyLog());
		assertEquals("123456", Users.getMyQQ());
	}
}
