/*
 * Annotation that applies only to fields and is kept at runtime, so reflection can see it.
 */
package com.alnedor.parent.module.appManage.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeUrl {}
