// Stand-in for the localization library (outside code, see README): text keys taking 0 to 6 arguments, and messages (a key bound to its arguments).
package com.sap.localization;

import java.io.Serializable;
import java.util.Arrays;

public interface LocalizableText {

    class Msg implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String patternKey;
        private final Object[] arguments;

        Msg(String patternKey, Object... arguments) {
            this.patternKey = patternKey;
            this.arguments = arguments;
        }

        public String getPatternKey() {
            return patternKey;
        }

        Object[] getArguments() {
            return arguments;
        }

        @Override
        public String toString() {
            return arguments.length == 0 ? patternKey : patternKey + " " + Arrays.toString(arguments);
        }
    }

    class Key0 {
        private final String key;

        Key0(String key) {
            this.key = key;
        }

        public Msg msg() {
            return new Msg(key);
        }
    }

    class Key1 {
        private final String key;

        Key1(String key) {
            this.key = key;
        }

        public Msg msg(Object arg0) {
            return new Msg(key, arg0);
        }
    }

    class Key2 {
        private final String key;

        Key2(String key) {
            this.key = key;
        }

        public Msg msg(Object arg0, Object arg1) {
            return new Msg(key, arg0, arg1);
        }
    }

    class Key3 {
        private final String key;

        Key3(String key) {
            this.key = key;
        }

        public Msg msg(Object arg0, Object arg1, Object arg2) {
            return new Msg(key, arg0, arg1, arg2);
        }
    }

    class Key4 {
        private final String key;

        Key4(String key) {
            this.key = key;
        }

        public Msg msg(Object arg0, Object arg1, Object arg2, Object arg3) {
            return new Msg(key, arg0, arg1, arg2, arg3);
        }
    }

    class Key5 {
        private final String key;

        Key5(String key) {
            this.key = key;
        }

        public Msg msg(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
            return new Msg(key, arg0, arg1, arg2, arg3, arg4);
        }
    }

    class Key6 {
        private final String key;

        Key6(String key) {
            this.key = key;
        }

        public Msg msg(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
            return new Msg(key, arg0, arg1, arg2, arg3, arg4, arg5);
        }
    }
}
