/*
 * Stand-in for the class loader of the Baidu ad SDK (com.baidu.mobads.sdk.internal, an obfuscated
 * name): a().a(className).a() makes an object of the named class. The ad SDK can't be had here;
 * only the members the app calls.
 */
package com.baidu.mobads.sdk.internal;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public Entry a(String className) {
        return new Entry(className);
    }

    public static class Entry {
        public final String className;

        public Entry(String className) {
            this.className = className;
        }

        /** A new object of the class, or null when the class is missing or can't be made. */
        public Object a() {
            try {
                return Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
