package com.eltavex.cbean.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is stored. Its type needs a field serializer, or must be an entity, which is
 * then stored by id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
	/**
	 * load the referenced entity now rather than through a lazy proxy
	 */
	boolean cascadeLoad() default false;

	/**
	 * delete the referenced entities with the owner
	 */
	boolean cascadeDelete() default false;

	/**
	 * save the referenced entities with the owner
	 */
	boolean cascadeSave() default false;

	/**
	 * leave the field out
	 */
	boolean ignore() default false;

	boolean nullable() default true;
}
