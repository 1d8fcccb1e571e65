// Stand-in in stubs/ for the Firebase Realtime Database client: turns what setValue is given into
// the stored tree: numbers, strings, booleans, maps, and objects through their public getters.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class DataValues {

    static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into a string here, unlike Firebase, which throws on a map
                // with non-string keys.
                putChild(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterTypes().length > 0 || Modifier.isStatic(method.getModifiers())
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                // Only getX methods are read here, unlike Firebase, which also reads isX getters
                // and public fields and honors @Exclude and @PropertyName.
                if (name.startsWith("get") && name.length() > 3) {
                    putChild(children, decapitalize(name.substring(3)), invoke(method, value));
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    /**
     * A deep copy, so that a snapshot never changes after it is taken.
     */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /**
     * Drops the nodes that are left with no children, as the real database does.
     */
    static boolean prune(Map<?, ?> node) {
        Iterator<? extends Map.Entry<?, ?>> iterator = node.entrySet().iterator();
        while (iterator.hasNext()) {
            Object child = iterator.next().getValue();
            if (child instanceof Map && prune((Map<?, ?>) child)) {
                iterator.remove();
            }
        }
        return node.isEmpty();
    }

    private static void putChild(Map<String, Object> children, String name, Object value) {
        Object converted = convert(value);
        if (converted != null) {
            children.put(name, converted);
        }
    }

    private static Object invoke(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (Exception e) {
            throw new DatabaseException("Can't read " + method.getName() + ": " + e);
        }
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
