/*
 * Mutable holder of ten string fields, each with one getter and one setter. No value is checked,
 * trimmed or converted: a getter returns exactly the last string passed to its setter, null
 * included.
 */
package com.bellebex.config;

public final class ConfigData {
	/**
	 * No constructor assigns these, so every getter returns null on a fresh instance until its own
	 * setter has run.
	 */
	private String label, name, path, tag, key, code, extra, text, token, info;

	public final String getInfo() {
		return this.info;
	}

	public final void setExtra(String str) {
		this.extra = str;
	}

	public final String getExtra() {
		return this.extra;
	}

	public final void setPath(String str) {
		this.path = str;
	}

	public final String getPath() {
		return this.path;
	}

	public final void setName(String str) {
		this.name = str;
	}

	public final String getName() {
		return this.name;
	}

	public final void setLabel(String str) {
		this.label = str;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setKey(String str) {
		this.key = str;
	}

	public final String getKey() {
		return this.key;
	}

	public final void setText(String str) {
		this.text = str;
	}

	public final String getText() {
		return this.text;
	}

	public final void setTag(String str) {
		this.tag = str;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setCode(String str) {
		this.code = str;
	}

	public final String getCode() {
		return this.code;
	}
	
	public final void setToken(String str){
		this.token=str;
	}
	
	public final String getToken(){
		return this.token;
	}
	
	public final void setInfo(String str){
		this.info=str;
	}

}
