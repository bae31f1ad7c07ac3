/*
 * Checks the fallbacks Helper gives, rather than null, for keys never saved in a fresh Robolectric
 * application: an empty string for tokenId and -1 for regionId.
 */
package com.lanbevia.driver.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void unsetPreferencesGiveEmptyStringAndMinusOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", Helper.loadSavedPreferenceString("tokenId", ctx));
        assertEquals(Integer.valueOf(-1), Helper.loadSavedPreferenceInteger("regionId", ctx));
    }
}
