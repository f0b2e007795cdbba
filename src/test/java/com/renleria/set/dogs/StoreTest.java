/*
 * Checks the level store in DatabaseHandler, run under Robolectric so the Android database works
 * without a device, and the clock text from Utils.
 */
package com.renleria.set.dogs;

import static org.junit.Assert.assertEquals;

import com.renleria.set.dogs.database.DatabaseHandler;
import com.renleria.set.dogs.database.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void storeAddsFindsUnlocksUpdatesAndDeletesLevelsOfOneSize() {
		Player player = Player.atMenu();
		DatabaseHandler db = new DatabaseHandler(player.game);
		db.addLevel(new Level(32, 3));
		db.addLevel(new Level(32, 4));
		assertEquals(130, db.getLevelCount());
		assertEquals(33, db.getAllLevels(3).size());

		// Unlocking touches one row only; the size-4 level of the same size 32 stays locked.
		db.unlockLevel(32, 3);
		assertEquals(1, db.getLevel(32, 3).getUnlocked());
		assertEquals(0, db.getLevel(32, 4).getUnlocked());

		// The update is expected to keep the unlock set above and to leave the other level's name
		// empty.
		db.updateLevel(new Level(32, 3, 0, "Rex", 7, 42));
		Level level = db.getLevel(32, 3);
		assertEquals("Rex", level.getName());
		assertEquals(7, level.getMoves());
		assertEquals(42, level.getTime());
		assertEquals(1, level.getUnlocked());
		assertEquals("", db.getLevel(32, 4).getName());

		// Only one row goes, so the total and the size-3 list each drop by one while size 4 keeps
		// 33.
		db.deleteLevel(32, 3);
		assertEquals(129, db.getLevelCount());
		assertEquals(32, db.getAllLevels(3).size());
		assertEquals(33, db.getAllLevels(4).size());
	}

	@Test
	public void clockShowsMinutesAndSecondsAndHoursWhenThereAreAny() {
		assertEquals("00:00", Utils.convertSecondsToTime(0));
		assertEquals("01:15", Utils.convertSecondsToTime(75));
		assertEquals("59:59", Utils.convertSecondsToTime(3599));
		// 3725 s is 1 h 2 min 5 s; hours are not padded, but minutes and seconds get two digits.
		assertEquals("1:02:05", Utils.convertSecondsToTime(3725));
	}
}
