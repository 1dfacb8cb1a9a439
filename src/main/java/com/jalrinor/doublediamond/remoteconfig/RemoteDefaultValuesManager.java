/*
 * Loads every key-value pair from the defaults XML once, in the constructor, into a map that
 * getValue reads. The parser walk remembers the last opened tag: text inside a key element becomes
 * the current key, and text inside a value element is stored under it. The parser is closed
 * whether or not parsing succeeds, and a parse or read error becomes an IllegalStateException.
 */
package com.jalrinor.doublediamond.remoteconfig;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the Remote Config defaults file (defaultsMap of entry elements, each with key and value).
 */
public class RemoteDefaultValuesManager {

    private final Map<String, String> mDefaults = new HashMap<>();

    public RemoteDefaultValuesManager(XmlResourceParser parser) {
        try {
            String tag = null;
            String key = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        mDefaults.put(key, parser.getText().trim());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // Resets the tag so whitespace between elements is not read as key or value
                    // text.
                    tag = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Unreadable Remote Config defaults", e);
        } finally {
            parser.close();
        }
    }

    public String getValue(String key) {
        return mDefaults.get(key);
    }
}
