/*
 * Stand-in for ksoap2-android (not served by any registry here): posts a SOAP 1.1 envelope
 * over HttpURLConnection and reads the return value from the answer.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * The debug flag is ignored, so no request or response dump is kept. A SOAP fault is thrown
	 * from this call as an IOException, whereas ksoap2 stores the fault in bodyIn and throws it
	 * from getResponse.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction);
		OutputStream os = conn.getOutputStream();
		os.write(request);
		os.close();
		int code = conn.getResponseCode();
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + code);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		Element body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(bos.toByteArray())).getDocumentElement();
			body = (Element) root.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
		} catch (Exception e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element response = body == null ? null : firstElement(body);
		if (response == null) {
			throw new IOException("HTTP " + code + ": empty body");
		}
		if ("Fault".equals(response.getLocalName())) {
			NodeList fs = response.getElementsByTagName("faultstring");
			throw new IOException(fs.getLength() > 0 ? fs.item(0).getTextContent() : "SOAP fault");
		}
		Element ret = firstElement(response);
		envelope.bodyIn = ret == null ? null : ret.getTextContent();
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}
}
