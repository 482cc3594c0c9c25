/*
 * Stand-in for the app's back end (a test source root, never shipped): a SOAP 1.1 endpoint on
 * 127.0.0.1:80 answering the web methods the app calls, on the seed data of ../seed.json held in
 * memory. A request is routed on its service (the last path segment) and its method alone: the
 * method is a public static method of the class named after the service, in this package
 * (userWebService -> UserWebService.login(Call)). Every other GET answers a placeholder PNG or
 * an uploaded file, the reverse geocode the app asks of
 * maps.google.cn (Geocode) and the bank's payment page (AbcPay).
 */
package backend;

import com.obdatix.webservice.utils.Encryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.codehaus.jackson.map.ObjectMapper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Backend {
	/** The key utility/WsTool signs with. */
	static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
	static final ObjectMapper JSON = new ObjectMapper();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		Db.load();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			System.out.println("backend: port 80 is taken, using the stand-in already running");
			return;
		}
		server.createContext("/", Backend::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.contains("/webservice/") && "POST".equals(ex.getRequestMethod())) {
				soap(ex, path.substring(path.lastIndexOf('/') + 1));
			} else if (path.startsWith("/maps/api/geocode/")) {
				send(ex, 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(Geocode.answer(ex.getRequestURI().getQuery())));
			} else if (path.equals(AbcPay.PATH)) {
				send(ex, 200, "text/html;charset=UTF-8", AbcPay.page(ex.getRequestURI().getRawQuery()).getBytes("UTF-8"));
			} else if (path.startsWith("/mall/wz/")) {
				send(ex, 200, "text/html;charset=UTF-8", WzWebService.page(path).getBytes("UTF-8"));
			} else if ("POST".equals(ex.getRequestMethod())) {
				send(ex, 200, "text/plain", Files.upload(ex).getBytes("UTF-8"));
			} else {
				byte[] file = Files.get(path);
				send(ex, 200, file != null ? "application/octet-stream" : "image/png", file != null ? file : placeholder(path));
			}
		} catch (Throwable t) {
			t.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(t).getBytes("UTF-8"));
		}
	}

	private static void soap(HttpExchange ex, String service) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement()
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element method = first(body.getFirstChild());
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Element p = first(method.getFirstChild()); p != null; p = first(p.getNextSibling())) {
			boolean nil = "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
			params.put(p.getLocalName(), nil ? null : p.getTextContent());
		}
		String name = method.getLocalName();
		Object answer;
		if (!signed(params)) {
			answer = "1";
		} else {
			Method m;
			try {
				String cls = "backend." + Character.toUpperCase(service.charAt(0)) + service.substring(1);
				m = Class.forName(cls).getMethod(name, Call.class);
			} catch (ReflectiveOperationException e) {
				fault(ex, "no method " + service + "." + name);
				return;
			}
			Call call = new Call(params);
			synchronized (Db.class) {
				try {
					answer = m.invoke(null, call);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
			}
		}
		String text = answer instanceof String ? (String) answer : JSON.writeValueAsString(answer);
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns2:" + name + "Response xmlns:ns2=\"" + method.getNamespaceURI() + "\"><return>" + escape(text)
				+ "</return></ns2:" + name + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml;charset=UTF-8", xml.getBytes("UTF-8"));
	}

	/** sign = MD5(key + each value but the sign, in order; null as "null") */
	private static boolean signed(Map<String, String> params) {
		StringBuilder sb = new StringBuilder(SIGN_KEY);
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(e.getValue());
			}
		}
		return Encryptor.MD5(sb.toString()).equals(params.get("sign"));
	}

	private static void fault(HttpExchange ex, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml;charset=UTF-8", xml.getBytes("UTF-8"));
	}

	private static Element first(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A small solid image, its shade taken from the path so that pictures tell apart. */
	private static byte[] placeholder(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}
