package com.eltavex.cbean;

import com.eltavex.cbean.annotation.Property;
import com.eltavex.cbean.annotation.Version;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the annotations on an entity class's declared fields say is stored.
 */
public class CBeanType {
	public static CBeanType getCBeanType(Class<?> clazz) {
		return new CBeanType(clazz);
	}

	private final Field[] persistableFields;

	private Field versionField;

	private CBeanType(Class<?> clazz) {
		final List<Field> fields = new ArrayList<Field>();
		for (final Field field : clazz.getDeclaredFields()) {
			final Property property = field.getAnnotation(Property.class);
			if ((null != property) && !property.ignore()) {
				fields.add(field);
			}
			if (null != field.getAnnotation(Version.class)) {
				versionField = field;
			}
		}
		persistableFields = fields.toArray(new Field[fields.size()]);
	}

	/**
	 * fields with Property that are not ignored
	 */
	public Field[] getPersistableFields() {
		return persistableFields;
	}

	/**
	 * the field with Version, or null
	 */
	public Field getVersionField() {
		return versionField;
	}
}
