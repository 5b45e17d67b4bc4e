package com.sytera.zombiedefense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: brings the game up under Robolectric, prints the screen, then plays the steps of
 * -Dtaps (e.g. "620,320;65,270", "x,y>x,y" for a drag, "back", "wait:30"), printing the screen
 * after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() {
        GameDriver driver = GameDriver.start();
        print("start", driver);
        for (String step : System.getProperty("taps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            driver.step(step);
            print(step.trim(), driver);
        }
    }

    private static void print(String step, GameDriver driver) {
        System.out.println("[" + step + "] screen: " + driver.screen() + "  texts: " + driver.texts());
    }
}
