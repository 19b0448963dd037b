/*
 * Plain holder for one product's fields, all stored as strings. ProductScreen fills one per JSON
 * array entry, and its adapter reads the name, composition and MRP.
 */
package com.rallarex.skamabiotech;

public class ProductModel {

	/**
	 * Fields are package-private, so code in the same package can reach them without the setters.
	 */
	String id;
	String p_name;
	String p_composition;
	String p_mrp;
	String p_pack_size;
	String p_status;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getP_name() {
		return p_name;
	}
	public void setP_name(String p_name) {
		this.p_name = p_name;
	}
	public String getP_composition() {
		return p_composition;
	}
	public void setP_composition(String p_composition) {
		this.p_composition = p_composition;
	}
	public String getP_mrp() {
		return p_mrp;
	}
	public void setP_mrp(String p_mrp) {
		this.p_mrp = p_mrp;
	}
	public String getP_pack_size() {
		return p_pack_size;
	}
	public void setP_pack_size(String p_pack_size) {
		this.p_pack_size = p_pack_size;
	}
	public String getP_status() {
		return p_status;
	}
	public void setP_status(String p_status) {
		this.p_status = p_status;
	}
	
}
