/*
 * Shows that checkIfValueFilled walks the map in insertion order and returns the first blank key,
 * so the one-space key wins over the empty key after it. It returns null once no key is blank.
 */
package com.lanbevia.driver.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.LinkedHashMap;

public class CheckDataTest {

    @Test
    public void returnsFirstEmptyKeyInInsertionOrderElseNull() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("secret", "password required");
        map.put(" ", "code required");
        map.put("", "phone required");
        assertEquals(" ", new CheckData(map, null).checkIfValueFilled());

        map.remove(" ");
        map.remove("");
        assertNull(new CheckData(map, null).checkIfValueFilled());
    }
}
