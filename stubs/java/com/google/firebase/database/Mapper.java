package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served): turns objects into tree values and back,
 * by their public fields and bean properties, as the real client does.
 */
final class Mapper {

    private Mapper() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> tree = new TreeMap<>();
        // Map keys become strings through String.valueOf here, where the real client rejects any
        // map whose keys are not strings.
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> put(tree, String.valueOf(k), v));
        } else {
            // Lists get no case of their own here, so a List is written by its getters like any
            // other bean, unlike the real client, which stores a list as children keyed 0, 1, 2
            // and reads them back as a List.
            properties(value.getClass()).forEach((name, member) -> put(tree, name, get(member, value)));
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void put(Map<String, Object> tree, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            tree.put(key, child);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object value, Type type, Class<T> raw) {
        if (value == null) {
            return null;
        }
        if (raw == Object.class) {
            return (T) value;
        }
        if (raw == String.class) {
            return (T) expect(value, String.class, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return (T) expect(value, Boolean.class, raw);
        }
        if (raw == Long.class || raw == long.class) {
            return (T) (Long) expect(value, Number.class, raw).longValue();
        }
        if (raw == Integer.class || raw == int.class) {
            // A long outside the int range is silently cut down by intValue here, where the real
            // client fails the conversion instead.
            return (T) (Integer) expect(value, Number.class, raw).intValue();
        }
        if (raw == Double.class || raw == double.class) {
            return (T) (Double) expect(value, Number.class, raw).doubleValue();
        }
        Map<String, Object> tree = expect(value, Map.class, raw);
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
            Map<String, Object> map = new HashMap<>();
            tree.forEach((k, v) -> map.put(k, fromTree(v, valueType, rawClass(valueType))));
            return (T) map;
        }
        try {
            Constructor<T> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            Map<String, Object> properties = properties(raw);
            for (Map.Entry<String, Object> child : tree.entrySet()) {
                Object member = properties.get(child.getKey());
                if (member instanceof Field) {
                    Field field = (Field) member;
                    field.set(object, fromTree(child.getValue(), field.getGenericType(), field.getType()));
                } else if (member instanceof Method) {
                    Method setter = setter((Method) member);
                    if (setter != null) {
                        setter.invoke(object, fromTree(child.getValue(), setter.getGenericParameterTypes()[0], setter.getParameterTypes()[0]));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + raw.getName() + " cannot be read: " + e);
        }
    }

    /** A deep copy of a tree value. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        ((Map<?, ?>) value).forEach((k, v) -> copy.put((String) k, copy(v)));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <V> V expect(Object value, Class<V> kind, Class<?> wanted) {
        if (!kind.isInstance(value)) {
            throw new DatabaseException("Failed to convert a value of type " + value.getClass().getName() + " to " + wanted.getName());
        }
        return (V) value;
    }

    private static Class<?> rawClass(Type type) {
        return type instanceof Class ? (Class<?>) type : (Class<?>) ((ParameterizedType) type).getRawType();
    }

    /** Public instance fields and public getters (getX, isX), by property name. */
    private static Map<String, Object> properties(Class<?> type) {
        Map<String, Object> properties = new TreeMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                properties.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), method);
            }
        }
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                properties.put(field.getName(), field);
            }
        }
        return properties;
    }

    private static Object get(Object member, Object object) {
        try {
            return member instanceof Field ? ((Field) member).get(object) : ((Method) member).invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Property cannot be read: " + e);
        }
    }

    private static Method setter(Method getter) {
        String name = getter.getName().replaceFirst("^(get|is)", "set");
        for (Method method : getter.getDeclaringClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        return null;
    }
}
