/*
 * Parses -Dsteps into steps, plays them on a fresh host in order and prints the screen name and
 * its visible texts. Quoted steps may hold spaces, such as "SOUND: ON". With no steps it shows the
 * starting screen after the host's startup time.
 */
package com.calrator.twozerofoureight;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app from AndroidLauncher, feeds the steps of -Dsteps and prints what the screen shows.
 * Run: mvn -B -q test -Dtest=StartApp -Dsteps="..." (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Host host = new Host();
		List<String> steps = new ArrayList<>();
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(System.getProperty("steps", ""));
		while (m.find()) {
			steps.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		for (String step : steps) {
			if (step.startsWith("ms:")) {
				host.run(Long.parseLong(step.substring(3)));
			} else if (step.startsWith("key:")) {
				// key:BACK becomes KEYCODE_BACK.
				host.key(KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4)));
			} else if (step.startsWith("tap:")) {
				String[] xy = step.substring(4).split(",");
				// tap:x,y touches that screen point without moving, unlike a text step, which is
				// found and tapped at its label's centre.
				host.touch(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else {
				host.tap(step);
			}
		}
		System.out.println("== " + host.screen() + " ==");
		for (String text : host.texts()) {
			System.out.println(text);
		}
	}
}
