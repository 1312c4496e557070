package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service annotation of the razerdp Component library (not
 * served by a registry): marks a class that a service registry
 * ({@code app.cache.spi.MapProvider}) lists; {@code value} is its tag.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    int value() default 0;
}
