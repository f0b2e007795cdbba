/*
 * Holds two static helpers. One formats a count of seconds as a clock string. The other copies one
 * level's bundled picture from the app assets into a folder on external storage.
 */
package com.renleria.set.dogs;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	// Convert seconds to time
	public static String convertSecondsToTime(int pSeconds) {
		String time = "";
		// Example: 3725 s gives hours 1, mins 2 and secs 5, so "1:02:05". 125 s gives "02:05",
		// because the hour part appears only when it is above zero. Minutes and seconds are
		// zero-padded to two digits, but hours are not.
		int hours = pSeconds / 3600;
		int mins = (pSeconds / 60) % 60;
		int secs = pSeconds  % 60;
		if (hours > 0) {
			time += hours + ":";
		}
		time += (mins < 10)	? "0" + mins : mins;
		time += ":";
		time += (secs < 10)	? "0" + secs : secs;
		return time;
	}
	
	// Save image to SD card
	public static void saveToSDCard(int pLevel) {
		try {
			AssetManager assets = PuzzleBox.self.getAssets();
			// Reads the same zero-based level numbering as the puzzle loader, with file number
			// pLevel + 1.
			InputStream inStream = assets.open("gfx/levels/level_" + (pLevel + 1) + ".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(inStream);
			inStream.close();
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(extStorageDirectory + "/PuzzleBox Photos");
			// The result of mkdir is not checked, so an existing folder is simply reused.
			myDir.mkdir();

			File file = new File(extStorageDirectory + "/PuzzleBox Photos", (pLevel + 1) + ".jpg");
			// The toast appears before the write and whether or not the write below happens.
			Toast.makeText(PuzzleBox.self, "Image saved on SD card\n"+ file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
			
			// An existing file with the same name is kept as it is, not overwritten.
			if (file.exists() == false) {
				try {
					OutputStream outStream = new FileOutputStream(file);
					// The decoded bitmap is re-encoded as JPEG at quality 100.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
