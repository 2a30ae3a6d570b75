/*
 * Declares an empty public class with no fields or methods, only the implicit no-argument
 * constructor.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

public class JjzlAllDataEntity {
}
