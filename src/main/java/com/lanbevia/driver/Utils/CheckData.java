package com.lanbevia.driver.Utils;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Checks required fields. The map keys are the field values, its values the messages to show.
 */
public class CheckData {

    private final LinkedHashMap<String, String> fields;

    public CheckData(LinkedHashMap<String, String> fields, Context ctx) {
        this.fields = fields;
    }

    /**
     * Returns the first key, in insertion order, that is empty or blank, or null when all are
     * filled.
     */
    public String checkIfValueFilled() {
        for (String key : fields.keySet()) {
            if (key == null || key.trim().isEmpty())
                return key;
        }
        return null;
    }
}
