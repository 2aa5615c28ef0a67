/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A Graph API object over its JSON: getProperty gives the raw JSON value, typed getters (getId,
 * getFirstName, ...) read the snake_case property, and cast views the same JSON as another type.
 */
package com.facebook.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public interface GraphObject {
    Object getProperty(String propertyName);

    void setProperty(String propertyName, Object propertyValue);

    <T extends GraphObject> T cast(Class<T> graphObjectClass);

    JSONObject getInnerJSONObject();

    final class Factory {
        private Factory() {
        }

        public static GraphObject create(JSONObject json) {
            return create(json, GraphObject.class);
        }

        @SuppressWarnings("unchecked")
        public static <T extends GraphObject> T create(final JSONObject json, final Class<T> graphObjectClass) {
            return (T) Proxy.newProxyInstance(GraphObject.class.getClassLoader(), new Class<?>[]{graphObjectClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            String name = method.getName();
                            if (method.getDeclaringClass() == Object.class) {
                                if (name.equals("equals")) {
                                    // Equal only to this very proxy, so a view made by cast over
                                    // the same JSON is not equal to it; the SDK's proxies compare
                                    // their inner JSONObject, so two views of one object are equal
                                    // there.
                                    return proxy == args[0];
                                }
                                // toString gives the bare JSON text here, while the SDK's toString
                                // wraps it with the interface name.
                                return name.equals("hashCode") ? json.hashCode() : (Object) json.toString();
                            }
                            if (name.equals("getProperty")) {
                                return value(json.opt((String) args[0]));
                            }
                            if (name.equals("setProperty")) {
                                put(json, (String) args[0], args[1]);
                                return null;
                            }
                            if (name.equals("cast")) {
                                return create(json, (Class<GraphObject>) args[0]);
                            }
                            if (name.equals("getInnerJSONObject")) {
                                return json;
                            }
                            if (name.startsWith("get") && (args == null || args.length == 0)) {
                                return convert(value(json.opt(propertyName(name.substring(3)))), method.getReturnType());
                            }
                            if (name.startsWith("set") && args != null && args.length == 1) {
                                put(json, propertyName(name.substring(3)), args[0]);
                                return null;
                            }
                            throw new UnsupportedOperationException(name);
                        }
                    });
        }

        static <T> GraphObjectList<T> createList(final JSONArray array, final Class<T> itemClass) {
            return new ListImpl<T>(array, itemClass);
        }

        private static Object value(Object v) {
            return v == JSONObject.NULL ? null : v;
        }

        @SuppressWarnings("unchecked")
        private static Object convert(Object v, Class<?> type) {
            if (v instanceof JSONObject && GraphObject.class.isAssignableFrom(type)) {
                return create((JSONObject) v, (Class<GraphObject>) type);
            }
            if (v instanceof JSONArray && GraphObjectList.class.isAssignableFrom(type)) {
                return createList((JSONArray) v, GraphObject.class);
            }
            return v;
        }

        private static void put(JSONObject json, String key, Object value) {
            try {
                json.put(key, value instanceof GraphObject ? ((GraphObject) value).getInnerJSONObject() : value);
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /** FirstName -> first_name */
        private static String propertyName(String camel) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < camel.length(); i++) {
                char c = camel.charAt(i);
                if (Character.isUpperCase(c)) {
                    if (i > 0) {
                        sb.append('_');
                    }
                    sb.append(Character.toLowerCase(c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        private static final class ListImpl<T> extends java.util.AbstractList<T> implements GraphObjectList<T> {
            private final JSONArray array;
            private final Class<T> itemClass;

            ListImpl(JSONArray array, Class<T> itemClass) {
                this.array = array;
                this.itemClass = itemClass;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get(int index) {
                Object v = value(array.opt(index));
                if (v instanceof JSONObject && GraphObject.class.isAssignableFrom(itemClass)) {
                    return (T) create((JSONObject) v, (Class<GraphObject>) itemClass);
                }
                return itemClass.cast(v);
            }

            @Override
            public int size() {
                return array.length();
            }

            @Override
            public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass) {
                return new ListImpl<U>(array, graphObjectClass);
            }

            @Override
            public JSONArray getInnerJSONArray() {
                return array;
            }
        }
    }
}
