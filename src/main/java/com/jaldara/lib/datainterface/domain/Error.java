/*
 * Plain holder for an error's type string, numeric code and opt value, each with a getter and
 * setter; nothing is checked or derived.
 */
package com.jaldara.lib.datainterface.domain;

public class Error {
    private String errortype;
    private int opt;
    public int getOpt() {
	return opt;
    }
    public void setOpt(int opt) {
	this.opt = opt;
    }
    public String getErrortype() {
	return errortype;
    }
    public void setErrortype(String errortype) {
	this.errortype = errortype;
    }
    private int errorcode;
    public int getErrorcode() {
	return errorcode;
    }
    public void setErrorcode(int errorcode) {
	this.errorcode = errorcode;
    }
    
}
