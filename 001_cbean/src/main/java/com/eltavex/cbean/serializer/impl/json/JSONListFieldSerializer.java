/*
 * Stores a List field as a JSON array of the ids of its elements. Each element is an entity of the
 * list's single type argument, handled by that type's CBean. serialize may first save each element
 * when cascadeSave is set, then collects ids in list order. deserialize loads each id back in that
 * order and appends it to the field's list. delete removes each element through its CBean only
 * when cascadeDelete is set.
 */
package com.eltavex.cbean.serializer.impl.json;

import com.eltavex.cbean.CBean;
import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.CBeanServer;
import com.eltavex.cbean.annotation.Property;
import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.SerializerException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.json.JSONArray;

public class JSONListFieldSerializer implements FieldSerializer {
	@Override
	public boolean applies(Field field) {
		Class<?> type = field.getType();
		return type == List.class;
	}

	@Override
	public void delete(Object object, Field field) throws SerializerException {
		Property property = field.getAnnotation(Property.class);
		// Without a Property annotation, or with cascadeDelete off, the elements are left in
		// place.
		if (null != property) {
			if (property.cascadeDelete() == true) {
				try {
					final ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
					// The element class is the first generic argument; for example, List<Order>
					// gives Order. A raw List fails the cast, which is rethrown as
					// SerializerException.
					final Class<?> containedType = (Class<?>) parameterizedType.getActualTypeArguments()[0];
					final CBean<Object> cBean = CBeanServer.getInstance().getCBean(containedType);
					List<Object> list = (List<Object>) PropertyUtils.getProperty(object, field.getName());
					// A null list fails here and is rethrown as SerializerException.
					for (Object obj : list) {
						final String key = cBean.getId(obj);
						cBean.delete(new CBeanKey(key));
					}
				} catch (Exception e) {
					throw new SerializerException(e);
				}
			}
		}
	}

	@Override
	public void deserialize(Object object, Field field, String value) throws SerializerException {
		try {
			final ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
			final Class<?> containedType = (Class<?>) parameterizedType.getActualTypeArguments()[0];
			final CBean<?> cBean = CBeanServer.getInstance().getCBean(containedType);
			/**
			 * get the list, set a new one when the field holds none
			 */
			List<Object> list = (List<Object>) PropertyUtils.getProperty(object, field.getName());
			// Elements are appended, so entries a constructor already put in the list stay ahead
			// of the loaded ones.
			if (null == list) {
				list = new ArrayList<Object>();
				PropertyUtils.setProperty(object, field.getName(), list);
			}
			// A stored array such as ["a","b"] loads entity a and then entity b, keeping the saved
			// order.
			final JSONArray jsonArray = new JSONArray(value);
			for (int i = 0; i < jsonArray.length(); i++) {
				final String key = jsonArray.getString(i);
				Object element = cBean.load(new CBeanKey(key));
				list.add(element);
			}
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public String serialize(Object object, Field field) throws SerializerException {
		try {
			/**
			 * get the class of the thing in the List
			 */
			final ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
			final Class<?> containedType = (Class<?>) parameterizedType.getActualTypeArguments()[0];
			final CBean<Object> cBean = CBeanServer.getInstance().getCBean(containedType);
			/**
			 * get the list; a null list is stored as "[]"
			 */
			List<Object> list = (List<Object>) PropertyUtils.getProperty(object, field.getName());
			if (null == list) {
				list = new ArrayList<Object>();
			}
			final Property property = field.getAnnotation(Property.class);
			// Saving runs before the ids are read below. Without cascadeSave only the ids of the
			// existing elements are written.
			if (property.cascadeSave() == true) {
				/**
				 * serialize/save the contents of the list
				 */
				for (int i = 0; i < list.size(); i++) {
					cBean.save(list.get(i));
				}
			}
			/**
			 * get the keys associated with the list
			 */
			final List<String> keys = new ArrayList<String>();
			// Keys follow list order, so the index of each id matches its element.
			for (int i = 0; i < list.size(); i++) {
				String key = cBean.getId(list.get(i));
				keys.add(key);
			}
			/**
			 * association list
			 */
			final JSONArray jsonArray = new JSONArray(keys);
			return jsonArray.toString();
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}
}
