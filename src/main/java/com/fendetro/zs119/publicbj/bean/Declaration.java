/*
 * Read-only pair of a numeric id and its text; with no setters, both keep their defaults unless
 * filled externally.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 一条挑战宣言（users/getDeclaration）
 */
public class Declaration {

	private int id;
	private String declaration;

	public int getId() {
		return id;
	}

	public String getDeclaration() {
		return declaration;
	}
}
