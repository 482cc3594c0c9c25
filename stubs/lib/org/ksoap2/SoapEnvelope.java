/*
 * Stand-in for ksoap2-android (not served by any registry here): the SOAP 1.1 envelope,
 * with the members utility/WsTool uses.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;
	/** 请求体：一个 SoapObject */
	public Object bodyOut;
	/** 响应体中方法元素下第一个子元素的文本 */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
