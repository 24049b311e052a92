/*
 * Annotation read at run time from each task class. Every task class needs it, because getDesc
 * returns null without it and the manager reads its fields when sorting and on every round.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	/**
	 * Shown as the current task while the task acts.
	 */
	String name();

	/**
	 * Tasks with a higher priority run first.
	 */
	int priority() default 0;

	/**
	 * A blocking task that acts ends the round.
	 */
	boolean blocking() default false;

	/**
	 * Registers the task on the event bus while the plug-in runs.
	 */
	boolean register() default false;
}
