/*
 * Converts instances of one entity class to and from a map of field name to string, driven by
 * CBeanType's persistable fields. Each field goes to the first matching serializer from a
 * JSONFieldSerializerFactory. A field with no serializer is treated as another entity handled by
 * its own CBean from CBeanServer and stored by id, or is rejected as unsupported. classToHash also
 * raises the version field, delete cascades to related entities, and hashToClass builds a fresh
 * instance whose embedded entities are loaded at once or given lazy cglib proxies.
 */
package com.eltavex.cbean.serializer.impl;

import com.eltavex.cbean.CBean;
import com.eltavex.cbean.CBeanException;
import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.CBeanServer;
import com.eltavex.cbean.CBeanType;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.annotation.Property;
import com.eltavex.cbean.cglib.CBeanLazyLoadInterceptor;
import com.eltavex.cbean.serializer.ClassHasher;
import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.FieldSerializerFactory;
import com.eltavex.cbean.serializer.SerializerException;
import com.eltavex.cbean.serializer.impl.json.JSONFieldSerializerFactory;

import java.lang.reflect.Field;
import java.util.Hashtable;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.beanutils.PropertyUtils;

public class DefaultClassHasher implements ClassHasher {
	/**
	 * Needs a no-argument constructor reachable by reflection; any failure, such as an abstract
	 * class, is wrapped as CBeanException.
	 */
	private static Object getInstance(Class<?> clazz) throws CBeanException {
		try {
			return clazz.newInstance();
		} catch (final Exception e) {
			throw new CBeanException(e);
		}
	}

	/**
	 * Builds a cglib subclass of clazz whose method calls are routed to a CBeanLazyLoadInterceptor
	 * given the class and the stored key.
	 */
	private static Object getProxiedInstance(Class<?> clazz, String key) throws CBeanException {
		try {
			final Enhancer enhancer = new Enhancer();
			enhancer.setSuperclass(clazz);
			enhancer.setCallback(new CBeanLazyLoadInterceptor(clazz, key));
			return enhancer.create();
		} catch (final Exception e) {
			throw new CBeanException(e);
		}
	}

	/**
	 * The entity class whose persistable fields drive all three methods, and the class hashToClass
	 * instantiates.
	 */
	private final Class<?> clazz;

	private final FieldSerializerFactory fieldSerializerFactory;

	public DefaultClassHasher(Class<?> clazz) {
		this.clazz = clazz;
		// Each hasher builds its own factory, so serializer lookup order is the factory's fixed
		// registration order.
		fieldSerializerFactory = new JSONFieldSerializerFactory();
	}

	@Override
	public Hashtable<String, String> classToHash(Object o) throws SerializerException {
		try {
			// Runs before any field is read, so the stored version field holds the new value. The
			// passed object itself is changed, even if a later field then fails. Example: a null
			// version becomes 1 and a version of 4 becomes 5. The field must hold an Integer,
			// given the cast.
			Field versionField = CBeanType.getCBeanType(clazz).getVersionField();
			if (null != versionField) {
				/**
				 * increment the version
				 */
				Integer version = (Integer) PropertyUtils.getProperty(o, versionField.getName());
				if (null == version) {
					version = 0;
				}
				version = version + 1;
				PropertyUtils.setProperty(o, versionField.getName(), version);
			}
			final Hashtable<String, String> ret = new Hashtable<String, String>();
			final Field persistableFields[] = CBeanType.getCBeanType(clazz).getPersistableFields();
			for (int i = 0; i < persistableFields.length; i++) {
				/**
				 * field
				 */
				Field field = persistableFields[i];
				Class<?> fieldClazz = field.getType();
				/**
				 * field serializer
				 */
				FieldSerializer serializer = fieldSerializerFactory.getFieldSerializer(field);
				Property property = field.getAnnotation(Property.class);
				if (null != serializer) {
					String value = serializer.serialize(o, field);
					if (null != value) {
						ret.put(field.getName(), value);
					} else {
						// The nullable check runs first, so a null Id field that is also not
						// nullable reports the "not nullable" message. A null field that passes
						// both checks is simply left out of the map.
						if (property.nullable() == false) {
							throw new CBeanException("Field '" + field.getName() + "' is not nullable");
						}
						if (null != field.getAnnotation(Id.class)) {
							throw new CBeanException("Field '" + field.getName() + "' is an Id and cannot be null");
						}
					}
				} else {
					/**
					 * this could be an embedded entity
					 */
					if (CBean.isEntity(fieldClazz)) {
						// Without cascadeSave the embedded entity is neither saved nor written, so
						// its key is absent from the map.
						if (property.cascadeSave()) {
							/*
							 * embedded entity.. serialize it
							 */
							CBean<Object> cBean = CBeanServer.getInstance().getCBean(fieldClazz);
							Object embeddedEntity = PropertyUtils.getProperty(o, field.getName());
							if ((null == embeddedEntity) && (property.nullable() == false)) {
								throw new CBeanException("Field '" + field.getName() + "' is not nullable");
							}
							// The entity is saved before getId, so the stored value is the
							// embedded entity's id. A null entity leaves the key out of the map.
							if (null != embeddedEntity) {
								cBean.save(embeddedEntity);
								String value = cBean.getId(embeddedEntity);
								ret.put(field.getName(), value);
							}
						}
					} else {
						/**
						 * this could be something crazy like an inputstream.
						 */
						throw new SerializerException("Unsupported serialization type '" + fieldClazz.getName() + "'");
					}
				}
			}
			return ret;
		} catch (final Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public void delete(Object o) throws SerializerException {
		try {
			final Field persistableFields[] = CBeanType.getCBeanType(clazz).getPersistableFields();
			for (int i = 0; i < persistableFields.length; i++) {
				/**
				 * field
				 */
				final Field field = persistableFields[i];
				final Class<?> fieldClazz = field.getType();
				final Property property = field.getAnnotation(Property.class);
				/**
				 * field serializer
				 */
				FieldSerializer serializer = fieldSerializerFactory.getFieldSerializer(field);
				// Whether a serialized field cascades its deletion is left to that serializer; the
				// Date and UUID serializers do nothing here.
				if (null != serializer) {
					serializer.delete(o, field);
				} else {
					/**
					 * this could be an embedded entity
					 */
					if (CBean.isEntity(fieldClazz) && (property.cascadeDelete())) {
						/*
						 * embedded entity.. delete it
						 */
						CBean<Object> cBean = CBeanServer.getInstance().getCBean(fieldClazz);
						Object embeddedEntity = PropertyUtils.getProperty(o, field.getName());
						// A null embedded entity is skipped; the deletion goes by the key that
						// getId returns for the entity.
						if (null != embeddedEntity) {
							String key = cBean.getId(embeddedEntity);
							cBean.delete(new CBeanKey(key));
						}
					}
				}
			}
		} catch (final Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public Object hashToClass(Hashtable<String, String> hashtable) throws SerializerException {
		try {
			// Fields are filled on this new plain instance in persistable-field order; the result
			// is not itself a proxy.
			final Object ret = getInstance(clazz);
			final Field persistableFields[] = CBeanType.getCBeanType(clazz).getPersistableFields();
			for (int i = 0; i < persistableFields.length; i++) {
				final Field field = persistableFields[i];
				final Class<?> fieldClazz = field.getType();
				/**
				 * field serializer
				 */
				FieldSerializer serializer = fieldSerializerFactory.getFieldSerializer(field);
				// A missing key yields null, which is passed on to the serializer or used as the
				// embedded entity's key; a lazy embedded entity is then left null.
				final String fieldValue = hashtable.get(field.getName());
				if (null != serializer) {
					serializer.deserialize(ret, field, fieldValue);
				} else {
					/**
					 * this could be a cascade annotated entity
					 */
					if (CBean.isEntity(fieldClazz)) {
						final Property property = field.getAnnotation(Property.class);
						// With cascadeLoad the embedded entity is loaded now through its CBean;
						// otherwise a proxy holding the stored key takes its place.
						if (property.cascadeLoad()) {
							/*
							 * embedded entity.. create it and fill it
							 */
							final CBean<Object> cBean = CBeanServer.getInstance().getCBean(fieldClazz);
							final Object o = cBean.load(new CBeanKey(fieldValue));
							PropertyUtils.setProperty(ret, field.getName(), o);
						} else {
							/*
							 * embedded entity.. create a lazy load proxy
							 */
							final Object o = (null == fieldValue) ? null : getProxiedInstance(fieldClazz, fieldValue);
							PropertyUtils.setProperty(ret, field.getName(), o);
						}
					} else {
						/**
						 * this could be something crazy like an inputstream.
						 */
						throw new SerializerException("Unsupported serialization type '" + fieldClazz.getName() + "'");
					}
				}
			}
			return ret;
		} catch (final Exception e) {
			throw new SerializerException(e);
		}
	}
}
