/*
 * Stores an array field as a JSON array. Primitive elements are kept as their text. Object
 * elements are saved through the component type's CBean and kept as their ids, then loaded back by
 * id. Cascading delete is not offered for arrays.
 */
package com.eltavex.cbean.serializer.impl.json;

import com.eltavex.cbean.CBean;
import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.CBeanServer;
import com.eltavex.cbean.annotation.Property;
import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.SerializerException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.json.JSONArray;

public class JSONArrayFieldSerializer implements FieldSerializer {
	@Override
	public boolean applies(Field field) {
		// Matches any array type, whether of primitives or of objects.
		return field.getType().isArray();
	}

	@Override
	public void delete(Object object, Field field) throws SerializerException {
		final Property property = field.getAnnotation(Property.class);
		if (null != property) {
			if (property.cascadeDelete() == true) {
				throw new SerializerException("Not implemented");
			}
		}
	}

	@Override
	public void deserialize(Object object, Field field, String value) throws SerializerException {
		try {
			final JSONArray jsonArray = new JSONArray(value);
			Object array = Array.newInstance(field.getType().getComponentType(), jsonArray.length());
			// The new array is set on the bean before filling, because setIndexedProperty writes
			// into the array the property currently holds.
			PropertyUtils.setProperty(object, field.getName(), array);
			final Class<?> componentType = field.getType().getComponentType();
			if (componentType.isPrimitive()) {
				/**
				 * primitives
				 */
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each entry is read as text and converted to the component type; for example,
					// ["1","3"] on an int[] field gives {1, 3}.
					String v = jsonArray.getString(i);
					PropertyUtils.setIndexedProperty(object, field.getName(), i, ConvertUtils.convert(v, componentType));
				}
			} else {
				/**
				 * could be anything.
				 */
				final CBean<Object> cBean = CBeanServer.getInstance().getCBean(componentType);
				for (int i = 0; i < jsonArray.length(); i++) {
					final Object element = cBean.load(new CBeanKey(jsonArray.getString(i)));
					PropertyUtils.setIndexedProperty(object, field.getName(), i, ConvertUtils.convert(element, componentType));
				}
			}
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public String serialize(Object object, Field field) throws SerializerException {
		try {
			/**
			 * array
			 */
			final Class<?> componentType = field.getType().getComponentType();
			if (componentType.isPrimitive()) {
				/**
				 * primitives
				 */
				final String[] values = BeanUtils.getArrayProperty(object, field.getName());
				// A null array is stored as "[]", as in the other branch.
				final JSONArray jsonArray = (null != values) ? new JSONArray(values) : new JSONArray();
				return jsonArray.toString();
			} else {
				/**
				 * could be anything.
				 */
				final CBean<Object> cBean = CBeanServer.getInstance().getCBean(componentType);
				Object values[] = (Object[]) PropertyUtils.getProperty(object, field.getName());
				final JSONArray jsonArray = new JSONArray();
				if (null != values) {
					for (int i = 0; i < values.length; i++) {
						// Each element is saved before its id is read. The id goes at the
						// element's own index, so order is kept.
						cBean.save(values[i]);
						jsonArray.put(i, cBean.getId(values[i]));
					}
				}
				return jsonArray.toString();
			}
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}
}
