/*
 * Loads config.properties from the classpath on the first lookup, then answers every later lookup
 * from that cached table.
 */
package com.obdatix.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件 config.properties
 */
public class PropertiesUtil {
	private static Properties properties;

	public static synchronized Object readPropertiesByKey(String key) {
		if (properties == null) {
			Properties p = new Properties();
			InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("config.properties");
			if (in != null) {
				try {
					p.load(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The table is cached even when the resource is missing or loading threw, so the load
			// is never retried and such lookups return null.
			properties = p;
		}
		return properties.get(key);
	}
}
