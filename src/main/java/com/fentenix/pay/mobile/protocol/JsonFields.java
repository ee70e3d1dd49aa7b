/*
 * Maps objects to JSON and back by reflection over their instance fields, walking from the class
 * up through its superclasses. toJson writes each non-null field and recurses into lists and
 * nested objects. fill sets each field whose key is present and not JSON null, converting by the
 * field's declared type. After filling a PayItem or OrderFeeItem, fill runs copyAliases so their
 * alternate fields agree.
 */
package com.fentenix.pay.mobile.protocol;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.pay.mobile.protocol.bean.OrderFeeItem;
import com.fentenix.pay.mobile.protocol.bean.PayItem;

/**
 * The wire format of the pay gateway: a JSON object whose keys are the field names of the
 * request/response class (and its super classes). Static and transient fields are left out.
 */
public final class JsonFields {

	private JsonFields() {
	}

	public static JSONObject toJson(Object obj) throws JSONException {
		JSONObject json = new JSONObject();
		try {
			for (Field f : fields(obj.getClass())) {
				// Primitive ints come back boxed and never null, so they are written even when 0.
				Object v = f.get(obj);
				if (v != null) {
					json.put(f.getName(), toValue(v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new JSONException(e.toString());
		}
		return json;
	}

	private static Object toValue(Object v) throws JSONException {
		if (v instanceof String || v instanceof Number) {
			return v;
		}
		if (v instanceof List) {
			JSONArray array = new JSONArray();
			for (Object e : (List) v) {
				array.put(toValue(e));
			}
			return array;
		}
		// Any other type is written as a nested object built from its own fields.
		return toJson(v);
	}

	public static void fill(Object obj, JSONObject json) throws JSONException {
		try {
			for (Field f : fields(obj.getClass())) {
				// Absent keys and JSON null leave the field at its current value.
				if (json.has(f.getName()) && !json.isNull(f.getName())) {
					f.set(obj, fromValue(f.getType(), f.getGenericType(), json.get(f.getName())));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new JSONException(e.toString());
		}
		// This runs after all fields are set, so copyAliases sees every value that was parsed.
		if (obj instanceof PayItem) {
			((PayItem) obj).copyAliases();
		} else if (obj instanceof OrderFeeItem) {
			((OrderFeeItem) obj).copyAliases();
		}
	}

	private static Object fromValue(Class type, Type generic, Object v)
			throws JSONException, ReflectiveOperationException {
		if (type == int.class || type == Integer.class) {
			// Both a number and numeric text are accepted: 12.7 gives 12, and " 12 " gives 12.
			// Other text throws NumberFormatException out of fill.
			return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim());
		}
		if (type == String.class) {
			return v.toString();
		}
		if (List.class.isAssignableFrom(type)) {
			// A raw List field gets String elements.
			Class element = String.class;
			if (generic instanceof ParameterizedType) {
				element = (Class) ((ParameterizedType) generic).getActualTypeArguments()[0];
			}
			JSONArray array = (JSONArray) v;
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(fromValue(element, element, array.get(i)));
			}
			return list;
		}
		// A nested type needs a no-argument constructor.
		Object bean = type.getDeclaredConstructor().newInstance();
		fill(bean, (JSONObject) v);
		return bean;
	}

	private static List<Field> fields(Class c) {
		ArrayList<Field> list = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Synthetic fields, such as an inner class's reference to its outer instance, are
				// skipped.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}
}
