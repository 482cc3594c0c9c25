/*
 * Stand-in for ksoap2-android (not served by any registry here): writes the SOAP 1.1 request
 * for bodyOut and reads the response's return value.
 */
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	boolean base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** 响应中 return 元素的文本 */
	public Object getResponse() throws IOException {
		// This gives the plain text that HttpTransportSE stored, whereas ksoap2's getResponse
		// gives a parsed SoapPrimitive or SoapObject.
		return bodyIn;
	}

	/** 生成请求 XML */
	public String toXml() {
		SoapObject rpc = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"").append(XSD).append("\"><v:Body>");
		sb.append("<n0:").append(rpc.getName()).append(" xmlns:n0=\"").append(escape(rpc.getNamespace())).append("\">");
		for (PropertyInfo pi : rpc.getProperties()) {
			Object value = pi.getValue();
			sb.append("<n0:").append(pi.name);
			if (value == null) {
				sb.append(" i:nil=\"true\"/>");
				continue;
			}
			String text;
			if (value instanceof byte[] && base64) {
				sb.append(" i:type=\"d:base64Binary\"");
				text = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
			} else {
				sb.append(" i:type=\"d:").append(xsdType(value)).append("\"");
				text = String.valueOf(value);
			}
			sb.append(">").append(escape(text)).append("</n0:").append(pi.name).append(">");
		}
		sb.append("</n0:").append(rpc.getName()).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer) return "int";
		if (value instanceof Long) return "long";
		if (value instanceof Boolean) return "boolean";
		if (value instanceof Float) return "float";
		if (value instanceof Double) return "double";
		return "string";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
