/*
 * Builds MainActivity on a new database and checks three things: the seeded Users row 1 lands in
 * the static Users fields, a handler is registered with MyApplication, and the start button starts
 * UaCnChatList.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startLoadsTheSavedProfileAndItsButtonOpensTheChatRoomList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// These are the seed values of a new database, the same row that UaCnDaTaServiceTest
		// finds.
		assertEquals("云雀会员", Users.getName());
		assertEquals("男孩", Users.getSex());
		assertEquals("16", Users.getAge());
		assertEquals("12345678", Users.getMyQQ());
		assertEquals("0", Users.getMysid());
		assertTrue(((MyApplication) main.getApplication()).getMhandler() != null);

		main.findViewById(R.id.u_index_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UaCnChatList.class.getName(), next.getComponent().getClassName());
	}
}
