/*
 * Keeps one lazily created Jackson ObjectMapper and serializes objects with it. writeValueAsString
 * returns the text [] both for a null value and whenever serialization throws, because all three
 * exception types are caught and ignored, so callers cannot tell a failure from an empty list.
 */
package com.sf.shop.utility;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {
    private static ObjectMapper mapper;

    private JsonUtil() {
    }

    /**
     * 实例化ObjectMapper
     *
     * @return
     */
    public static ObjectMapper getInstance() {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        return mapper;
    }

    public static String writeValueAsString(Object value) {
        String result = "[]";
        try {
            if (value != null) {
                result = getInstance().writeValueAsString(value);
            }
        } catch (JsonGenerationException e) {
        } catch (JsonMappingException e) {
        } catch (IOException e) {
        }
        return result;
    }
}
